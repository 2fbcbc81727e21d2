// Stand-in for the body-fat algorithm library (com.galvilio.icbodyfatalgorithms): plain published formulas, no native library.
package com.galvilio.icbodyfatalgorithms;

import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICBodyFatAlgorithms {
    /** Guard and flag of the (absent) native library, shared with ICLZ4Alg. */
    public static final Object lock = new Object();
    public static boolean isLoaded;

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** BMI = kg / m², one decimal; 0 without a height. */
    public static double bmi(double weightKg, int heightCm) {
        if (heightCm <= 0) {
            return 0;
        }
        double m = heightCm / 100.0;
        return round1(weightKg / (m * m));
    }

    /**
     * Fills the composition of a reading from weight, impedance, height, age and sex:
     * BMI; fat-free mass from the first impedance (Sun et al. 2003), or body fat from BMI
     * (Deurenberg 1991) without one; water as 73 % of fat-free mass; bone as 5 % of it; muscle
     * the rest; BMR (Mifflin-St Jeor); weight range and standard from BMI 18.5-24.9 and 22.
     */
    public static void compute(ICWeightData d, ICUserInfo user) {
        double w = d.d;
        int h = user.l;
        int age = user.p;
        boolean male = user.u != ICConstant.ICSexType.ICSexTypeFemal;
        double m2 = (h / 100.0) * (h / 100.0);
        d.q = bmi(w, h);
        if (w <= 0 || h <= 0) {
            return;
        }
        double imp = d.G0 != null && !d.G0.isEmpty() && d.G0.get(0) != null ? d.G0.get(0) : 0;
        double ffm;
        if (imp > 0) {
            ffm = male ? -10.68 + 0.65 * h * h / imp + 0.26 * w + 0.02 * imp
                    : -9.53 + 0.69 * h * h / imp + 0.17 * w + 0.02 * imp;
        } else {
            double bf = 1.2 * d.q + 0.23 * age - 10.8 * (male ? 1 : 0) - 5.4;
            ffm = w * (1 - bf / 100);
        }
        ffm = Math.max(0.3 * w, Math.min(ffm, 0.97 * w));
        double fat = w - ffm;
        double water = 0.73 * ffm;
        double bone = 0.05 * ffm;
        double muscle = ffm - bone;
        double protein = ffm - water - bone;
        d.r = round1(fat / w * 100);
        d.moisturePercent = round1(water / w * 100);
        d.boneMass = round1(bone);
        d.musclePercent = round1(muscle / w * 100);
        d.smPercent = round1(muscle * 0.57 / w * 100);
        d.proteinPercent = round1(protein / w * 100);
        d.subcutaneousFat = round1(d.r * 0.8);
        d.visceralFat = round1(Math.max(1, d.q - 13));
        d.bmr = Math.round(10 * w + 6.25 * h - 5 * age + (male ? 5 : -161));
        d.bmrStandard = (int) d.bmr;
        d.bmiMin = 18.5;
        d.bmiMax = 24.9;
        d.bmiStandard = 22;
        d.weightMin = round1(18.5 * m2);
        d.weightMax = round1(24.9 * m2);
        d.weightStandard = round1(22 * m2);
        d.targetWeight = user.n > 0 ? user.n : d.weightStandard;
        d.weightControl = round1(d.weightStandard - w);
        d.bfpMin = male ? 10 : 20;
        d.bfpMax = male ? 20 : 30;
        d.bfpStandard = male ? 15 : 25;
        d.bfmStandard = round1(d.weightStandard * d.bfpStandard / 100);
        d.bfmControl = round1(d.bfmStandard - fat);
        d.ffmStandard = round1(d.weightStandard - d.bfmStandard);
        d.ffmControl = round1(d.ffmStandard - ffm);
        d.smi = round1(muscle * 0.57 / m2);
        d.y = age;
        d.bodyScore = round1(Math.max(50, 100 - Math.abs(d.q - 22) * 3 - Math.abs(d.r - d.bfpStandard)));
    }
}
