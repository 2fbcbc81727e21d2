// Stand-in for the device SDK's body-scale reading (ICWeightData): weight, impedances and the body composition computed from them.
package cn.galvilio.icdevicemanager.model.data;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.List;

public class ICWeightData implements Cloneable {
    /** Stable (final) reading. */
    public boolean b;
    /** Weight in g. */
    public int c;
    /** Weight in kg. */
    public double d;
    /** Weight in lb. */
    public double e;
    /** Weight st part. */
    public int f;
    /** Weight lb part of st:lb. */
    public double g;
    /** kg and lb decimals. */
    public int k = 2;
    public int l = 2;
    /** Heart rate (bpm). */
    public int o;
    /** Measure time (s). */
    public long p;
    /** BMI. */
    public double q;
    /** Body-fat percent. */
    public double r;
    /** Physical age. */
    public double y;
    /** Electrode count (4 or 8). */
    public int B = 4;
    public ICWeightExtData B0;
    public ICConstant.ICBFAType D0 = ICConstant.ICBFAType.ICBFATypeWLA02;
    /** Impedances (ohm). */
    public List<Double> G0 = new ArrayList<>();
    /** ECG samples. */
    public List<Integer> L0;

    // composition, filled by the body-fat algorithm
    public double subcutaneousFat, visceralFat, musclePercent, bmr, boneMass, moisturePercent, proteinPercent, smPercent;
    public int bodyType, obesityDegree, bmrStandard, bmrMax, bmrMin;
    public double bodyScore, targetWeight, weightStandard, weightControl, bfmControl, ffmControl, bfmStandard, bmiStandard,
            smmStandard, ffmStandard, smi, bfpStandard, bmiMax, bmiMin, bfmMax, bfmMin, bfpMax, bfpMin, weightMax, weightMin,
            smmMax, smmMin, boneMax, boneMin, waterMassMax, waterMassMin, proteinMassMax, proteinMassMin, muscleMassMax,
            muscleMassMin, whr;

    public double Q() { return subcutaneousFat; }
    public double S() { return visceralFat; }
    public double G() { return musclePercent; }
    public double o() { return bmr; }
    public double v() { return boneMass; }
    public double D() { return moisturePercent; }
    public double K() { return proteinPercent; }
    public int B() { return o; }
    public double L() { return smPercent; }
    public int u() { return bodyType; }
    public double t() { return bodyScore; }
    public double R() { return targetWeight; }
    public double Y() { return weightStandard; }
    public double V() { return weightControl; }
    public double d() { return bfmControl; }
    public double z() { return ffmControl; }
    public double g() { return bfmStandard; }
    public double n() { return bmiStandard; }
    public double P() { return smmStandard; }
    public double A() { return ffmStandard; }
    public double M() { return smi; }
    public int H() { return obesityDegree; }
    public double j() { return bfpStandard; }
    public int r() { return bmrStandard; }
    public double l() { return bmiMax; }
    public double m() { return bmiMin; }
    public double e() { return bfmMax; }
    public double f() { return bfmMin; }
    public double h() { return bfpMax; }
    public double i() { return bfpMin; }
    public double W() { return weightMax; }
    public double X() { return weightMin; }
    public double N() { return smmMax; }
    public double O() { return smmMin; }
    public double w() { return boneMax; }
    public double x() { return boneMin; }
    public int p() { return bmrMax; }
    public int q() { return bmrMin; }
    public double T() { return waterMassMax; }
    public double U() { return waterMassMin; }
    public double I() { return proteinMassMax; }
    public double J() { return proteinMassMin; }
    public double E() { return muscleMassMax; }
    public double F() { return muscleMassMin; }
    public double a0() { return whr; }
    /** Impedances. */
    public List<Double> C() { return G0; }
    /** Body-fat algorithm. */
    public ICConstant.ICBFAType c() { return D0; }
    /** Electrode count. */
    public int y() { return B; }
    /** BMI. */
    public double k() { return q; }
    /** Body-fat percent. */
    public double s() { return r; }

    public void b0(int bodyType) { this.bodyType = bodyType; }
    public void c0(int kgDecimals) { this.k = kgDecimals; }
    public void d0(int lbDecimals) { this.l = lbDecimals; }
    public void e0(long time) { this.p = time; }
    public void f0(int weightG) { this.c = weightG; }
    public void g0(double weightKg) { this.d = weightKg; }
    public void h0(double weightLb) { this.e = weightLb; }
    public void i0(int weightSt) { this.f = weightSt; }
    public void j0(double weightStLb) { this.g = weightStLb; }

    @Override
    public ICWeightData clone() {
        try {
            ICWeightData copy = (ICWeightData) super.clone();
            copy.G0 = G0 == null ? null : new ArrayList<>(G0);
            copy.L0 = L0 == null ? null : new ArrayList<>(L0);
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    @Override
    public String toString() {
        return "ICWeightData{stable=" + b + ", kg=" + d + ", imps=" + G0 + ", bmi=" + q + ", bfr=" + r + ", hr=" + o + "}";
    }
}
