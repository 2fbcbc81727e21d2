package cn.galvilio.center.bluetooth.request;

/**
 * Asks the Bluetooth center to stop scanning.
 */
public class ICAFBluetoothStopScanDeviceRequest extends ICAFBluetoothBaseRequest {

    public ICAFBluetoothStopScanDeviceRequest() {
    }
}
