// Stand-in for the device SDK's kitchen-scale reading (ICKitchenScaleData).
package cn.galvilio.icdevicemanager.model.data;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICKitchenScaleData {
    /** Stable reading. */
    public boolean a;
    /** Weight in mg. */
    public int b;
    /** Weight in g, and the value shown. */
    public double c, d;
    /** Weight in lb, oz. */
    public double e, f;
    /** lb:oz parts. */
    public int g;
    public double h;
    /** Weight in fl oz of water (i, j) and of milk (k, l): the app shows i and k for a weight entered by hand (z 1), j and l for a scale reading. */
    public double i, j, k, l;
    /** Measure time (s). */
    public long o;
    /** Decimals per unit. */
    public int q, r, s, t, v, w, x, y;
    /** Data source (1 entered by hand). */
    public int z;
    /** The net weight is negative (the weights above are its size; null: unknown). */
    public Boolean A;
    public ICConstant.ICKitchenScaleUnit C = ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
    /** Reading repeated from the scale's memory. */
    public boolean D;
    /** Food id (history records). */
    public int foodId;
    /** Read from history. */
    public boolean history;

    public int d() { return foodId; }
    public long e() { return o; }
    public double f() { return d; }
    public double g() { return c; }
    public boolean h() { return !history; }
    public void i(boolean negative) { this.A = negative; }
    public void j(double v) { this.i = v; }
    public void k(double v) { this.k = v; }
    public void l(double grams) { this.c = grams; }
    public void m(int lb) { this.g = lb; }
    public void n(double oz) { this.h = oz; }
    public void o(int mg) { this.b = mg; }
    public void p(double v) { this.d = v; }
    public void q(double ml) { this.e = ml; }
    public void r(double oz) { this.f = oz; }
}
