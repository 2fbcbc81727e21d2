package cn.galvilio.center.bluetooth.response;

import cn.galvilio.center.device.entity.ICAFDevice;

/**
 * A device found by a scan.
 */
public class ICAFBluetoothScanDeviceResponse extends ICAFBluetoothBaseResponse {

    private ICAFDevice device;

    public ICAFBluetoothScanDeviceResponse(ICAFDevice device) {
        this.device = device;
    }

    public ICAFDevice getDevice() {
        return device;
    }
}
