package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.device.entity.ICAFDeviceLightSettingResult;

/**
 * Sends the light effect to a skipping rope.
 */
public class ICAFBluetoothSkipSetLightEffectRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private ICAFDeviceLightSettingResult lightSettingResult;

    public ICAFBluetoothSkipSetLightEffectRequest(String mac, ICAFDeviceLightSettingResult lightSettingResult) {
        this.mac = mac;
        this.lightSettingResult = lightSettingResult;
    }

    public String getMac() {
        return mac;
    }

    public ICAFDeviceLightSettingResult getLightSettingResult() {
        return lightSettingResult;
    }
}
