// Stand-in for the device SDK's user profile sent to a device (ICUserInfo).
package cn.galvilio.icdevicemanager.model.device;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.List;

public class ICUserInfo implements Cloneable {
    /** Index of the user on the device. */
    public int a;
    /** User id. */
    public long b;
    /** Nickname. */
    public String c;
    /** Device-side user id. */
    public int f;
    /** Avatar number. */
    public int g;
    /** Height in cm. */
    public int l = 170;
    /** Weight in kg. */
    public double m = 60;
    /** Target weight in kg. */
    public double n;
    /** Start weight of the target in kg. */
    public double o;
    /** Age in years. */
    public int p = 24;
    /** Weight direction. */
    public int q;
    public ICConstant.ICBFAType r = ICConstant.ICBFAType.ICBFATypeWLA02;
    public ICConstant.ICPeopleType t = ICConstant.ICPeopleType.ICPeopleTypeNormal;
    public ICConstant.ICSexType u = ICConstant.ICSexType.ICSexTypeMale;
    /** Last impedance. */
    public double v;
    public ICConstant.ICWeightUnit x = ICConstant.ICWeightUnit.ICWeightUnitKg;
    public ICConstant.ICRulerUnit y = ICConstant.ICRulerUnit.ICRulerUnitCM;
    public ICConstant.ICKitchenScaleUnit A = ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
    public ICConstant.ICBMIStandard B = ICConstant.ICBMIStandard.ICBMIStandard1;
    /** Body-fat measurement on. */
    public boolean C = true;
    /** Heart-rate measurement on. */
    public boolean D;
    /** First time on the user page. */
    public boolean H;
    public ICConstant.ICRulerUnit rulerUnit;
    public ICConstant.ICRulerMeasureMode rulerMeasureMode;

    private boolean smallThing;
    private int nicknameCrc;
    private List<ICRNIData> rniData;

    /** Index of the user on the device. */
    public int c() { return a; }

    public void i(int index) { this.a = index; }

    /** Nickname. */
    public String d() { return c; }

    public void j(String nickname) { this.c = nickname; }

    /** CRC of the nickname the device holds. */
    public int e() { return nicknameCrc; }

    public void e(int crc) { this.nicknameCrc = crc; }

    /** User id. */
    public long f() { return b; }

    public void l(long uid) { this.b = uid; }

    public void l(Long uid) { this.b = uid == null ? 0 : uid; }

    /** Avatar number. */
    public int g() { return g; }

    public void m(int avatar) { this.g = avatar; }

    public boolean i() { return smallThing; }

    public void h(boolean smallThing) { this.smallThing = smallThing; }

    public List<ICRNIData> k() { return rniData; }

    public void k(List<ICRNIData> list) { this.rniData = list; }

    @Override
    public ICUserInfo clone() {
        try {
            return (ICUserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ICUserInfo{index=" + a + ", uid=" + b + ", name=" + c + ", height=" + l + ", weight=" + m + ", age=" + p + ", sex=" + u + ", unit=" + x + "}";
    }
}
