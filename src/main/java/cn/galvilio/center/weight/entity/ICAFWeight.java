/*
 * Models one weight measurement as a flat record of user details, weight in several units and body
 * figures, plus an ext string that holds extended data as JSON. The ext string is parsed lazily
 * into an ICAFWeightExt. initWeightExt then splits its four sections (composition, ECG, segmental
 * electrode data and balance) into their own fields the first time a getter needs them. Changes
 * made through those section objects or the device setters live only in memory until
 * setExtByWeightExt rebuilds ext from them, so that call must come before ext is read or stored.
 * Fields marked @JSONField(serialize = false) stay out of fastjson output, which keeps the parsed
 * copies from being written next to ext.
 */
package cn.galvilio.center.weight.entity;

import android.text.TextUtils;

import app.annotations.Alias;
import app.annotations.Hidden;
import app.annotations.PrimaryKey;
import app.annotations.Route2;
import app.annotations.Stable;
import app.report2.UnitFormatter;

import cn.galvilio.base.ICAFJson;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Alias("ICAFWeight")
public class ICAFWeight implements Serializable, Cloneable {

    @PrimaryKey
    @Route2("_id")
    private Long dbId;

    private long account_id;

    private long uid;
    private int sex;
    private int age;
    private int height;
    private int people_type;

    private long measure_time;
    private String device_id;
    @Stable
    @Route2("data_id")
    private String data_id;

    /**
     * Weight is kept in grams, kilograms, pounds and stone plus pounds as separate fields. No
     * setter derives one from another, so callers must set all of them consistently.
     */
    private int weight_g;
    private double weight_kg;
    private double weight_lb;

    private int weight_st;
    private double weight_st_lb;
    private int kg_div;
    private int lb_div;

    /**
     * Stored as strings; only pbf has a numeric accessor, getDoublePbf.
     */
    private String bmi;
    private String pbf;
    private String imps;

    private int bfa_type;
    private int electrode;
    /**
     * JSON text of an ICAFWeightExt. setExt replaces only this string, so once icafWeightExt has
     * been parsed the getters keep returning the earlier parsed values.
     */
    private String ext;
    private String app_ver;
    private String data_flag;

    /**
     * Kept on the object but left out of JSON output.
     */
    @JSONField(serialize = false)
    private int syncState;

    /**
     * Parsed form of ext, null until initWeightExt runs. Once set it is not parsed again, even if
     * ext changes.
     */
    @Hidden
    @JSONField(serialize = false)
    private ICAFWeightExt icafWeightExt;

    /**
     * initWeightExt fills section fields only while they are null, so an object set through a
     * setter takes precedence over what ext contains.
     */
    @Hidden
    @JSONField(serialize = false)
    private ICAFElectrode icafElectrode;

    @Hidden
    @JSONField(serialize = false)
    private ICAFBalance icafBalance;

    @Hidden
    @JSONField(serialize = false)
    private ICAFComposition icafComposition;

    @Hidden
    @JSONField(serialize = false)
    private ICAFEcg icafEcg;

    public long getAccount_id() {
        return account_id;
    }

    public int getAge() {
        return age;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public int getBfa_type() {
        return bfa_type;
    }

    public String getBmi() {
        return bmi;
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

    @JSONField(serialize = false)
    public String getDeviceModel() {
        // initWeightExt always leaves icafWeightExt non-null, so the dereference below cannot hit
        // a null. When ICAFJson.toJavaObject gives null for ext, the result is an empty
        // ICAFWeightExt whose device model is null.
        if (icafWeightExt == null) {
            initWeightExt();
        }
        return icafWeightExt.getDevice_model();
    }

    @JSONField(serialize = false)
    public int getDeviceSubType() {
        if (icafWeightExt == null) {
            initWeightExt();
        }
        return icafWeightExt.getDevice_sub_scale_type();
    }

    public String getDevice_id() {
        return device_id;
    }

    /**
     * Excluded from serialization so the derived number is not emitted as an extra doublePbf key
     * beside the pbf string.
     */
    @JSONField(serialize = false)
    public double getDoublePbf() {
        return UnitFormatter.parseDoubleOrZero(pbf);
    }

    public int getElectrode() {
        return electrode;
    }

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }

    @JSONField(serialize = false)
    public String getHrDataId() {
        if (icafWeightExt == null) {
            initWeightExt();
        }
        return icafWeightExt.getHr_data_id();
    }

    /**
     * A null here triggers initWeightExt, which resets all four section fields from icafWeightExt,
     * not just balance. A composition, ECG or electrode object set directly through its setter is
     * kept; only null sections are filled.
     */
    public ICAFBalance getIcafBalance() {
        if (icafBalance == null) {
            initWeightExt();
        }
        return icafBalance;
    }

    public ICAFComposition getIcafComposition() {
        if (icafComposition == null) {
            initWeightExt();
        }
        return icafComposition;
    }

    public ICAFEcg getIcafEcg() {
        if (icafEcg == null) {
            initWeightExt();
        }
        return icafEcg;
    }

    public ICAFElectrode getIcafElectrode() {
        if (icafElectrode == null) {
            initWeightExt();
        }
        return icafElectrode;
    }

    /**
     * Returns the field as it is, without calling initWeightExt, so it is null until some lazy
     * getter or setter has run.
     */
    @JSONField(serialize = false)
    public ICAFWeightExt getIcafWeightExt() {
        return icafWeightExt;
    }

    public String getImps() {
        return imps;
    }

    @JSONField(serialize = false)
    public String getImpsOriginal() {
        if (icafWeightExt == null) {
            initWeightExt();
        }
        return icafWeightExt.getImps_original();
    }

    public int getKg_div() {
        return kg_div;
    }

    public int getLb_div() {
        return lb_div;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public String getPbf() {
        return pbf;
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

    public int getWeight_g() {
        return weight_g;
    }

    public double getWeight_kg() {
        return weight_kg;
    }

    public double getWeight_lb() {
        return weight_lb;
    }

    public int getWeight_st() {
        return weight_st;
    }

    public double getWeight_st_lb() {
        return weight_st_lb;
    }

    /**
     * Parses ext only when icafWeightExt is null. A null result from ICAFJson.toJavaObject is
     * replaced with a fresh ICAFWeightExt so that later calls can dereference it.
     */
    public void initWeightExt() {
        if (icafWeightExt == null) {
            icafWeightExt = ICAFJson.toJavaObject(ext, ICAFWeightExt.class);
            if (icafWeightExt == null) {
                icafWeightExt = new ICAFWeightExt();
            }
        }
        // Runs on every call, even when ext was already parsed, and fills only section objects
        // that are still null. Absent sections are filled with empty objects, so the four section
        // getters never return null.
        icafComposition = icafComposition != null ? icafComposition : icafWeightExt.getBody_composition();
        icafEcg = icafEcg != null ? icafEcg : icafWeightExt.getEcg();
        icafElectrode = icafElectrode != null ? icafElectrode : icafWeightExt.getSegmental_data();
        icafBalance = icafBalance != null ? icafBalance : icafWeightExt.getBalance();
        if (icafComposition == null) {
            icafComposition = new ICAFComposition();
        }
        if (icafEcg == null) {
            icafEcg = new ICAFEcg();
        }
        if (icafElectrode == null) {
            icafElectrode = new ICAFElectrode();
        }
        if (icafBalance == null) {
            icafBalance = new ICAFBalance();
        }
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setBfa_type(int bfa_type) {
        this.bfa_type = bfa_type;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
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

    /**
     * Writes only into icafWeightExt and leaves ext unchanged until setExtByWeightExt runs, so a
     * record stored before that call loses the new device model.
     */
    @JSONField(serialize = false)
    public void setDeviceModel(String deviceModel) {
        if (icafWeightExt == null) {
            initWeightExt();
        }
        icafWeightExt.setDevice_model(deviceModel);
    }

    @JSONField(serialize = false)
    public void setDeviceSubType(int deviceSubType) {
        if (icafWeightExt == null) {
            initWeightExt();
        }
        icafWeightExt.setDevice_sub_scale_type(deviceSubType);
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setElectrode(int electrode) {
        this.electrode = electrode;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Rebuilds ext from the current section objects and device fields, dropping any section that
     * carries no values. Each getIcafX() call runs first, so its field is filled before the
     * ternary reads it directly. For example, an electrode with left_arm 2.1 and right_arm 0 fails
     * isHadValues, so segmental_data is written as null.
     */
    @JSONField(serialize = false)
    public void setExtByWeightExt() {
        ICAFWeightExt w = new ICAFWeightExt();
        w.setBody_composition(getIcafComposition().isHadValue() ? icafComposition : null);
        // The ECG section is kept only when its ref_hr_data_id is neither null nor empty, as
        // TextUtils.isEmpty tests it.
        w.setEcg(!TextUtils.isEmpty(getIcafEcg().getRef_hr_data_id()) ? icafEcg : null);
        w.setSegmental_data(getIcafElectrode().isHadValues() ? icafElectrode : null);
        w.setBalance(getIcafBalance().isHadValues() ? icafBalance : null);
        // icafWeightExt can still be null here when all four sections were set directly, because
        // then no getter called initWeightExt. In that case the device fields of w keep their
        // defaults: sub scale type 0 and null strings.
        if (icafWeightExt != null) {
            w.setDevice_sub_scale_type(icafWeightExt.getDevice_sub_scale_type());
            w.setDevice_model(icafWeightExt.getDevice_model());
            w.setImps_original(icafWeightExt.getImps_original());
            w.setData_calc_type(icafWeightExt.getData_calc_type());
            w.setHr_data_id(icafWeightExt.getHr_data_id());
        }

        // The section objects themselves are placed into w rather than copies, so the new ext
        // reflects their state at this moment only.
        this.ext = ICAFJson.beanToJson(w);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Like the other ext-backed setters, it updates only the parsed object and not the ext string.
     */
    @JSONField(serialize = false)
    public void setHrDataId(String hrDataId) {
        if (icafWeightExt == null) {
            initWeightExt();
        }
        icafWeightExt.setHr_data_id(hrDataId);
    }

    /**
     * Replacing a section here does not touch ext or icafWeightExt. Passing null makes the next
     * getter fill it again from icafWeightExt.
     */
    public void setIcafBalance(ICAFBalance icafBalance) {
        this.icafBalance = icafBalance;
    }

    public void setIcafComposition(ICAFComposition icafComposition) {
        this.icafComposition = icafComposition;
    }

    public void setIcafEcg(ICAFEcg icafEcg) {
        this.icafEcg = icafEcg;
    }

    public void setIcafElectrode(ICAFElectrode icafElectrode) {
        this.icafElectrode = icafElectrode;
    }

    /**
     * Swapping the parsed object does not refresh the section fields already split out from the
     * previous one, because initWeightExt fills only null sections.
     */
    public void setIcafWeightExt(ICAFWeightExt icafWeightExt) {
        this.icafWeightExt = icafWeightExt;
    }

    public void setImps(String imps) {
        this.imps = imps;
    }

    @JSONField(serialize = false)
    public void setImpsOriginal(String impsOriginal) {
        if (icafWeightExt == null) {
            initWeightExt();
        }
        icafWeightExt.setImps_original(impsOriginal);
    }

    public void setKg_div(int kg_div) {
        this.kg_div = kg_div;
    }

    public void setLb_div(int lb_div) {
        this.lb_div = lb_div;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setPbf(String pbf) {
        this.pbf = pbf;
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

    public void setWeight_g(int weight_g) {
        this.weight_g = weight_g;
    }

    public void setWeight_kg(double weight_kg) {
        this.weight_kg = weight_kg;
    }

    public void setWeight_lb(double weight_lb) {
        this.weight_lb = weight_lb;
    }

    public void setWeight_st(int weight_st) {
        this.weight_st = weight_st;
    }

    public void setWeight_st_lb(double weight_st_lb) {
        this.weight_st_lb = weight_st_lb;
    }

    /**
     * Prints the nested objects with their own toString. ICAFElectrode does not override it, so
     * that one shows only its class name and hash.
     */
    @Override
    public String toString() {
        return "ICAFWeight{" +
                "dbId=" + dbId +
                ", account_id=" + account_id +
                ", uid=" + uid +
                ", sex=" + sex +
                ", age=" + age +
                ", height=" + height +
                ", people_type=" + people_type +
                ", measure_time=" + measure_time +
                ", device_id='" + device_id + '\'' +
                ", data_id='" + data_id + '\'' +
                ", weight_g=" + weight_g +
                ", weight_kg=" + weight_kg +
                ", weight_lb=" + weight_lb +
                ", weight_st=" + weight_st +
                ", weight_st_lb=" + weight_st_lb +
                ", kg_div=" + kg_div +
                ", lb_div=" + lb_div +
                ", bmi='" + bmi + '\'' +
                ", pbf='" + pbf + '\'' +
                ", imps='" + imps + '\'' +
                ", bfa_type=" + bfa_type +
                ", electrode=" + electrode +
                ", ext='" + ext + '\'' +
                ", app_ver='" + app_ver + '\'' +
                ", data_flag='" + data_flag + '\'' +
                ", syncState=" + syncState +
                ", icafWeightExt=" + icafWeightExt +
                ", icafElectrode=" + icafElectrode +
                ", icafBalance=" + icafBalance +
                ", icafComposition=" + icafComposition +
                ", icafEcg=" + icafEcg +
                '}';
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares icafWeightExt and all four section
     * objects with the original, and a change made through one is seen by the other. Because the
     * class implements Cloneable, the catch is not reached in practice; the method returns null
     * only in that case.
     */
    @Override
    @JSONField(serialize = false)
    public ICAFWeight clone() {
        ICAFWeight weight = null;
        try {
            weight = (ICAFWeight) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return weight;
    }
}
