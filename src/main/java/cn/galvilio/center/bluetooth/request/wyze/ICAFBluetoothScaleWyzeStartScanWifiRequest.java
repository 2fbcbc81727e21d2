package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;
import cn.galvilio.center.device.entity.ICAFDevice;

/**
 * Makes a Wi-Fi display scale scan for networks.
 */
public class ICAFBluetoothScaleWyzeStartScanWifiRequest extends ICAFBluetoothBaseRequest {

    private ICAFDevice device;

    public ICAFBluetoothScaleWyzeStartScanWifiRequest(ICAFDevice device) {
        this.device = device;
    }

    public ICAFDevice getDevice() {
        return device;
    }
}
