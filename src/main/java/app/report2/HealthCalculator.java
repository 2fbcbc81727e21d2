/*
 * Derives an ideal weight from a gender code and squared height, and a bone-mass estimate from
 * weight, height and a factor.
 */
package app.report2;

/**
 * Static helpers for body measurements.
 */
public abstract class HealthCalculator {
    public static double idealWeight(int gender, int height) {
        // Example: height 170 gives 28900 / 10000 = 2.89; gender 1 multiplies by 22 (63.58), any
        // other gender by 20.6 (about 59.53).
        float f2 = ((float) (height * height)) / 10000.0f;
        if (gender == 1) {
            return UnitFormatter.roundTwoDecimals(f2 * 22.0f);
        }
        return UnitFormatter.roundTwoDecimals(f2 * 20.6f);
    }


    public static double estimatedBoneMass(double weight, int height, int factor) {
        return UnitFormatter.roundOneDecimal((((double) factor) * (70.0d / (((0.0061d * ((double) height)) + (0.0128d * weight)) - 0.1529d))) / 1000.0d);
    }
}
