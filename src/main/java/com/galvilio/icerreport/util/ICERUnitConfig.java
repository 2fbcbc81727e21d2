/*
 * Static number formatting and unit conversion for report text: weights in kg, doubled values for
 * unit 1, pounds or stone:pounds, girths and heights. Most paths round through roundToOneDecimal
 * and roundToInt, which turn a value into a whole count of tenths. formatFloat or formatDecimal
 * then place the decimal point by string insertion, and parseOrDefault reads the text back into a
 * double. formatFloat drops the sign through Math.abs, and formatDecimal returns 0.0 for negative
 * input.
 */
package com.galvilio.icerreport.util;

public class ICERUnitConfig {
    //处理精度0.1
    public static int roundToInt(float v) {
        // The result is the value as a whole number of tenths: 72.46 rounds to 72.5 and comes back
        // as 725.
        v = (float) roundToOneDecimal(v);
        v = (float) (v * Math.pow(10, 1));
        int v1 = (int) v;
        // The scaled product is truncated to an int, so this check adds back one when float error
        // leaves the product just under a whole number.
        if (v - v1 >= 0.99f) {
            v1 += 1;
        }
        return v1;
    }

    public static String formatFloat(float v) {
        // Inserts a point before the last digit of the tenths count, so 725 becomes 72.5 and 3
        // becomes 0.3.
        StringBuilder sb = new StringBuilder(String.valueOf(roundToInt(Math.abs(v))));
        if (sb.length() >= 2) {
            sb.insert(sb.length() - 1, '.');
        } else if (sb.length() == 1) {
            sb.insert(0, "0.");
        }
        return sb.toString();
    }

    /**
     * 单位转换
     * 0:kg
     * 1:bm
     * 2:lb
     * 3:st/lb
     */
    public static String formatValue(double num, int unit) {
        // A leftoverKG of 0 makes the pound units derive their pounds from num.
        return formatWeightKgLb(num, 0.0, unit);
    }

    public static String formatWeight(double num, int unit) {
        return formatValue(num, unit);
    }

    /**
     * num is taken as kilograms with its sign dropped. A positive leftoverKG is used directly as
     * the pound value. For example, 70 with unit 3 gives 154.322 pounds, rounded to 154.3, which
     * is 11 stones and 0.3 pounds, so the text is 11:0.3.
     */
    public static String formatWeightKgLb(double num, double leftoverKG, int unit) {
        num = Math.abs(num);
        double lBValue;
        String value_str;
        switch (unit) {
            case 2:
                lBValue = leftoverKG <= 0
                        ? (roundValue(num) * 2.2046)
                        : (leftoverKG);
                value_str = formatDecimal(lBValue);
                break;
            case 1:
                value_str = formatDecimal(roundValue(num) * 2);
                break;
            case 3:
                lBValue = leftoverKG <= 0
                        ? (roundValue(num) * 2.2046)
                        : (leftoverKG);
                lBValue = roundValue(lBValue);
                int front = getStonePart(lBValue);
                double back = getPoundsRemainder(lBValue);
                value_str = String.valueOf(front).concat(":")
                        .concat(formatDecimal(back, 1));

                break;
            default:
                value_str = formatDecimal(num);
                break;
        }
        return value_str;
    }

    public static double roundValue(double value) {
        // Rounds to one decimal through the formatFloat text, so the sign is lost: -2.34 gives
        // 2.3.
        return parseOrDefault(formatFloat((float) value), value);
    }

    public static double parseOrDefault(String text, double defaultVal) {
        // Null, empty or unparsable text returns defaultVal.
        if (text == null || text.isEmpty()) {
            return defaultVal;
        } else {
            try {
                return Double.parseDouble(text);
            } catch (Exception e) {
                return defaultVal;
            }
        }
    }

    public static int getStonePart(double lbValue) {
        // Uses 14 pounds per stone, with the count of whole stones truncated.
        return (int) (lbValue / 14);
    }

    public static double getPoundsRemainder(double lbValue) {
        // Pounds left after removing the whole stones, so the result lies in [0, 14) for
        // non-negative input.
        return lbValue - getStones(lbValue) * 14;
    }

    public static int getStones(double lbValue) {
        return (int) (lbValue / 14);
    }

    public static String formatWeight(double num, double leftoverKG, int fraction, int unit) {
        String result;
        // Pounds here use 2.2046226 instead of the 2.2046 in formatWeightKgLb.
        leftoverKG = leftoverKG <= 0 ? (2.2046226 * num) : leftoverKG;

        if (unit == 1) {
            double num_bm = num * 2;
            result = formatDecimal(num_bm, fraction);
        } else if (unit == 2) {
            result = formatDecimal(leftoverKG, fraction);
        } else if (unit == 3) {
            int front = getStones(leftoverKG);
            double back = getPoundsRemainder(leftoverKG);
            result = String.valueOf(front).concat(":")
                    .concat(formatDecimal(back, fraction));
        } else {
            result = formatDecimal(num, fraction);
        }
        return result;
    }

    public static String formatDecimal(double num) {
        // Rounds to one decimal and drops the sign, through formatFloat.
        return formatFloat((float) num);
    }

    public static String formatNumber(double num) {
        return formatDecimal(num);
    }

    /**
     * Unit 0 divides by 100 and rounds to point[0] digits; any other unit multiplies by 0.003937
     * and rounds to point[1] digits, so point then needs two entries. A digit count of 0 or less
     * becomes 1. For example, 1750 with unit 0 gives 17.5.
     */
    public static double convertUnit(double num, int unit, int[] point) {
        int pointNum;
        double result = 0;
        if (unit == 0) {
            pointNum = point[0] > 0 ? point[0] : 1;
            result = roundTo(num / 100, pointNum);
        } else {
            pointNum = point[1] > 0 ? point[1] : 1;
            result = roundTo(num * 3937 / 1000000, pointNum);
        }
        return result;
    }

    /**
     * Rounds only the fraction and adds it back to the whole part, rounding up when the dropped
     * remainder is over 0.4999; for example, 2.36 with n 1 gives a fraction of 3.6 tenths, which
     * becomes 4, so the result is 2.4. An n of 0 rounds the whole value instead.
     */
    public static double roundTo(double value, int n) {
        double integer = (double) ((int) value);
        double fractional = value % 1;
        if (n == 0) {
            return (int) (fractional > 0.4999000132083893 ? (value + 1) : value);
        } else {
            fractional *= Math.pow(10, n);
            fractional = (int) ((fractional % 1) > 0.4999000132083893 ? (fractional + 1) : (fractional));
            fractional /= Math.pow(10, n);
        }

        return integer + fractional;
    }


    /**
     * 保留一位小数(四舍五入)
     */
    public static double formatValue(double value) {
        // Math.round rounds halves toward positive infinity: 2.25 gives 2.3, while -2.25 gives
        // -2.2.
        return Math.round(value * 10) / 10.0;
    }

    public static float roundToOneDecimal(float value) {
        // 将浮点数的小数部分乘以 10，然后进行四舍五入
        double scaleFactor = (int) Math.pow(10, 1);
        // The tenths digit is bumped only when the remainder is strictly above 0.5, so 72.46 gives
        // 72.5 while 2.25 stays 2.2.
        int temp = (int) value;
        double temp1 = value % 1 * scaleFactor;
        int temp2 = (int) temp1;
        if (temp1 % 1 > 0.5) {
            temp2++;
        }
        float result = (float) (temp + temp2 / scaleFactor);
        return result;
    }


    public static double roundRatio(double value) {
        // Rounds to two decimals with Math.round.
        return Math.round(value * 100) / 100.0;
    }

    public static String formatDecimal(double num, int length) {
        // Truncates to length decimals, rounding up only when at least 0.9 of the last digit is
        // cut off, so 1.236 with length 2 gives 1.23. Negative num or length returns 0.0.
        if (num < 0 || length < 0) return "0.0";
        int i = (int) (num * Math.pow(10, length));
        double f = num * Math.pow(10, length) - i;
        if (f >= 0.90f) {
            i++;
        }
        String foreNum = String.valueOf(i);
        StringBuilder sb = new StringBuilder();
        int f_l = foreNum.length();
        int num_flag = length - f_l;
        // A short digit string is padded with zeros after 0., so 0.05 with length 2 gives 0.05; a
        // length of 0 produces no point at all.
        if (num_flag >= 0) {
            sb.append("0.");
            if (num_flag > 0) {
                for (int j = 0; j < num_flag; j++) {
                    sb.append("0");
                }
            }
            sb.append(foreNum);
        } else {
            String bf_str = foreNum.substring(0, foreNum.length() - length);
            String ff_str = foreNum.substring(foreNum.length() - length);
            sb.append(bf_str);
            if (length > 0) {
                sb.append(".").append(ff_str);
            }
        }
        return sb.toString();
    }

    public static String formatGirth(double value, int unit, String suffix, int[] point) {
        // The rounded double is appended to suffix in its default Double text form.
        double num = convertUnit(value, unit, point);
        return num + suffix;
    }

    public static String formatHeight(double height, int unit, String suffix) {
        String heightStr;
        // Unit 1 gives feet and inches and ignores suffix; any other unit truncates height to
        // whole units before adding the suffix.
        if (unit == 1) {
            heightStr = toFeetInches(height);
        } else {
            heightStr = (int) height + suffix;
        }
        return heightStr;
    }

    public static String toFeetInches(double cm) {
        // The total inches are rounded once before the split into feet and inches: 175 cm is 68.9
        // in, which rounds to 69 and gives 5'9".
        double inches = cm / 2.54;
        int feet = (int) (Math.round(inches) / 12);
        long remainingInches = Math.round(inches) % 12;
        return feet + "'" + remainingInches + "\"";
    }
}
