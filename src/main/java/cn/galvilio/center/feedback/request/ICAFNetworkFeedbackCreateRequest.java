/*
 * Describes a feedback-create call whose payload mirrors the user-supplied part of ICAFFeedback.
 * Both constructors set the same fixed API name, URL, method and module on the inherited request
 * fields. Callers pick either constructor and fill the rest through setters that return this, so
 * calls chain.
 */
package cn.galvilio.center.feedback.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * FeedbackCreate request
 */
public class ICAFNetworkFeedbackCreateRequest extends ICAFBaseNetworkRequest {


    /**
     * Primitive fields default to 0 and String fields to null, so any value left unset is still
     * carried with that default.
     */
    private long account_id;
    private String client_id;
    private long feedback_time;
    private int type;
    private int belong_type;
    private String nickname;
    private String contact;
    private String content;             //正文
    private String picture_url;         //图片
    private String log_url;             //app log

    /**
     * Leaves client_id null and account_id 0 until the setters fill them.
     */
    public ICAFNetworkFeedbackCreateRequest() {
        apiName = "FeedbackCreate";
        apiUrl = "/api/feedback/create";
        apiMethod = "POST";
        module = "Account";
    }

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

    public long getFeedback_time() {
        return feedback_time;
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

    public int getType() {
        return type;
    }

    /**
     * Each setter returns this, e.g. new
     * ICAFNetworkFeedbackCreateRequest().setAccount_id(1).setType(2) yields one request with both
     * values set.
     */
    public ICAFNetworkFeedbackCreateRequest setAccount_id(long account_id) {
        this.account_id = account_id;
        return this;
    }

    public ICAFNetworkFeedbackCreateRequest setBelong_type(int belong_type) {
        this.belong_type = belong_type;
        return this;
    }

    public ICAFNetworkFeedbackCreateRequest setClient_id(String client_id) {
        this.client_id = client_id;
        return this;
    }

    public ICAFNetworkFeedbackCreateRequest setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public ICAFNetworkFeedbackCreateRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public ICAFNetworkFeedbackCreateRequest setFeedback_time(long feedback_time) {
        this.feedback_time = feedback_time;
        return this;
    }

    public ICAFNetworkFeedbackCreateRequest setLog_url(String log_url) {
        this.log_url = log_url;
        return this;
    }

    public ICAFNetworkFeedbackCreateRequest setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ICAFNetworkFeedbackCreateRequest setPicture_url(String picture_url) {
        this.picture_url = picture_url;
        return this;
    }

    public ICAFNetworkFeedbackCreateRequest setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Repeats the four endpoint assignments of the no-arg constructor, so a change to the endpoint
     * must be made in both places. It also seeds the two identity fields, leaving only the
     * remaining setters to call.
     */
    public ICAFNetworkFeedbackCreateRequest(String client_id, long account_id) {
        apiName = "FeedbackCreate";
        apiUrl = "/api/feedback/create";
        apiMethod = "POST";
        module = "Account";

        this.client_id = client_id;
        this.account_id = account_id;
    }
}
