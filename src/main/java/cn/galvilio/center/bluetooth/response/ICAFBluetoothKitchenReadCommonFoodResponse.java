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

    public ICAFBluetoothKitchenReadCommonFoodResponse() {
    }

    public ICAFBluetoothKitchenReadCommonFoodResponse(ICDevice icDevice, List<ICFoodInfo> list) {
        this.icDevice = icDevice;
        this.list = list;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public void setIcDevice(ICDevice icDevice) {
        this.icDevice = icDevice;
    }

    public List<ICFoodInfo> getList() {
        return list;
    }

    public void setList(List<ICFoodInfo> list) {
        this.list = list;
    }
}
