package family;

import android.text.TextUtils;

import app.device.SkipRequestSender;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipDeleteResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipQueryAllResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipQueryLastResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipQueryNoSysResponse;
import cn.galvilio.center.skip.db.response.ICAFDBSkipSaveResponse;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.skip.entity.ICAFSkipDeleteReq;
import cn.galvilio.center.skip.request.ICAFNetworkSkipDeleteRequest;
import cn.galvilio.center.skip.request.ICAFNetworkSkipSaveRequest;
import cn.galvilio.center.skip.response.ICAFNetworkSkipDeleteResponse;
import cn.galvilio.center.skip.response.ICAFNetworkSkipSaveResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The skipping-rope data center: forwards skip database requests, keeps the skip lists and
 * statistics of ICAFCommonlyCenter, uploads records not yet synced and marks them synced, and
 * re-posts every answer as simpleName + "_" + key.
 */
public class FamilyManager implements EventListener {

    public static volatile FamilyManager instance;

    public final HashMap requestCache = new HashMap<>();

    public static FamilyManager getInstance() {
        if (instance == null) {
            synchronized (FamilyManager.class) {
                if (instance == null) {
                    instance = new FamilyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Request names are registered with EventBus.PREFIX, response names bare.
     */
    public void subscribe(List<String> requests, List<String> responses) {
        for (String name : requests) {
            EventBus.getInstance().register(EventBus.PREFIX + name, this);
        }
        for (String name : responses) {
            EventBus.getInstance().register(name, this);
        }
    }

    private void handleDbResponse(String key, EventMessage event) {
        Object obj = ((ICAFDBCommandResponse) event.data).getData();
        String accountId = ICAFCommonlyCenter.getInstance().getAccountID();
        if (obj instanceof ICAFDBSkipQueryAllResponse) {
            ICAFCommonlyCenter.getInstance().setAllSkipList(((ICAFDBSkipQueryAllResponse) obj).getSkipData());
            ICAFCommonlyCenter.getInstance().calculateSkipEveryStatisticalData(true, true, null);
        } else if (obj instanceof ICAFDBSkipQueryLastResponse) {
            ICAFCommonlyCenter.getInstance().setLastSkipData(((ICAFDBSkipQueryLastResponse) obj).getSkipData());
        } else if (obj instanceof ICAFDBSkipSaveResponse || obj instanceof ICAFDBSkipDeleteResponse) {
            SkipRequestSender.getInstance().queryAllSkips(accountId);
            SkipRequestSender.getInstance().queryLastSkip(accountId);
        } else if (obj instanceof ICAFDBSkipQueryNoSysResponse) {
            List<ICAFSkip> skips = ((ICAFDBSkipQueryNoSysResponse) obj).getSkips();
            if (skips != null && skips.size() > 0) {
                SkipRequestSender.getInstance().sendSkipSave(skips, EventBus.PREFIX);
            }
        }
        EventBus.getInstance().postWithError(getClass().getSimpleName() + "_" + key, event.data, null);
    }

    private void handleNetworkResponse(String key, Class responseClass, EventMessage event) {
        String centerKey = getClass().getSimpleName();
        if (event.error != null) {
            EventBus.getInstance().postWithError(centerKey + "_" + key, event.data, event.error);
            return;
        }
        ICAFResponse response = (ICAFResponse) event.data;
        if (!"0".equals(response.getCode())) {
            EventBus.getInstance().postWithError(centerKey + "_" + key, response, null);
            return;
        }
        if (responseClass == ICAFNetworkSkipSaveResponse.class) {
            if (response.getData() != null) {
                applySave((ICAFNetworkSkipSaveResponse) response.getData(), response);
            }
        } else if (responseClass == ICAFNetworkSkipDeleteResponse.class) {
            applyDelete(response);
        } else {
            return;
        }
        EventBus.getInstance().post(centerKey + "_" + key, response);
    }

    /**
     * The records sent whose data_id the server lists are marked synced with its data_flag.
     */
    public final void applySave(ICAFNetworkSkipSaveResponse saveResponse, ICAFResponse response) {
        Object request = response.getRequestNetwork() != null ? response.getRequestNetwork()
                : requestCache.get(EventBus.PREFIX + ICAFNetworkSkipSaveRequest.class.getName());
        if (!(request instanceof ICAFNetworkSkipSaveRequest)) {
            return;
        }
        List<ICAFSkip> datas = ((ICAFNetworkSkipSaveRequest) request).getDatas();
        List<String> dataIds = saveResponse.getData_id();
        if (datas == null || dataIds == null || dataIds.isEmpty()) {
            return;
        }
        List<ICAFSkip> synced = new ArrayList<>();
        for (ICAFSkip data : datas) {
            if (!TextUtils.isEmpty(data.getData_id()) && dataIds.contains(data.getData_id())) {
                data.setSyncState(0);
                data.setData_flag(saveResponse.getData_flag());
                synced.add(data);
            }
        }
        SkipRequestSender.getInstance().updateSkips(synced);
    }

    /**
     * Records the server deleted are deleted locally too.
     */
    public final void applyDelete(ICAFResponse response) {
        Object request = response.getRequestNetwork() != null ? response.getRequestNetwork()
                : requestCache.get(EventBus.PREFIX + ICAFNetworkSkipDeleteRequest.class.getName());
        if (!(request instanceof ICAFNetworkSkipDeleteRequest)) {
            return;
        }
        List<ICAFSkipDeleteReq> datas = ((ICAFNetworkSkipDeleteRequest) request).getDatas();
        if (datas != null) {
            for (ICAFSkipDeleteReq delete : datas) {
                SkipRequestSender.getInstance().deleteSkip(delete.getData_id());
            }
        }
    }

    @Override
    public void onEvent2(String key, EventMessage event) {
        if (key.startsWith(EventBus.PREFIX)) {
            requestCache.put(key, event.data);
            key = key.replace(EventBus.PREFIX, "");
            if (event.data instanceof ICAFDBCommandRequest) {
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), event.data);
            } else {
                EventBus.getInstance().post(key, event.data);
            }
            return;
        }
        Class responseClass = FileUtils.loadClass(key);
        if (responseClass == null) {
            return;
        }
        if (event.data instanceof ICAFResponse) {
            handleNetworkResponse(key, responseClass, event);
        } else if (event.data instanceof ICAFDBCommandResponse) {
            handleDbResponse(key, event);
        }
    }
}
