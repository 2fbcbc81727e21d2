package cn.galvilio.center.heart_rate.entity;

import java.io.Serializable;

/**
 * The ECG part of ICAFHeartRateExt: how many seconds the ECG measurement ran.
 */
public class ICAFHeartRateExtEcg implements Serializable {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
