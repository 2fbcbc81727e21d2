package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * A device connected or disconnected.
 */
public class ICAFBluetoothConnectStatusResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICConstant.ICDeviceConnectState icDeviceConnectState;

    public ICAFBluetoothConnectStatusResponse(ICDevice icDevice, ICConstant.ICDeviceConnectState icDeviceConnectState) {
        this.icDevice = icDevice;
        this.icDeviceConnectState = icDeviceConnectState;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICConstant.ICDeviceConnectState getIcDeviceConnectState() {
        return icDeviceConnectState;
    }
}
