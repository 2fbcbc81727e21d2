/*
 * Reacts to skipping-rope database and network answers for the shared skip data. A full query
 * fills the skip list in ICAFCommonlyCenter, recalculates its statistics and then posts a
 * statistic response. A last-record query stores the latest record, and a save or delete reruns
 * both queries so those values follow the database. Records reported unsynced are uploaded; the
 * upload's answer marks the matching records synced, and a server delete answer removes the same
 * ids locally.
 */
package family;

import android.text.TextUtils;

import app.device.SkipRequestSender;
import app.event.EventBus;

import center.RecordCenter;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageCalculateStatisticResponse;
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
import java.util.List;

/**
 * The skipping-rope data center: forwards skip database requests, keeps the skip lists and
 * statistics of ICAFCommonlyCenter, uploads records not yet synced and marks them synced, and
 * re-posts every answer as simpleName + "_" + key.
 */
public class FamilyManager extends RecordCenter {

    /**
     * Double-checked locking: the volatile field lets a thread outside the lock see a fully built
     * instance, and the second null check inside the lock stops two threads from each creating
     * one.
     */
    public static volatile FamilyManager instance;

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

    @Override
    protected void applyDbResponse(Object obj) {
        // Read once at the start; only the save-and-delete branch uses it, to requery that
        // account's skips.
        String accountId = ICAFCommonlyCenter.getInstance().getAccountID();
        if (obj instanceof ICAFDBSkipQueryAllResponse) {
            ICAFCommonlyCenter.getInstance().setAllSkipList(((ICAFDBSkipQueryAllResponse) obj).getSkipData());
            // The ICAFPageCalculateStatisticResponse is posted only from the callback given to the
            // calculation, keyed by its class name.
            ICAFCommonlyCenter.getInstance().calculateSkipEveryStatisticalData(true, true, () -> EventBus.getInstance().post(
                    ICAFPageCalculateStatisticResponse.class.getName(), new ICAFPageCalculateStatisticResponse()));
        } else if (obj instanceof ICAFDBSkipQueryLastResponse) {
            ICAFCommonlyCenter.getInstance().setLastSkipData(((ICAFDBSkipQueryLastResponse) obj).getSkipData());
        } else if (obj instanceof ICAFDBSkipSaveResponse || obj instanceof ICAFDBSkipDeleteResponse) {
            SkipRequestSender.getInstance().queryAllSkips(accountId);
            SkipRequestSender.getInstance().queryLastSkip(accountId);
        } else if (obj instanceof ICAFDBSkipQueryNoSysResponse) {
            List<ICAFSkip> skips = ((ICAFDBSkipQueryNoSysResponse) obj).getSkips();
            // A null or empty unsynced list sends nothing.
            if (skips != null && skips.size() > 0) {
                SkipRequestSender.getInstance().sendSkipSave(skips, EventBus.PREFIX);
            }
        }
    }

    @Override
    protected boolean applyNetworkResponse(Class responseClass, ICAFResponse response) {
        if (responseClass == ICAFNetworkSkipSaveResponse.class) {
            if (response.getData() != null) {
                applySave((ICAFNetworkSkipSaveResponse) response.getData(), response);
            }
        } else if (responseClass == ICAFNetworkSkipDeleteResponse.class) {
            applyDelete(response);
        } else {
            // Any other response class returns false. True means one of the two branches took the
            // response, even when a save answer had no data.
            return false;
        }
        return true;
    }

    /**
     * The records sent whose data_id the server lists are marked synced with its data_flag.
     */
    public final void applySave(ICAFNetworkSkipSaveResponse saveResponse, ICAFResponse response) {
        // Continues only when sentRequest gives back a skip save request; its records are the ones
        // that were uploaded.
        Object request = sentRequest(response, ICAFNetworkSkipSaveRequest.class);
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
            // Example: sent records with ids a, b and c and a server list of a and c mark a and c
            // synced (syncState 0 and the server's data_flag) and leave b unchanged. Records with
            // an empty id never match.
            if (!TextUtils.isEmpty(data.getData_id()) && dataIds.contains(data.getData_id())) {
                data.setSyncState(0);
                data.setData_flag(saveResponse.getData_flag());
                synced.add(data);
            }
        }
        // Also called when no record matched, in which case the list is empty.
        SkipRequestSender.getInstance().updateSkips(synced);
    }

    /**
     * Records the server deleted are deleted locally too.
     */
    public final void applyDelete(ICAFResponse response) {
        Object request = sentRequest(response, ICAFNetworkSkipDeleteRequest.class);
        if (!(request instanceof ICAFNetworkSkipDeleteRequest)) {
            return;
        }
        List<ICAFSkipDeleteReq> datas = ((ICAFNetworkSkipDeleteRequest) request).getDatas();
        if (datas != null) {
            for (ICAFSkipDeleteReq delete : datas) {
                // One local delete per entry of the sent delete request, by its data_id.
                SkipRequestSender.getInstance().deleteSkip(delete.getData_id());
            }
        }
    }
}
