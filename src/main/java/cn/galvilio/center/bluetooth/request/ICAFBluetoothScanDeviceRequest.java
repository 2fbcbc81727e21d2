package cn.galvilio.center.bluetooth.request;

/**
 * Asks the Bluetooth center to scan for devices.
 */
public class ICAFBluetoothScanDeviceRequest extends ICAFBluetoothBaseRequest {

    public ICAFBluetoothScanDeviceRequest() {
    }
}
