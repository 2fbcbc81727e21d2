/*
 * Builds feedback delete and list requests for both the local database and the network, and posts
 * each one on the shared EventBus. Each key is a caller-given prefix followed by the request's
 * class name. Unlike the other request classes in this package, the database methods here also
 * take that prefix, so the same request type can reach different listeners. toResponseName gives
 * the key a reply is expected under, and one lazily created instance is shared through
 * getInstance.
 */
package app.device;

import app.event.EventBus;
import app.feedback.FeedbackCenter;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackDeleteRequest;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackListQueryRequest;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackDeleteRequest;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackListRequest;

import java.util.List;

public class FeedbackRequests {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object; the
     * field is public, so it can also be set directly.
     */
    public static volatile FeedbackRequests instance;

    public static FeedbackRequests getInstance() {
        if (instance == null) {
            synchronized (FeedbackRequests.class) {
                if (instance == null) {
                    instance = new FeedbackRequests();
                }
            }
        }
        return instance;
    }

    public void deleteDbFeedback(String feedbackId, String prefix) {
        ICAFDBFeedbackDeleteRequest req = new ICAFDBFeedbackDeleteRequest(feedbackId);
        // String concatenation turns a null prefix into the text "null", and the key would then no
        // longer match a listener registered with a real prefix.
        EventBus.getInstance().post(prefix + ICAFDBFeedbackDeleteRequest.class.getName(), req);
    }

    public void queryDbFeedbackList(long user_id, String prefix) {
        ICAFDBFeedbackListQueryRequest listRequest = new ICAFDBFeedbackListQueryRequest(user_id);
        EventBus.getInstance().post(prefix + ICAFDBFeedbackListQueryRequest.class.getName(), listRequest);
    }

    // Turns a request key into the matching response key, prefixed by the center's name
    public String toResponseName(String query) {
        // Every match is replaced, the package segment too:
        // "cn.galvilio.center.feedback.request.ICAFNetworkFeedbackListRequest" gives
        // "FeedbackCenter_cn.galvilio.center.feedback.response.ICAFNetworkFeedbackListResponse".
        query = query.replaceAll("request", "response").replaceAll("Request", "Response");
        return FeedbackCenter.class.getSimpleName() + "_" + query;
    }

    /**
     * The list is raw and handed to setDatas as it is; no element type is checked here.
     */
    public void deleteNetworkFeedback(List itemSelected, String prefix) {
        ICAFNetworkFeedbackDeleteRequest request = new ICAFNetworkFeedbackDeleteRequest().setDatas(itemSelected);
        EventBus.getInstance().post(prefix + ICAFNetworkFeedbackDeleteRequest.class.getName(), request);
    }

    public void queryNetworkFeedbackList(String access_token, long user_id, String prefix) {
        ICAFNetworkFeedbackListRequest query = new ICAFNetworkFeedbackListRequest(access_token, user_id);
        EventBus.getInstance().post(prefix + ICAFNetworkFeedbackListRequest.class.getName(), query);
    }
}
