/*
 * Holds one height measurement record, and keeps its display precisions inside the JSON string
 * ext. Two views of ext, an ICAFGirthExt and an ICAFHeightExt, are parsed lazily the first time
 * their accessors are used and are then cached, so a later setExt does not refresh them. The
 * precision setters change only the cached view. ext is rewritten only when setExtByGirthExt or
 * setExtByHeightExt runs, so one of those must be called before the record is saved or serialized.
 * Members marked serialize=false stay out of fastjson output, which leaves ext as the only place
 * the precisions travel.
 */
package cn.galvilio.center.height.entity;

import app.annotations.Alias;
import app.annotations.Hidden;
import app.annotations.PrimaryKey;
import app.annotations.Route2;
import app.annotations.Stable;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.center.girth.entity.ICAFGirthExt;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Alias("ICAFHeight")
public class ICAFHeight implements Serializable, Cloneable {

    @Route2("_id")
    @PrimaryKey
    private Long dbId;

    @Route2("data_id")
    @Stable
    private String data_id; // 数据id

    private long account_id; // 账号id
    private long uid; // 用户id
    private int sex;
    private int people_type;
    private String weight;
    private int height;
    private String birthday;
    private String device_id;
    private int type;
    private int mode;
    private long measure_time;
    private long distance;
    private double distance_cm;
    private double distance_in;
    /**
     * serialize=false keeps this field out of fastjson output, although toString still prints it.
     */
    @JSONField(serialize = false)
    private int syncState;
    private String app_ver;
    private String data_flag;
    private String ext;

    /**
     * This is the cached parse of ext as girth precisions. It stays null until initGirthExt first
     * runs, and a clone shares the same object.
     */
    @Hidden
    @JSONField(serialize = false)
    private ICAFGirthExt girthExt;

    /**
     * This is the cached parse of ext as height precisions. It stays null until initHeightExt
     * first runs.
     */
    @Hidden
    @JSONField(serialize = false)
    private ICAFHeightExt heightExt;

    public ICAFHeight() {
    }

    /**
     * Parses ext into girthExt only when girthExt is still null, so once it is set it is never
     * re-read from ext. If the parse yields null, a default ICAFGirthExt is used instead, which
     * means girthExt can be dereferenced safely right after this returns.
     */
    @JSONField(serialize = false)
    private void initGirthExt() {
        if (girthExt == null) {
            girthExt = ICAFJson.toJavaObject(ext, ICAFGirthExt.class);
            if (girthExt == null) {
                girthExt = new ICAFGirthExt();
            }
        }
    }

    /**
     * Same lazy, cache-once parse as initGirthExt, but into ICAFHeightExt. It falls back to a
     * default instance when the parse yields null.
     */
    private void initHeightExt() {
        if (heightExt == null) {
            heightExt = ICAFJson.toJavaObject(ext, ICAFHeightExt.class);
            if (heightExt == null) {
                heightExt = new ICAFHeightExt();
            }
        }
    }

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

    public String getDevice_id() {
        return device_id;
    }

    public long getDistance() {
        return distance;
    }

    public double getDistance_cm() {
        return distance_cm;
    }

    public double getDistance_in() {
        return distance_in;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Returns the live cached object. Changes made through it reach ext only after
     * setExtByGirthExt runs.
     */
    @JSONField(serialize = false)
    public ICAFGirthExt getGirthExt() {
        initGirthExt();
        return this.girthExt;
    }

    @JSONField(serialize = false)
    public int getGirthPrecision_cm() {
        initGirthExt();
        return girthExt.getPrecision_cm();
    }

    @JSONField(serialize = false)
    public int getGirthPrecision_in() {
        initGirthExt();
        return girthExt.getPrecision_in();
    }

    public int getHeight() {
        return height;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getMode() {
        return mode;
    }

    public int getPeople_type() {
        return people_type;
    }

    /**
     * Reads the cached height view rather than ext itself. After a setExt call, a value that was
     * cached earlier is still returned.
     */
    @JSONField(serialize = false)
    public int getPrecision_cm() {
        initHeightExt();
        return heightExt.getPrecision_cm();
    }

    @JSONField(serialize = false)
    public int getPrecision_in() {
        initHeightExt();
        return heightExt.getPrecision_in();
    }

    public int getSex() {
        return sex;
    }

    public int getSyncState() {
        return syncState;
    }

    public int getType() {
        return type;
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

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setDistance_cm(double distance_cm) {
        this.distance_cm = distance_cm;
    }

    public void setDistance_in(double distance_in) {
        this.distance_in = distance_in;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Replaces ext entirely with the serialized girthExt. It does nothing if no girth accessor has
     * run yet, because girthExt is then still null.
     */
    @JSONField(serialize = false)
    public void setExtByGirthExt() {
        if (girthExt != null) {
            this.ext = ICAFJson.beanToJson(girthExt);
        }
    }

    /**
     * First makes sure heightExt is initialized, then writes a new ICAFHeightExt holding only its
     * two precisions into ext. This replaces the whole string, including anything setExtByGirthExt
     * wrote earlier.
     */
    @JSONField(serialize = false)
    public void setExtByHeightExt() {
        initHeightExt();
        ICAFHeightExt girthExt = new ICAFHeightExt();
        girthExt.setPrecision_cm(this.heightExt.getPrecision_cm());
        girthExt.setPrecision_in(this.heightExt.getPrecision_in());
        this.ext = ICAFJson.beanToJson(girthExt);
    }

    /**
     * Changes only the cached girth view. ext keeps its old text until setExtByGirthExt runs.
     */
    @JSONField(serialize = false)
    public void setGirthPrecision_cm(int precision_cm) {
        initGirthExt();
        girthExt.setPrecision_cm(precision_cm);
    }

    @JSONField(serialize = false)
    public void setGirthPrecision_in(int precision_in) {
        initGirthExt();
        girthExt.setPrecision_in(precision_in);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPeople_type(int people_type) {
        this.people_type = people_type;
    }

    /**
     * Example: with heightExt parsed from an ext whose precision_cm is 1, calling
     * setPrecision_cm(2) makes getPrecision_cm return 2, while getExt keeps the old text until
     * setExtByHeightExt runs.
     */
    @JSONField(serialize = false)
    public void setPrecision_cm(int precision_cm) {
        initHeightExt();
        heightExt.setPrecision_cm(precision_cm);
    }

    @JSONField(serialize = false)
    public void setPrecision_in(int precision_in) {
        initHeightExt();
        heightExt.setPrecision_in(precision_in);
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Prints ext as stored, which may lag behind precision changes still held only in the cached
     * views.
     */
    @Override
    public String toString() {
        return "ICAFHeight{" +
                "dbId=" + dbId +
                ", data_id='" + data_id + '\'' +
                ", account_id=" + account_id +
                ", uid=" + uid +
                ", sex=" + sex +
                ", people_type=" + people_type +
                ", weight='" + weight + '\'' +
                ", height=" + height +
                ", birthday='" + birthday + '\'' +
                ", device_id='" + device_id + '\'' +
                ", type=" + type +
                ", mode=" + mode +
                ", measure_time=" + measure_time +
                ", distance=" + distance +
                ", distance_cm=" + distance_cm +
                ", distance_in=" + distance_in +
                ", syncState=" + syncState +
                ", app_ver='" + app_ver + '\'' +
                ", data_flag='" + data_flag + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }

    /**
     * Makes a shallow copy through Object.clone. Once the cached views exist, the copy shares the
     * same girthExt and heightExt objects, so a precision set on one record shows on the other. If
     * cloning throws, the exception is printed and the method returns null.
     */
    @JSONField(serialize = false)
    @Override
    public ICAFHeight clone() {
        ICAFHeight data = null;
        try {
            data = (ICAFHeight) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return data;
    }

}
