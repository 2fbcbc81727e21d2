package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICFoodInfo;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import java.util.List;

/**
 * Common foods a kitchen scale holds.
 */
public class ICAFBluetoothKitchenReadCommonFoodResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private List<ICFoodInfo> list;

    public ICAFBluetoothKitchenReadCommonFoodResponse(ICDevice icDevice, List<ICFoodInfo> list) {
        this.icDevice = icDevice;
        this.list = list;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public List<ICFoodInfo> getList() {
        return list;
    }
}
