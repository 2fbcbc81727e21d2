package cn.galvilio.ui.utils.skip.sound;

import java.io.Serializable;

public class SoundPlayParams implements Serializable {

    public int nSkipCount;

    public int nRemainCount;

    public int nRemainTime;

    public int nSkipTime;

    public int nSkipMode;

    /**
     * Arguments come in a different order from the fields: mode, count, time, remaining count,
     * remaining time. toString prints them in field order.
     */
    public SoundPlayParams(int nSkipMode, int nSkipCount, int nSkipTime, int nRemainCount, int nRemainTime) {
        this.nSkipMode = nSkipMode;
        this.nSkipCount = nSkipCount;
        this.nSkipTime = nSkipTime;
        this.nRemainCount = nRemainCount;
        this.nRemainTime = nRemainTime;
    }

    @Override
    public String toString() {
        return "SoundPlayParams{" +
                "nSkipCount=" + nSkipCount +
                ", nRemainCount=" + nRemainCount +
                ", nRemainTime=" + nRemainTime +
                ", nSkipTime=" + nSkipTime +
                ", nSkipMode=" + nSkipMode +
                '}';
    }
}
