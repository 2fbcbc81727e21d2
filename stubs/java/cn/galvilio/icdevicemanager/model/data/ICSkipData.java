// Stand-in for the device SDK's rope session (ICSkipData).
package cn.galvilio.icdevicemanager.model.data;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.List;

public class ICSkipData {
    /** Stable (session over). */
    public boolean a;
    /** Measure time (s). */
    public long g;
    /** Mode. */
    public ICConstant.ICSkipMode k = ICConstant.ICSkipMode.ICSkipModeFreedom;
    /** Mode setting (seconds or count). */
    public int l;
    /** Elapsed and actual time (s). */
    public int m, n;
    /** Skip count. */
    public int o;
    /** Average and fastest frequency, frequency count, most jumps. */
    public int p, q, r, s;
    /** Calories and fat-burn efficiency. */
    public double u, v;
    public List<ICSkipFreqData> w = new ArrayList<>();

    public ICConstant.ICSkipMode k() { return k; }
    public int m() { return l; }
    public long o() { return g; }
    public int c() { return m; }
    public int f() { return n; }
    public int n() { return o; }
    public double e() { return u; }
    public double h() { return v; }
    public int d() { return p; }
    public int g() { return q; }
    public int l() { return s; }
    public int i() { return r; }
    public List<ICSkipFreqData> j() { return w; }
}
