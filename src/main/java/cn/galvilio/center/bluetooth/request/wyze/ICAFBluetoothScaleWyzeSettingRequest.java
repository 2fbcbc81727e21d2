package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeSettingInfo;

/**
 * Sends display settings to a Wi-Fi display scale; requestType tells which part.
 */
public class ICAFBluetoothScaleWyzeSettingRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private ICAFDeviceWyzeSettingInfo settingInfo;
    private int requestType;

    public ICAFBluetoothScaleWyzeSettingRequest(String mac, ICAFDeviceWyzeSettingInfo settingInfo, int requestType) {
        this.mac = mac;
        this.settingInfo = settingInfo;
        this.requestType = requestType;
    }

    public String getMac() {
        return mac;
    }

    public ICAFDeviceWyzeSettingInfo getSettingInfo() {
        return settingInfo;
    }

    public int getRequestType() {
        return requestType;
    }
}
