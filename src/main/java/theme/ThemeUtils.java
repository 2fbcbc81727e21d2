package theme;

import cn.galvilio.fitdayspro.R;

/** The web page's loading bar in the colour of the current device module. */
public class ThemeUtils {

    /** deviceType/deviceTypeSub as ICAFModuleThemeParams gives them: 1/3 kitchen scale, 2/2 height ruler, 2/1 girth ruler, 3 rope; else the body scale. */
    public static int pickIconRes(int deviceType, int deviceTypeSub) {
        if (deviceType == 1 && deviceTypeSub == 3) {
            return R.drawable.icm_webview_progressbar_scale_kitchen_bg;
        } else if (deviceType == 2 && deviceTypeSub == 2) {
            return R.drawable.icm_webview_progressbar_height_bg;
        } else if (deviceType == 2 && deviceTypeSub == 1) {
            return R.drawable.icm_webview_progressbar_bg_girth;
        } else if (deviceType == 3) {
            return R.drawable.icm_webview_progressbar_skip_bg;
        }
        return R.drawable.icm_webview_progressbar_bg;
    }
}
