/*
 * Carries the result of a feedback-creation call: the inherited network response plus the feedback
 * number returned for the new entry.
 */
package cn.galvilio.center.feedback.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkFeedbackCreateResponse extends ICAFCenterNetworkResponse {
    private String feedback_no;

    public String getFeedback_no() {
        return this.feedback_no;
    }

    public void setFeedback_no(String feedback_no) {
        this.feedback_no = feedback_no;
    }
}
