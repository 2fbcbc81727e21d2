package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

/**
 * A length a ruler stored.
 */
public class ICAFBluetoothRulerHistoryDataResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICRulerData icRulerData;

    public ICAFBluetoothRulerHistoryDataResponse(ICDevice icDevice, ICRulerData icRulerData) {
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
