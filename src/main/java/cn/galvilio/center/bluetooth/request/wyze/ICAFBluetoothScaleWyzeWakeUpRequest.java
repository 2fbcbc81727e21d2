package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;

/**
 * Wakes a Wi-Fi display scale.
 */
public class ICAFBluetoothScaleWyzeWakeUpRequest extends ICAFBluetoothBaseRequest {

    private String mac;

    public ICAFBluetoothScaleWyzeWakeUpRequest(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
