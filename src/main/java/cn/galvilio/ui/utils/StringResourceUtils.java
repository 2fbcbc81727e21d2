/*
 * Resolves UI strings through the translation map held by ICAFCommonlyCenter, keyed by resource
 * entry name, and falls back to the app's string resources. Fallback text passes through
 * applyReplacement, which swaps one configured substring for another only when BuildVariantUtils
 * reports a debug build. Translations returned by the id and key lookups have their literal
 * backslash-n sequences turned into real newlines.
 */
package cn.galvilio.ui.utils;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.text.TextUtils;

import cn.galvilio.ICAFApplication;
import cn.galvilio.base.common.ICAFCommonlyCenter;

import java.util.HashMap;

public abstract class StringResourceUtils {
    /**
     * These static finals are read when the class is first used, so ResColorUtils must already be
     * able to load resources at that point, and the values stay fixed afterwards.
     */
    public static final String replaceFrom = ResColorUtils.getStringRes(R.string.rep_from);
    public static final String replaceTo = ResColorUtils.getStringRes(R.string.rep_to);
    public static final boolean replaceEnabled = BuildVariantUtils.isDebugBuild();

    public static HashMap getTranslationMap() {
        return ICAFCommonlyCenter.getInstance().getHashMapTranslation();
    }

    /**
     * Returns the input unchanged outside debug builds, for empty text, or when replaceFrom is
     * absent; otherwise every occurrence is replaced.
     */
    public static String applyReplacement(String str) {
        return (!replaceEnabled || TextUtils.isEmpty(str) || !str.contains(replaceFrom)) ? str : str.replace(replaceFrom, replaceTo);
    }

    public static String getString(int i) {
        return getStringFromContext(ICAFApplication.getAppContext(), i);
    }

    public static String getStringById(int i) {
        return getString(i);
    }

    public static String c(int i) {
        return getString(i);
    }

    /**
     * A null context yields an empty string. Otherwise the id's entry name is the translation key,
     * and each miss re-applies the current language before the bundled string is read.
     */
    public static String getStringFromContext(Context context, int i) {
        if (context == null) {
            return "";
        }
        String resourceEntryName = context.getResources().getResourceEntryName(i);
        String str = (String) getTranslationMap().get(resourceEntryName);
        if (TextUtils.isEmpty(str)) {
            LocaleUtils.applyCurrentLanguage();
            return applyReplacement(ResColorUtils.getStringRes(i));
        }
        return str.contains("\\n") ? str.replace("\\n", "\n") : str;
    }

    public static String getStringOrDefault(String key, int i) {
        ICAFApplication.getAppContext();
        String translated = (String) getTranslationMap().get(key);
        if (TextUtils.isEmpty(translated)) {
            return applyReplacement(ResColorUtils.getStringRes(i));
        }
        return translated.contains("\\n") ? translated.replace("\\n", "\n") : translated;
    }

    public static String getStringByName(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String translated = (String) getTranslationMap().get(str);
        if (!TextUtils.isEmpty(translated)) {
            return translated;
        }
        // A name unknown to both sources gives getIdentifier 0 and therefore an empty string. A
        // translated hit above is returned with its literal backslash-n sequences kept.
        int identifier = ResColorUtils.getResources().getIdentifier(str, "string", ICAFApplication.getAppContext().getPackageName());
        return identifier == 0 ? "" : applyReplacement(ResColorUtils.getStringRes(identifier));
    }

    public static String getStringReplaced(int i, String target, String replacement) {
        String string = getString(i);
        return (TextUtils.isEmpty(string) || !string.contains(target)) ? string : string.replace(target, replacement);
    }

    public static String replaceText(String text, String target, String replacement) {
        return (TextUtils.isEmpty(text) || !text.contains(target)) ? text : text.replace(target, replacement);
    }
}
