/*
 * Holds one skipping record as a serializable bean whose frequency entries exist twice: as the
 * JSON string ext and as a parsed ICAFSkipFreq list. The list is built lazily: getFreqs calls
 * initSkipExt, which parses ext into an ICAFSkipExt once and caches that object's list.
 * getMaxSkipCount and getTripCount derive their values from the list. setExtBySkipExt goes the
 * other way, writing the current list back into ext, so list edits reach ext only after that call.
 * fastjson output leaves out skipExt, freqs and syncState.
 */
package cn.galvilio.center.skip.entity;

import app.annotations.Route2;
import app.annotations.PrimaryKey;
import app.annotations.Alias;
import app.annotations.Hidden;
import app.annotations.Stable;

import cn.galvilio.base.ICAFJson;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Alias("ICAFSkipRope")
public class ICAFSkip implements Serializable, Cloneable {

    @PrimaryKey
    @Route2("_id")
    private Long dbId;

    @Stable
    @Route2("data_id")
    private String data_id;

    private long account_id;

    private String device_id;

    private String data_flag;

    private String app_ver;

    private long measure_time;

    private int time;

    private int skip_count;

    private int mode;

    private int setting;

    private String weight;

    private int freq_count;

    private double calories_burned;

    private int most_jump;

    private double fat_burn_efficiency;

    private int fastest_freq;

    private int avg_freq;

    private String ext;

    /**
     * Parsed form of ext, filled in by initSkipExt and then kept; a later setExt does not reparse
     * it, so the two can drift apart.
     */
    @Hidden
    @JSONField(serialize = false)
    private ICAFSkipExt skipExt;

    private long uid;

    @JSONField(serialize = false)
    private int syncState;

    /**
     * Cached frequency list; while it is non-null, getFreqs returns it as is, so a list passed to
     * setFreqs bypasses any parsing of ext.
     */
    @Hidden
    @JSONField(serialize = false)
    private List<ICAFSkipFreq> freqs;

    /**
     * Parses ext only while skipExt is still null. If parsing yields null, it substitutes an empty
     * ICAFSkipExt, and a null freqs becomes an empty list, so freqs always ends non-null. The last
     * assignment runs on every call, so after setFreqs(null) the next getFreqs restores skipExt's
     * earlier list instead of reparsing.
     */
    private void initSkipExt() {
        if (skipExt == null) {
            skipExt = ICAFJson.toJavaObject(ext, ICAFSkipExt.class);
            if (skipExt == null) {
                skipExt = new ICAFSkipExt();
            }
            if(skipExt.getFreqs() == null){
                skipExt.setFreqs(new ArrayList<>());
            }
        }
        freqs = skipExt.getFreqs();
    }

    public ICAFSkip() {

    }

    public long getAccount_id() {
        return account_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public int getAvg_freq() {
        return avg_freq;
    }

    public double getCalories_burned() {
        return calories_burned;
    }

    public String getData_flag() {
        return data_flag;
    }

    public String getData_id() {
        return data_id;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getExt() {
        return ext;
    }

    public int getFastest_freq() {
        return fastest_freq;
    }

    public double getFat_burn_efficiency() {
        return fat_burn_efficiency;
    }

    public int getFreq_count() {
        return freq_count;
    }

    /**
     * Returns the live list, not a copy; changes to it reach ext only through setExtBySkipExt.
     */
    @JSONField(serialize = false)
    public List<ICAFSkipFreq> getFreqs() {
        if (freqs == null)
            initSkipExt();
        return freqs;
    }

    @JSONField(serialize = false)
    public int getMaxSkipCount() {
        // Collections.max throws on an empty collection, so the empty case returns 0 first.
        if (getFreqs().isEmpty()) {
            return 0;
        }
        // Picks the entry with the largest skip_count; entries with counts 30, 55 and 42 give 55.
        ICAFSkipFreq maxFreq = Collections.max(getFreqs(), (ICAFSkipFreq o1, ICAFSkipFreq o2) -> o1.getSkip_count() - o2.getSkip_count());
        return maxFreq != null ? maxFreq.getSkip_count() : 0;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getMode() {
        return mode;
    }

    public int getMost_jump() {
        return most_jump;
    }

    public int getSetting() {
        return setting;
    }

    /**
     * Returns null until getFreqs has triggered initSkipExt.
     */
    public ICAFSkipExt getSkipExt() {
        return skipExt;
    }

    public int getSkip_count() {
        return skip_count;
    }

    public int getSyncState() {
        return syncState;
    }

    public int getTime() {
        return time;
    }

    @JSONField(serialize = false)
    public int getTripCount() {
        // One less than the number of entries, floored at zero: four entries give 3, while one
        // entry or none give 0.
        int tripCount = getFreqs().size() - 1;
        return tripCount < 0 ? 0 : tripCount;
    }

    public long getUid() {
        return uid;
    }

    public String getWeight() {
        return weight;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setAvg_freq(int avg_freq) {
        this.avg_freq = avg_freq;
    }

    public void setCalories_burned(double calories_burned) {
        this.calories_burned = calories_burned;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Serializes a fresh wrapper around the freqs field rather than skipExt, so ext picks up
     * setFreqs changes. The field is read directly, so if it was never loaded or set, the wrapper
     * carries a null list.
     */
    @JSONField(serialize = false)
    public void setExtBySkipExt() {
        ICAFSkipExt _skipExt = new ICAFSkipExt();
        _skipExt.setFreqs(freqs);
        ext = ICAFJson.beanToJson(_skipExt);
    }

    public void setFastest_freq(int fastest_freq) {
        this.fastest_freq = fastest_freq;
    }

    public void setFat_burn_efficiency(double fat_burn_efficiency) {
        this.fat_burn_efficiency = fat_burn_efficiency;
    }

    public void setFreq_count(int freq_count) {
        this.freq_count = freq_count;
    }

    /**
     * Replaces only the cached list; skipExt and ext keep their previous contents.
     */
    public void setFreqs(List<ICAFSkipFreq> freqs) {
        this.freqs = freqs;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMost_jump(int most_jump) {
        this.most_jump = most_jump;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }

    public void setSkip_count(int skip_count) {
        this.skip_count = skip_count;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares freqs, skipExt and other references
     * with this record; null is returned only if that call throws.
     */
    @Override
    @JSONField(serialize = false)
    public ICAFSkip clone() {
        ICAFSkip o = null;
        try {
            o = (ICAFSkip) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

}
