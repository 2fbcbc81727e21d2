package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Unit chosen on a kitchen scale.
 */
public class ICAFBluetoothScaleKitchenUnitResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICConstant.ICKitchenScaleUnit icKitchenUnit;

    public ICAFBluetoothScaleKitchenUnitResponse() {
    }

    public ICAFBluetoothScaleKitchenUnitResponse(ICDevice icDevice, ICConstant.ICKitchenScaleUnit icKitchenUnit) {
        this.icDevice = icDevice;
        this.icKitchenUnit = icKitchenUnit;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public void setIcDevice(ICDevice icDevice) {
        this.icDevice = icDevice;
    }

    public ICConstant.ICKitchenScaleUnit getIcKitchenUnit() {
        return icKitchenUnit;
    }

    public void setIcKitchenUnit(ICConstant.ICKitchenScaleUnit icKitchenUnit) {
        this.icKitchenUnit = icKitchenUnit;
    }
}
