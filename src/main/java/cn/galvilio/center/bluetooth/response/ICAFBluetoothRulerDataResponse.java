package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

/**
 * A ruler reading.
 */
public class ICAFBluetoothRulerDataResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICRulerData icRulerData;

    public ICAFBluetoothRulerDataResponse(ICDevice icDevice, ICRulerData icRulerData) {
        this.icDevice = icDevice;
        this.icRulerData = icRulerData;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICRulerData getIcRulerData() {
        return icRulerData;
    }
}
