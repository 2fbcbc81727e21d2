package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

/**
 * A kitchen-scale reading.
 */
public class ICAFBluetoothKitchenDataResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICKitchenScaleData icKitchenData;

    public ICAFBluetoothKitchenDataResponse(ICDevice icDevice, ICKitchenScaleData icKitchenData) {
        this.icDevice = icDevice;
        this.icKitchenData = icKitchenData;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICKitchenScaleData getIcKitchenData() {
        return icKitchenData;
    }
}
