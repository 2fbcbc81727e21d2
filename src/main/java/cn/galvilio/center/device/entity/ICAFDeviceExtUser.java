/*
 * One entry of the multi-user list in ICAFDeviceExt, pairing a user ID with an avatar icon number.
 */
package cn.galvilio.center.device.entity;

import java.io.Serializable;

public class ICAFDeviceExtUser implements Serializable {

    private long uid;//用户ID
    private int avatar_icon;//用户头像

    public ICAFDeviceExtUser() {
    }

    public int getAvatar_icon() {
        return avatar_icon;
    }

    public long getUid() {
        return uid;
    }

    public void setAvatar_icon(int avatar_icon) {
        this.avatar_icon = avatar_icon;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * The output labels this type ICAFDeviceExtRemoteScaleUser and the ID as suid, which is what
     * log searches must match.
     */
    @Override
    public String toString() {
        return "ICAFDeviceExtRemoteScaleUser{" +
                "suid=" + uid +
                ", avatar_icon=" + avatar_icon +
                '}';
    }

    public ICAFDeviceExtUser(long uid, int avatar_icon) {
        this.uid = uid;
        this.avatar_icon = avatar_icon;
    }
}
