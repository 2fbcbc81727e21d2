/*
 * Reads resources through the application context held by ICAFApplication, so callers need no
 * Context of their own. Most methods go straight to that context; getString goes through
 * StringResourceUtils instead.
 */
package cn.galvilio.ui.utils;

import android.content.res.Resources;

import cn.galvilio.ICAFApplication;

/**
 * Raw resource reads through the application context, without the translation table.
 */
public abstract class ResColorUtils {
    public static Resources getResources() {
        return ICAFApplication.getAppContext().getResources();
    }

    public static int getColor(int colorRes) {
        return ICAFApplication.getAppContext().getColor(colorRes);
    }

    /**
     * Same result as getColor: a colour resource id resolved to its colour int.
     */
    public static int getColorRes(int colorRes) {
        return getColor(colorRes);
    }

    public static String getStringRes(int stringRes) {
        return ICAFApplication.getAppContext().getString(stringRes);
    }

    /**
     * Unlike getStringRes, this reads through StringResourceUtils and not straight from the
     * context.
     */
    public static String getString(int stringRes) {
        return StringResourceUtils.getString(stringRes);
    }
}
