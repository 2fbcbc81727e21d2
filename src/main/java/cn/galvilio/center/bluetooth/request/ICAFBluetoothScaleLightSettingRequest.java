/*
 * Carries a light setting request for a scale identified by MAC. It holds a flag that selects
 * query mode and the light setting object. A caller can build it whole with the three-argument
 * constructor or fill an empty instance through the setters.
 */
package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.device.entity.ICAFScaleLightSettingInfo;

/**
 * 设备设置,参数对象
 */
public class ICAFBluetoothScaleLightSettingRequest extends ICAFBluetoothBaseRequest{

    // 设备 Mac 地址
    private String mac;
    // 是否为查询灯光设置
    private boolean isRequestLightSetting;
    // 灯光设置实体对象
    private ICAFScaleLightSettingInfo icafScaleLightSettingInfo;

    /**
     * Leaves the flag false and both references null.
     */
    public ICAFBluetoothScaleLightSettingRequest() {
    }

    public ICAFScaleLightSettingInfo getIcafScaleLightSettingInfo() {
        return icafScaleLightSettingInfo;
    }

    public String getMac() {
        return mac;
    }

    public boolean isRequestLightSetting() {
        return isRequestLightSetting;
    }

    public void setIcafScaleLightSettingInfo(ICAFScaleLightSettingInfo icafScaleLightSettingInfo) {
        this.icafScaleLightSettingInfo = icafScaleLightSettingInfo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRequestLightSetting(boolean requestLightSetting) {
        isRequestLightSetting = requestLightSetting;
    }

    /**
     * The settings object is kept by reference. The flag is not checked against the object, so
     * either one can be set regardless of the other, including a null object.
     */
    public ICAFBluetoothScaleLightSettingRequest(String mac, boolean isRequestLightSetting, ICAFScaleLightSettingInfo icafScaleLightSettingInfo) {
        this.mac = mac;
        this.isRequestLightSetting = isRequestLightSetting;
        this.icafScaleLightSettingInfo = icafScaleLightSettingInfo;
    }
}
