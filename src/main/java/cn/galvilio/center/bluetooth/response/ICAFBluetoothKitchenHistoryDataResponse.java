package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import java.util.List;

/**
 * Readings a kitchen scale stored.
 */
public class ICAFBluetoothKitchenHistoryDataResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private List<ICKitchenScaleData> list;

    public ICAFBluetoothKitchenHistoryDataResponse(ICDevice icDevice, List<ICKitchenScaleData> list) {
        this.icDevice = icDevice;
        this.list = list;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public List<ICKitchenScaleData> getList() {
        return list;
    }
}
