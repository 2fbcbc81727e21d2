package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.data.ICScaleLightSettingData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

/**
 * Light colour a scale reported.
 */
public class ICAFBluetoothScaleLightSettingResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICScaleLightSettingData icScaleLightSettingData;

    public ICAFBluetoothScaleLightSettingResponse(ICDevice icDevice, ICScaleLightSettingData icScaleLightSettingData) {
        this.icDevice = icDevice;
        this.icScaleLightSettingData = icScaleLightSettingData;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICScaleLightSettingData getIcScaleLightSettingData() {
        return icScaleLightSettingData;
    }
}
