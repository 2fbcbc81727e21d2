package cn.galvilio.center.bluetooth.request;

/**
 * Reads the common foods a kitchen scale holds.
 */
public class ICAFBluetoothKitchenReadCommonFoodRequest extends ICAFBluetoothBaseRequest {

    private String mac;

    public ICAFBluetoothKitchenReadCommonFoodRequest() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
