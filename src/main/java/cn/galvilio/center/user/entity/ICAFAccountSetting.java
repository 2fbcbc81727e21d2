/*
 * Serializable record for one named account setting whose content is a JSON string. It carries a
 * local database id, a server-assigned id, owner ids, timestamps, a deleted flag and a sync state.
 * Fields are only read and written through plain accessors, with no checks and no derived values.
 */
package cn.galvilio.center.user.entity;

import app.annotations.Alias;
import app.annotations.Route2;
import app.annotations.Stable;

import java.io.Serializable;

/**
 * The alias string repeats the simple class name, so renaming the class leaves the alias unchanged
 * unless it is edited as well.
 */
@Alias("ICAFAccountSetting")
public class ICAFAccountSetting implements Serializable {

    /**
     * 数据库ID
     */
    @Route2("_id")
    private Long dbId;

    /**
     * 本地存储ID
     */
    private long id;

    /**
     * 服务器分配的设置项唯一标识
     */
    @Route2("data_id")
    @Stable
    private long setting_id;

    /**
     * 用户所属用户uid 外键
     */
    private long uid;


    /**
     * 账户id
     */
    private long account_id;

    /**
     * 数据作用对象
     */
    private int belong_type;

    /**
     * 设置项名称
     */
    private String cls_name;

    /**
     * 设置内容 json
     */
    private String cls_content;

    /**
     * 数据创建时间
     */
    private String created_at;

    /**
     * 数据最后修改时间
     */
    private String updated_at;

    /**
     * 是否删除
     */
    private int is_deleted;

    /*
     * 数据来源
     */
    private int source;

    /**
     * 设置项同步状态
     */
    private int syncState;

    public long getAccount_id() {
        return account_id;
    }

    public int getBelong_type() {
        return belong_type;
    }

    /**
     * Returns the raw JSON text as stored. Nothing here parses or checks it, so an invalid string
     * passes through unchanged.
     */
    public String getCls_content() {
        return cls_content;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * dbId is a boxed Long, so it is null until assigned, unlike the primitive id fields, which
     * read as 0.
     */
    public Long getDbId() {
        return dbId;
    }

    public long getId() {
        return id;
    }

    /**
     * The flag is an int, not a boolean, and this class gives no meaning to any of its values.
     */
    public int getIs_deleted() {
        return is_deleted;
    }

    public long getSetting_id() {
        return setting_id;
    }

    public int getSource() {
        return source;
    }

    /**
     * syncState, like source and belong_type, is a bare int with no named constants in this class.
     */
    public int getSyncState() {
        return syncState;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public void setCls_content(String cls_content) {
        this.cls_content = cls_content;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setSetting_id(long setting_id) {
        this.setting_id = setting_id;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
