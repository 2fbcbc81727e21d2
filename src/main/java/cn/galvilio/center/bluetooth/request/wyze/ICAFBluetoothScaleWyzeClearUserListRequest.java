package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;

/**
 * Clears the user list of a Wi-Fi display scale.
 */
public class ICAFBluetoothScaleWyzeClearUserListRequest extends ICAFBluetoothBaseRequest {

    private String mac;

    public ICAFBluetoothScaleWyzeClearUserListRequest(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
