/*
 * Describes sharing one device with one user as a device id, a uid and a type string that defaults
 * to "invite_member".
 */
package cn.galvilio.ui.device.remote_scale;

import java.io.Serializable;

public class ICARemoteScaleShareInfo implements Serializable {
    private String deviceId;
    private long uid;
    /**
     * Both constructors keep this default, and only setType replaces it.
     */
    private String type = "invite_member";

    public ICARemoteScaleShareInfo() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints all three fields, with the two string values wrapped in single quotes.
        return "ICARemoteScaleShareInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", uid=" + uid +
                ", type='" + type + '\'' +
                '}';
    }

    public ICARemoteScaleShareInfo(String deviceId, long uid) {
        this.deviceId = deviceId;
        this.uid = uid;
    }
}
