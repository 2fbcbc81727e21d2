/*
 * Describes a feedback reply call. The constructor sets fixed endpoint values, and the payload
 * carries feedback_no, the replying account, the reply time and the reply's own contact, content,
 * picture and log URLs. All fields are filled through setters that return this.
 */
package cn.galvilio.center.feedback.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * FeedbackReplay request
 */
public class ICAFNetworkFeedbackReplayRequest extends ICAFBaseNetworkRequest {


    /**
     * Unlike the create request, no client_id, nickname, type or belong_type is carried.
     */
    private String feedback_no;
    private long account_id;
    /**
     * reply_time and account_id are 0 when not set, since no constructor takes them.
     */
    private long reply_time;            //回复时间
    private String contact;
    private String content;             //正文
    private String picture_url;         //图片
    private String log_url;             //app log

    /**
     * apiName reads FeedbackReplay while apiUrl ends in reply; code that matches on either must
     * use these exact strings.
     */
    public ICAFNetworkFeedbackReplayRequest() {
        apiName = "FeedbackReplay";
        apiUrl = "/api/feedback/reply";
        apiMethod = "POST";
        module = "Account";
    }

    public long getAccount_id() {
        return account_id;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public String getFeedback_no() {
        return feedback_no;
    }

    public String getLog_url() {
        return log_url;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public long getReply_time() {
        return reply_time;
    }

    public ICAFNetworkFeedbackReplayRequest setAccount_id(long account_id) {
        this.account_id = account_id;
        return this;
    }

    public ICAFNetworkFeedbackReplayRequest setContact(String contact) {
        this.contact = contact;
        return this;
    }

    public ICAFNetworkFeedbackReplayRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public ICAFNetworkFeedbackReplayRequest setFeedback_no(String feedback_no) {
        this.feedback_no = feedback_no;
        return this;
    }

    public ICAFNetworkFeedbackReplayRequest setLog_url(String log_url) {
        this.log_url = log_url;
        return this;
    }

    public ICAFNetworkFeedbackReplayRequest setPicture_url(String picture_url) {
        this.picture_url = picture_url;
        return this;
    }

    public ICAFNetworkFeedbackReplayRequest setReply_time(long reply_time) {
        this.reply_time = reply_time;
        return this;
    }
}
