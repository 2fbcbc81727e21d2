package cn.galvilio.ui.utils;

import cn.galvilio.ICAFApplication;

/**
 * The launcher icon the app shows. This build declares no alternative icons (no activity-alias),
 * so the selected icon is the application's own.
 */
public class LauncherIconManager {
    private static final LauncherIconManager INSTANCE = new LauncherIconManager();

    public static LauncherIconManager getInstance() {
        return INSTANCE;
    }

    /** The application's icon resource, or null when it has none. */
    public Integer getIconResId() {
        int icon = ICAFApplication.getAppContext().getApplicationInfo().icon;
        return icon != 0 ? icon : null;
    }

    public Integer getSelectedIconResId() {
        return getIconResId();
    }

    /** Switches to the icon of the bound device model; with no alternative icons there is none to switch to. */
    public void applyModelIcon() {
    }
}
