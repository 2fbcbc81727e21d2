/*
 * Static resource accessors that mostly forward. Colours and strings go through ResColorUtils,
 * drawables through ICAFApplication's context, dimensions through getResources, and pixel
 * conversions through CommonUtils. Several methods are aliases of getColor or getResString and
 * return the same values. Because it extends StringResourceUtils, those methods are also reachable
 * through this class.
 */
package cn.galvilio.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import cn.galvilio.ICAFApplication;

/**
 * Colours, drawables, dimensions and (translated) strings read from the app's resources.
 */
public abstract class ColorUtils extends StringResourceUtils {
    public static Resources getResources() {
        return ResColorUtils.getResources();
    }

    public static int getColor(int colorRes) {
        return ResColorUtils.getColor(colorRes);
    }

    /**
     * Returns exactly what getColor returns for the same resource.
     */
    public static int b(int colorRes) {
        return getColor(colorRes);
    }

    public static int getResColor(int colorRes) {
        return getColor(colorRes);
    }

    public static int resolveColor(int colorRes) {
        return getColor(colorRes);
    }

    public static int getColorValue(int colorRes) {
        return getColor(colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        // Needs no Context from the caller, because it uses the application context.
        return ICAFApplication.getAppContext().getDrawable(drawableRes);
    }

    public static float getDimension(int dimenRes) {
        // getDimension returns pixels for the current display as an unrounded float. For example,
        // 8 dp at density 2 gives 16.0.
        return getResources().getDimension(dimenRes);
    }

    /** Font asset path kept in a string resource. */
    public static String getFontName(int stringRes) {
        // The same lookup as getResString; the two differ only in name.
        return ResColorUtils.getStringRes(stringRes);
    }

    public static String getFontString(int stringRes) {
        return getFontName(stringRes);
    }

    /** Untranslated text of a string resource, such as an icon address. */
    public static String getResString(int stringRes) {
        return ResColorUtils.getStringRes(stringRes);
    }

    public static String getResourceText(int stringRes) {
        return getResString(stringRes);
    }

    public static int dpToPx(Context context, float dp) {
        // Delegates to CommonUtils, so rounding follows CommonUtils.
        return CommonUtils.dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return CommonUtils.spToPx(context, sp);
    }
}
