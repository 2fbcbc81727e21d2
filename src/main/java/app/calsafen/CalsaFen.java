/*
 * Routes device and bind events between callers, the network layer and the local database, all
 * through the shared EventBus. Requests arrive under a prefixed name: the three device/bind query
 * requests go to the DB command channel, and every other request is re-posted under its bare class
 * name. Responses are resolved to a class. Successful network responses update in-memory state in
 * ICAFCommonlyCenter, persist it with DB command requests, and are then re-posted as simple class
 * name + "_" + name. DB responses refresh the in-memory device and bind collections and are
 * re-posted the same way. requestCache keeps the last payload of each event name, and the modify
 * and unbind handlers read their request from it, so a request must pass through onEvent2 before
 * its response does.
 */
package app.calsafen;

import android.text.TextUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.device.db.request.ICAFDBBindQueryRequest;
import cn.galvilio.center.device.db.request.ICAFDBBindUpdateRequest;
import cn.galvilio.center.device.db.request.ICAFDBBothSaveRequest;
import cn.galvilio.center.device.db.request.ICAFDBDeviceDeleteRequest;
import cn.galvilio.center.device.db.request.ICAFDBDeviceQueryRequest;
import cn.galvilio.center.device.db.request.ICAFDBDeviceUpdateRequest;
import cn.galvilio.center.device.db.request.ICAFDeviceBindBothQueryRequest;
import cn.galvilio.center.device.db.response.ICAFDBBindQueryResponse;
import cn.galvilio.center.device.db.response.ICAFDBBindUpdateResponse;
import cn.galvilio.center.device.db.response.ICAFDBDeviceQueryResponse;
import cn.galvilio.center.device.db.response.ICAFDBDeviceUpdateResponse;
import cn.galvilio.center.device.db.response.ICAFDeviceBindBothQueryResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceGetUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceModifyRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOTAUrlRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanUnBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUnBindRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceAddUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceDeleteUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceGetUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceInfoGetResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceModifyResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceOTAUrlResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceOwnerTransferResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanUnBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceUnBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceUpdateResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageThemeChangeResponse;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleResult;
import cn.galvilio.ui.utils.CheckViewUtils;
import cn.galvilio.ui.utils.Logger;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;

import app.device.DeviceManager;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.support.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备管理中心
 */
public class CalsaFen implements EventListener {

    /**
     * Prepended to request names in register and stripped again in onEvent2. Together with a
     * request class name it also forms the requestCache key that the process methods look up.
     */
    private static final String ICAFApiConfigRequestPrefix = "ICAFApiConfigRequestPrefix_";

    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully constructed under the
     * double-checked locking below.
     */
    public static volatile CalsaFen instance;
    public final String tag = "ICAFCalsaFen";

    /**
     * Creates the instance lazily. The outer null check skips the lock once the instance exists.
     * The inner check stops two threads that both saw null from each building an instance.
     */
    public static CalsaFen getInstance() {
        if (instance == null) {
            synchronized (CalsaFen.class) {
                if (instance == null) {
                    instance = new CalsaFen();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by the full event name: prefixed for requests, bare for responses. Each value is the
     * latest message.data for that name, so a new event overwrites the earlier one. Only the most
     * recent request of each kind can be matched to its response.
     */
    public final HashMap requestCache = new HashMap();
    /**
     * events are request names and are subscribed with the prefix added, so "X" becomes
     * "ICAFApiConfigRequestPrefix_X". notifications are response names and are subscribed
     * unchanged. Both lists are cast element by element, so a non-String element throws
     * ClassCastException during registration.
     */
    public void register(List events, List notifications){
        for (String event:(List<String>) events){
            Logger.logInfo(tag,"register->request "+event);
            EventBus.getInstance().register(ICAFApiConfigRequestPrefix + event,CalsaFen.this);
        }

        for (Object notification:notifications){
            Logger.logInfo(tag,"register->response "+notification);
            EventBus.getInstance().register((String)notification,CalsaFen.this);
        }
    }

    @Override
    public void onEvent2(String name, EventMessage message) {

        Logger.logDebug(tag, "onReceiveNotification " + name);

        // The cache write happens before dispatch for every event, requests included, so a later
        // response handler can read the request that started it.
        requestCache.put(name, message.data);

        if (name.startsWith(ICAFApiConfigRequestPrefix)) {
            // For "ICAFApiConfigRequestPrefix_X" this leaves "X", the request class name that
            // selects the target below.
            name = name.replace(ICAFApiConfigRequestPrefix, "");

            // Device, bind and combined device+bind queries are answered from local storage via
            // the DB command channel. Any other request class name is re-posted as-is for the
            // network layer to pick up.
            if (ICAFDBDeviceQueryRequest.class.getName().equals(name)
                    || ICAFDBBindQueryRequest.class.getName().equals(name)
                    || ICAFDeviceBindBothQueryRequest.class.getName().equals(name)) {
                //请求DB
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), message.data);
            } else {
                //请求到网络层
                EventBus.getInstance().post(name, message.data);
            }
        } else {

            // If the name resolves to no class, the event ends here and only its cache entry
            // remains. A resolved event is handled only if its payload is an ICAFResponse or an
            // ICAFDBCommandResponse; other payloads are ignored.
            Class response = FileUtils.loadClass(name);
            if (response != null) {

                if (message.data instanceof ICAFResponse) {
                    handleNetworkResponse(name,response,message);
                    // Returning keeps a network payload from also reaching the DB check below.
                    return;
                }

                if (message.data instanceof ICAFDBCommandResponse) {
                    handleDbResponse(name,response,message);
                }
            }
        }
    }

    private void handleNetworkResponse(String name,Class responseClazz,EventMessage message) {

        // Replies go out as the runtime class's simple name + "_" + the response class name, for
        // example "CalsaFen_cn.galvilio.center.device.response.ICAFNetworkDeviceBindResponse".
        String simpleName = getClass().getSimpleName();

        // A transport error is forwarded with the original data and error, and no local state is
        // touched.
        if (message.error != null) {
            EventBus.getInstance().postWithError(simpleName + "_" + name, message.data, message.error);
            return;
        }

        ICAFResponse networkResponse = (ICAFResponse) message.data;
        ICAFResponse response = null;
        // Any code other than "0", including a null code, is forwarded as an error with a null
        // error object. Only successful responses reach the per-class branches.
        if (!"0".equals(networkResponse.getCode())) {
            EventBus.getInstance().postWithError(simpleName + "_" + name, networkResponse, null);
            return;
        }
        // Branches compare classes by identity. The branches that change devices or binds stamp
        // setTimeNetWeightIncrements with the current milliseconds before applying the data.
        // getData() is cast to the matched class, so a payload of another type throws
        // ClassCastException.
        if (responseClazz == ICAFNetworkDeviceBindResponse.class) {
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());
            response = (ICAFResponse) message.data;
            ICAFNetworkDeviceBindResponse respData = (ICAFNetworkDeviceBindResponse) response.getData();
            if (respData != null) {
                processBindSuccess(respData);
            }
        } else if (responseClazz == ICAFNetworkDeviceModifyResponse.class) {
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());
            response = (ICAFResponse) message.data;
            ICAFNetworkDeviceModifyResponse respData = (ICAFNetworkDeviceModifyResponse) response.getData();
            if (respData != null) {
                processModifySuccess(respData);
            }
        } else if (responseClazz == ICAFNetworkDeviceUnBindResponse.class) {
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());
            response = (ICAFResponse) message.data;
            ICAFNetworkDeviceUnBindResponse respData = (ICAFNetworkDeviceUnBindResponse) response.getData();
            if (respData != null) {
                processUnBindSuccess(respData);
            }
        } else if (responseClazz == ICAFNetworkDeviceScanUnBindResponse.class) {
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());
            response = (ICAFResponse) message.data;
            ICAFNetworkDeviceScanUnBindResponse respData = (ICAFNetworkDeviceScanUnBindResponse) response.getData();
            if (respData != null) {
                processScanUnBindSuccess(respData);
            }
        } else if (responseClazz == ICAFNetworkDeviceOTAUrlResponse.class) {
                // The OTA branch sets no timestamp and passes the whole ICAFResponse, because the
                // handler needs the original network request carried on it.
                response = (ICAFResponse) message.data;
            processOtaUrlResponse(response);
        } else if (responseClazz == ICAFNetworkDeviceScanBindResponse.class) {
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());
            response = (ICAFResponse) message.data;

            ICAFNetworkDeviceScanBindResponse respData = (ICAFNetworkDeviceScanBindResponse) response.getData();

            // No null check here; processScanBindSuccess checks for null itself.
            processScanBindSuccess(respData);
        } else if (responseClazz == ICAFNetworkDeviceGetUserResponse.class) {
            response = (ICAFResponse) message.data;

            ICAFNetworkDeviceGetUserResponse respData = (ICAFNetworkDeviceGetUserResponse) response.getData();

            if (respData != null) {
                processGetUserSuccess(respData);
            }
        } else if (responseClazz == ICAFNetworkDeviceAddUserResponse.class) {
               // Add-user, owner-transfer, delete-user and info-get responses change no local
               // state; they are only re-posted below.
               response = (ICAFResponse) message.data;
        } else if (responseClazz == ICAFNetworkDeviceOwnerTransferResponse.class) {
            response = (ICAFResponse) message.data;
        } else if (responseClazz == ICAFNetworkDeviceDeleteUserResponse.class) {
            response = (ICAFResponse) message.data;
        } else if (responseClazz == ICAFNetworkDeviceInfoGetResponse.class) {
            response = (ICAFResponse) message.data;
        } else if (responseClazz == ICAFNetworkDeviceUpdateResponse.class) {
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());
            response = (ICAFResponse) message.data;
            ICAFNetworkDeviceUpdateResponse respData = (ICAFNetworkDeviceUpdateResponse) response.getData();
            // Each returned device is stamped with the current account id, merged into the device
            // list, and stored in both maps. A device with an existing mac or device id replaces
            // the earlier entry in that map.
            if (respData != null && respData.getDevices() != null) {
                for (ICAFDevice device : respData.getDevices()) {
                    device.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
                    ICAFCommonlyCenter.getInstance().updateDeviceList(device);
                    ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().put(device.getMac(), device);
                    ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().put(device.getDevice_id(), device);
                }

            }

            if (respData != null && respData.getDevices() != null) {
                // The whole device list is saved in one DB update. Its DB response later triggers
                // a full reload in handleDbResponse.
                ICAFDBDeviceUpdateRequest request = new ICAFDBDeviceUpdateRequest();
                request.setDevice(respData.getDevices());
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
            }
        }

        // response stays null only when the class matched no branch. Such a successful response is
        // not forwarded at all.
        if (response != null) {
            Logger.logInfo(tag, " 通知name: " + simpleName + "_" + name);
            // This runs after the process methods, so fields they set on the payload (such as ids
            // on unbind) are visible to listeners of "CalsaFen_" + name.
            EventBus.getInstance().post(simpleName + "_" + name, response);
        }
    }

    private void handleDbResponse(String name,Class responseClazz,EventMessage message) {

        String simpleName = getClass().getSimpleName();

        ICAFDBCommandResponse commandResponse = (ICAFDBCommandResponse) message.data;
        // The command response wraps the typed result, and the instanceof chain below picks the
        // action from that inner type.
        Object resp = commandResponse.getData();

        if (resp instanceof ICAFDBDeviceQueryResponse) {
            ICAFDBDeviceQueryResponse respData = (ICAFDBDeviceQueryResponse) resp;
            // A device query replaces the in-memory device map wholesale, not entry by entry.
            ICAFCommonlyCenter.getInstance().setHashMapDevice(respData.getDevices());
        } else if (resp instanceof ICAFDBBindQueryResponse) {
            ICAFDBBindQueryResponse respData = (ICAFDBBindQueryResponse) resp;
            ICAFCommonlyCenter.getInstance().setListBind(respData.getBinds());
        } else if (resp instanceof ICAFDeviceBindBothQueryResponse) {
            ICAFDeviceBindBothQueryResponse respData = (ICAFDeviceBindBothQueryResponse) resp;
            // The combined query refreshes the device map, bind list and device list together from
            // one result, keeping the three consistent.
            ICAFCommonlyCenter.getInstance().setHashMapDevice(respData.getDevices());
            ICAFCommonlyCenter.getInstance().setListBind(respData.getBindInfos());
            ICAFCommonlyCenter.getInstance().setListDevice(respData.getDevices());

        } else if (resp instanceof ICAFDBBindUpdateResponse) {
            // After a bind update is written, a combined device+bind query for the current account
            // is posted. Its result comes back through the branch above and reloads memory from
            // the database.
            ICAFDBCommandRequest request = new ICAFDeviceBindBothQueryRequest(ICAFCommonlyCenter.getInstance().getAccountID());
            EventBus.getInstance().post(request.getPageNotificationName(), request);

        } else if (resp instanceof ICAFDBDeviceUpdateResponse) {
            ICAFDBCommandRequest request = new ICAFDeviceBindBothQueryRequest(ICAFCommonlyCenter.getInstance().getAccountID());
            EventBus.getInstance().post(request.getPageNotificationName(), request);

        }

        // Every DB response is forwarded, whatever its type, through postWithError with a null
        // error.
        EventBus.getInstance().postWithError(simpleName + "_" + name, commandResponse, null);
    }

    public final void processGetUserSuccess(ICAFNetworkDeviceGetUserResponse response) {
        // Wraps the user-list response and stores it in the device-user map kept by
        // ICAFCommonlyCenter.
        ICARemoteScaleResult result = new ICARemoteScaleResult(response);
        ICAFCommonlyCenter.getInstance().putDeviceUserMap(result);
    }

    /**
     * Asks the network for the device's user list first. Local adding happens only when the
     * response's m_uid differs from the current account id; in that case the bind guide is flagged
     * with IsBeOwn false for matching device types. When m_uid equals the current account, the
     * device is not added here.
     */
    public final void processScanBindSuccess(ICAFNetworkDeviceScanBindResponse response) {
        if (response != null) {
            ICAFBindInfo bindInfo = response.getBind_device();
            ICAFDevice device = response.getDevices();

            if (bindInfo != null && device != null) {
                ICAFNetworkDeviceGetUserRequest request = new ICAFNetworkDeviceGetUserRequest(device.getDevice_id());
                EventBus.getInstance().post(ICAFNetworkDeviceGetUserRequest.class.getName(), request);

                if (response.getM_uid() != ICAFCommonlyCenter.getInstance().getLongAccountID()) {
                    if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, device.getDevice_id());
                        PrefsCache.getInstance().putBoolean(PrefKeys.deviceBindNeedShowGuideIsBeOwn, Boolean.FALSE);
                    }
                    device.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
                    ICAFCommonlyCenter.getInstance().addHashMapDevice(device);
                    ICAFCommonlyCenter.getInstance().addListBind(bindInfo);
                    ICAFCommonlyCenter.getInstance().addListDevice(device);
                    ICAFDBBothSaveRequest dbRequest = new ICAFDBBothSaveRequest(device, bindInfo);
                    EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
                    refreshTheme();
                }
                // Tag 6 is rewritten to 7 and passed to DeviceManager whether or not the device
                // was added above.
                if (device.getDevice_tag() == 6) {
                    device.setDevice_tag(7);
                    DeviceManager.getInstance().updateDevice(device);

                }
            }
        }
    }

    /**
     * The modify response does not carry the new name, so it is taken from the last cached modify
     * request. The bind for that device id gets the name as its remark and is saved as a
     * one-element list. The DB response then triggers a reload. The cached request is not removed
     * afterwards.
     */
    public final void processModifySuccess(ICAFNetworkDeviceModifyResponse response) {

        Object request = requestCache.get(ICAFApiConfigRequestPrefix + ICAFNetworkDeviceModifyRequest.class.getName());

        if (request instanceof ICAFNetworkDeviceModifyRequest) {
            ICAFNetworkDeviceModifyRequest req = (ICAFNetworkDeviceModifyRequest) request;

            // If no bind exists for the device id, nothing is saved.
            ICAFBindInfo bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(req.getDevice_id());

            if (bindInfo != null) {

                bindInfo.setRemark(req.getName());

                ArrayList<ICAFBindInfo> bindInfos = new ArrayList<>();

                bindInfos.add(bindInfo);

                ICAFDBBindUpdateRequest dbRequest = new ICAFDBBindUpdateRequest();
                dbRequest.setBindInfo(bindInfos);

                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
            }
        }
    }

    /**
     * Does nothing when no unbind request is cached. Otherwise the cached value is cast to the
     * unbind request type, so a value of another type under that key throws ClassCastException.
     */
    public final void processUnBindSuccess(ICAFNetworkDeviceUnBindResponse response) {

        Logger.logError(tag, "processUnBindSuccess ");

        Object request = requestCache.get(ICAFApiConfigRequestPrefix + ICAFNetworkDeviceUnBindRequest.class.getName());

        if (request != null) {
            ICAFNetworkDeviceUnBindRequest req = (ICAFNetworkDeviceUnBindRequest) request;

            // One where-map {"data_id": device id} is shared by the bind and device entries, so a
            // single delete command clears both records.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("data_id", req.getDevice_id());
            HashMap<String, HashMap<String, String>> map = new HashMap<>();
            map.put(ICAFBindInfo.class.getName(), hashMap);
            map.put(ICAFDevice.class.getName(), hashMap);

            ICAFDBCommandRequest dbRequest = new ICAFDBDeviceDeleteRequest();
            dbRequest.setWhere(map);

            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);

            ArrayList<String> ids = new ArrayList<>();
            ids.add(req.getDevice_id());

            // Setting ids here puts the removed device id on the payload that
            // handleNetworkResponse forwards afterwards.
            response.setIds(ids);

            // Removing the cached request means a second unbind response with no new request makes
            // no further change.
            requestCache.remove(ICAFApiConfigRequestPrefix + ICAFNetworkDeviceUnBindRequest.class.getName());

            ICAFCommonlyCenter.getInstance().removeListBindAndHashMapDeviceByDataID(req.getDevice_id());

            // After the in-memory bind and device are dropped, the smooth manager is
            // re-initialised and the theme refreshed so views stop showing the device.
            ICAFSmoothManager.getInstance().init();
            refreshTheme();
        }
    }

    /**
     * Follows the same steps as processUnBindSuccess, but takes the device id from the last cached
     * scan-unbind request and clears that cache entry.
     */
    public final void processScanUnBindSuccess(ICAFNetworkDeviceScanUnBindResponse response) {

        Logger.logError(tag, "processUnBindSuccess ");

        Object request = requestCache.get(ICAFApiConfigRequestPrefix + ICAFNetworkDeviceScanUnBindRequest.class.getName());

        if (request != null) {
            ICAFNetworkDeviceScanUnBindRequest req = (ICAFNetworkDeviceScanUnBindRequest) request;

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("data_id", req.getDevice_id());
            HashMap<String, HashMap<String, String>> map = new HashMap<>();
            map.put(ICAFBindInfo.class.getName(), hashMap);
            map.put(ICAFDevice.class.getName(), hashMap);

            ICAFDBCommandRequest dbRequest = new ICAFDBDeviceDeleteRequest();
            dbRequest.setWhere(map);

            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);

            ArrayList<String> ids = new ArrayList<>();
            ids.add(req.getDevice_id());

            response.setIds(ids);

            requestCache.remove(ICAFApiConfigRequestPrefix + ICAFNetworkDeviceScanUnBindRequest.class.getName());

            ICAFCommonlyCenter.getInstance().removeListBindAndHashMapDeviceByDataID(req.getDevice_id());

            ICAFSmoothManager.getInstance().init();
            refreshTheme();
        }
    }

    /**
     * The mac comes from the network request attached to the response, not from the OTA data. If
     * the mac is empty or has no cache entry, nothing changes. Otherwise the eight OTA fields are
     * copied onto that entry and the map is written back through setHashMapCacheDevice.
     */
    public final void processOtaUrlResponse(ICAFResponse response) {
        ICAFNetworkDeviceOTAUrlResponse respData = (ICAFNetworkDeviceOTAUrlResponse) response.getData();
        if (respData != null) {

            Object networkRequst = response.getRequestNetwork();
            if (networkRequst instanceof ICAFNetworkDeviceOTAUrlRequest) {
                ICAFNetworkDeviceOTAUrlRequest requestNetwork = (ICAFNetworkDeviceOTAUrlRequest) networkRequst;

                if (!TextUtils.isEmpty(requestNetwork.getMac())) {
                    HashMap<String, ICMDeviceCache> cache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice();
                    String mac = requestNetwork.getMac();
                    ICMDeviceCache dCache = cache.get(mac);
                    if (dCache != null) {
                        dCache.setOta_path(respData.getOta_path());
                        dCache.setFile_crc(respData.getFile_crc());
                        dCache.setFile_md5(respData.getFile_md5());
                        dCache.setFile_size(respData.getFile_size());
                        dCache.setRemote_firmware_ver(respData.getFirmware_ver());
                        dCache.setRemote_hardware_ver(respData.getHardware_ver());
                        dCache.setIs_direct_upgrade(respData.getIs_direct_upgrade());
                        dCache.setIs_open_prompt(respData.getIs_open_prompt());
                        cache.put(mac, dCache);
                        ICAFCommonlyCenter.getInstance().setHashMapCacheDevice(cache);

                    }
                }
            }
        }
    }

    /**
     * Runs only when both the bind and the device are present. It flags the bind guide with
     * IsBeOwn true for matching types, stamps the current account id, and adds the device to the
     * map and list and the bind to the bind list. Both are saved in one DB request before the
     * theme is refreshed. Unlike scan bind, it sends no user-list request and changes no tag.
     */
    public final void processBindSuccess(ICAFNetworkDeviceBindResponse response) {
        if (response != null) {
            ICAFBindInfo bindInfo = response.getBind_device();
            ICAFDevice device = response.getDevices();

            if (bindInfo != null && device != null) {
                if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                    PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, device.getDevice_id());
                    PrefsCache.getInstance().putBoolean(PrefKeys.deviceBindNeedShowGuideIsBeOwn, Boolean.TRUE);
                }
                device.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
                ICAFCommonlyCenter.getInstance().addHashMapDevice(device);
                ICAFCommonlyCenter.getInstance().addListBind(bindInfo);
                ICAFCommonlyCenter.getInstance().addListDevice(device);
                ICAFDBBothSaveRequest dbRequest = new ICAFDBBothSaveRequest(device, bindInfo);
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), dbRequest);
                refreshTheme();
            }
        }
    }

    /**
     * Updates the bind names in CheckViewUtils before posting a new, empty theme-change response
     * under its class name, so listeners handle the change after the names are updated.
     */
    public final void refreshTheme() {
        CheckViewUtils.getInstance().updateBindNames();
        ICAFPageThemeChangeResponse response = new ICAFPageThemeChangeResponse();

        EventBus.getInstance().post(ICAFPageThemeChangeResponse.class.getName(), response);
    }

}
