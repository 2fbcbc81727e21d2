/*
 * Pairs a user id with a current weight, the same two fields ICARemoteScaleUser holds. With only
 * the implicit constructor, both start at 0 until their setters run.
 */
package cn.galvilio.ui.device.remote_scale;

import java.io.Serializable;

public class ICARemoteScaleUserAddInfo implements Serializable {
    private long uid;
    private double current_weight;

    public double getCurrent_weight() {
        return current_weight;
    }

    public long getUid() {
        return uid;
    }

    public void setCurrent_weight(double current_weight) {
        this.current_weight = current_weight;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ICARemoteScaleUserAddInfo{" +
                "uid=" + uid +
                ", current_weight=" + current_weight +
                '}';
    }
}
