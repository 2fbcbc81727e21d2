/*
 * Event carrying one setting key string that defaults to empty.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:蓝牙设备切换单位返回
 */

public class ICAFPageBluetoothChangeUnitResponse extends BaseResponse {
    private String strSettingKey;

    /**
     * Starts as an empty string so getStrSettingKey returns null only if a null is passed in
     * later.
     */
    public ICAFPageBluetoothChangeUnitResponse() {
        strSettingKey = "";
    }

    public ICAFPageBluetoothChangeUnitResponse(String strSettingKey) {
        this.strSettingKey = strSettingKey;
    }

    public String getStrSettingKey() {
        return strSettingKey;
    }

    public void setStrSettingKey(String strSettingKey) {
        this.strSettingKey = strSettingKey;
    }
}
