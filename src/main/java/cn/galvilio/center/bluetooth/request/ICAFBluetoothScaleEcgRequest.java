/*
 * Pairs a scale MAC with the ECG setting object to apply to that scale.
 */
package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.device.entity.ICAFDeviceExtEcgSettingInfo;

/**
 * 设备设置,参数对象
 */
public class ICAFBluetoothScaleEcgRequest extends ICAFBluetoothBaseRequest{

    // 设备 Mac 地址
    private String mac;

    private ICAFDeviceExtEcgSettingInfo ecgSettingInfo;

    /**
     * Leaves mac and ecgSettingInfo null; the explicit super() call does the same as the implicit
     * one would.
     */
    public ICAFBluetoothScaleEcgRequest() {
        super();
    }

    public ICAFDeviceExtEcgSettingInfo getEcgSettingInfo() {
        return ecgSettingInfo;
    }

    public String getMac() {
        return mac;
    }

    public void setEcgSettingInfo(ICAFDeviceExtEcgSettingInfo ecgSettingInfo) {
        this.ecgSettingInfo = ecgSettingInfo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Stores the setting object by reference, so later changes the caller makes to it are seen
     * here.
     */
    public ICAFBluetoothScaleEcgRequest(String mac, ICAFDeviceExtEcgSettingInfo ecgSettingInfo) {
        this.mac = mac;
        this.ecgSettingInfo = ecgSettingInfo;
    }
}
