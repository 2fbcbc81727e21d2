package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Connection state of a device, for fragments.
 */
public class ICAFBluetoothDeviceStateResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICConstant.ICDeviceConnectState icDeviceConnectState;

    public ICAFBluetoothDeviceStateResponse(ICDevice icDevice, ICConstant.ICDeviceConnectState icDeviceConnectState) {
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
