/*
 * Makes an activity's window draw behind a transparent status bar and sets the icon shade through
 * decor view system UI flags. applyStatusBar runs the transparency step first and the light-mode
 * step second. Both steps read the current flags and OR into them, so neither clears the other's
 * bits. Content then starts under the bar, so applyStatusBarPadding adds the bar height to a
 * view's top padding.
 */
package cn.galvilio.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Pages draw under a transparent status bar with dark icons; content that must stay clear of it
 * is padded by the bar's height.
 */
public abstract class StatusBarUtils {
    public static void applyStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
        setStatusBarLightMode(activity, true);
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status flag makes the system tint the bar. Clearing it and adding the flag
        // to draw system bar backgrounds is what lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content extend under the bar. LAYOUT_STABLE keeps the content
        // insets the same when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark status bar icons when light is true. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void applyStatusBarPadding(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        int height = getStatusBarHeight(activity);
        // The height is added to the existing top padding, so calling this twice on one view pads
        // it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimen. If that id is not found (0), the height is
        // 0 and no padding is added.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
