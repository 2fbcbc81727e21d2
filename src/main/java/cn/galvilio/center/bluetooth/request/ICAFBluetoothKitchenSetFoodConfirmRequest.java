package cn.galvilio.center.bluetooth.request;

/**
 * Confirms the food weighed on a kitchen scale.
 */
public class ICAFBluetoothKitchenSetFoodConfirmRequest extends ICAFBluetoothBaseRequest {

    private String mac;

    public ICAFBluetoothKitchenSetFoodConfirmRequest(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
