// Stand-in for the device SDK's stored (offline) body-scale reading (ICWeightHistoryData).
package cn.galvilio.icdevicemanager.model.data;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.List;

public class ICWeightHistoryData {
    /** User id on the device (0: not assigned). */
    public Long a = 0L;
    /** Balance reading taken with it, or null. */
    public ICWeightCenterData centerData;
    /** Weight g, kg, lb, st, st:lb. */
    public int b;
    public double c;
    public double d;
    public int e;
    public double f;
    /** kg and lb decimals. */
    public int j = 2, k = 2;
    /** Measure time (s). */
    public long l;
    /** Heart rate. */
    public int m;
    /** Electrode count. */
    public int n = 4;
    public ICConstant.ICBFAType v = ICConstant.ICBFAType.ICBFATypeWLA02;
    /** Impedances. */
    public List<Double> y = new ArrayList<>();

    public ICWeightCenterData c() { return centerData; }
    public int d() { return n; }
    public long e() { return l; }
    public Long f() { return a; }
    public double g() { return c; }
    public long getTime() { return l; }
}
