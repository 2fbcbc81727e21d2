/*
 * Checks and scores strings for form input. The password checks build on the same helpers:
 * lowercase, uppercase, digit count and symbol count. passwordStrength turns these into a score,
 * and isValidPassword needs at least two character types.
 */
package cn.galvilio.ui.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串校验工具类
 */
public abstract class StringValidator {

    /**
     * str must not be null. Character.isDigit also counts non-ASCII digits.
     */
    public static int countDigits(String str) {
        int i = 0;
        for (int i2 = 0; i2 < str.length(); i2++) {
            if (Character.isDigit(str.charAt(i2))) {
                i++;
            }
        }
        return i;
    }

    /**
     * A symbol is any character other than an ASCII letter or digit, so spaces count. Null, empty
     * or whitespace-only input gives 0.
     */
    public static int countSymbols(String str) {
        int i = 0;
        if (str == null || str.trim().isEmpty()) {
            return 0;
        }
        int i2 = 0;
        while (i2 < str.length()) {
            int i3 = i2 + 1;
            if (str.substring(i2, i3).matches("[^A-Za-z0-9]")) {
                i++;
            }
            i2 = i3;
        }
        return i;
    }

    /**
     * Adds points for length band, lowercase, uppercase, digits and symbols, then a mixing bonus.
     * Example: "Abc12345!" has length 9 (25), lowercase (+10), uppercase (+10), five digits (+20),
     * one symbol (+10) and all four types (+5), for a total of 80.
     */
    public static int passwordStrength(String str) {
        int i;
        if (str.length() <= 4) {
            i = 5;
        } else if (str.length() <= 7) {
            i = 15;
        } else {
            i = 25;
        }
        boolean hasLowercase2 = hasLowercase(str);
        boolean hasUppercase = hasUppercase(str);
        if (hasLowercase2) {
            i += 10;
        }
        if (hasUppercase) {
            i += 10;
        }
        int countDigits = countDigits(str);
        if (countDigits >= 3) {
            i += 20;
        } else if (countDigits >= 1) {
            i += 10;
        }
        int countSymbols = countSymbols(str);
        if (countSymbols > 1) {
            i += 25;
        } else if (countSymbols > 0) {
            i += 10;
        }
        // Bonus for mixing character types
        if (countSymbols > 0 && countDigits > 0 && hasLowercase2 && hasUppercase) {
            return i + 5;
        }
        // Both digits and symbols plus only one letter case earns +3.
        if (countSymbols > 0 && countDigits > 0 && (hasLowercase2 || hasUppercase)) {
            return i + 3;
        }
        // No bonus when there are no letters, or when there are neither digits nor symbols. What
        // remains, letters plus exactly one of digits or symbols, earns +2.
        if (countSymbols <= 0 && countDigits <= 0 || !hasLowercase2 && !hasUppercase) {
            return i;
        }
        return i + 2;
    }

    public static boolean hasLowercase(String str) {
        return Pattern.compile("[a-z]").matcher(str).find();
    }

    public static boolean hasUppercase(String str) {
        return Pattern.compile("[A-Z]").matcher(str).find();
    }

    public static boolean isDecimalNumber(String str) {
        // The whole string must match. "12.", "3.5d" and "7" pass, while ".5" fails because at
        // least one leading digit is needed.
        return Pattern.compile("[0-9]+[.]{0,1}[0-9]*[dD]{0,1}").matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        // find() is used, but the ^ and $ anchors still force the whole string to match.
        return Pattern.compile("^\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$").matcher(str).find();
    }

    public static boolean isDigitsOnly(String number) {
        // The regex allows an empty match, so this check is what makes an empty string return
        // false.
        if (TextUtils.isEmpty(number)) return false;
        String regex = "[0-9]*";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(number);
        return m.matches();
    }

    public static boolean isValidPasswordLength(String str) {
        if (str == null) return false;
        if (str.length() < 6 || str.length() > 16) return false;
        return true;
    }

    public static boolean isPhoneNumber(String str) {
        // Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
        return Pattern.compile("^1[3-9]\\d{9}$").matcher(str).matches();
    }

    public static boolean isValidPassword(String password) {
        if (password == null) {
            return false;
        }
        // Stricter than isValidPasswordLength, which accepts 6 to 16 characters. This one needs 8
        // to 16 as well as at least two character types.
        if (password.length() < 8 || password.length() > 16) {
            return false;
        }
        if (!hasMultipleCharTypes(password)) {
            return false;
        }
        return true;
    }

    public static boolean hasMultipleCharTypes(String password) {
        int charTypes = 0;
        boolean hasLower = hasLowercase(password);
        if (hasLower) {
            charTypes++;
        }
        boolean hasUpper = hasUppercase(password);
        if (hasUpper) {
            charTypes++;
        }
        boolean hasDigit = countDigits(password) > 0;
        if (hasDigit) {
            charTypes++;
        }
        boolean hasSpecial = countSymbols(password) > 0;
        if (hasSpecial) {
            charTypes++;
        }
        // Any two of the four types are enough. For example, "abcdefg1" has lowercase and a digit
        // and passes.
        return charTypes > 1;
    }
}
