/*
 * Carries a stored skipping-rope session as an ICDevice and an ICSkipData. It has the same two
 * fields as ICAFBluetoothSkipDataResponse but is a separate class, so a stored session can be told
 * apart from a live reading by its type.
 */
package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

/**
 * A session a skipping rope stored.
 */
public class ICAFBluetoothSkipHistoryDataResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICSkipData icSkipData;

    public ICAFBluetoothSkipHistoryDataResponse(ICDevice icDevice, ICSkipData icSkipData) {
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
