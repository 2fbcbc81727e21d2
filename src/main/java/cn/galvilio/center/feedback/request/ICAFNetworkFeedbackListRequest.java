/*
 * Describes a feedback-list call identified by client_id and account_id, with the endpoint values
 * set identically in both constructors.
 */
package cn.galvilio.center.feedback.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * FeedbackList request
 */
public class ICAFNetworkFeedbackListRequest extends ICAFBaseNetworkRequest {

    private String client_id;
    private long account_id;

    public ICAFNetworkFeedbackListRequest() {
        apiName = "FeedbackList";
        apiUrl = "/api/feedback/list";
        apiMethod = "POST";
        module = "Account";
    }

    public long getAccount_id() {
        return account_id;
    }

    public String getClient_id() {
        return client_id;
    }

    /**
     * Unlike the other request classes' setters these return void, so they cannot be chained.
     */
    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    /**
     * Any endpoint change must be made here and in the no-arg constructor alike.
     */
    public ICAFNetworkFeedbackListRequest(String client_id, long account_id) {
        apiName = "FeedbackList";
        apiUrl = "/api/feedback/list";
        apiMethod = "POST";
        module = "Account";

        this.client_id = client_id;
        this.account_id = account_id;
    }
}
