/*
 * Rounds doubles to one or two decimal places.
 */
package cn.galvilio.ui.utils;

public abstract class RoundingUtils {

    public static double roundToOneDecimal(double num) {
        // Example: 3.14159 becomes 31.4159, then 31, then 3.1.
        return (double) (Math.round(num * 10)) / 10;
    }

    public static double roundToTwoDecimals(double num) {
        return (double) (Math.round(num * 100)) / 100;
    }

}
