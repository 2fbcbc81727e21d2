/*
 * Holds one entry of a skip record's frequency list: an int duration and an int skip count.
 * ICAFSkip.getMaxSkipCount compares entries by skip_count, and getTripCount counts them.
 */
package cn.galvilio.center.skip.entity;

import java.io.Serializable;

public class ICAFSkipFreq implements Serializable {
    private int duration;
    private int skip_count;

    public ICAFSkipFreq(int duration, int skip_count) {
        this.duration = duration;
        this.skip_count = skip_count;
    }

    public int getDuration() {
        return duration;
    }

    public int getSkip_count() {
        return skip_count;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSkip_count(int skip_count) {
        this.skip_count = skip_count;
    }

    /**
     * Leaves both duration and skip_count at zero.
     */
    public ICAFSkipFreq() {

    }
}
