/*
 * Holds the result of one setting sent to a device. The constructor fixes the device MAC, the
 * setting's name and the result code from the ICConstant setting callback enum. No setter exists,
 * so the three getters return exactly what was passed in.
 */
package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Result of a setting sent to a device; settingName is a BluetoothActions action.
 */
public class ICAFBluetoothSettingCallbackResponse extends ICAFBluetoothBaseResponse {

    private String mac;
    private String settingName;
    private ICConstant.ICSettingCallBackCode settingCallBackCode;

    public ICAFBluetoothSettingCallbackResponse(String mac, String settingName, ICConstant.ICSettingCallBackCode settingCallBackCode) {
        this.mac = mac;
        this.settingName = settingName;
        this.settingCallBackCode = settingCallBackCode;
    }

    public String getMac() {
        return mac;
    }

    public String getSettingName() {
        return settingName;
    }

    public ICConstant.ICSettingCallBackCode getSettingCallBackCode() {
        return settingCallBackCode;
    }
}
