/*
 * Builds skip-record requests for the local database and the network and posts them on the event
 * bus, with toResponseName giving the name a response should come back under. Database requests
 * share the ICAFDBCommandRequest class name as their key. Network requests use the caller's
 * targetAction followed by the request's class name. saveSkip wraps one record and forwards to
 * saveSkips, while sendSingleSkipSave uses the request's single-record constructor.
 */
package app.device;

import app.event.EventBus;
import family.FamilyManager;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipDeleteRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipQueryAllRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipQueryLastRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipQueryNoSysRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipSaveRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipUpdateRequest;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.skip.entity.ICAFSkipDeleteReq;
import cn.galvilio.center.skip.request.ICAFNetworkSkipDeleteRequest;
import cn.galvilio.center.skip.request.ICAFNetworkSkipSaveRequest;

import java.util.ArrayList;
import java.util.List;

public class SkipRequestSender {
    public static volatile SkipRequestSender instance = null;

    /**
     * Double-checked locking on the volatile field creates at most one instance through this path.
     */
    public static SkipRequestSender getInstance() {
        if (instance == null) {
            synchronized (SkipRequestSender.class) {
                if (instance == null) {
                    instance = new SkipRequestSender();
                }
            }
        }
        return instance;
    }

    public SkipRequestSender() {
    }

    /**
     * userId is passed on unchecked, and this method and the three query methods below post under
     * the shared DB key.
     */
    public void deleteSkip(String userId) {
        ICAFDBSkipDeleteRequest request = new ICAFDBSkipDeleteRequest(userId);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryLastSkip(String userId) {
        ICAFDBSkipQueryLastRequest request = new ICAFDBSkipQueryLastRequest(userId);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryNoSysSkips(String userId) {
        ICAFDBSkipQueryNoSysRequest request = new ICAFDBSkipQueryNoSysRequest(userId);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryAllSkips(String userId) {
        ICAFDBSkipQueryAllRequest request = new ICAFDBSkipQueryAllRequest(userId);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void saveSkip(ICAFSkip skip) {
        // A one-entry ArrayList is built so that saveSkip and saveSkips produce the same request
        // type from a list.
        List<ICAFSkip> list = new ArrayList<>();
        list.add(skip);
        saveSkips(list);
    }

    public void saveSkips(List<ICAFSkip> skips) {
        ICAFDBSkipSaveRequest request = new ICAFDBSkipSaveRequest(skips);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void updateSkips(List<ICAFSkip> skips) {
        ICAFDBSkipUpdateRequest request = new ICAFDBSkipUpdateRequest(skips);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public String toResponseName(String requestName) {
        // Every "request" and "Request" is replaced. For example,
        // "cn.galvilio.center.skip.request.ICAFNetworkSkipSaveRequest" becomes
        // "FamilyManager_cn.galvilio.center.skip.response.ICAFNetworkSkipSaveResponse".
        String responseName = requestName.replaceAll("request", "response");
        String finalResponseName = responseName.replaceAll("Request", "Response");
        // The FamilyManager prefix separates these names from the response names built by the
        // other helpers.
        return FamilyManager.class.getSimpleName() + "_" + finalResponseName;
    }

    public void sendSkipDelete(List<ICAFSkip> skips, String targetAction) {
        // Each skip contributes only its data_id and data_flag. An empty list yields a delete
        // request with an empty list, and a null list throws NullPointerException in the loop.
        List<ICAFSkipDeleteReq> list = new ArrayList<>();
        for (ICAFSkip skip : skips) {
            ICAFSkipDeleteReq req = new ICAFSkipDeleteReq();
            req.setData_id(skip.getData_id());
            req.setData_flag(skip.getData_flag());
            list.add(req);
        }
        ICAFNetworkSkipDeleteRequest request = new ICAFNetworkSkipDeleteRequest(list);
        EventBus.getInstance().post(targetAction + ICAFNetworkSkipDeleteRequest.class.getName(), request);
    }

    public void sendSkipSave(List<ICAFSkip> skips, String targetAction) {
        ICAFNetworkSkipSaveRequest request = new ICAFNetworkSkipSaveRequest(skips);
        EventBus.getInstance().post(targetAction + ICAFNetworkSkipSaveRequest.class.getName(), request);
    }

    /**
     * Uses the single-skip constructor rather than wrapping in a list, yet posts under the same
     * key as sendSkipSave.
     */
    public void sendSingleSkipSave(ICAFSkip skip, String targetAction) {
        ICAFNetworkSkipSaveRequest request = new ICAFNetworkSkipSaveRequest(skip);
        EventBus.getInstance().post(targetAction + ICAFNetworkSkipSaveRequest.class.getName(), request);
    }
}
