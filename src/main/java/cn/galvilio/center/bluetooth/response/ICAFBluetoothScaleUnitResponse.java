package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Weight unit chosen on a scale.
 */
public class ICAFBluetoothScaleUnitResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICConstant.ICWeightUnit icWeightUnit;

    public ICAFBluetoothScaleUnitResponse(ICDevice icDevice, ICConstant.ICWeightUnit icWeightUnit) {
        this.icDevice = icDevice;
        this.icWeightUnit = icWeightUnit;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICConstant.ICWeightUnit getIcWeightUnit() {
        return icWeightUnit;
    }
}
