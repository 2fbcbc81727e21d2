// Simulated skipping rope: reports the count and time a run gives it, live and at the end of the session.
package cn.galvilio.icdevicemanager.simulator;

import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICSkipFreqData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICSimRope extends ICSimDevice {

    /** A skipping rope (type 3). */
    public ICSimRope(String mac, int subType) {
        super(mac, "Skipping Rope", 3, subType);
    }

    private ICSkipData data(int count, int seconds, boolean over) {
        ICSkipData d = new ICSkipData();
        d.a = over;
        Object mode = kept("skipMode");
        if (mode instanceof Object[]) {
            d.k = (ICConstant.ICSkipMode) ((Object[]) mode)[0];
            d.l = (Integer) ((Object[]) mode)[1];
        }
        d.g = now();
        d.m = seconds;
        d.n = seconds;
        d.o = count;
        d.p = seconds > 0 ? Math.round(count * 60f / seconds) : 0;
        d.q = d.p;
        d.r = 1;
        d.s = count;
        // about 0.1 kcal a jump
        d.u = Math.round(count * 0.1 * 10) / 10.0;
        ICSkipFreqData f = new ICSkipFreqData();
        f.a = seconds;
        f.b = count;
        d.w.add(f);
        return d;
    }

    /** A session: a live count, then the session result. */
    public void skip(int count, int seconds) {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out == null) {
            return;
        }
        out.onReceiveSkipData(device(), data(count, seconds, false));
        out.onReceiveSkipData(device(), data(count, seconds, true));
    }

    /** A session the rope stored while the app was away. */
    public void history(int count, int seconds) {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out != null) {
            out.onReceiveHistorySkipData(device(), data(count, seconds, true));
        }
    }
}
