/*
 * Describes a feedback-update call that carries three status flags for the record with a given
 * feedback_no. The constructor fixes the endpoint values, and the setters return this for
 * chaining.
 */
package cn.galvilio.center.feedback.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * FeedbackUpdate request
 */
public class ICAFNetworkFeedbackUpdateRequest extends ICAFBaseNetworkRequest {


    private String feedback_no;
    /**
     * The flags are primitive ints, so a request always carries all three: a flag never set is 0,
     * not absent. For example, setIs_checked(1) alone still carries is_replied and is_upload as 0.
     */
    private int is_checked;             //已查看
    private int is_replied;             //已回复
    private int is_upload;              //图片log是否已上传

    public ICAFNetworkFeedbackUpdateRequest() {
        apiName = "FeedbackUpdate";
        apiUrl = "/api/feedback/update";
        apiMethod = "POST";
        module = "Account";
    }

    public String getFeedback_no() {
        return feedback_no;
    }

    public int getIs_checked() {
        return is_checked;
    }

    public int getIs_replied() {
        return is_replied;
    }

    public int getIs_upload() {
        return is_upload;
    }

    public ICAFNetworkFeedbackUpdateRequest setFeedback_no(String feedback_no) {
        this.feedback_no = feedback_no;
        return this;
    }

    public ICAFNetworkFeedbackUpdateRequest setIs_checked(int is_checked) {
        this.is_checked = is_checked;
        return this;
    }

    public ICAFNetworkFeedbackUpdateRequest setIs_replied(int is_replied) {
        this.is_replied = is_replied;
        return this;
    }

    public ICAFNetworkFeedbackUpdateRequest setIs_upload(int is_upload) {
        this.is_upload = is_upload;
        return this;
    }
}
