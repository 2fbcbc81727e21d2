/*
 * getTypeface is the one loader. It returns the cached Typeface for an asset path, or creates one
 * from the application context's assets and caches it. Every other method either aliases it or
 * walks a view tree applying its result. The cache is a plain HashMap shared by all callers,
 * guarded by getTypeface being synchronized, and entries are never removed.
 */
package cn.galvilio.ui.utils;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvilio.ICAFApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces loaded from the app's font assets (fonts/...), each loaded once.
 */
public abstract class FontUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public static synchronized Typeface getTypeface(String assetPath) {
        // An empty or null path gives the system default without touching the cache.
        if (TextUtils.isEmpty(assetPath)) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = CACHE.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(ICAFApplication.getAppContext().getAssets(), assetPath);
            } catch (RuntimeException e) {
                // A failed load is not cached, so the next call for the same path tries again;
                // meanwhile the caller gets the default face.
                LogUtil.logError("FontUtils", "font not loaded: " + assetPath);
                return Typeface.DEFAULT;
            }
            CACHE.put(assetPath, typeface);
        }
        return typeface;
    }

    public static Typeface createTypeface(String assetPath) {
        return getTypeface(assetPath);
    }

    public static Typeface loadFont(String assetPath) {
        return getTypeface(assetPath);
    }

    public static Typeface loadTypeface(String assetPath) {
        return getTypeface(assetPath);
    }

    public static Typeface getTypefaceByPath(String assetPath) {
        return getTypeface(assetPath);
    }

    public static void applyFont(TextView textView, String assetPath) {
        if (textView != null) {
            textView.setTypeface(getTypeface(assetPath));
        }
    }

    public static void setTypeface(TextView textView, String assetPath) {
        applyFont(textView, assetPath);
    }

    /** Applies the font to every TextView under the group. */
    public static void applyFontToViewGroup(ViewGroup group, String assetPath) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // TextView is tested before ViewGroup, so subclasses such as Button and EditText get
            // the font, and nested groups recurse to any depth.
            if (child instanceof TextView) {
                applyFont((TextView) child, assetPath);
            } else if (child instanceof ViewGroup) {
                applyFontToViewGroup((ViewGroup) child, assetPath);
            }
        }
    }

    /** Applies the text style to a TextView, or to every TextView in a group. */
    public static void applyTextAppearance(View view, int styleRes) {
        // The view passed in may itself be a TextView; otherwise each child goes through the same
        // method, recursing through nested groups.
        if (view instanceof TextView) {
            ((TextView) view).setTextAppearance(styleRes);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextAppearance(group.getChildAt(i), styleRes);
            }
        }
    }

    public static void applyFontStyle(View view, int styleRes) {
        applyTextAppearance(view, styleRes);
    }

    /** A TextView whose tag names a font asset ("fonts/...") gets that font; groups are walked. */
    public static void setFontByTag(View view) {
        if (view instanceof TextView) {
            Object tag = view.getTag();
            // Tags that are not strings, or don't start with fonts/, are ignored, so views tagged
            // for other purposes keep their font.
            if (tag instanceof String && ((String) tag).startsWith("fonts/")) {
                applyFont((TextView) view, (String) tag);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFontByTag(group.getChildAt(i));
            }
        }
    }
}
