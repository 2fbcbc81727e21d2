/*
 * Holds one heart-rate record as a flat bean for fastjson, with the ext field holding a nested
 * ICAFHeartRateExt as a JSON string. getExtObject parses ext and setExtObject writes a bean back
 * as JSON, so that string is the only stored form of the extension data. getHrIndex derives a
 * number from weight, height and hr, and clone copies every field; all fields are primitives,
 * Strings or a Long.
 */
package cn.galvilio.center.heart_rate.entity;

import android.text.TextUtils;

import app.annotations.Alias;
import app.annotations.Route2;
import app.annotations.PrimaryKey;
import app.annotations.Stable;

import cn.galvilio.base.ICAFJson;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.report2.HealthCalculator;

@Alias("ICAFHeartRate")
public class ICAFHeartRate implements Serializable,Cloneable {
    @Route2("data_id")
    @Stable
    private String data_id;
    @Route2("_id")
    @PrimaryKey
    private Long dbId;
    private long account_id;
    private String birthday;
    private String data_flag;
    private String ecg_data;
    private String ext; // 对象扩展字段
    private int height;
    private int hr;
    private long measure_time;
    private int people_type;
    private int sex;
    /**
     * Marked serialize = false so fastjson leaves this field out of the JSON it builds from this
     * bean.
     */
    @JSONField(serialize = false)
    private int syncState;
    private long uid;
    private String weight;
    private String app_ver;


    public long getAccount_id() {
        return account_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getBirthday() {
        return birthday;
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

    public String getEcg_data() {
        return ecg_data;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Because ext is a String, edits to the returned object are stored only after the object is
     * passed back to setExtObject.
     */
    @JSONField(serialize = false)
    public ICAFHeartRateExt getExtObject() {
        ICAFHeartRateExt extObject = ICAFJson.toJavaObject(this.ext, ICAFHeartRateExt.class);
        // When parsing gives null, a default ICAFHeartRateExt is created and written into ext, so
        // a later getExt returns that default's JSON.
        if (extObject==null){
            extObject=new ICAFHeartRateExt();
            setExtObject(extObject);
        }
        return extObject;
    }

    public int getHeight() {
        return height;
    }

    public int getHr() {
        return hr;
    }

    /**
     * Returns 0 unless weight is non-empty, height and hr are above zero, and weight parses to a
     * positive number. Otherwise the three values go to HealthCalculator.estimatedBoneMass; for
     * example, weight "70.5", height 175 and hr 68 call it with (70.5, 175, 68), while weight "0"
     * returns 0.
     */
    @JSONField(serialize = false)
    public double getHrIndex() {
        double hrIndex = 0;
        if (!TextUtils.isEmpty(this.weight) && height > 0 && hr > 0) {
            // weight must be decimal text here: Double.parseDouble throws NumberFormatException
            // for text such as "abc", and nothing here catches it.
            double weightDouble = Double.parseDouble(this.weight);
            if (weightDouble <= 0) return 0;
            hrIndex = HealthCalculator.estimatedBoneMass(weightDouble, this.height, this.hr);
        }
        return hrIndex;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getPeople_type() {
        return people_type;
    }

    public int getSex() {
        return sex;
    }

    public int getSyncState() {
        return syncState;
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

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public void setEcg_data(String ecg_data) {
        this.ecg_data = ecg_data;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Replaces ext with the JSON form of the given bean; this is the only way a changed extension
     * object reaches the stored record.
     */
    public void setExtObject(ICAFHeartRateExt extObject) {
       this.ext= ICAFJson.beanToJson(extObject);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setPeople_type(int people_type) {
        this.people_type = people_type;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Shallow copy via Object.clone; since every field is primitive or immutable, setting fields
     * on the copy leaves this record unchanged.
     */
    @Override
    @JSONField(serialize = false)
    public ICAFHeartRate clone(){
        try {
            return (ICAFHeartRate) super.clone ();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace ();
        }
        // Reached only if super.clone throws, so callers then get null after the stack trace is
        // printed.
        return null;
    }
}
