package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Unit chosen on a kitchen scale.
 */
public class ICAFBluetoothScaleKitchenUnitResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICConstant.ICKitchenScaleUnit icKitchenUnit;

    public ICAFBluetoothScaleKitchenUnitResponse(ICDevice icDevice, ICConstant.ICKitchenScaleUnit icKitchenUnit) {
        this.icDevice = icDevice;
        this.icKitchenUnit = icKitchenUnit;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICConstant.ICKitchenScaleUnit getIcKitchenUnit() {
        return icKitchenUnit;
    }
}
