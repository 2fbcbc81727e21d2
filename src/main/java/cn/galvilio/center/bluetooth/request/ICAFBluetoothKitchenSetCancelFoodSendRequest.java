package cn.galvilio.center.bluetooth.request;

/**
 * Cancels the food shown on a kitchen scale.
 */
public class ICAFBluetoothKitchenSetCancelFoodSendRequest extends ICAFBluetoothBaseRequest {

    private String mac;

    public ICAFBluetoothKitchenSetCancelFoodSendRequest(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
