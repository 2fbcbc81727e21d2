package app.media;

import cn.galvilio.component.selectpicture.utils.MediaQuality;
import cn.galvilio.component.selectpicture.utils.MediaType;

/**
 * Process-wide picker settings. A null mediaType makes buildFolders return no folders.
 */
public abstract class SelectConfig {
    public static boolean enabled = false;
    public static MediaQuality mediaQuality = null;
    public static MediaType mediaType = null;
}
