package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;

/**
 * Asks a Wi-Fi display scale for its bind status.
 */
public class ICAFBluetoothScaleWyzeGetBindStatusRequest extends ICAFBluetoothBaseRequest {

    private String mac;

    public ICAFBluetoothScaleWyzeGetBindStatusRequest(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
