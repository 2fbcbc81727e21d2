/*
 * Routes girth records between callers, the local database and the server over the app's EventBus.
 * Requests arrive on names carrying the "ICAFApiConfigRequestPrefix_" prefix. They are kept in
 * pendingRequests, then re-posted either to the shared database command channel or to their own
 * network channel. Database and server responses come back on plain names. They refresh
 * ICAFCommonlyCenter or the stored records, then are re-broadcast as "<simple class name>_<event
 * name>". A server reply is matched to the pending request of the same type, so the request must
 * have been stored here first.
 */
package app.data;

import android.text.TextUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.girth.db.request.ICAFDBGirthDeleteRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryAllRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryLastRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthQueryNoSysRequest;
import cn.galvilio.center.girth.db.request.ICAFDBGirthSaveRequest;
import cn.galvilio.center.girth.db.response.ICAFDBGirthDeleteResponse;
import cn.galvilio.center.girth.db.response.ICAFDBGirthQueryAllResponse;
import cn.galvilio.center.girth.db.response.ICAFDBGirthQueryLastResponse;
import cn.galvilio.center.girth.db.response.ICAFDBGirthQueryNoSysResponse;
import cn.galvilio.center.girth.db.response.ICAFDBGirthSaveResponse;
import cn.galvilio.center.girth.request.ICAFNetworkGirthDeleteRequest;
import cn.galvilio.center.girth.request.ICAFNetworkGirthSaveRequest;
import cn.galvilio.center.girth.response.ICAFNetworkGirthDeleteResponse;
import cn.galvilio.center.girth.response.ICAFNetworkGirthSaveResponse;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height.entity.ICAFHeightDeleteReq;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.ui.utils.LogUtil;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.device.GirthRequests;
import app.support.FileUtils;

public class GirthDataCenter implements EventListener {

    /**
     * Volatile lets the double-checked locking in getInstance hand other threads a fully built
     * object.
     */
    public volatile static GirthDataCenter instance;
    public final String centerName = "ICAFGirthDataCenter";
    /**
     * Raw map from a prefixed request name to the last request posted under it. A newer request of
     * the same type replaces the older one, so a reply is matched only against the latest.
     */
    public final HashMap pendingRequests = new HashMap();

    public GirthDataCenter() {
    }

    public static GirthDataCenter getInstance() {
        if (instance == null) {
            synchronized (GirthDataCenter.class) {
                if (instance == null) {
                    instance = new GirthDataCenter();
                }
            }
        }
        return instance;
    }

    /**
     * The payload inside the command response decides which shared state to refresh. Every result,
     * of any type, is then re-posted with a null error on "<runtime simple name>_<name>".
     */
    private void handleDbResponse(String name, Class className, EventMessage eventMessage) {
        String centerName = getClass().getSimpleName();
        ICAFDBCommandResponse response = (ICAFDBCommandResponse) eventMessage.data;
        Object db_response = response.getData();

        if (db_response instanceof ICAFDBGirthQueryAllResponse) {
            ICAFDBGirthQueryAllResponse all_response = (ICAFDBGirthQueryAllResponse) db_response;
            ICAFCommonlyCenter.getInstance().setAllGirthList(all_response.getListHeight());

        } else if (db_response instanceof ICAFDBGirthSaveResponse) {
            //刷新所有,查询所有
            GirthRequests.getInstance().queryAllDbGirth();
        } else if (db_response instanceof ICAFDBGirthDeleteResponse) {
            //刷新所有,查询所有
            GirthRequests.getInstance().queryAllDbGirth();
        } else if (db_response instanceof ICAFDBGirthQueryNoSysResponse) {
            // Records not yet synced are sent to the server as one save request; a null or empty
            // list sends nothing.
            ICAFDBGirthQueryNoSysResponse noSysResponse = (ICAFDBGirthQueryNoSysResponse) db_response;
            if (noSysResponse.getListHeight() != null && noSysResponse.getListHeight().size() > 0) {

                ICAFNetworkGirthSaveRequest girthSaveRequest = new ICAFNetworkGirthSaveRequest(noSysResponse.getListHeight());
                // The request is posted on its plain class name, so the prefix branch of onEvent2
                // never stores it. Putting it here is what lets saveGirths find it when the server
                // answers.
                pendingRequests.put("ICAFApiConfigRequestPrefix_" + ICAFNetworkGirthSaveRequest.class.getName(), girthSaveRequest);
                EventBus.getInstance().post(ICAFNetworkGirthSaveRequest.class.getName(), girthSaveRequest);
            }
        } else if (db_response instanceof ICAFDBGirthQueryLastResponse) {

            ICAFDBGirthQueryLastResponse queryLastResponse = (ICAFDBGirthQueryLastResponse) db_response;

            ICAFHeight lastHeight = null;

            // Only the first record is taken as the main user's latest. With no records the shared
            // value is set to null, clearing any earlier one.
            if (queryLastResponse.getHeights() != null && queryLastResponse.getHeights().size() > 0) {
                lastHeight = queryLastResponse.getHeights().get(0);
            }

            ICAFCommonlyCenter.getInstance().setMainUserLastGirthData(lastHeight);
        }
        EventBus.getInstance().postWithError(centerName + "_" + name, eventMessage.data, null);

    }

    /**
     * A transport error or any code other than "0" is forwarded at once. A null code also counts
     * as failure, because equals is called on the literal.
     */
    private void handleNetworkResponse(String name, Class className, EventMessage eventMessage) {
        String centerName = getClass().getSimpleName();

        if (eventMessage.error != null) {

            EventBus.getInstance().postWithError(centerName + "_" + name, eventMessage.data, eventMessage.error);
            return;
        }

        ICAFResponse response = (ICAFResponse) eventMessage.data;

        if (!"0".equals(response.getCode())) {
            EventBus.getInstance().postWithError(centerName + "_" + name, response, null);
            return;
        }

        ICAFResponse icafResponse = null;

        // Only delete and save replies change local data and are re-broadcast. A successful reply
        // of any other class is dropped after the code check, while one with null inner data is
        // still re-broadcast.
        if (className == ICAFNetworkGirthDeleteResponse.class) {
            //移除所有
            icafResponse = (ICAFResponse) eventMessage.data;
            ICAFNetworkGirthDeleteResponse network_response = (ICAFNetworkGirthDeleteResponse) icafResponse.getData();
            if (network_response != null) {
                deleteGirths(network_response);
            }
        } else if (className == ICAFNetworkGirthSaveResponse.class) {
            //改新所有
            icafResponse = (ICAFResponse) eventMessage.data;
            ICAFNetworkGirthSaveResponse network_response = (ICAFNetworkGirthSaveResponse) icafResponse.getData();
            if (network_response != null) {
                saveGirths(network_response);
            }
        }

        if (icafResponse != null) {
            LogUtil.logWarn("ICAFGirthDataCenter", " 通知name: " + centerName + "_" + name);
            EventBus.getInstance().post(centerName + "_" + name, icafResponse);
        }
    }

    /**
     * Names in the first list get the request prefix, so they reach the request branch of
     * onEvent2; the second list is registered as given. Elements are cast to String while
     * iterating, so any other type throws ClassCastException.
     */
    public void subscribe(List configRequestNames, List httpResponseNames) {

        for (String httpResponseName : (List<String>) configRequestNames) {
            EventBus.getInstance().register("ICAFApiConfigRequestPrefix_" + httpResponseName, this);
        }

        for (String cmdResponseName : (List<String>) httpResponseNames) {
            EventBus.getInstance().register(cmdResponseName, this);
        }
    }

    /**
     * The reply only triggers the work; the rows to delete come from the pending delete request,
     * each removed by its data id. Nothing happens if no such request is pending or it lists no
     * records.
     */
    public final void deleteGirths(ICAFNetworkGirthDeleteResponse network_response) {
        Object pendingRequest = pendingRequests.get("ICAFApiConfigRequestPrefix_" + ICAFNetworkGirthDeleteRequest.class.getName());
        if (pendingRequest instanceof ICAFNetworkGirthDeleteRequest) {
            ICAFNetworkGirthDeleteRequest icafNetworkGirthDeleteRequest = (ICAFNetworkGirthDeleteRequest) pendingRequest;

            List<ICAFHeightDeleteReq> deleteDatas = icafNetworkGirthDeleteRequest.getDatas();
            if (deleteDatas == null || deleteDatas.size() <= 0) {
                return;
            }

            for (ICAFHeightDeleteReq deleteData : deleteDatas) {
                GirthRequests.getInstance().deleteDbGirth(deleteData.getData_id());
            }
        }
    }

    /**
     * Marks as synced only the records the server confirmed. Each saved record whose non-empty
     * data id appears in the returned ids gets sync state 0 and the reply's data flag, and all
     * such records are updated in one call. Example: sending ids a, b and c with a reply of a and
     * c updates a and c and leaves b untouched. A null or empty id list updates nothing.
     */
    public final void saveGirths(ICAFNetworkGirthSaveResponse network_response) {
        Object pendingRequest = pendingRequests.get("ICAFApiConfigRequestPrefix_" + ICAFNetworkGirthSaveRequest.class.getName());
        if (pendingRequest instanceof ICAFNetworkGirthSaveRequest) {
            ICAFNetworkGirthSaveRequest icafNetworkGirthSaveRequest = (ICAFNetworkGirthSaveRequest) pendingRequest;

            List<ICAFHeight> saveDatas = icafNetworkGirthSaveRequest.getDatas();
            List<String> resDataIds = network_response.getData_id();

            List<ICAFHeight> updateDatas = new ArrayList<>();

            if (resDataIds != null && resDataIds.size() > 0) {

                for (ICAFHeight icafHeight : saveDatas) {
                    if (!TextUtils.isEmpty(icafHeight.getData_id()) && resDataIds.contains(icafHeight.getData_id())) {
                        icafHeight.setSyncState(0);
                        icafHeight.setData_flag(network_response.getData_flag());

                        updateDatas.add(icafHeight);
                    }
                }

                GirthRequests.getInstance().updateDbHeights(updateDatas);
            }
        }
    }

    @Override
    public void onEvent2(String eventName, EventMessage eventMessage) {
        if (eventName.startsWith("ICAFApiConfigRequestPrefix_")) {
            // Stored under the full prefixed key, the same key that deleteGirths and saveGirths
            // look up.
            pendingRequests.put(eventName, eventMessage.data);
            String name = eventName.replace("ICAFApiConfigRequestPrefix_", "");
            if (ICAFDBGirthDeleteRequest.class.getName().equals(name)
                    || ICAFDBGirthQueryNoSysRequest.class.getName().equals(name)
                    || ICAFDBGirthSaveRequest.class.getName().equals(name)
                    || ICAFDBGirthQueryLastRequest.class.getName().equals(name)
                    || ICAFDBGirthQueryAllRequest.class.getName().equals(name)
                    ) {
                // All five database request types share one command channel; the request object
                // itself tells the database layer what to do.
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), eventMessage.data);
            } else {

                if (ICAFNetworkGirthSaveRequest.class.getName().equals(name)) {
                    ICAFNetworkGirthSaveRequest saveRequest = (ICAFNetworkGirthSaveRequest) eventMessage.data;
                    // A network save first writes the same records to the local database. After
                    // that, the request goes to the network layer on its own class name.
                    GirthRequests.getInstance().saveDbGirths(saveRequest.getDatas());
                }

                EventBus.getInstance().post(name, eventMessage.data);
            }
            return;
        }

        // A plain event name must resolve to a class through FileUtils.loadClass, and
        // handleNetworkResponse compares that class against the reply types. Unresolved names, and
        // payloads of any other type, are ignored.
        Class className = FileUtils.loadClass(eventName);
        if (className != null) {
            if (eventMessage.data instanceof ICAFResponse) {
                handleNetworkResponse(eventName, className, eventMessage);
            } else if (eventMessage.data instanceof ICAFDBCommandResponse) {
                handleDbResponse(eventName, className, eventMessage);
            }
        }
    }
}
