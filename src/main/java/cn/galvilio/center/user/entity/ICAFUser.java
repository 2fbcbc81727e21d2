/*
 * Serializable, cloneable record of one user's profile: identity, body data, goals, avatar and
 * timestamps, plus a JSON string, ext, for extra keys. Most members are plain accessors. The few
 * with logic parse the string goal fields into doubles, merge a key into ext, and build a shallow
 * copy. Three fields, index, target_start and avatar_icon, are marked Hidden and excluded from
 * fastjson serialization, so they live only in memory and come back at their defaults after any
 * fastjson round trip.
 */
package cn.galvilio.center.user.entity;

import app.annotations.Alias;
import app.annotations.Hidden;
import app.annotations.PrimaryKey;
import app.annotations.Route2;
import app.annotations.Stable;
import app.report2.UnitFormatter;

import cn.galvilio.base.ICAFJson;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;

/**
 * dbId is the primary key and is boxed, so a user never given a dbId has null there, while uid, a
 * primitive, reads 0.
 */
@Alias("ICAFUser")
public class ICAFUser implements Serializable, Cloneable {

    /**
     * 数据库ID
     */
    @Route2("_id")
    @PrimaryKey
    private Long dbId;

    /**
     * 服务器分配的用户唯一标识
     */
    @Route2("data_id")
    @Stable
    private long uid;

    /**
     * 外键关联账户 ICAFAccount
     */
    private String account_id;

    /**
     * 所属种类
     */
    private int belong_type;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 性别
     */
    private int sex;
    @Hidden
    @JSONField(serialize = false)
    private int index;
    /**
     * 出生日期
     */
    private String birthday;

    /**
     * 身高
     */
    private int height;

    /**
     * 体重
     */
    private String weight;

    /**
     * 目标体重
     */
    private String target_weight;
    /**
     * target_start is a double held only in memory, unlike the goal values above it, which are
     * stored as strings.
     */
    @Hidden
    @JSONField(serialize = false)
    private double target_start;
    /**
     * 目标体脂率
     */
    private String target_pbf;

    /**
     * 人群类型
     */
    private int people_type;

    /**
     * 头像
     */
    private String avatar;
    /**
     * 头像 显示tag
     */
    @Hidden
    @JSONField(serialize = false)
    private int avatar_icon;

    /**
     * 数据来源
     */
    private String source;

    /**
     * 是否删除
     */
    private int is_deleted;

    /**
     * 数据创建时间
     */
    private String created_at;

    /**
     * 数据最后修改时间
     */
    private String updated_at;

    /**
     * 其他json字符串拓展字段
     */
    private String ext;

    /**
     * 最近测量时间
     */
    private long lastMeasureTime;

    public String getAccount_id() {
        return account_id;
    }

    public String getAvatar() {
        return avatar;
    }

    @JSONField(serialize = false)
    public int getAvatar_icon() {
        return avatar_icon;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Long getDbId() {
        return dbId;
    }

    /**
     * target_pbf is kept as text, and this returns its numeric form through
     * UnitFormatter.parseDoubleOrZero. It is a public getter without serialize=false, so fastjson
     * also writes it as an extra doubleTargetPbf property.
     */
    public double getDoubleTargetPbf() {
        return UnitFormatter.parseDoubleOrZero(target_pbf);
    }

    /**
     * Same conversion, applied to target_weight. It is likewise written by fastjson as a
     * doubleTargetWeight property.
     */
    public double getDoubleTargetWeight() {
        return UnitFormatter.parseDoubleOrZero(target_weight);
    }

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }

    @JSONField(serialize = false)
    public int getIndex() {
        return index;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public long getLastMeasureTime() {
        return lastMeasureTime;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPeople_type() {
        return people_type;
    }

    public int getSex() {
        return sex;
    }

    public String getSource() {
        return source;
    }

    public String getTarget_pbf() {
        return target_pbf;
    }

    public double getTarget_start() {
        return target_start;
    }

    public String getTarget_weight() {
        return target_weight;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getWeight() {
        return weight;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(serialize = false)
    public void setAvatar_icon(int avatar_icon) {
        this.avatar_icon = avatar_icon;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @JSONField(serialize = false)
    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setLastMeasureTime(long lastMeasureTime) {
        this.lastMeasureTime = lastMeasureTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPeople_type(int people_type) {
        this.people_type = people_type;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget_pbf(String target_pbf) {
        this.target_pbf = target_pbf;
    }

    public void setTarget_start(double target_start) {
        this.target_start = target_start;
    }

    public void setTarget_weight(String target_weight) {
        this.target_weight = target_weight;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Read-modify-write of ext. It parses the current JSON into a map, sets weightDirection, and
     * serializes the map back, so the other parsed keys are kept and any existing weightDirection
     * is replaced. For example, ext {"a":1} with "up" becomes a map holding a=1 and
     * weightDirection=up. The map is raw, so a value of any type goes in unchecked.
     */
    public void setUserWeightDirection(String weightDirection) {
        HashMap map = ICAFJson.toJavaMap(getExt());
        map.put("weightDirection", weightDirection);
        // Key order in the written JSON follows the map and the serializer, so it may differ from
        // the original text.
        setExt(ICAFJson.beanToJson(map));
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Lists every stored field plus avatar_icon, but leaves out index and target_start, so two
        // users that differ only in those fields print the same.
        return "ICAFUser{" +
                "dbId=" + dbId +
                ", uid=" + uid +
                ", account_id='" + account_id + '\'' +
                ", belong_type=" + belong_type +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", height=" + height +
                ", weight='" + weight + '\'' +
                ", target_weight='" + target_weight + '\'' +
                ", target_pbf='" + target_pbf + '\'' +
                ", people_type=" + people_type +
                ", avatar='" + avatar + '\'' +
                ", source='" + source + '\'' +
                ", is_deleted=" + is_deleted +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", ext='" + ext + '\'' +
                ", lastMeasureTime=" + lastMeasureTime +
                ", avatar_icon=" + avatar_icon +
                '}';
    }


    /**
     * Shallow copy through Object.clone. Every field is a primitive, a String or a Long, all of
     * which are immutable, so the copy shares no state that a change to one object could leak into
     * the other.
     */
    @JSONField(serialize = false)
    @Override
    public ICAFUser clone() {
        ICAFUser stu = null;
        try {
            // super.clone() copies all fields as they are. Because the class implements Cloneable,
            // the call does not throw here, so null is not returned in practice.
            stu = (ICAFUser) super.clone();   //Object 中的clone()识别出你要复制的是哪一个对象。
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }
}
