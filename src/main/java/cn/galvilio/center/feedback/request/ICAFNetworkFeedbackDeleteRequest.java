/*
 * Describes a feedback-delete call whose endpoint values are fixed in the constructor and whose
 * payload is a list of string identifiers. datas is null until setDatas is called, which returns
 * this for chaining.
 */
package cn.galvilio.center.feedback.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.List;

/**
 * FeedbackDelete request
 */
public class ICAFNetworkFeedbackDeleteRequest extends ICAFBaseNetworkRequest {

    private List<String> datas;

    public ICAFNetworkFeedbackDeleteRequest() {
        apiName = "FeedbackDelete";
        apiUrl = "/api/feedback/delete";
        apiMethod = "POST";
        module = "Account";
    }

    public List<String> getDatas() {
        return datas;
    }

    public ICAFNetworkFeedbackDeleteRequest setDatas(List<String> datas) {
        this.datas = datas;
        return this;
    }
}
