// Simulated body scale: reports the weight, impedance and heart rate a run gives it, in the steps of a real scale.
package cn.galvilio.icdevicemanager.simulator;

import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICScaleDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.List;

public class ICSimBodyScale extends ICSimDevice {

    /** A body scale (type 1, sub type 1; 2 for a colour scale, 4 for a Wi-Fi display scale). */
    public ICSimBodyScale(String mac, int subType) {
        super(mac, "Body Scale", 1, subType);
    }

    @Override
    protected ICDeviceInfo newDeviceInfo() {
        return new ICScaleDeviceInfo();
    }

    private static ICWeightData reading(double kg, boolean stable, double... impedances) {
        ICWeightData d = new ICWeightData();
        d.b = stable;
        d.d = kg;
        d.c = (int) Math.round(kg * 1000);
        d.e = Math.round(kg * 2.2046226 * 10) / 10.0;
        d.f = (int) (kg * 2.2046226 / 14);
        d.g = Math.round((kg * 2.2046226 - d.f * 14) * 10) / 10.0;
        d.p = now();
        List<Double> imps = new ArrayList<>();
        for (double imp : impedances) {
            imps.add(imp);
        }
        d.G0 = imps;
        // ten or fifteen impedances come from an eight-electrode scale
        d.B = imps.size() >= 10 ? 8 : 4;
        return d;
    }

    /**
     * One measurement: a live (unstable) weight, then the stable weight with the impedances and the
     * body composition the SDK computes for the current user, then (for heartRate > 0) the heart
     * rate, then measure over.
     */
    public void measure(double kg, int heartRate, double... impedances) {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out == null) {
            return;
        }
        ICWeightData live = reading(kg, false);
        out.onReceiveMeasureStepData(device(), ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData, live);
        out.onReceiveWeightData(device(), live);
        ICUserInfo user = ICDeviceManager.P().getUserInfo();
        ICWeightData stable = ICDeviceManager.P().x().a(reading(kg, true, impedances), user);
        stable.o = heartRate;
        if (impedances.length > 0) {
            out.onReceiveMeasureStepData(device(), ICConstant.ICMeasureStep.ICMeasureStepAdcStart, stable);
            out.onReceiveMeasureStepData(device(), ICConstant.ICMeasureStep.ICMeasureStepAdcResult, stable);
        }
        if (heartRate > 0) {
            out.onReceiveMeasureStepData(device(), ICConstant.ICMeasureStep.ICMeasureStepHrStart, stable);
            out.onReceiveMeasureStepData(device(), ICConstant.ICMeasureStep.ICMeasureStepHrResult, stable);
        }
        out.onReceiveWeightData(device(), stable);
        out.onReceiveMeasureStepData(device(), ICConstant.ICMeasureStep.ICMeasureStepMeasureOver, stable);
    }

    /** A reading the scale stored while the app was away. */
    public void history(double kg, long measureTime, double... impedances) {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out == null) {
            return;
        }
        ICWeightData r = reading(kg, true, impedances);
        ICWeightHistoryData h = new ICWeightHistoryData();
        h.b = r.c;
        h.c = kg;
        h.d = r.e;
        h.e = r.f;
        h.f = r.g;
        h.l = measureTime;
        h.y = new ArrayList<>();
        for (double imp : impedances) {
            h.y.add(imp);
        }
        h.n = r.B;
        out.onReceiveWeightHistoryData(device(), h);
    }

    /** The user changes the unit on the scale itself. */
    public void changeUnit(ICConstant.ICWeightUnit unit) {
        keep("weightUnit", unit);
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out != null) {
            out.onReceiveWeightUnitChanged(device(), unit);
        }
    }
}
