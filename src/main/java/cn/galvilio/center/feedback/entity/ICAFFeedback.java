/*
 * Holds one feedback record with its reply and status data, read and written through plain getters
 * and setters. Its fields cover what the create, update and reply request classes carry, plus
 * is_deleted, reply_no, reply_list and a selection flag. Setters here return nothing, so unlike
 * the request classes they cannot be chained. ICAFDBFeedbackListQueryResponse carries lists of
 * these records.
 */
package cn.galvilio.center.feedback.entity;

import app.annotations.Alias;
import app.annotations.Hidden;
import app.annotations.PrimaryKey;
import app.annotations.Route2;
import app.annotations.Stable;

import java.io.Serializable;

/**
 * Feedback Entity class
 */
@Alias("ICAFFeedback")
public class ICAFFeedback implements Serializable {

    /**
     * Boxed Long, unlike the other numeric fields, so it can be null and getDbId may return null;
     * every primitive field instead starts at 0.
     */
    @Route2("_id")
    @PrimaryKey
    private Long dbId;                    //_id

    @Route2("data_id")
    @Stable
    private String feedback_no;

    private String client_id;
    private long account_id;
    private long feedback_time;
    /**
     * type and belong_type are plain ints with no range checked here; an unset value reads as 0.
     */
    private int type;
    private int belong_type;
    private String nickname;
    private String contact;
    private String content;             //正文
    private String picture_url;         //图片
    private String log_url;             //app log
    /**
     * The is_ flags are ints rather than booleans, and nothing in this class limits them to 0 or
     * 1.
     */
    private int is_upload;              //图片log是否已上传
    private int is_checked;             //已查看
    private String reply_no;
    private long reply_time;            //回复时间
    private int is_replied;             //已回复
    /**
     * reply_list is a single String, not a collection; any structure inside it is left to whoever
     * writes and reads it.
     */
    private String reply_list;
    private int is_deleted;             //是否删除

    @Hidden
    private boolean isSelect;

    public long getAccount_id() {
        return account_id;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getFeedback_no() {
        return feedback_no;
    }

    public long getFeedback_time() {
        return feedback_time;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public int getIs_replied() {
        return is_replied;
    }

    public int getIs_upload() {
        return is_upload;
    }

    public String getLog_url() {
        return log_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getReply_list() {
        return reply_list;
    }

    public String getReply_no() {
        return reply_no;
    }

    public long getReply_time() {
        return reply_time;
    }

    public int getType() {
        return type;
    }

    /**
     * Is-prefix boolean getter paired with setSelect, so the property reads as select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setFeedback_no(String feedback_no) {
        this.feedback_no = feedback_no;
    }

    public void setFeedback_time(long feedback_time) {
        this.feedback_time = feedback_time;
    }

    public void setIs_checked(int is_checked) {
        this.is_checked = is_checked;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setIs_replied(int is_replied) {
        this.is_replied = is_replied;
    }

    public void setIs_upload(int is_upload) {
        this.is_upload = is_upload;
    }

    public void setLog_url(String log_url) {
        this.log_url = log_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setReply_list(String reply_list) {
        this.reply_list = reply_list;
    }

    public void setReply_no(String reply_no) {
        this.reply_no = reply_no;
    }

    public void setReply_time(long reply_time) {
        this.reply_time = reply_time;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }
}
