package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;

/**
 * Resets a Wi-Fi display scale.
 */
public class ICAFBluetoothScaleWyzeResetRequest extends ICAFBluetoothBaseRequest {

    private String mac;

    public ICAFBluetoothScaleWyzeResetRequest(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
