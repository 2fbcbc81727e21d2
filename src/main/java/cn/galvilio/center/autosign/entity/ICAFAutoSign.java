/*
 * Holds one auto sign-in record for an account and user, laid out to be stored as a database row
 * through the annotations on its fields. The weight reading is kept as a JSON string in
 * strWeightJson, and that string is the stored form. The ICAFWeight object is marked hidden and is
 * rebuilt from the string on the first call to getIcafWeight. The full constructor fills the
 * record by serializing a weight object, while the no-argument constructor and the setters let a
 * database layer fill it field by field.
 */
package cn.galvilio.center.autosign.entity;

import android.text.TextUtils;

import app.annotations.Route2;
import app.annotations.PrimaryKey;
import app.annotations.Alias;
import app.annotations.Hidden;
import app.annotations.Stable;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.center.weight.entity.ICAFWeight;

import java.io.Serializable;

@Alias("ICAFAutoSign")
public class ICAFAutoSign implements Serializable {

    /**
     * Boxed Long so it can stay null before a key is given through setDbId; it is routed to the
     * _id column.
     */
    @Route2(value = "_id")
    @PrimaryKey
    private Long dbId;

    @Route2(value = "data_id")
    @Stable
    private String data_id;

    private long account_id;

    private long uid;

    /**
     * 测量时间
     */
    private long measure_time;
    /**
     * 签到时间
     */
    private long signed_time;

    /**
     * 体重数据的 JSON 字符串
     */
    private String strWeightJson;

    private String nickName;

    private String avatarUrl;

    // 以下字段,根据json 自行解析初始化
    @Hidden
    private ICAFWeight icafWeight;

    public ICAFAutoSign() {}

    /**
     * Only the JSON form of the weight is saved here, so the icafWeight field stays null and
     * getIcafWeight parses it back on first use. nickName, avatarUrl and dbId are left null.
     */
    public ICAFAutoSign(String data_id, long account_id, long uid, long measure_time, long signed_time, ICAFWeight icafWeight) {
        this.data_id = data_id;
        this.account_id = account_id;
        this.uid = uid;
        this.measure_time = measure_time;
        this.signed_time = signed_time;
        this.strWeightJson = ICAFJson.beanToJson(icafWeight);
    }

    public long getAccount_id() {
        return account_id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Long getDbId() {
        return dbId;
    }

    /**
     * Parses strWeightJson only once: the result is cached in icafWeight and returned on later
     * calls. When the string is null or empty, or parsing gives null, a new empty ICAFWeight is
     * returned on each call and is not stored, so edits made to it are not kept.
     */
    public ICAFWeight getIcafWeight() {
        if (this.icafWeight == null && !TextUtils.isEmpty(this.strWeightJson)) {
            this.icafWeight = ICAFJson.toJavaObject(this.strWeightJson, ICAFWeight.class);
        }
        if (this.icafWeight != null) {
            return this.icafWeight;
        }
        return new ICAFWeight();
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public String getNickName() {
        return nickName;
    }

    public long getSigned_time() {
        return signed_time;
    }

    public String getStrWeightJson() {
        return strWeightJson;
    }

    public long getUid() {
        return uid;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSigned_time(long signed_time) {
        this.signed_time = signed_time;
    }

    public void setStrWeightJson(String strWeightJson) {
        this.strWeightJson = strWeightJson;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ICAFAutoSign{" +
                "dbId=" + dbId +
                ", data_id='" + data_id + '\'' +
                ", account_id=" + account_id +
                ", uid=" + uid +
                ", measure_time=" + measure_time +
                ", signed_time=" + signed_time +
                ", strWeightJson='" + strWeightJson + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", icafWeight=" + icafWeight +
                '}';
    }
}
