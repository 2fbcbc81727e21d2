// Stand-in for the body-fat algorithm library (com.galvilio.icbodyfatalgorithms): plain published formulas, no native library.
package com.galvilio.icbodyfatalgorithms;

import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightExtData;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.List;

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

    /** Share of the body's fat and muscle in the left arm, right arm, left leg, right leg, trunk (rounded DXA reference distribution). */
    private static final double[] SEGMENT_SHARE = {0.06, 0.06, 0.18, 0.18, 0.52};

    /** Healthy body-fat % {min, max, obese from} by sex and age (Gallagher et al. 2000, Am J Clin Nutr 72:694). */
    static double[] fatRange(boolean male, int age) {
        if (male) {
            return age < 40 ? new double[]{8, 20, 25} : age < 60 ? new double[]{11, 22, 28} : new double[]{13, 25, 30};
        }
        return age < 40 ? new double[]{21, 33, 39} : age < 60 ? new double[]{23, 34, 40} : new double[]{24, 36, 42};
    }

    /**
     * The 20 kHz impedances of an eight-electrode reading (trunk, left arm, right arm, left leg,
     * right leg: the first five of ten, the middle five of fifteen), or null for a four-electrode one.
     */
    static double[] segmentImpedances(ICWeightData d) {
        List<Double> z = d.G0;
        if (d.B != 8 || z == null || z.size() < 10) {
            return null;
        }
        int g = z.size() >= 15 ? 5 : 0;
        double[] out = new double[5];
        for (int i = 0; i < 5; i++) {
            Double v = z.get(g + i);
            if (v == null || v <= 0) {
                return null;
            }
            out[i] = v;
        }
        return out;
    }

    /**
     * Fills the composition of a reading from weight, impedance, height, age and sex:
     * BMI; fat-free mass from the whole-body impedance (Sun et al. 2003), or body fat from BMI
     * (Deurenberg 1991) without one; water as 73 % of fat-free mass; bone as 5 % of it; muscle
     * the rest; BMR (Mifflin-St Jeor); weight range and standard from BMI 18.5-24.9 and 22;
     * the standard ranges, body type and (eight electrodes) the segments.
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
        double[] seg = segmentImpedances(d);
        // whole body (hand to foot) = arm + trunk + leg in series (segmental BIA series model), sides averaged
        double imp = seg != null ? (seg[1] + seg[2]) / 2 + seg[0] + (seg[3] + seg[4]) / 2
                : d.G0 != null && !d.G0.isEmpty() && d.G0.get(0) != null ? d.G0.get(0) : 0;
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
        double[] fatRange = fatRange(male, age);
        d.bfpMin = fatRange[0];
        d.bfpMax = fatRange[1];
        d.bfpStandard = (fatRange[0] + fatRange[1]) / 2;
        // fat mass standard and range: the body-fat % standard and range of the standard weight
        double bfmStd = d.weightStandard * d.bfpStandard / 100;
        d.bfmStandard = round1(bfmStd);
        d.bfmMin = round1(d.weightStandard * d.bfpMin / 100);
        d.bfmMax = round1(d.weightStandard * d.bfpMax / 100);
        d.bfmControl = round1(d.bfmStandard - fat);
        double ffmStd = d.weightStandard - bfmStd;
        d.ffmStandard = round1(ffmStd);
        d.ffmControl = round1(d.ffmStandard - ffm);
        // standard masses split the standard fat-free mass as the measured one is split above;
        // normal bands are 90-110 % of each standard (the usual BIA report band)
        double muscleStd = 0.95 * ffmStd;
        d.muscleMassMin = round1(0.9 * muscleStd);
        d.muscleMassMax = round1(1.1 * muscleStd);
        d.smmStandard = round1(muscleStd * 0.57);
        d.smmMin = round1(0.9 * muscleStd * 0.57);
        d.smmMax = round1(1.1 * muscleStd * 0.57);
        d.boneMin = round1(0.9 * 0.05 * ffmStd);
        d.boneMax = round1(1.1 * 0.05 * ffmStd);
        d.waterMassMin = round1(0.9 * 0.73 * ffmStd);
        d.waterMassMax = round1(1.1 * 0.73 * ffmStd);
        d.proteinMassMin = round1(0.9 * 0.22 * ffmStd);
        d.proteinMassMax = round1(1.1 * 0.22 * ffmStd);
        // obesity degree: weight in % of the standard weight
        d.obesityDegree = (int) Math.round(w / d.weightStandard * 100);
        d.smi = round1(muscle * 0.57 / m2);
        d.y = age;
        d.bodyScore = round1(Math.max(50, 100 - Math.abs(d.q - 22) * 3 - Math.abs(d.r - d.bfpStandard)));
        d.bodyType = bodyType(d.r, muscle, d.q, fatRange, d.muscleMassMin, d.muscleMassMax);
        if (seg != null) {
            d.B0 = segments(seg, fat, muscle, bfmStd, muscleStd);
        }
    }

    /**
     * Body type (the 0-10 codes of the report) from the usual BIA body-type chart: body-fat %
     * low/normal/high against its range by muscle mass low/normal/high against its range; in the
     * high-fat row BMI 25 and the obese fat % (WHO, Gallagher) tell chubby, overweight and obese
     * apart, and BMI 22 (the standard) a thin-looking from a chubby hidden obesity.
     */
    static int bodyType(double fatPercent, double muscle, double bmi, double[] fatRange, double muscleMin, double muscleMax) {
        int m = muscle < muscleMin ? 0 : muscle > muscleMax ? 2 : 1;
        if (fatPercent < fatRange[0]) {
            return m == 0 ? 0 : 2;
        }
        if (fatPercent <= fatRange[1]) {
            return m == 0 ? 1 : m == 1 ? 3 : 4;
        }
        if (m == 0) {
            return bmi < 22 ? 9 : 10;
        }
        if (m == 2) {
            return 6;
        }
        return fatPercent >= fatRange[2] ? 8 : bmi >= 25 ? 7 : 5;
    }

    /**
     * Segment fat and muscle: the whole-body masses shared out by SEGMENT_SHARE (rounded DXA
     * reference distribution), each left/right pair split by its impedances (muscle by
     * conductance 1/Z, fat by Z); rates in % of the segment's share of the standard masses.
     */
    static ICWeightExtData segments(double[] z, double fat, double muscle, double fatStd, double muscleStd) {
        // z: trunk, left arm, right arm, left leg, right leg -> segment order of SEGMENT_SHARE
        double[] zs = {z[1], z[2], z[3], z[4], z[0]};
        double[] fatKg = new double[5], fatRate = new double[5], muscleKg = new double[5], muscleRate = new double[5];
        for (int i = 0; i < 5; i++) {
            double fatSplit = 1, muscleSplit = 1;
            if (i < 4) {
                double other = zs[i % 2 == 0 ? i + 1 : i - 1];
                fatSplit = 2 * zs[i] / (zs[i] + other);
                muscleSplit = 2 * other / (zs[i] + other);
            }
            fatKg[i] = round1(fat * SEGMENT_SHARE[i] * fatSplit);
            muscleKg[i] = round1(muscle * SEGMENT_SHARE[i] * muscleSplit);
            fatRate[i] = round1(fat * fatSplit / fatStd * 100);
            muscleRate[i] = round1(muscle * muscleSplit / muscleStd * 100);
        }
        ICWeightExtData e = new ICWeightExtData();
        e.a = fatRate[0]; e.b = fatRate[1]; e.c = fatRate[2]; e.d = fatRate[3]; e.e = fatRate[4];
        e.f = fatKg[0]; e.g = fatKg[1]; e.h = fatKg[2]; e.i = fatKg[3]; e.j = fatKg[4];
        e.k = muscleRate[0]; e.l = muscleRate[1]; e.m = muscleRate[2]; e.n = muscleRate[3]; e.o = muscleRate[4];
        e.p = muscleKg[0]; e.q = muscleKg[1]; e.r = muscleKg[2]; e.s = muscleKg[3]; e.t = muscleKg[4];
        return e;
    }
}
