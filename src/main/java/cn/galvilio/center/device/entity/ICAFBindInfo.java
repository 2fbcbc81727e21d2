/*
 * A plain record of one binding between an account and another device, carrying a database key,
 * account and scale-user IDs, the other device's identifier, a remark, a source code, a
 * soft-delete flag, timestamps and an extension string, with getters, setters and a field-by-field
 * toString.
 */
package cn.galvilio.center.device.entity;

import app.annotations.Alias;
import app.annotations.PrimaryKey;
import app.annotations.Route2;
import app.annotations.Stable;

import java.io.Serializable;

@Alias("ICAFBindInfo")
public class ICAFBindInfo implements Serializable {

    /**
     * Boxed Long, so it stays null until assigned, unlike the primitive ID fields below, which
     * default to 0.
     */
    @PrimaryKey
    @Route2("_id")
    private Long dbId;//数据库ID

    /**
     * Separate from dbId: this is the binding's own list ID, while dbId is the database row key.
     */
    private int id;//绑定列表ID
    private long account_id;//用户ID
    private int uid;//秤的用户ID
    @Route2("data_id")
    @Stable
    private String device_id;//其他设备 mac 或者 ID
    private String remark;//备注名称
    private int source;
    private int is_deleted;//默认为 0
    private String created_at;
    private String updated_at;
    private String ext;//扩展字符串

    public long getAccount_id() {
        return account_id;
    }

    public String getCreated_at() {
        return created_at;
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

    public int getId() {
        return id;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public String getRemark() {
        return remark;
    }

    public int getSource() {
        return source;
    }

    public int getUid() {
        return uid;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Overloaded with setDbId(Long): an int or long argument resolves here by widening, for
     * example setDbId(5) stores 5L, while a null argument can only resolve to the Long overload.
     */
    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Only this overload can clear the key, because setDbId(null) cannot match the primitive long
     * version.
     */
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    /**
     * Quotes the string fields, so a null prints as 'null' and an empty value prints as ''.
     */
    @Override
    public String toString() {
        return "ICAFBindInfo{" +
                "dbId=" + dbId +
                ", id=" + id +
                ", account_id=" + account_id +
                ", uid=" + uid +
                ", device_id='" + device_id + '\'' +
                ", remark='" + remark + '\'' +
                ", source=" + source +
                ", is_deleted=" + is_deleted +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
