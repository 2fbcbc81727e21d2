package app.media;

import cn.galvilio.component.selectpicture.utils.MediaQuality;
import cn.galvilio.component.selectpicture.utils.MediaType;

/**
 * Process-wide picker settings. The picker lists images unless mediaType is set otherwise; a null
 * mediaType makes buildFolders return no folders.
 */
public abstract class SelectConfig {
    public static boolean enabled = false;
    public static MediaQuality mediaQuality = null;
    public static MediaType mediaType = MediaType.Image;
}
