package cn.galvilio.center.bluetooth.request;

/**
 * Zeroes (tares) a kitchen scale.
 */
public class ICAFBluetoothKitchenTareRequest extends ICAFBluetoothBaseRequest {

    private String mac;

    public ICAFBluetoothKitchenTareRequest(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
