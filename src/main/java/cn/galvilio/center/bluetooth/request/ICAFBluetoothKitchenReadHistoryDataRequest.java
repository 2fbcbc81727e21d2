package cn.galvilio.center.bluetooth.request;

/**
 * Reads the readings a kitchen scale stored.
 */
public class ICAFBluetoothKitchenReadHistoryDataRequest extends ICAFBluetoothBaseRequest {

    private String mac;

    public ICAFBluetoothKitchenReadHistoryDataRequest() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
