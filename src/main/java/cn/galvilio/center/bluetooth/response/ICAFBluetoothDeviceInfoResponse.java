package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;

/**
 * Model, firmware and functions a device reported.
 */
public class ICAFBluetoothDeviceInfoResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICDeviceInfo icDeviceInfo;

    public ICAFBluetoothDeviceInfoResponse(ICDevice icDevice, ICDeviceInfo icDeviceInfo) {
        this.icDevice = icDevice;
        this.icDeviceInfo = icDeviceInfo;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICDeviceInfo getIcDeviceInfo() {
        return icDeviceInfo;
    }
}
