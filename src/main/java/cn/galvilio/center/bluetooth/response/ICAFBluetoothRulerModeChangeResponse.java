package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Measure mode chosen on a ruler.
 */
public class ICAFBluetoothRulerModeChangeResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICConstant.ICRulerMeasureMode icRulerMeasureMode;

    public ICAFBluetoothRulerModeChangeResponse(ICDevice icDevice, ICConstant.ICRulerMeasureMode icRulerMeasureMode) {
        this.icDevice = icDevice;
        this.icRulerMeasureMode = icRulerMeasureMode;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICConstant.ICRulerMeasureMode getIcRulerMeasureMode() {
        return icRulerMeasureMode;
    }
}
