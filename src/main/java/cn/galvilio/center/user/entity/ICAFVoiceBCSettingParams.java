/*
 * Serializable, cloneable voice broadcast settings: a master switch, a voice choice, a full-marks
 * prompt with a speed threshold, interval announcements counted by laps or by seconds, and
 * background music. All switches are ints. The is* methods turn them into booleans by comparing
 * with 1, and they are excluded from fastjson output, so the JSON carries only the int fields.
 * None of these checks combine switches, so callers must test isOpenTotal and isMiddleOpen
 * themselves before acting on the interval type.
 */
package cn.galvilio.center.user.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ICAFVoiceBCSettingParams implements Serializable, Cloneable{
    private int totalOpen;        //总开关

    private int voiceType;        //声优

    //满分提示
    private int fullMarksOpen;    //是否开启满分提示
    private int fullMarkRpm;      //合格转速

    //分段播报
    private int durationGapSecond;//时间间隔（秒）
    private int timesGapTimes;    //圈数间隔圈数

    //中途播报
    private int bcGapOpen;        //是否开启中途播报
    private int bcGapType;        //播报间隔类型 0：圈数间隔，1：时间间隔（0，1）

    //背景音乐
    private int musicOpen;        //是否播放背景音乐（0，1）
    private int musicType;        //背景音乐类型
    private String musicFileName; //背景音乐名称
    private int skipStartCountdown;//是否跳过开始倒数计数音乐（0，1）

    /**
     * Leaves every int at 0 and musicFileName null. All switches then read as off, and bcGapType 0
     * selects lap intervals.
     */
    public ICAFVoiceBCSettingParams() {
        super();
    }

    public int getBcGapOpen() {
        return bcGapOpen;
    }

    public int getBcGapType() {
        return bcGapType;
    }

    public int getDurationGapSecond() {
        return durationGapSecond;
    }

    public int getFullMarkRpm() {
        return fullMarkRpm;
    }

    public int getFullMarksOpen() {
        return fullMarksOpen;
    }

    public String getMusicFileName() {
        return musicFileName;
    }

    public int getMusicOpen() {
        return musicOpen;
    }

    public int getMusicType() {
        return musicType;
    }

    public int getSkipStartCountdown() {
        return skipStartCountdown;
    }

    public int getTimesGapTimes() {
        return timesGapTimes;
    }

    public int getTotalOpen() {
        return totalOpen;
    }

    public int getVoiceType() {
        return voiceType;
    }

    @JSONField(serialize = false)
    public boolean isDurationGapOpen() {
        // Only bcGapType 1 counts as time intervals. The check ignores bcGapOpen, so it can return
        // true while interval announcements are switched off.
        return this.bcGapType == 1;
    }

    @JSONField(serialize = false)
    public boolean isFullMarksOpen() {
        // Any value other than 1, including 2 or -1, reads as off.
        return this.fullMarksOpen == 1;
    }

    @JSONField(serialize = false)
    public boolean isMiddleOpen() {
        return this.bcGapOpen == 1;
    }

    @JSONField(serialize = false)
    public boolean isMusicOpen() {
        return this.musicOpen == 1;
    }

    @JSONField(serialize = false)
    public boolean isOpenTotal() {
        return this.totalOpen == 1;
    }

    @JSONField(serialize = false)
    public boolean isTimesGapOpen() {
        // Only bcGapType 0 counts as lap intervals. With a value such as 2, both this method and
        // isDurationGapOpen return false.
        return this.bcGapType == 0;
    }

    public void setBcGapOpen(int bcGapOpen) {
        this.bcGapOpen = bcGapOpen;
    }

    public void setBcGapType(int bcGapType) {
        this.bcGapType = bcGapType;
    }

    public void setDurationGapSecond(int durationGapSecond) {
        this.durationGapSecond = durationGapSecond;
    }

    public void setFullMarkRpm(int fullMarkRpm) {
        this.fullMarkRpm = fullMarkRpm;
    }

    public void setFullMarksOpen(int fullMarksOpen) {
        this.fullMarksOpen = fullMarksOpen;
    }

    public void setMusicFileName(String musicFileName) {
        this.musicFileName = musicFileName;
    }

    public void setMusicOpen(int musicOpen) {
        this.musicOpen = musicOpen;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public void setSkipStartCountdown(int skipStartCountdown) {
        this.skipStartCountdown = skipStartCountdown;
    }

    public void setTimesGapTimes(int timesGapTimes) {
        this.timesGapTimes = timesGapTimes;
    }

    public void setTotalOpen(int totalOpen) {
        this.totalOpen = totalOpen;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    @Override
    public String toString() {
        // Prints the raw ints rather than the boolean views, so a value such as bcGapType=2 shows
        // here even though both interval checks read false.
        return "ICAFVoiceBCSettingParams{" +
                "totalOpen=" + totalOpen +
                ", voiceType=" + voiceType +
                ", fullMarksOpen=" + fullMarksOpen +
                ", fullMarkRpm=" + fullMarkRpm +
                ", durationGapSecond=" + durationGapSecond +
                ", timesGapTimes=" + timesGapTimes +
                ", bcGapOpen=" + bcGapOpen +
                ", bcGapType=" + bcGapType +
                ", musicOpen=" + musicOpen +
                ", musicType=" + musicType +
                ", musicFileName='" + musicFileName + '\'' +
                ", skipStartCountdown=" + skipStartCountdown +
                '}';
    }

    /**
     * Arguments follow field declaration order. Eleven of the twelve are ints, so swapped
     * arguments compile without error. Example: bcGapType 1 with durationGapSecond 30 selects a
     * 30-second interval, which takes effect through isMiddleOpen only when bcGapOpen is 1.
     */
    public ICAFVoiceBCSettingParams(int totalOpen, int voiceType, int fullMarksOpen, int fullMarkRpm, int durationGapSecond, int timesGapTimes, int bcGapOpen, int bcGapType, int musicOpen, int musicType, String musicFileName, int skipStartCountdown) {
        this.totalOpen = totalOpen;
        this.voiceType = voiceType;
        this.fullMarksOpen = fullMarksOpen;
        this.fullMarkRpm = fullMarkRpm;
        this.durationGapSecond = durationGapSecond;
        this.timesGapTimes = timesGapTimes;
        this.bcGapOpen = bcGapOpen;
        this.bcGapType = bcGapType;
        this.musicOpen = musicOpen;
        this.musicType = musicType;
        this.musicFileName = musicFileName;
        this.skipStartCountdown = skipStartCountdown;
    }

    /**
     * Shallow copy. With only ints and one String, the copy is fully independent. Because the
     * class implements Cloneable, the catch branch is not reached.
     */
    @JSONField(serialize = false)
    @Override
    public ICAFVoiceBCSettingParams clone() {
        ICAFVoiceBCSettingParams stu = null;
        try {
            stu = (ICAFVoiceBCSettingParams) super.clone();   //Object 中的clone()识别出你要复制的是哪一个对象。
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }
}
