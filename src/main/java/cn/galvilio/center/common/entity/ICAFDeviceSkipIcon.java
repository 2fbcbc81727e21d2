/*
 * Maps a code key to an icon path, as a serializable value object with plain accessors.
 */
package cn.galvilio.center.common.entity;

import java.io.Serializable;

public class ICAFDeviceSkipIcon implements Serializable {
    private String code_key;
    private String icon_path;

    public String getCode_key() {
        return code_key;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public void setCode_key(String code_key) {
        this.code_key = code_key;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public void ICAFDeviceSkipIcon(){}
}
