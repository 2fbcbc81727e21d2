package cn.galvilio.model;

import java.io.Serializable;

/**
 * Content of the "AccountPasswordExpired" account setting: when the password was last confirmed,
 * in seconds since the epoch.
 */
public class ICMPasswordExpiredTimeData implements Serializable {
    private long time;

    public ICMPasswordExpiredTimeData() {
    }

    public ICMPasswordExpiredTimeData(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
