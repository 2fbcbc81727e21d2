/*
 * Masks phone numbers, e-mail addresses and other strings for display, and substitutes a default
 * for empty text.
 */
package cn.galvilio.ui.utils;

import android.text.TextUtils;

public abstract class MaskUtils {
    public static String defaultIfEmpty(String str, String str2) {
        return TextUtils.isEmpty(str) ? str2 : str;
    }

    /**
     * Returns the input as is when it is empty or already contains **. A phone number keeps its
     * first 3 chars and everything from the 8th on, so 12345678901 becomes 123****8901. Any other
     * string keeps only its first and last char, so abcd becomes a**d, and strings of 1 or 2 chars
     * stay unchanged.
     */
    public static String maskSensitive(String str) {
        String sb;
        if (TextUtils.isEmpty(str) || str.contains("**")) {
            return str;
        }
        if (StringValidator.isPhoneNumber(str)) {
            return str.substring(0, 3) + "****" + str.substring(7);
        } else if (StringValidator.isEmail(str)) {
            return maskEmail(str);
        } else {
            StringBuilder sb2 = new StringBuilder();
            char[] charArray = str.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                if (i == 0 || i == charArray.length - 1) {
                    sb2.append(charArray[i]);
                } else {
                    sb2.append("*");
                }
            }
            sb = sb2.toString();
        }
        return sb;
    }

    public static String maskEmail(String str) {
        if (str != null && !str.isEmpty()) {
            int indexOf = str.indexOf(64);
            if (indexOf == -1) {
                return str;
            }
            StringBuilder sb = new StringBuilder();
            String substring = str.substring(0, indexOf);
            String substring2 = str.substring(indexOf);
            if (substring.length() <= 2) {
                for (int i = 0; i < substring.length(); i++) {
                    sb.append('*');
                }
                sb.append(substring2);
                return sb.toString();
            }
            sb.append(substring.charAt(0));
            for (int i2 = 0; i2 < substring.length() - 2; i2++) {
                sb.append('*');
            }
            sb.append(substring.charAt(substring.length() - 1));
            sb.append(substring2);
            return sb.toString();
        }
        return str;
    }
}
