package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;

/**
 * Battery level a device reported.
 */
public class ICAFBluetoothScaleBatteryResponse extends ICAFBluetoothBaseResponse {

    private ICDevice device;
    private int nBattery;

    public ICAFBluetoothScaleBatteryResponse(ICDevice device, int nBattery) {
        this.device = device;
        this.nBattery = nBattery;
    }

    public ICDevice getDevice() {
        return device;
    }

    public int getnBattery() {
        return nBattery;
    }
}
