// Stand-in for the device SDK's ruler reading (ICRulerData).
package cn.galvilio.icdevicemanager.model.data;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICRulerData {
    /** Stable reading. */
    public boolean a;
    /** Length in 0.01 cm. */
    public int b;
    /** Unit shown on the ruler. */
    public ICConstant.ICRulerUnit i = ICConstant.ICRulerUnit.ICRulerUnitCM;
    /** Decimals in cm and in inch. */
    public int precisionCm = 1, precisionIn = 1;
    /** Measure time (s). */
    public long time;
    public ICConstant.ICRulerMeasureMode measureMode = ICConstant.ICRulerMeasureMode.ICRulerMeasureModeLength;

    public int c() { return b; }
    public int g() { return precisionCm; }
    public int h() { return precisionIn; }
    public boolean j() { return a; }

    public long getDistance() { return b; }
    public double getDistanceCm() { return b / 100.0; }
    public double getDistanceIn() { return Math.round(b / 2.54) / 100.0; }
    public int getPrecisionCm() { return precisionCm; }
    public int getPrecisionIn() { return precisionIn; }
    public long getMeasureTime() { return time; }
}
