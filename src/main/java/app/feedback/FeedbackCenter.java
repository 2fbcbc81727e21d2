/*
 * Relays feedback requests and responses through the app event bus as a lazily created singleton
 * listener. subscribe registers it for prefixed request names and for plain event names, and
 * onEvent2 routes each incoming event. Prefixed requests are forwarded; the three feedback
 * database requests go to the generic database command channel instead. Other events are treated
 * as class names, and their responses are re-posted under "FeedbackCenter_" plus the event name. A
 * successful list response also triggers a database insert-or-update, and a database list-query
 * result refreshes the shared feedbackList cache.
 */
package app.feedback;

import cn.galvilio.center.common.response.ICAFNetworkFileUploadResponse;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackDeleteRequest;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackInsertOrUpdateRequest;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackListQueryRequest;
import cn.galvilio.center.feedback.db.response.ICAFDBFeedbackListQueryResponse;
import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackCreateResponse;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackDeleteResponse;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackListResponse;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackReplayResponse;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackUpdateResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.ui.utils.LogUtil;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FeedbackCenter implements EventListener {
    /**
     * Volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance.
     */
    public static volatile FeedbackCenter instance;
    /**
     * This resolves to "FeedbackCenter" and prefixes every re-posted event name, for example
     * "FeedbackCenter_" plus the incoming event name.
     */
    public final String name = getClass().getSimpleName();
    /**
     * Keyed by the full prefixed event name, so a repeated request overwrites the earlier data.
     */
    public final HashMap apiConfigs = new HashMap();
    /**
     * Replaced by each database list-query response; getFeedbackList hands out this same list
     * object.
     */
    public List feedbackList = new ArrayList();
    public final String tag = "ICAFFeedbackCenter";

    /**
     * Refills the cache only for list-query results, and a null list leaves the cache empty. Every
     * database response is then re-posted with a null error, whatever its payload type.
     */
    private void handleDbResponse(String str, Class cls, EventMessage eventMessage) {
        ICAFDBCommandResponse commandResponse = (ICAFDBCommandResponse) eventMessage.data;
        if (commandResponse.getData() instanceof ICAFDBFeedbackListQueryResponse) {
            ICAFDBFeedbackListQueryResponse listResponse = (ICAFDBFeedbackListQueryResponse) commandResponse.getData();
            this.feedbackList.clear();
            if (listResponse.getList() != null) {
                this.feedbackList.addAll(listResponse.getList());
            }
        }
        EventBus.getInstance().postWithError(this.name + "_" + str, eventMessage.data, null);
    }

    /**
     * Forwards failures with their cause. A transport error keeps its error object, while a server
     * code other than "0" is posted as data with a null error, so listeners must check the code
     * themselves.
     */
    private void handleNetworkResponse(String str, Class cls, EventMessage eventMessage) {
        ICAFResponse response = null;
        if (eventMessage.error != null) {
            EventBus.getInstance().postWithError(this.name + "_" + str, eventMessage.data, eventMessage.error);
            return;
        }
        ICAFResponse rawResponse = (ICAFResponse) eventMessage.data;
        // Putting the literal first means a null code is treated as failure and throws no
        // exception.
        if (!"0".equals(rawResponse.getCode())) {
            EventBus.getInstance().postWithError(this.name + "_" + str, rawResponse, null);
            return;
        }
        if (cls == ICAFNetworkFeedbackCreateResponse.class) {
            response = (ICAFResponse) eventMessage.data;
            onFeedbackCreated((ICAFNetworkFeedbackCreateResponse) response.getData());
        } else if (cls == ICAFNetworkFeedbackDeleteResponse.class) {
            response = (ICAFResponse) eventMessage.data;
        } else if (cls == ICAFNetworkFeedbackListResponse.class) {
            response = (ICAFResponse) eventMessage.data;
            onFeedbackListLoaded((ICAFNetworkFeedbackListResponse) response.getData());
        } else {
            // Replay, update and any other unmatched class leave response null, so on success no
            // event is posted for them.
            if (cls != ICAFNetworkFeedbackReplayResponse.class) {
                if (cls != ICAFNetworkFeedbackUpdateResponse.class && cls == ICAFNetworkFileUploadResponse.class) {
                    response = (ICAFResponse) eventMessage.data;
                }
            }
        }
        if (response != null) {
            LogUtil.logInfo("ICAFFeedbackCenter", " 通知name: " + this.name + "_" + str);
            EventBus.getInstance().post(this.name + "_" + str, response);
        }
    }

    public static FeedbackCenter getInstance() {
        if (instance == null) {
            synchronized (FeedbackCenter.class) {
                if (instance == null) {
                    instance = new FeedbackCenter();
                }
            }
        }
        return instance;
    }

    public List getFeedbackList() {
        return this.feedbackList;
    }

    public final void onFeedbackCreated(ICAFNetworkFeedbackCreateResponse createResponse) {
    }

    /**
     * A null or empty list skips the database write. Otherwise the whole list is sent as one
     * insert-or-update request on the database command channel.
     */
    public final void onFeedbackListLoaded(ICAFNetworkFeedbackListResponse listResponse) {
        List<ICAFFeedback> feedback_list = listResponse.getFeedback_list();
        if (feedback_list == null || feedback_list.size() <= 0) {
            return;
        }
        // Store the fetched feedback in the local database.
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), new ICAFDBFeedbackInsertOrUpdateRequest(feedback_list));
    }

    /**
     * Request names from the first list are registered with the config prefix, and names from the
     * second list are registered unchanged.
     */
    public void subscribe(List list, List list2) {
        Iterator requestNames = list.iterator();
        while (requestNames.hasNext()) {
            EventBus.getInstance().register("ICAFApiConfigRequestPrefix_" + ((String) requestNames.next()), this);
        }
        Iterator eventNames = list2.iterator();
        while (eventNames.hasNext()) {
            EventBus.getInstance().register((String) eventNames.next(), this);
        }
    }

    @Override
    public void onEvent2(String str, EventMessage eventMessage) {
        // For example, the prefix followed by a feedback delete, insert-or-update or list-query
        // class name is posted on the database command channel, and any other suffix is posted on
        // the suffix itself. String.replace strips every occurrence of the prefix, not only the
        // leading one.
        if (str.startsWith("ICAFApiConfigRequestPrefix_")) {
            this.apiConfigs.put(str, eventMessage.data);
            str = str.replace("ICAFApiConfigRequestPrefix_", "");
            // Feedback database requests are routed through the generic database command channel.
            if (!ICAFDBFeedbackDeleteRequest.class.getName().equals(str) && !ICAFDBFeedbackInsertOrUpdateRequest.class.getName().equals(str) && !ICAFDBFeedbackListQueryRequest.class.getName().equals(str)) {
                EventBus.getInstance().post(str, eventMessage.data);
                return;
            }
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), eventMessage.data);
            return;
        }
        // Any other event name must resolve to a class, or the event is ignored. Data that is
        // neither a network nor a database response is also dropped.
        Class loadClass = FileUtils.loadClass(str);
        if (loadClass != null) {
            Object obj = eventMessage.data;
            if (obj instanceof ICAFResponse) {
                handleNetworkResponse(str, loadClass, eventMessage);
            } else if (obj instanceof ICAFDBCommandResponse) {
                handleDbResponse(str, loadClass, eventMessage);
            }
        }
    }
}
