package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * A device connected or disconnected.
 */
public class ICAFBluetoothConnectStatusResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICConstant.ICDeviceConnectState icDeviceConnectState;

    public ICAFBluetoothConnectStatusResponse() {
    }

    public ICAFBluetoothConnectStatusResponse(ICDevice icDevice, ICConstant.ICDeviceConnectState icDeviceConnectState) {
        this.icDevice = icDevice;
        this.icDeviceConnectState = icDeviceConnectState;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public void setIcDevice(ICDevice icDevice) {
        this.icDevice = icDevice;
    }

    public ICConstant.ICDeviceConnectState getIcDeviceConnectState() {
        return icDeviceConnectState;
    }

    public void setIcDeviceConnectState(ICConstant.ICDeviceConnectState icDeviceConnectState) {
        this.icDeviceConnectState = icDeviceConnectState;
    }
}
