// Stand-in for the device SDK's balance (left/right) reading (ICWeightCenterData).
package cn.galvilio.icdevicemanager.model.data;

public class ICWeightCenterData {
    /** Stable reading. */
    public boolean a;
    /** Left and right percent. */
    public double h, i;
    public int kgDecimals = 2, lbDecimals = 2;
    public int leftG, rightG, leftSt, rightSt;
    public double leftKg, rightKg, leftLb, rightLb, leftStLb, rightStLb;

    public int c() { return kgDecimals; }
    public int d() { return lbDecimals; }
    public int f() { return leftG; }
    public int l() { return rightG; }
    public double g() { return leftKg; }
    public double m() { return rightKg; }
    public double h() { return leftLb; }
    public double n() { return rightLb; }
    public int i() { return leftSt; }
    public double j() { return leftStLb; }
    public int o() { return rightSt; }
    public double p() { return rightStLb; }
}
