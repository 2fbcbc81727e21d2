/*
 * Handles heart-rate database and network answers for the shared heart-rate list. A full query
 * stores the list in ICAFCommonlyCenter, and any save or delete reruns the full query so that list
 * follows the database. Unsynced records are wrapped in a network save request, which is cached
 * and then posted. The server's answers then mark uploaded records synced, remove deleted ids
 * locally, or write back the records of the cached update request.
 */
package heartrate;

import android.text.TextUtils;

import app.device.HeartRateRequests;
import app.event.EventBus;

import center.RecordCenter;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateDeleteResponse;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateQueryAllResponse;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateQueryNoSysResponse;
import cn.galvilio.center.heart_rate.db.response.ICAFDBHeartRateSaveResponse;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRateDeleteReq;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateDeleteRequest;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateSaveRequest;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateUpdateRequest;
import cn.galvilio.center.heart_rate.response.ICAFNetworkHeartRateDeleteResponse;
import cn.galvilio.center.heart_rate.response.ICAFNetworkHeartRateSaveResponse;
import cn.galvilio.center.heart_rate.response.ICAFNetworkHeartRateUpdateResponse;
import cn.galvilio.center.network.ICAFResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The heart-rate data center: forwards heart-rate database requests, keeps the heart-rate list of
 * ICAFCommonlyCenter, uploads records not yet synced and marks them synced, and re-posts every
 * answer as simpleName + "_" + key.
 */
public class HeartRateResponse extends RecordCenter {

    /**
     * Volatile and paired with the double-checked getInstance below, so only one instance is made
     * and other threads see it fully built.
     */
    public static volatile HeartRateResponse instance;

    public static HeartRateResponse getInstance() {
        if (instance == null) {
            synchronized (HeartRateResponse.class) {
                if (instance == null) {
                    instance = new HeartRateResponse();
                }
            }
        }
        return instance;
    }

    @Override
    protected void applyDbResponse(Object obj) {
        if (obj instanceof ICAFDBHeartRateQueryAllResponse) {
            ICAFCommonlyCenter.getInstance().setAllHeartRateList(((ICAFDBHeartRateQueryAllResponse) obj).getListHeartRate());
        } else if (obj instanceof ICAFDBHeartRateSaveResponse || obj instanceof ICAFDBHeartRateDeleteResponse) {
            // Save and delete answers carry no list here; they only rerun the full query.
            HeartRateRequests.getInstance().queryAllDbHeartRate();
        } else if (obj instanceof ICAFDBHeartRateQueryNoSysResponse) {
            List<ICAFHeartRate> list = ((ICAFDBHeartRateQueryNoSysResponse) obj).getListHeartRate();
            if (list != null && list.size() > 0) {
                // The request is stored under EventBus.PREFIX plus its class name before it is
                // posted under the bare class name. applyUpdate reads cached update requests from
                // requestCache using the same key form.
                ICAFNetworkHeartRateSaveRequest saveRequest = new ICAFNetworkHeartRateSaveRequest(list);
                String name = ICAFNetworkHeartRateSaveRequest.class.getName();
                requestCache.put(EventBus.PREFIX + name, saveRequest);
                EventBus.getInstance().post(name, saveRequest);
            }
        }
    }

    @Override
    protected boolean applyNetworkResponse(Class responseClass, ICAFResponse response) {
        // Returns false for any class other than the save, delete and update answers. A save
        // answer with null data still counts as handled.
        if (responseClass == ICAFNetworkHeartRateSaveResponse.class) {
            if (response.getData() != null) {
                applySave((ICAFNetworkHeartRateSaveResponse) response.getData(), response);
            }
        } else if (responseClass == ICAFNetworkHeartRateDeleteResponse.class) {
            applyDelete(response);
        } else if (responseClass == ICAFNetworkHeartRateUpdateResponse.class) {
            applyUpdate();
        } else {
            return false;
        }
        return true;
    }

    /**
     * The records sent whose data_id the server lists are marked synced with its data_flag.
     */
    public final void applySave(ICAFNetworkHeartRateSaveResponse saveResponse, ICAFResponse response) {
        // Goes on only when sentRequest gives back a heart-rate save request for this response.
        Object request = sentRequest(response, ICAFNetworkHeartRateSaveRequest.class);
        if (!(request instanceof ICAFNetworkHeartRateSaveRequest)) {
            return;
        }
        List<ICAFHeartRate> datas = ((ICAFNetworkHeartRateSaveRequest) request).getDatas();
        List<String> dataIds = saveResponse.getData_id();
        if (datas == null || dataIds == null || dataIds.isEmpty()) {
            return;
        }
        List<ICAFHeartRate> synced = new ArrayList<>();
        for (ICAFHeartRate data : datas) {
            // A record counts as uploaded only when its data_id is non-empty and appears in the
            // server's list. For sent ids x and y and a returned list holding only y, just y gets
            // syncState 0 and the server's data_flag.
            if (!TextUtils.isEmpty(data.getData_id()) && dataIds.contains(data.getData_id())) {
                data.setSyncState(0);
                data.setData_flag(saveResponse.getData_flag());
                synced.add(data);
            }
        }
        // Passed even when empty, which happens if no sent id was returned.
        HeartRateRequests.getInstance().updateDbHeartRates(synced);
    }

    /**
     * Records the server deleted are deleted locally too.
     */
    public final void applyDelete(ICAFResponse response) {
        Object request = sentRequest(response, ICAFNetworkHeartRateDeleteRequest.class);
        if (!(request instanceof ICAFNetworkHeartRateDeleteRequest)) {
            return;
        }
        List<ICAFHeartRateDeleteReq> datas = ((ICAFNetworkHeartRateDeleteRequest) request).getDatas();
        if (datas != null) {
            for (ICAFHeartRateDeleteReq delete : datas) {
                // One local delete per entry of the sent delete request, by its data_id.
                HeartRateRequests.getInstance().deleteDbHeartRate(delete.getData_id());
            }
        }
    }

    /**
     * Uses no part of the server answer: the records come from the update request cached under
     * EventBus.PREFIX plus its class name. Nothing happens when none is cached or it holds no
     * records.
     */
    public final void applyUpdate() {
        Object request = requestCache.get(EventBus.PREFIX + ICAFNetworkHeartRateUpdateRequest.class.getName());
        if (request instanceof ICAFNetworkHeartRateUpdateRequest) {
            List<ICAFHeartRate> datas = ((ICAFNetworkHeartRateUpdateRequest) request).getDatas();
            if (datas != null && datas.size() > 0) {
                // The records are written back first, and the full query is rerun afterwards.
                HeartRateRequests.getInstance().updateDbHeartRates(datas);
                HeartRateRequests.getInstance().queryAllDbHeartRate();
            }
        }
    }
}
