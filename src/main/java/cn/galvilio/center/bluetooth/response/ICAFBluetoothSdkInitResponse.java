package cn.galvilio.center.bluetooth.response;

/**
 * Tells whether the device SDK finished starting.
 */
public class ICAFBluetoothSdkInitResponse extends ICAFBluetoothBaseResponse {

    private boolean sdkInit;

    public ICAFBluetoothSdkInitResponse(boolean sdkInit) {
        this.sdkInit = sdkInit;
    }

    public boolean isSdkInit() {
        return sdkInit;
    }
}
