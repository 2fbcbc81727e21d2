// Simulated devices behind the device SDK stand-in: the devices a run has made and switched on.
package cn.galvilio.icdevicemanager.simulator;

import java.util.ArrayList;
import java.util.List;

public class ICSimulator {
    private static final List<ICSimDevice> devices = new ArrayList<>();

    static synchronized void add(ICSimDevice device) {
        devices.remove(find(device.getMac()));
        devices.add(device);
    }

    public static synchronized ICSimDevice find(String mac) {
        for (ICSimDevice d : devices) {
            if (d.getMac().equalsIgnoreCase(mac == null ? "" : mac)) {
                return d;
            }
        }
        return null;
    }

    public static synchronized List<ICSimDevice> switchedOn() {
        List<ICSimDevice> list = new ArrayList<>();
        for (ICSimDevice d : devices) {
            if (d.isSwitchedOn()) {
                list.add(d);
            }
        }
        return list;
    }

    /** Forgets every simulated device. */
    public static synchronized void clear() {
        devices.clear();
    }
}
