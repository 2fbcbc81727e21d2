/*
 * Pairs a scale MAC with the sound setting object to apply. Unlike the light and ECG requests, its
 * settings type comes from the cn.galvilio.model package rather than the device entity package.
 */
package cn.galvilio.center.bluetooth.request;

import cn.galvilio.model.ICAFScaleDeviceSoundSetting;

/**
 * 设备设置,参数对象
 */
public class ICAFBluetoothScaleSoundSettingRequest extends ICAFBluetoothBaseRequest {

    // 设备 Mac 地址
    private String mac;
    // 声音设置实体对象
    private ICAFScaleDeviceSoundSetting icafScaleDeviceSoundSetting;

    /**
     * Leaves both fields null until they are set.
     */
    public ICAFBluetoothScaleSoundSettingRequest() {}

    public ICAFScaleDeviceSoundSetting getIcafScaleDeviceSoundSetting() {
        return icafScaleDeviceSoundSetting;
    }

    public String getMac() {
        return mac;
    }

    public void setIcafScaleDeviceSoundSetting(ICAFScaleDeviceSoundSetting icafScaleDeviceSoundSetting) {
        this.icafScaleDeviceSoundSetting = icafScaleDeviceSoundSetting;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Keeps the setting object by reference, so edits the caller makes to it later show through
     * here.
     */
    public ICAFBluetoothScaleSoundSettingRequest(String mac,
                                                 ICAFScaleDeviceSoundSetting icafScaleDeviceSoundSetting) {
        this.mac = mac;
        this.icafScaleDeviceSoundSetting = icafScaleDeviceSoundSetting;
    }
}
