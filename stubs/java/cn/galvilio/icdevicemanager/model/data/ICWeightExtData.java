// Stand-in for the device SDK's eight-electrode segment data (ICWeightExtData).
package cn.galvilio.icdevicemanager.model.data;

public class ICWeightExtData {
    /** Fat in % of the segment's standard: left arm, right arm, left leg, right leg, trunk. */
    public double a, b, c, d, e;
    /** Fat mass kg: left arm, right arm, left leg, right leg, trunk. */
    public double f, g, h, i, j;
    /** Muscle in % of the segment's standard: left arm, right arm, left leg, right leg, trunk. */
    public double k, l, m, n, o;
    /** Muscle kg: left arm, right arm, left leg, right leg, trunk. */
    public double p, q, r, s, t;
}
