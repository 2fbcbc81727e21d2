package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;
import cn.galvilio.center.device.entity.ICAFDevice;

/**
 * Stops the network scan of a Wi-Fi display scale.
 */
public class ICAFBluetoothScaleWyzeStopScanWifiRequest extends ICAFBluetoothBaseRequest {

    private ICAFDevice device;

    public ICAFBluetoothScaleWyzeStopScanWifiRequest(ICAFDevice device) {
        this.device = device;
    }

    public ICAFDevice getDevice() {
        return device;
    }
}
