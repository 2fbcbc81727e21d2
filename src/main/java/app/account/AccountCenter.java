/*
 * Routes account message traffic on the event bus through one shared listener. Prefixed request
 * topics are cached, and message insert, query and delete requests among them are forwarded to the
 * database command topic. Database command responses go to handleCommandResponse. An insert or
 * delete response triggers a new query for the current account, and the query response then
 * replaces the message data held by ICAFCommonlyCenter, so each write response is followed by a
 * refresh.
 */
package app.account;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.message.request.ICAFDBMessageDeleteRequest;
import cn.galvilio.center.message.request.ICAFDBMessageInsertRequest;
import cn.galvilio.center.message.request.ICAFDBMessageQueryRequest;
import cn.galvilio.center.message.response.ICAFDBMessageDeleteResponse;
import cn.galvilio.center.message.response.ICAFDBMessageInsertResponse;
import cn.galvilio.center.message.response.ICAFDBMessageQueryResponse;
import cn.galvilio.center.network.ICAFResponse;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import java.util.HashMap;
import java.util.List;

public class AccountCenter implements EventListener {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AccountCenter instance;
    public final String centerName = "ICAFAccountCenter";
    /**
     * Holds the last payload seen for each prefixed topic, keyed by the full topic string; a
     * repeated topic overwrites the earlier entry.
     */
    public final HashMap responseCache = new HashMap();

    public static AccountCenter getInstance() {
        if (instance == null) {
            synchronized (AccountCenter.class) {
                if (instance == null) {
                    instance = new AccountCenter();
                }
            }
        }
        return instance;
    }

    private void handleResponse(String str, Class<?> cls, EventMessage eventMessage) {
    }

    /**
     * Only reached after onEvent2 has seen an ICAFDBCommandResponse, which is what makes the cast
     * below hold. Whichever branch runs, the inner data is then reposted under the runtime class's
     * simple name, an underscore and the original topic, with a null error.
     */
    private void handleCommandResponse(String str, Class<?> cls, EventMessage eventMessage) {
        String simpleName = getClass().getSimpleName();
        Object data = ((ICAFDBCommandResponse) eventMessage.data).getData();
        if ((data instanceof ICAFDBMessageInsertResponse) || (data instanceof ICAFDBMessageDeleteResponse)) {
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), new ICAFDBMessageQueryRequest(ICAFCommonlyCenter.getInstance().getLongAccountID()));
        } else if (data instanceof ICAFDBMessageQueryResponse) {
            ICAFCommonlyCenter.getInstance().setMessageData(((ICAFDBMessageQueryResponse) data).getListMessage());
        }
        EventBus.getInstance().postWithError(simpleName + "_" + str, data, null);
    }

    /**
     * Names in the first list are registered with the request prefix added; names in the second
     * list are registered as they are.
     */
    public void registerListeners(List<String> list, List<String> list2) {
        for (String str : list) {
            EventBus.getInstance().register("ICAFApiConfigRequestPrefix_" + str, this);
        }
        for (String str2 : list2) {
            EventBus.getInstance().register(str2, this);
        }
    }

    @Override
    public void onEvent2(String str, EventMessage eventMessage) {
        if (str.startsWith("ICAFApiConfigRequestPrefix_")) {
            this.responseCache.put(str, eventMessage.data);
            String replace = str.replace("ICAFApiConfigRequestPrefix_", "");
            if (ICAFDBMessageInsertRequest.class.getName().equals(replace) || ICAFDBMessageQueryRequest.class.getName().equals(replace) || ICAFDBMessageDeleteRequest.class.getName().equals(replace)) {
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), eventMessage.data);
                return;
            }
        }
        // Prefixed topics for other request classes are cached above and then fall through here
        // with the full, still-prefixed topic; when loadClass yields null the event is dropped.
        Class<?> loadClass = FileUtils.loadClass(str);
        if (loadClass != null) {
            Object obj = eventMessage.data;
            if (obj instanceof ICAFResponse) {
                handleResponse(str, loadClass, eventMessage);
            } else if (obj instanceof ICAFDBCommandResponse) {
                handleCommandResponse(str, loadClass, eventMessage);
            }
        }
    }
}
