/*
 * Each double, float and int parser funnels into parseDouble or parseLong. These trim the text and
 * return the default for null, empty or unparsable input instead of throwing.
 */
package cn.galvilio.ui.utils;

import android.text.TextUtils;

/**
 * Number parsing that falls back to a default when the text is empty or not a number.
 */
public abstract class NumberParser {
    public static double parseDouble(String text, double defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            // A decimal comma is read as a point, so 72,5 gives 72.5, while 1.234,5 becomes
            // 1.234.5, fails and gives the default.
            return Double.parseDouble(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseOrDefault(String text, double defaultValue) {
        return parseDouble(text, defaultValue);
    }

    public static double parseDoubleOrDefault(String text, double defaultValue) {
        return parseDouble(text, defaultValue);
    }

    public static double toDouble(String text, double defaultValue) {
        return parseDouble(text, defaultValue);
    }

    public static float parseFloat(String text, float defaultValue) {
        // The result is narrowed from double, so the float holds the nearest representable value.
        return (float) parseDouble(text, defaultValue);
    }

    public static float parseWeightOrDefault(String text, float defaultValue) {
        return parseFloat(text, defaultValue);
    }

    public static long parseLong(String text, long defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            // Commas are not handled here, and 72.5 or 72,5 is not a whole number, so either
            // returns the default.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String text, int defaultValue) {
        return (int) parseLong(text, defaultValue);
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    public static int toInt(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }
}
