/*
 * Pairs a skipping-rope ICDevice with one ICSkipData reading so both reach the handler as one
 * object. Both fields are set only in the constructor, and the getters return those same
 * references.
 */
package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

/**
 * A skipping-rope reading (live, or the session result when stable).
 */
public class ICAFBluetoothSkipDataResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICSkipData icSkipData;

    public ICAFBluetoothSkipDataResponse(ICDevice icDevice, ICSkipData icSkipData) {
        this.icDevice = icDevice;
        this.icSkipData = icSkipData;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICSkipData getIcSkipData() {
        return icSkipData;
    }
}
