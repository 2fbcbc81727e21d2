/*
 * Holds a stored weight history record together with the device it came from.
 */
package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

public class ICAFBluetoothWeightHistoryDataResponse  extends ICAFBluetoothBaseResponse {
    private ICWeightHistoryData data;
    private ICDevice icDevice;

    public ICWeightHistoryData getData() {
        return data;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    /**
     * There is no constructor that takes values, so this single setter is the only way to fill
     * either field. It sets both together so the record and its device stay matched, and before it
     * runs both getters return null.
     */
    public void setData(ICDevice icDevice, ICWeightHistoryData data) {
        this.data = data;
        this.icDevice = icDevice;
    }
}
