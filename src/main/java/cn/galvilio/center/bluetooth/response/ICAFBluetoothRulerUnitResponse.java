package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Unit chosen on a ruler.
 */
public class ICAFBluetoothRulerUnitResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICConstant.ICRulerUnit icRulerUnit;

    public ICAFBluetoothRulerUnitResponse(ICDevice icDevice, ICConstant.ICRulerUnit icRulerUnit) {
        this.icDevice = icDevice;
        this.icRulerUnit = icRulerUnit;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICConstant.ICRulerUnit getIcRulerUnit() {
        return icRulerUnit;
    }
}
