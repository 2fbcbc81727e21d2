// Simulated ruler (height or girth): reports the length a run gives it.
package cn.galvilio.icdevicemanager.simulator;

import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICSimRuler extends ICSimDevice {

    /** A ruler (type 2; sub type 2 height, 1 girth, as the app binds them). */
    public ICSimRuler(String mac, int subType) {
        super(mac, subType == 1 ? "Girth Ruler" : "Height Ruler", 2, subType);
    }

    private ICRulerData reading(double cm, boolean stable) {
        ICRulerData d = new ICRulerData();
        d.a = stable;
        d.b = (int) Math.round(cm * 100);
        Object unit = kept("rulerUnit");
        d.i = unit instanceof ICConstant.ICRulerUnit ? (ICConstant.ICRulerUnit) unit : ICConstant.ICRulerUnit.ICRulerUnitCM;
        d.time = now();
        return d;
    }

    /** Measures cm: a live reading, then the stable one. */
    public void measure(double cm) {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out == null) {
            return;
        }
        out.onReceiveRulerData(device(), reading(cm, false));
        out.onReceiveRulerData(device(), reading(cm, true));
    }

    /** The user changes the unit on the ruler itself. */
    public void changeUnit(ICConstant.ICRulerUnit unit) {
        keep("rulerUnit", unit);
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out != null) {
            out.onReceiveRulerUnitChanged(device(), unit);
        }
    }

    /** The user switches the ruler between length and girth. */
    public void changeMode(ICConstant.ICRulerMeasureMode mode) {
        keep("rulerMode", mode);
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out != null) {
            out.onReceiveRulerMeasureModeChanged(device(), mode);
        }
    }

    /** A length the ruler stored while the app was away. */
    public void history(double cm, long measureTime) {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out == null) {
            return;
        }
        ICRulerData d = reading(cm, true);
        d.time = measureTime;
        out.onReceiveRulerHistoryData(device(), d);
    }
}
