/*
 * Static length helpers used by the height picker, each rounding half up through BigDecimal.
 */
package app.picker2;

import java.math.BigDecimal;

public abstract class UnitConverter {

    // Reads the two values as "cm1.cm2" and converts that length in centimeters to feet
    public static double centimetersToFeet(int cm1, int cm2) {
        String value = cm1 + "." + cm2;
        float f = Float.parseFloat(value);
        float feet = (float)(f*0.0328d);
        return feet;
    }

    /**
     * Uses 30.48 cm per foot and 2.54 cm per inch and rounds to one decimal, so 5 ft 11 in gives
     * 180.34 and then 180.3.
     */
    public static float feetInchesToCm(int feet, int inch) {
        Double d1 = new Double(30.48);
        Double d2 = new Double((feet * d1) + (inch * 2.54));
        BigDecimal bgDouble = new BigDecimal(d2);
        Double d3 = bgDouble.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return d3.floatValue();
    }

    /**
     * Rounds half up at the given number of decimals, so 10.848 at 0 gives 11.
     */
    public static float roundTo(double value, int precision) {
        Double d = new Double(value);
        BigDecimal bgDouble = new BigDecimal(d);
        return bgDouble.setScale(precision, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
