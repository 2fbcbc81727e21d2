/*
 * Routes weight-related requests and responses over the event bus between callers, the local
 * database command channel and the server, and applies server sync pages to local data. A request
 * posted under the "ICAFApiConfigRequestPrefix_" name is stored in requestCache, then either
 * forwarded as a database command or posted again under its bare class name. Replies come back
 * through onEvent2 and are split into database and network handlers, which update shared state in
 * ICAFCommonlyCenter and WeightLastManager and post the result again as "WeightCenter_" plus the
 * event name. The network success handlers read the cached request back from requestCache to mark
 * the sent weights as synced, so each request must pass through onEvent2 before its reply arrives.
 * syncIncrements applies one increments page: it saves and deletes related records, matches
 * unassigned scale readings to users, updates devices and bindings, and removes bindings that are
 * missing from the page.
 */
package weight;

import android.text.TextUtils;

import cn.galvilio.ICAFApplication;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.MeasurementData;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.device.db.request.ICAFDBBindUpdateRequest;
import cn.galvilio.center.device.db.request.ICAFDBDeviceUpdateRequest;
import cn.galvilio.center.device.db.request.ICAFDeviceBindBothQueryRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.girth.db.request.ICAFDBGirthSaveRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateDeleteListByDataIDRequest;
import cn.galvilio.center.heart_rate.db.request.ICAFDBHeartRateSaveRequest;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.height.db.request.ICAFDBHeightDeleteListByDataIDRequest;
import cn.galvilio.center.height.db.request.ICAFDBHeightSaveRequest;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageBluetoothRemoveDeviceResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordDeleteListByDataIDRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordSaveRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.skip.db.request.ICAFDBSkipDeleteListByDataIDRequest;
import cn.galvilio.center.skip.db.request.ICAFDBSkipUpdateRequest;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFDeleteDataInfo;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.db.request.ICAFDBWeightDataNotClaimRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightDeleteListByDataIDRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightInsertRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryLast30Request;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryLast7Request;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryNoSysRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserDeviceLastWeightRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserLastWeightRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserSmoothDeviceRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightUpdateRequest;
import cn.galvilio.center.weight.db.response.ICAFDBWeightDataNotClaimResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightDeleteResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightInsertResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryLast30Response;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryUserDeviceLastWeightResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryUserLastWeightResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryUserSmoothDeviceResponse;
import cn.galvilio.center.weight.db.response.ICAFDBWeightUpdateResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.entity.ICWeightDelteReq;
import cn.galvilio.center.weight.request.ICAFNetworkWeightDeleteRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightIncrementsRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightNotSyncSaveRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightUpdateRequest;
import cn.galvilio.center.weight.response.ICAFNetworkWeightDeleteResponse;
import cn.galvilio.center.weight.response.ICAFNetworkWeightIncrementsResponse;
import cn.galvilio.center.weight.response.ICAFNetworkWeightNotSyncSaveResponse;
import cn.galvilio.center.weight.response.ICAFNetworkWeightSaveResponse;
import cn.galvilio.center.weight.response.ICAFNetworkWeightUpdateResponse;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.GoogleFitManager;
import cn.galvilio.ui.utils.HealthConnectManager;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import app.fitbit.FitbitManager;
import app.fitbit.SamsungHealthManager;

import account.AccountCenter;

import app.device.DeviceManager;
import app.device.UserWeightSync;

import app.report2.UnitFormatter;

import app.scale.ScaleHistoryManager;

import app.support.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives, in onEvent2, every event name registered through registerNotifications. Its only
 * mutable state is requestCache; everything else is read from or pushed to other singletons.
 */
public class WeightCenter implements EventListener {

    /**
     * Log tag, used only for the info line written before a successful network reply is posted
     * again.
     */
    public final String tag = "ICAFWeightCenter";
    /**
     * Keyed by the full prefixed event name, so it keeps only the latest request of each type. A
     * newer request of the same type posted before the reply arrives replaces the one that the
     * reply handlers read back.
     */
    public final HashMap requestCache = new HashMap();


    /**
     * Volatile so that the unsynchronized first check in getInstance never sees a partly built
     * instance.
     */
    public static volatile WeightCenter instance;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check inside it stops two racing threads from each creating an instance.
     */
    public static WeightCenter getInstance() {
        if (instance == null) {
            synchronized (WeightCenter.class) {
                if (instance == null) {
                    instance = new WeightCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Handles database replies by the type of their payload, then always posts the whole command
     * response again as "WeightCenter_" plus requestName with a null error. The exception is the
     * two early returns in the user-last-weight branch, which skip that post. The cls argument is
     * not read here.
     */
    private void onDbResponse(String requestName, Class cls, EventMessage eventMessage) {
        String name = this.getClass().getSimpleName();
        ICAFDBCommandResponse response = (ICAFDBCommandResponse) eventMessage.data;
        Object obj = response.getData();
        // The last-30 list becomes both the shared all-weights list and the active user's
        // last-weights cache, so both views come from the same query result.
        if (obj instanceof ICAFDBWeightQueryLast30Response) {
            ICAFDBWeightQueryLast30Response res = (ICAFDBWeightQueryLast30Response) obj;
            ICAFCommonlyCenter.getInstance().setAllWeightList(res.getWeights());
            String activeUserId = ICAFCommonlyCenter.getInstance().getUserActiveID();
            WeightLastManager.getInstance().putUserLastWeights(activeUserId, res.getWeights());
        } else if (obj instanceof ICAFDBWeightInsertResponse) {
            ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
            if (activeUser != null) {
                ICAFDBWeightQueryLast30Request request = new ICAFDBWeightQueryLast30Request(activeUser.getUid());
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
            }
        } else if (obj instanceof ICAFDBWeightUpdateResponse) {
            ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
            if (activeUser != null) {
                ICAFDBWeightQueryLast30Request request = new ICAFDBWeightQueryLast30Request(activeUser.getUid());
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
            }
        } else if (obj instanceof ICAFDBWeightDeleteResponse) {
            // 删除结果无需额外处理
        } else if (obj instanceof ICAFDBWeightDataNotClaimResponse) {
            // Unclaimed weights, presumably readings not yet tied to a user, replace the shared
            // not-claimed list as a whole.
            ICAFDBWeightDataNotClaimResponse response1 = (ICAFDBWeightDataNotClaimResponse) obj;
            ICAFCommonlyCenter.getInstance().setNotClaimWeightList(response1.getWeights());
        } else if (obj instanceof ICAFDBWeightQueryUserLastWeightResponse) {
            // The uid comes from the original request rather than from the reply. A reply with no
            // matching request, or a request with an empty uid, returns before the final post, so
            // listeners of that event name get nothing in those cases.
            if (!(response.getRequest() instanceof ICAFDBWeightQueryUserLastWeightRequest)) {
                return;
            }
            ICAFDBWeightQueryUserLastWeightRequest request = (ICAFDBWeightQueryUserLastWeightRequest) response.getRequest();
            String uid = request.getUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            ICAFDBWeightQueryUserLastWeightResponse action = (ICAFDBWeightQueryUserLastWeightResponse) response.getData();
            // The cache is updated first so that syncUserWeight, run next for the same uid, works
            // on the fresh last weights.
            WeightLastManager.getInstance().handlerByResponseUserLastWeight(uid, action.getWeights());
            UserWeightSync.getInstance().syncUserWeight(uid);
        } else if (obj instanceof ICAFDBWeightQueryUserSmoothDeviceResponse) {
            ICAFDBWeightQueryUserSmoothDeviceResponse res = (ICAFDBWeightQueryUserSmoothDeviceResponse) obj;
            // Results of the smoothing-device query go straight to ICAFSmoothManager;
            // onWeightDeleted triggers this query through postQueryOneUserSmoothDeviceOut.
            ICAFSmoothManager.getInstance().handlerQueryResponse(res.getWeights());

        } else if (obj instanceof ICAFDBWeightQueryUserDeviceLastWeightResponse) {
            ICAFDBWeightQueryUserDeviceLastWeightResponse res = (ICAFDBWeightQueryUserDeviceLastWeightResponse) response.getData();
            WeightLastManager.getInstance().handlerByResponseUserDeviceLastWeight(res.getWeights());

        }
        EventBus.getInstance().postWithError(name + "_" + requestName, eventMessage.data, null);
    }

    /**
     * Handles server replies in three steps. A transport error is passed on with its error. A
     * reply whose code is not the string "0" is passed on as a failure with a null error. A
     * successful reply is dispatched on the expected response class cls.
     */
    private void onNetworkResponse(String requestName, Class cls, EventMessage eventMessage) {
        String name = this.getClass().getSimpleName();
        if (eventMessage.error != null) {
            EventBus.getInstance().postWithError(name + "_" + requestName, eventMessage.data, eventMessage.error);
            return;
        }
        ICAFResponse response;
        ICAFResponse base = (ICAFResponse) eventMessage.data;
        // Only the exact code "0" counts as success. A null code also takes this failure path,
        // because the constant is the receiver of equals.
        if (!"0".equals(base.getCode())) {
            EventBus.getInstance().postWithError(name + "_" + requestName, base, null);
            return;
        }
        // response stays null for any cls not listed below, and in that case nothing is posted for
        // a successful reply.
        response = null;
        if (cls == ICAFNetworkWeightDeleteResponse.class) {
            // Delete, save, update and increments replies all stamp the increments time with the
            // current clock. A not-synced save reply does not.
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());

            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkWeightDeleteResponse res = (ICAFNetworkWeightDeleteResponse) response.getData();
            // A reply with no data body is still posted to listeners below, but the local
            // follow-up that marks records is skipped.
            if (res != null) {
                onWeightDeleted(res);
            }
        } else if (cls == ICAFNetworkWeightSaveResponse.class) {
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());

            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkWeightSaveResponse res = (ICAFNetworkWeightSaveResponse) response.getData();
            if (res != null) {
                onWeightSaved(res);
            }
        } else if (cls == ICAFNetworkWeightNotSyncSaveResponse.class) {
            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkWeightNotSyncSaveResponse res = (ICAFNetworkWeightNotSyncSaveResponse) response.getData();
            if (res != null) {
                onNotSyncSaved(res);
            }
        } else if (cls == ICAFNetworkWeightUpdateResponse.class) {
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());

            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkWeightUpdateResponse res = (ICAFNetworkWeightUpdateResponse) response.getData();
            if (res != null) {
                onWeightUpdated(res);
            }
        } else if (cls == ICAFNetworkWeightIncrementsResponse.class) {
            ICAFCommonlyCenter.getInstance().setTimeNetWeightIncrements(System.currentTimeMillis());

            response = (ICAFResponse) eventMessage.data;
            ICAFNetworkWeightIncrementsResponse res = (ICAFNetworkWeightIncrementsResponse) response.getData();
            if (res != null) {
                // The data-migration flag is read from the request that was sent, which the reply
                // carries with it. This decides whether syncIncrements also merges accounts and
                // fills in heart-rate weights.
                ICAFNetworkWeightIncrementsRequest req = (ICAFNetworkWeightIncrementsRequest) response.getRequestNetwork();
                syncIncrements(res, req.isFrom_data_migration());
            }
        }

        // Listeners get the whole ICAFResponse wrapper, not just its data body.
        if (response != null) {
            LogUtil.logInfo(tag, " 通知name: " + name + "_" + requestName);
            EventBus.getInstance().post(name + "_" + requestName, response);
        }
    }

    /**
     * Applies one increments page in a fixed order. It first records the sync time, then saves
     * other record types, deletes by data ID, places weights, deletes weights, updates devices and
     * bindings, removes stale bindings, and finally sends scan-bind requests. Every database write
     * is posted as an event rather than run here, so it completes outside this method.
     */
    public final void syncIncrements(ICAFNetworkWeightIncrementsResponse response, boolean from_data_migration) {
        // 更新同步时间
        ICAFCommonlyCenter.getInstance().setWeightSyncTime(response.getSync_time());

        // 处理sub
        if (from_data_migration) {
            // Only during data migration are the page's users merged into the current account.
            AccountCenter.getInstance().processAccountInfo(ICAFCommonlyCenter.getInstance().getAccount(), response.getUsers());
            List<ICAFWeight> _weights = response.getWeights();
            List<ICAFHeartRate> hrs = response.getHrs();
            if (hrs != null && _weights != null) {
                // Heart-rate records with no weight borrow the weight in kg of the same uid's
                // latest weight in this page. For example, a heart rate for uid 5 with weights for
                // uid 5 at measure_time 100 and 200 gets the weight from time 200. If the page has
                // no weight for that uid, the record stays empty.
                hrs.forEach(elem -> {
                    if (TextUtils.isEmpty(elem.getWeight())) {
                        _weights.stream().filter(o -> o.getUid() == elem.getUid()).max((o1, o2) -> {
                            return Math.toIntExact(o1.getMeasure_time() - o2.getMeasure_time());
                        }).ifPresent(o -> {
                            elem.setWeight(String.valueOf(o.getWeight_kg()));
                        });
                    }
                });
            }
        }


        // The heart-rate list is read again here, so the weights filled in above during migration
        // are what get saved.
        List<ICAFSkip> skips = response.getSkips();
        List<ICAFHeight> heights = response.getHeights();
        List<ICAFHeight> rulers = response.getRulers();
        List<ICAFHeartRate> hrs = response.getHrs();
        List<ICAFNutritionRecord> reports = response.getReports();

        // Each save or delete request is posted only for a non-null, non-empty list, so a page
        // that lacks a category leaves that table untouched.
        if (skips != null && skips.size() > 0) {
            ICAFDBSkipUpdateRequest req1 = new ICAFDBSkipUpdateRequest(skips);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }
        if (heights != null && heights.size() > 0) {
            ICAFDBHeightSaveRequest req1 = new ICAFDBHeightSaveRequest(heights);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }
        if (hrs != null && hrs.size() > 0) {
            ICAFDBHeartRateSaveRequest req1 = new ICAFDBHeartRateSaveRequest(hrs);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }
        // Ruler records come back as height entities and are saved through the girth save request.
        if (rulers != null && rulers.size() > 0) {
            ICAFDBGirthSaveRequest req1 = new ICAFDBGirthSaveRequest(rulers);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }
        if (reports != null && reports.size() > 0) {
            ICAFDBNutritionRecordSaveRequest req1 = new ICAFDBNutritionRecordSaveRequest(reports);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }

        List<ICAFDeleteDataInfo> skip_delete_list = response.getSkip_delete_list();
        List<ICAFDeleteDataInfo> hr_delete_list = response.getHr_delete_list();
        List<ICAFDeleteDataInfo> height_delete_list = response.getHeight_delete_list();
        List<ICAFDeleteDataInfo> ruler_delete_list = response.getRuler_delete_list();
        List<ICAFDeleteDataInfo> report_delete_list = response.getReport_delete_list();

        if (skip_delete_list != null && skip_delete_list.size() > 0) {
            ICAFDBSkipDeleteListByDataIDRequest req1 = new ICAFDBSkipDeleteListByDataIDRequest(skip_delete_list);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }
        if (hr_delete_list != null && hr_delete_list.size() > 0) {
            ICAFDBHeartRateDeleteListByDataIDRequest req1 = new ICAFDBHeartRateDeleteListByDataIDRequest(hr_delete_list);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }
        if (height_delete_list != null && height_delete_list.size() > 0) {
            ICAFDBHeightDeleteListByDataIDRequest req1 = new ICAFDBHeightDeleteListByDataIDRequest(height_delete_list);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }
        if (ruler_delete_list != null && ruler_delete_list.size() > 0) {
            ICAFDBHeightDeleteListByDataIDRequest req1 = new ICAFDBHeightDeleteListByDataIDRequest(ruler_delete_list);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }
        if (report_delete_list != null && report_delete_list.size() > 0) {
            ICAFDBNutritionRecordDeleteListByDataIDRequest req1 = new ICAFDBNutritionRecordDeleteListByDataIDRequest(report_delete_list);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }

        // 体重数据信使生成
        List<ICAFWeight> _weights = response.getWeights();
        List<ICAFWeight> list_smooth = new ArrayList<>();
        List<ICAFWeight> list_if_exists = new ArrayList<>();
        List<ICAFWeight> list_else = new ArrayList<>();
        boolean hasUnknown = false;

        // A single reading with account_id 0 is enough to post the scale-history message once for
        // the whole page, before any account IDs are filled in below.
        if (_weights != null && _weights.size() > 0) {
            for (ICAFWeight one : _weights) {
                if (one.getAccount_id() == 0) {
                    hasUnknown = true;
                    break;
                }
            }
        }

        if (hasUnknown) {
            ScaleHistoryManager.getInstance().insertMessage();
        }
        if (_weights != null && _weights.size() > 0) {
            // Each weight goes into exactly one of three lists. Readings with calculation type 4
            // that match a user go to list_smooth. Those that match no user go to list_if_exists.
            // All others go to list_else.
            for (ICAFWeight one : _weights) {
                // Fills a missing pound value from grams. Records with no grams keep their lb value.
                if (one.getWeight_lb() <= 0 && one.getWeight_g() > 0) {
                    one.setWeight_lb(UnitFormatter.gramsToPounds(
                            one.getWeight_g()));
                }

                // 如果是脂肪称的数据不匹配用户
                one.initWeightExt();
                if (one.getIcafWeightExt() != null
                        && one.getIcafWeightExt().getData_calc_type() == 4) {
                    // The uid lookup in the shared user map is tried first, and
                    // DeviceManager.findUserForWeight is the fallback.
                    ICAFUser user = (ICAFUser) ICAFCommonlyCenter.getInstance().getHashMapUser().get(one.getUid());
                    // 匹配用户数据
                    if (user == null) {
                        user = DeviceManager.findUserForWeight(one);
                    }

                    if (user != null) {
                        ICWeightData weightData = WeightDataConverter.buildWeightData(one, user);
                        MeasurementData measurementData = new MeasurementData().withWeightData(weightData);
                        // The derived measurement values are written back into the same record,
                        // and its account_id is then set from the user's string account ID,
                        // falling back to 0 if that ID does not parse.
                        WeightDataConverter.fillWeightRecord(one, null, user, measurementData);
                        one.setAccount_id(NumberParser.parseLong(user.getAccount_id(), 0L));

                        // 已匹配alpha平滑
                        ICAFSmoothManager.getInstance().smoothImp(one, user);

                        // 当前用户秤历史
                        ScaleHistoryManager.getInstance().postIfActiveUserAutoSign(one, user);

                        // 更新体重扩展标识，用于下次不匹配用户
                        one.getIcafWeightExt().setData_calc_type(3);
                        // Writes the changed extension back into the record's stored ext, so the
                        // new calculation type 3 is saved with it.
                        one.setExtByWeightExt();
                        // 信使
                        list_smooth.add(one);
                    } else {
                        // An unmatched reading is assigned to the current account and still moves
                        // to type 3, so the later pass described above does not rematch it.
                        one.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
                        // 更新体重扩展标识，用于下次不匹配用户
                        one.getIcafWeightExt().setData_calc_type(3);
                        one.setExtByWeightExt();
                        list_if_exists.add(one);
                    }
                } else {
                    // Readings without an account are assigned to the logged-in account before
                    // they are inserted.
                    if (one.getAccount_id() == 0) {
                        one.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
                    }
                    list_else.add(one);
                }
            }

            // 有数据匹配到用户时更新数据库
            if (list_smooth.size() > 0) {
                // The local update gets the whole page of weights, not only the matched ones. Only
                // the matched ones are sent back to the server as an update.
                ICAFDBWeightUpdateRequest req1 = new ICAFDBWeightUpdateRequest();
                req1.setWeight(_weights);
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);

                ICAFNetworkWeightUpdateRequest onReq = new ICAFNetworkWeightUpdateRequest();
                onReq.setDatas(list_smooth);
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightUpdateRequest.class.getName(), onReq);
            }

            if (list_if_exists.size() > 0) {
                ICAFDBWeightInsertRequest req = new ICAFDBWeightInsertRequest(list_if_exists);
                // This insert is posted under the prefixed name, so it passes through onEvent2,
                // which caches it and forwards it as a database command. It is not posted straight
                // to the command channel.
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightInsertRequest.class.getName(), req);
                // 上传
                ScaleHistoryManager.getInstance().setUploadHistoryDelay(true);
                ScaleHistoryManager.getInstance().startHandlerUploadHistory();
            }

            if (list_else.size() > 0) {
                ICAFDBWeightInsertRequest req2 = new ICAFDBWeightInsertRequest(list_else);
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightInsertRequest.class.getName(), req2);
                // Only list_else feeds the last-weight cache here. Matched readings reach it
                // through the update reply, and unmatched ones do not reach it at this point.
                WeightLastManager.getInstance().handlerByResponseWeights(list_else);
            }
        }

        // 体重删除
        List<ICAFDeleteDataInfo> weight_delete_list = response.getWeight_delete_list();
        // Weight deletions are posted after the inserts and updates above, so a record that is
        // both sent and deleted in one page has its delete applied last, provided the command
        // channel keeps order.
        if (weight_delete_list != null && weight_delete_list.size() > 0) {
            ICAFDBWeightDeleteListByDataIDRequest req1 = new ICAFDBWeightDeleteListByDataIDRequest(weight_delete_list);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }


        List<ICAFDevice> deviceList = response.getDevices();
        List<ICAFBindInfo> _bindInfos = response.getBind_device();
        if (deviceList != null && deviceList.size() > 0) {
            for (ICAFDevice device : deviceList) {
                // Every device in the page is assigned to the logged-in account before it is
                // saved.
                device.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
            }
            ICAFDBDeviceUpdateRequest req1 = new ICAFDBDeviceUpdateRequest();
            req1.setDevice(deviceList);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);

        }
        if (_bindInfos != null && _bindInfos.size() > 0) {
            ICAFDBBindUpdateRequest req1 = new ICAFDBBindUpdateRequest();
            req1.setBindInfo(_bindInfos);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
        }
        // 设备
        if (deviceList != null) {
            // Devices and bindings go into the in-memory caches after the database requests are
            // posted, so the cache is updated without waiting for the write.
            deviceList.forEach(o -> {
                ICAFCommonlyCenter.getInstance().addHashMapDevice(o);
                ICAFCommonlyCenter.getInstance().addListDevice(o);
            });
        }

        // 绑定
        if (_bindInfos != null) {
            _bindInfos.forEach(o -> {
                ICAFCommonlyCenter.getInstance().addListBind(o);
            });
        }

        // This is the same bind list as _bindInfos. A page without a list leaves the cached
        // bindings as they are.
        List<ICAFBindInfo> _bind_device = response.getBind_device();
        ArrayList<ICAFBindInfo> tempBinds = new ArrayList<>();
        ArrayList<String> responseDeviceIds = new ArrayList<>();
        // A non-null but empty binding list counts every cached binding as stale. For example, if
        // the cache holds bindings for devices A and B and the page lists only A, then B is
        // removed.
        if (_bind_device != null) {
            for (ICAFBindInfo bind_info : _bind_device) {
                responseDeviceIds.add(bind_info.getDevice_id());
            }
        }
        // The snapshot is taken after the page's bindings were added above. Those bindings all
        // have their device IDs in responseDeviceIds, so they are never marked stale.
        ArrayList<ICAFBindInfo> listBind1 = new ArrayList<>(ICAFCommonlyCenter.getInstance().getListBind());
        for (ICAFBindInfo bind_info : listBind1) {
            if (_bind_device != null && !responseDeviceIds.contains(bind_info.getDevice_id())) {
                tempBinds.add(bind_info);
            }
        }
        // 删除失效绑定
        if (tempBinds.size() > 0) {
            ArrayList<String> macList = new ArrayList<>();
            for (ICAFBindInfo info : tempBinds) {
                // Stale bindings whose device is not in the ID map add no address. The binding is
                // still deleted, but no Bluetooth removal is posted for it.
                ICAFDevice device = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(info.getDevice_id());
                if (device != null) {
                    macList.add(device.getMac());
                }
            }
            if (macList.size() > 0) {
                ICAFPageBluetoothRemoveDeviceResponse response1 = new ICAFPageBluetoothRemoveDeviceResponse(macList);
                // The Bluetooth layer is told to drop the stale devices before the bindings are
                // deleted.
                EventBus.getInstance().post(ICAFPageBluetoothRemoveDeviceResponse.class.getName(), response1);
            }
            // 绑定失效
            DeviceManager.getInstance().deleteBindInfos(tempBinds);
        }

        // 设备设置更新
        List<ICAFDevice> _devices = response.getDevices();
        ArrayList<ICAFDevice> tempDevices = new ArrayList<>();
        if (_devices != null && _devices.size() > 0) {
            for (ICAFDevice device : _devices) {
                // Only devices already in the ID map get the server's only-measure-weight flag and
                // device-user list. setExtByDeviceExt then folds the changes back into the
                // device's stored ext.
                ICAFDevice tmpDevice = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(device.getDevice_id());
                if (tmpDevice != null) {
                    tmpDevice.setOnlyMeasureWeight(device.getOnlyMeasureWeight());
                    tmpDevice.setListDeviceUser(device.getListDeviceUser());
                    tmpDevice.setExtByDeviceExt();
                    tempDevices.add(tmpDevice);
                }
            }
        }

        // When bindings were removed but no cached device was refreshed, a combined device and
        // binding query for the account is posted so the page reloads both.
        if (tempDevices.size() == 0 && tempBinds.size() > 0) {
            ICAFDeviceBindBothQueryRequest queryRequest = new ICAFDeviceBindBothQueryRequest(
                    ICAFCommonlyCenter.getInstance().getAccountID());
            EventBus.getInstance().post(
                    queryRequest.getPageNotificationName(),
                    queryRequest);
        }

        if (_devices != null) {
            // Devices with tag 6 from this page each get a scan-bind request with the flag set to
            // true.
            _devices.stream().filter(o -> o.getDevice_tag() == 6).forEach(o -> {
                DeviceBindManager.getInstance().sendScanBindRequest(o, true);
            });
        }
    }

    /**
     * Runs after a successful server delete. It reads the cached delete request to find which data
     * IDs were sent and removes them locally. The reply body is only used to decide whether to
     * call this.
     */
    public final void onWeightDeleted(ICAFNetworkWeightDeleteResponse res) {
        Object obj = requestCache.get("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightDeleteRequest.class.getName());
        if (obj != null && obj instanceof ICAFNetworkWeightDeleteRequest) {
            ICAFNetworkWeightDeleteRequest req = (ICAFNetworkWeightDeleteRequest) obj;
            List<ICWeightDelteReq> _datas = req.getDatas();
            if (_datas != null && _datas.size() > 0) {
                ArrayList<String> _list = new ArrayList<>();
                for (ICWeightDelteReq one : _datas) {
                    _list.add(one.getData_id());
                }
                ICAFDBCommandRequest req1 = new ICAFDBWeightDeleteListByDataIDRequest();
                req1.setListDataID(_list);
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);

                // 重新写keeper
                ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
                if (user != null) {
                    ICAFSmoothManager.getInstance().postQueryOneUserSmoothDeviceOut(user);
                    WeightLastManager.getInstance().updateUser(user);
                }
            }
        }
    }

    /**
     * Marks every weight in the cached not-synced save request with sync state 0 and the data flag
     * from the reply. It fills in the account when it is 0, then saves them locally.
     */
    public final void onNotSyncSaved(ICAFNetworkWeightNotSyncSaveResponse res) {
        Object obj = requestCache.get("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightNotSyncSaveRequest.class.getName());
        if (obj != null && obj instanceof ICAFNetworkWeightNotSyncSaveRequest) {
            ICAFNetworkWeightNotSyncSaveRequest req = (ICAFNetworkWeightNotSyncSaveRequest) obj;
            List<ICAFWeight> _datas = req.getDatas();
            if (_datas != null && _datas.size() > 0) {
                ArrayList<ICAFWeight> _list = new ArrayList<>();
                for (ICAFWeight one : _datas) {
                    one.setSyncState(0);
                    one.setData_flag(res.getData_flag());
                    if (one.getAccount_id() == 0) {
                        one.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
                    }
                    _list.add(one);
                }
                ICAFDBWeightUpdateRequest req1 = new ICAFDBWeightUpdateRequest();
                req1.setWeight(_list);
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
            }
        }
    }

    /**
     * Same as onNotSyncSaved, but it leaves account_id as it is. The account was already filled in
     * when the save request went through onEvent2.
     */
    public final void onWeightSaved(ICAFNetworkWeightSaveResponse res) {
        Object obj = requestCache.get("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightSaveRequest.class.getName());
        if (obj != null && obj instanceof ICAFNetworkWeightSaveRequest) {
            ICAFNetworkWeightSaveRequest req = (ICAFNetworkWeightSaveRequest) obj;
            List<ICAFWeight> _datas = req.getDatas();
            if (_datas != null && _datas.size() > 0) {
                ArrayList<ICAFWeight> _list = new ArrayList<>();
                for (ICAFWeight one : _datas) {
                    one.setSyncState(0);
                    one.setData_flag(res.getData_flag());
                    _list.add(one);
                }
                ICAFDBWeightUpdateRequest req1 = new ICAFDBWeightUpdateRequest();
                req1.setWeight(_list);
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);
            }
        }
    }

    /**
     * Marks the cached update request's weights with sync state 0 and fills in missing accounts.
     * It takes no flag from the reply, and it also refreshes the last-weight cache with them.
     */
    public final void onWeightUpdated(ICAFNetworkWeightUpdateResponse res) {
        Object obj = requestCache.get("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightUpdateRequest.class.getName());
        if (obj != null && obj instanceof ICAFNetworkWeightUpdateRequest) {
            ICAFNetworkWeightUpdateRequest req = (ICAFNetworkWeightUpdateRequest) obj;
            List<ICAFWeight> _datas = req.getDatas();
            if (_datas != null && _datas.size() > 0) {
                ArrayList<ICAFWeight> _list = new ArrayList<>();
                for (ICAFWeight one : _datas) {
                    one.setSyncState(0);
                    if (one.getAccount_id() == 0) {
                        one.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
                    }
                    _list.add(one);
                }

                // 数据更新
                ICAFDBWeightUpdateRequest req1 = new ICAFDBWeightUpdateRequest();
                req1.setWeight(_list);
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);

                // 缓存更新
                WeightLastManager.getInstance().handlerByResponseWeights(_list);
            }
        }
    }

    /**
     * Sends one weight to the linked health services. Fitbit gets the weight in kg rounded to two
     * decimals, plus body fat when present. Google Fit always gets the record. Health Connect gets
     * it only when enabled in the account settings.
     */
    public final void publishWeight(ICAFWeight weight) {
        double weight_kg = UnitFormatter.roundTwoDecimals(weight.getWeight_kg());
        // measure_time is in seconds, so it is multiplied by 1000 to get milliseconds. The same
        // instant is formatted twice, once as a date and once as a time.
        String time_date = DateUtils2.formatDate(weight.getMeasure_time() * 1000L, "yyyy-MM-dd");
        String time = DateUtils2.formatDate(weight.getMeasure_time() * 1000L, "HH:mm:ss");
        FitbitManager.getInstance().syncWeight(String.valueOf(weight_kg), time_date, time);
        // A PBF that is missing or does not parse becomes 0, and in that case no body-fat entry is
        // sent.
        double pbf = NumberParser.parseDouble(weight.getPbf(), 0d);
        if (pbf > 0) {
            FitbitManager.getInstance().syncBodyFat(String.valueOf(UnitFormatter.roundOneDecimal(pbf)), time_date, time);
        }

        GoogleFitManager.getInstance().syncWeight(ICAFApplication.getAppContext(), weight);

        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("HealthConnect");
        // Only the exact setting content "1" turns on Health Connect sync. A missing setting
        // leaves it off.
        if (setting != null && "1".equals(setting.getCls_content())) {
            HealthConnectManager.Companion.getInstance().syncWeightData(weight);
        }
    }

    //注册通知
    public void registerNotifications(List networkRequests, List dbResponses) {
        for (String one : (List<String>) networkRequests) {
            // Request names are registered with the prefix, so callers must post them prefixed for
            // onEvent2 to cache them.
            EventBus.getInstance().register("ICAFApiConfigRequestPrefix_" + one, this);
        }

        for (String one : (List<String>) dbResponses) {
            // Reply names are registered as they are, and onEvent2 tells them apart from requests
            // by the missing prefix.
            EventBus.getInstance().register(one, this);
        }
    }

    /**
     * Every prefixed request is cached first. Database weight requests are then forwarded to the
     * command channel only. All other requests are posted again under their bare name, after any
     * save-specific local work. Unprefixed events are treated as replies.
     */
    @Override
    public void onEvent2(String name, EventMessage eventMessage) {
        if (name.startsWith("ICAFApiConfigRequestPrefix_")) {
            requestCache.put(name, eventMessage.data);
            // Removes the prefix to get the class name of the request.
            String baseRequestName = name.replace("ICAFApiConfigRequestPrefix_", "");
            if (ICAFDBWeightQueryLast30Request.class.getName().equals(baseRequestName)
                    || ICAFDBWeightQueryLast7Request.class.getName().equals(baseRequestName)
                    || ICAFDBWeightUpdateRequest.class.getName().equals(baseRequestName)
                    || ICAFDBWeightInsertRequest.class.getName().equals(baseRequestName)
                    || ICAFDBWeightDataNotClaimRequest.class.getName().equals(baseRequestName)
                    || ICAFDBWeightQueryUserLastWeightRequest.class.getName().equals(baseRequestName)
                    || ICAFDBWeightQueryNoSysRequest.class.getName().equals(baseRequestName)
                    || ICAFDBWeightQueryUserSmoothDeviceRequest.class.getName().equals(baseRequestName)
                    || ICAFDBWeightQueryUserDeviceLastWeightRequest.class.getName().equals(baseRequestName)
            ) {
                // These database requests are not posted under their bare name, so a listener for
                // the bare name never sees them.
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), eventMessage.data);
            } else {
                if (ICAFNetworkWeightSaveRequest.class.getName().equals(baseRequestName)) {
                    ICAFNetworkWeightSaveRequest req = (ICAFNetworkWeightSaveRequest) eventMessage.data;
                    // A weight being saved to the server is also inserted locally first, before
                    // the request goes out under its bare name.
                    ICAFDBWeightInsertRequest req1 = new ICAFDBWeightInsertRequest();
                    req1.setWeight(req.getDatas());
                    EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), req1);

                    // 如果是当前账号
                    ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
                    List<ICAFWeight> datas = req.getDatas();
                    if (datas != null) {
                        for (ICAFWeight one : datas) {
                            if (one.getUid() == account.getMuid()) {
                                // 同步到谷歌健康
                                publishWeight(one);

                                // 写入三星
                                SamsungHealthManager.getInstance().saveWeight(one, ICAFCommonlyCenter.getInstance().getUserMain());
                            }

                            // 实时上传数据缓存
                            WeightLastManager.getInstance().cacheWeight(one);
                        }
                    }
                } else if (ICAFNetworkWeightNotSyncSaveRequest.class.getName().equals(baseRequestName)) {
                    ICAFNetworkWeightNotSyncSaveRequest req = (ICAFNetworkWeightNotSyncSaveRequest) eventMessage.data;
                    List<ICAFWeight> deveiceList = req.getDatas();
                    if (deveiceList != null) {
                        for (ICAFWeight one : deveiceList) {
                            // 特殊设备不归属当前用户
                            if (one.getUid() == 0 && !TextUtils.isEmpty(one.getDevice_id())
                                    && DeviceTypeUtils.isCommunicationSpecial(
                                    (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(one.getDevice_id()))) {
                                one.setAccount_id(0L);
                            }
                        }
                    }
                }
                // Posted again unprefixed, with any changes made above, for listeners of the bare
                // request name.
                EventBus.getInstance().post(baseRequestName, eventMessage.data);
            }
        } else {
            // An event is treated as a reply only when its name loads as a class. The payload type
            // then chooses the network or database path, and any other payload is ignored.
            Class cls = FileUtils.loadClass(name);
            if (cls != null) {
                if (eventMessage.data instanceof ICAFResponse) {
                    onNetworkResponse(name, cls, eventMessage);
                } else if (eventMessage.data instanceof ICAFDBCommandResponse) {
                    onDbResponse(name, cls, eventMessage);
                }
            }
        }
    }
}
