/*
 * Holds a feedback listing reply: the inherited network response plus the list of feedback
 * entries, which stays null until the setter is called.
 */
package cn.galvilio.center.feedback.response;

import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.List;

public class ICAFNetworkFeedbackListResponse extends ICAFCenterNetworkResponse {
    private List<ICAFFeedback> feedback_list;

    public List<ICAFFeedback> getFeedback_list() {
        return this.feedback_list;
    }

    public void setFeedback_list(List<ICAFFeedback> feedback_list) {
        this.feedback_list = feedback_list;
    }
}
