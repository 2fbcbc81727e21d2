/*
 * Routes kitchen-scale traffic between the event bus, a local database layer and a network layer,
 * and keeps shared caches in ICAFCommonlyCenter up to date on the way. Requests arrive under keys
 * carrying the "ICAFApiConfigRequestPrefix_" prefix: each payload is remembered in requests, then
 * sent on either as a generic database command or, after any side effects, under its bare key.
 * Responses arrive under keys that are loaded as class names; onEvent2 passes them to
 * handleNetworkResponse or handleDbResponse by payload type. Those handlers refresh caches or
 * trigger follow-up queries, then re-post the payload under the simple class name, an underscore
 * and the original key. Nothing arrives until registerKeys has subscribed this instance to the
 * keys.
 */
package app.kitchen;

import android.text.TextUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordDeleteRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryAllRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryLastRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryNoSysRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryUnClaimRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordSaveRequest;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryByIdsResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodRecentQueryResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodTranslationQueryByIdsResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodTranslationQueryResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordDeleteResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordQueryAllResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordQueryLastResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordQueryNoSysResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordQueryUnClaimResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordSaveResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBNutritionRecordUpdateResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFCommonFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecordDeleteReq;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkCommonFoodUpdateRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordSaveRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordUpdateRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkCommonFoodGetResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkCommonFoodUpdateResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodCategoryQueryResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodCollectionToggleResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodCustomCreateResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodCustomDeleteResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodDetailResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodSearchResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkNutritionFoodDeleteResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkNutritionRecordDeleteResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkNutritionRecordSaveResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkNutritionRecordUpdateResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkWifiFoodRecordGetResponse;
import cn.galvilio.ui.utils.LogUtil;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import app.support.FileUtils;

import app.device.FoodRequestSender;

import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.HistoryFoodSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KitchenDataCenter implements EventListener {
    public final String name = "ICAFKitchenDataCenter";
    /**
     * Keyed by the full prefixed event key and holding the latest payload for each request type,
     * so a later request of the same type replaces the earlier one; removeDeletedRecords reads it
     * back when a delete response arrives.
     */
    public final HashMap requests = new HashMap<String, Object>();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    public static volatile KitchenDataCenter instance;

    /**
     * The constructor is public, so instances other than the one held in instance can be created;
     * only the shared one is reached through getInstance.
     */
    public KitchenDataCenter() {
    }

    /**
     * Locks only while instance is still null, and checks again inside the lock so that two racing
     * threads create a single instance.
     */
    public static KitchenDataCenter getInstance() {
        if (instance == null) {
            synchronized (KitchenDataCenter.class) {
                if (instance == null) {
                    instance = new KitchenDataCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Request keys are subscribed with the prefix and response keys as given, so a request and a
     * response with the same name reach onEvent2 under different keys; "Foo" as a request key
     * registers "ICAFApiConfigRequestPrefix_Foo". onEvent2 loads response keys as classes, so they
     * need to be fully qualified class names.
     */
    public void registerKeys(List<String> requestKeys, List<String> responseKeys) {
        for (String requestKey : requestKeys) {
            EventBus.getInstance().register("ICAFApiConfigRequestPrefix_" + requestKey, this);
        }
        for (String responseKey : responseKeys) {
            EventBus.getInstance().register(responseKey, this);
        }
    }

    @Override
    public void onEvent2(String eventKey, EventMessage msg) {
        // Any key that does not start with the prefix takes the response branch below.
        if (eventKey.startsWith("ICAFApiConfigRequestPrefix_")) {
            // Stored under the prefixed key before dispatch, which is the key removeDeletedRecords
            // looks up later.
            requests.put(eventKey, msg.data);
            // replace removes every occurrence of the prefix, so "ICAFApiConfigRequestPrefix_"
            // followed by the ICAFDBFoodQueryRequest class name becomes that class name alone.
            String key = eventKey.replace("ICAFApiConfigRequestPrefix_", "");

            // These seven local-database request types are forwarded unchanged under the
            // ICAFDBCommandRequest key and are not re-posted under their own key.
            if (ICAFDBNutritionRecordDeleteRequest.class.getName().equals(key)
                    || ICAFDBNutritionRecordQueryNoSysRequest.class.getName().equals(key)
                    || ICAFDBNutritionRecordQueryUnClaimRequest.class.getName().equals(key)
                    || ICAFDBNutritionRecordSaveRequest.class.getName().equals(key)
                    || ICAFDBNutritionRecordQueryLastRequest.class.getName().equals(key)
                    || ICAFDBNutritionRecordQueryAllRequest.class.getName().equals(key)
                    || ICAFDBFoodQueryRequest.class.getName().equals(key)) {
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), msg.data);
            } else {
                // The four checks below compare against distinct class names, so at most one
                // matches. Each casts the payload, and a payload of another type would throw
                // ClassCastException before the re-post.
                if (ICAFNetworkNutritionRecordSaveRequest.class.getName().equals(key)) {
                    ICAFNetworkNutritionRecordSaveRequest saveRequest = (ICAFNetworkNutritionRecordSaveRequest) msg.data;
                    FoodRequestSender.getInstance().saveNutritionRecords(saveRequest.getDatas());
                }

                if (ICAFNetworkNutritionRecordUpdateRequest.class.getName().equals(key)) {
                    ICAFNetworkNutritionRecordUpdateRequest networkNutritionRecordUpdateRequest = (ICAFNetworkNutritionRecordUpdateRequest) msg.data;
                    FoodRequestSender.getInstance().updateNutritionRecords(networkNutritionRecordUpdateRequest.getDatas());
                }

                if(ICAFNetworkNutritionFoodDeleteRequest.class.getName().equals(key)){
                    ICAFNetworkNutritionFoodDeleteRequest networkNutritionFoodDeleteRequest = (ICAFNetworkNutritionFoodDeleteRequest) msg.data;
                    // This delete request's data is passed to updateNutritionRecords, the same
                    // sender call used for the update request above.
                    FoodRequestSender.getInstance().updateNutritionRecords(networkNutritionFoodDeleteRequest.getDatas());
                }

                if(ICAFNetworkCommonFoodUpdateRequest.class.getName().equals(key)){
                    ICAFNetworkCommonFoodUpdateRequest networkNutritionUpdateCommonFoodRequest = (ICAFNetworkCommonFoodUpdateRequest) msg.data;
                    // The common foods are written through the repository before the request is
                    // passed on to its own key.
                    List<ICAFCommonFood> datas = networkNutritionUpdateCommonFoodRequest.getDatas();
                    //写入
                    FoodCategoryRepository.getInstance().saveCommonFoods(datas);
                }

                // Every non-database request is re-posted under its bare key, including those that
                // matched none of the checks above, and only after those checks' side effects have
                // run.
                EventBus.getInstance().post(key, msg.data);
            }
        } else {
            // A key that does not load as a class is dropped here. A payload that is neither an
            // ICAFResponse nor an ICAFDBCommandResponse is also dropped, and no one is notified.
            Class clz = FileUtils.loadClass(eventKey);
            if (clz != null) {
                if (msg.data instanceof ICAFResponse) {
                    handleNetworkResponse(eventKey, clz, msg);
                } else if (msg.data instanceof ICAFDBCommandResponse) {
                    handleDbResponse(eventKey, clz, msg);
                }
            }
        }
    }

    private void handleDbResponse(String eventKey, Class clz, EventMessage msg) {
        // The simple name of the runtime class forms the prefix of the key that handleDbResponse
        // posts on.
        String clzName = this.getClass().getSimpleName();
        ICAFDBCommandResponse dbCommandResponse = (ICAFDBCommandResponse) msg.data;
        // The instanceof chain below tests this inner object, not the wrapper, and at most one
        // branch runs.
        Object responseObj = dbCommandResponse.getData();

        if (responseObj instanceof ICAFDBNutritionRecordQueryAllResponse) {
            ICAFDBNutritionRecordQueryAllResponse response = (ICAFDBNutritionRecordQueryAllResponse) responseObj;
            //使用者资料全部历史记录资料 cache
            ICAFCommonlyCenter.getInstance().setListAllKitchenData(response.getKitchenData());
            // The last-record cache is set from the same full list as the cache above.
            ICAFCommonlyCenter.getInstance().setLastNutritionRecord(response.getKitchenData());
        } else if (responseObj instanceof ICAFDBNutritionRecordSaveResponse) {
            //保存成功，重新查询本地  && 重新请求 全部数据
            String userID = ICAFCommonlyCenter.getInstance().getAccountID();
            // After a local save, both the full record list and the recent foods are queried again
            // so the caches reflect the new row.
            FoodRequestSender.getInstance().queryAllNutritionRecords(userID);
            FoodRequestSender.getInstance().queryRecentFoods(ICAFCommonlyCenter.getInstance().getLanguage(), userID);

        } else if (responseObj instanceof ICAFDBNutritionRecordUpdateResponse) {
            //更新成功，重新查询本地  && 重新请求 全部数据
            String userID = ICAFCommonlyCenter.getInstance().getAccountID();
            FoodRequestSender.getInstance().queryAllNutritionRecords(userID);
            FoodRequestSender.getInstance().queryRecentFoods(ICAFCommonlyCenter.getInstance().getLanguage(), userID);
        } else if (responseObj instanceof ICAFDBNutritionRecordDeleteResponse) {
            //删除成功 重新请求 全部数据
            FoodRequestSender.getInstance().queryAllNutritionRecords(ICAFCommonlyCenter.getInstance().getAccountID());
        } else if (responseObj instanceof ICAFDBNutritionRecordQueryNoSysResponse) {
            // Records not yet synced with the server are split by isUpdate into an update batch
            // and a save batch. Three records with one flagged as updated give one update call
            // with one record and one save call with two. An empty or null list sends nothing.
            ICAFDBNutritionRecordQueryNoSysResponse response = (ICAFDBNutritionRecordQueryNoSysResponse) responseObj;
            List<ICAFNutritionRecord> data = response.getData();
            if (data != null && data.size() > 0) {
                ArrayList<ICAFNutritionRecord> saveList = new ArrayList<>();
                ArrayList<ICAFNutritionRecord> updateList = new ArrayList<>();

                for (ICAFNutritionRecord record : data) {
                    if (record.isUpdate()) {
                        //更新
                        updateList.add(record);
                    } else {
                        //保存
                        saveList.add(record);
                    }
                }

                if (saveList.size() > 0) {
                    // Each batch is sent only when it is non-empty, and both calls pass an empty
                    // string as their second argument.
                    FoodRequestSender.getInstance().sendNutritionRecordSaveList(saveList, "");
                }

                if (updateList.size() > 0) {
                    FoodRequestSender.getInstance().sendNutritionRecordUpdateList(updateList, "");
                }
            }
        } else if (responseObj instanceof ICAFDBNutritionRecordQueryUnClaimResponse) {
            ICAFDBNutritionRecordQueryUnClaimResponse response = (ICAFDBNutritionRecordQueryUnClaimResponse) responseObj;
            //未处理
            ICAFCommonlyCenter.getInstance().setListAllKitchenDataUnClaim(response.getData());
        } else if (responseObj instanceof ICAFDBNutritionRecordQueryLastResponse) {
            ICAFDBNutritionRecordQueryLastResponse response = (ICAFDBNutritionRecordQueryLastResponse) responseObj;
            ICAFCommonlyCenter.getInstance().setLastNutritionRecord(response.getKitchenData());
        } else if (responseObj instanceof ICAFDBFoodQueryResponse) {
            // dbCommandResponse.getData() is the same object as responseObj, so this cast matches
            // the instanceof test above.
            ICAFDBFoodQueryResponse response = (ICAFDBFoodQueryResponse) dbCommandResponse.getData();
            List<ICAFFood> foods = response.getFoods();
            //搜索结果
            ICAFCommonlyCenter.getInstance().setListEnFoodResult(foods);
        } else if (responseObj instanceof ICAFDBFoodRecentQueryResponse) {
            ICAFDBFoodRecentQueryResponse response = (ICAFDBFoodRecentQueryResponse) dbCommandResponse.getData();
            List<cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood> foods = response.getFoods();
            //最近使用
            ICAFCommonlyCenter.getInstance().setFoodRecentUse(foods);
        } else if (responseObj instanceof ICAFDBFoodTranslationQueryResponse) {
            ICAFDBFoodTranslationQueryResponse response = (ICAFDBFoodTranslationQueryResponse) dbCommandResponse.getData();
            //查询所有语言
            ICAFCommonlyCenter.getInstance().setFoodTranslationSearchResult(response.getTranslations());
        } else if (responseObj instanceof ICAFDBFoodQueryByIdsResponse) {
            ICAFDBFoodQueryByIdsResponse response = (ICAFDBFoodQueryByIdsResponse) dbCommandResponse.getData();
            List<ICAFFood> foods = response.getFoods();
            //常用食物
            ICAFCommonlyCenter.getInstance().setListCommonFood(foods);
        } else if (responseObj instanceof ICAFDBFoodTranslationQueryByIdsResponse) {
            ICAFDBFoodTranslationQueryByIdsResponse response = (ICAFDBFoodTranslationQueryByIdsResponse) dbCommandResponse.getData();
            //常用食物翻译
            ICAFCommonlyCenter.getInstance().setListCommonFoodTranslation(response.getTranslations());
        }

        // Posted with a null error for every database response, including those that matched no
        // branch above, so listeners are notified even when no cache changed.
        EventBus.getInstance().postWithError(clzName + "_" + eventKey, msg.data, null);
    }


    private void handleNetworkResponse(String eventKey, Class clz, EventMessage msg) {
        String clzName = this.getClass().getSimpleName();
        // A transport error is passed straight through with the original payload and error, and
        // the type-specific handling below is skipped.
        if (msg.error != null) {
            EventBus.getInstance().postWithError(clzName + "_" + eventKey, msg.data, msg.error);
            return;
        }

        ICAFResponse response = (ICAFResponse) msg.data;
        // A response whose code is anything other than "0" is posted with a null error. Listeners
        // see the response and must check its code, and no cache is updated.
        if (!"0".equals(response.getCode())) {
            EventBus.getInstance().postWithError(clzName + "_" + eventKey, response, null);
            return;
        }

        // Stays null only when clz matches none of the classes below; such a response is then
        // never posted.
        ICAFResponse iCAFResponse = null;
        // The branch is chosen by the class loaded from the event key, compared by identity, not
        // by the payload's own type.
        if (clz == ICAFNetworkNutritionRecordSaveResponse.class) {
            //保存食物记录
            iCAFResponse = (ICAFResponse) msg.data;
            Object responseData = iCAFResponse.getData();
            // Casting a null reference succeeds in Java, so the null check that follows still
            // guards the call.
            ICAFNetworkNutritionRecordSaveResponse response2 = (ICAFNetworkNutritionRecordSaveResponse) responseData;
            if (responseData != null) {
                // 更新联网状态
                markRecordsSynced(response2);
            }
        } else if (clz == ICAFNetworkNutritionRecordDeleteResponse.class) {
            //删除食物记录
            iCAFResponse = (ICAFResponse) msg.data;
            Object responseData = iCAFResponse.getData();
            ICAFNetworkNutritionRecordDeleteResponse response2 = (ICAFNetworkNutritionRecordDeleteResponse) responseData;
            // The request stored in requests drives the local deletion, not the contents of this
            // response.
            if (responseData != null) {
                // 更新本地记录
                removeDeletedRecords(response2);
            }
        } else if (clz == ICAFNetworkFoodCategoryQueryResponse.class) {
            //获取分类
            iCAFResponse = (ICAFResponse) msg.data;
            Object responseData = iCAFResponse.getData();
            ICAFNetworkFoodCategoryQueryResponse response2 = (ICAFNetworkFoodCategoryQueryResponse) responseData;
            if (responseData != null) {
                // 更新本地记录
                saveFoodCategory(response2);
            }

        } else if (clz == ICAFNetworkFoodCollectionToggleResponse.class) {
            //收藏 or 取消
            iCAFResponse = (ICAFResponse) msg.data;
        } else if (clz == ICAFNetworkFoodCustomCreateResponse.class) {
            //创建自定义食物
            iCAFResponse = (ICAFResponse) msg.data;
        } else if (clz == ICAFNetworkFoodCustomDeleteResponse.class) {
            //删除自定义食物
            iCAFResponse = (ICAFResponse) msg.data;
        } else if (clz == ICAFNetworkFoodSearchResponse.class) {
            //搜索
            iCAFResponse = (ICAFResponse) msg.data;
        } else if (clz == ICAFNetworkFoodDetailResponse.class) {
            // Only a detail request whose type is 2 fills the common-food cache, using the list in
            // the response.
            iCAFResponse = (ICAFResponse) msg.data;
            //食物信息
            try {
                ICAFNetworkFoodDetailRequest detailRequest = (ICAFNetworkFoodDetailRequest) iCAFResponse.getRequestNetwork();
                if (detailRequest.getType() == 2) {
                    ICAFCommonlyCenter.getInstance().setListCommonFood(((ICAFNetworkFoodDetailResponse) iCAFResponse.getData()).getList());
                }
            } catch (Exception e) {

            }
        } else if (clz == ICAFNetworkNutritionRecordUpdateResponse.class) {
            //更新食物记录
            iCAFResponse = (ICAFResponse) msg.data;
        } else if (clz == ICAFNetworkNutritionFoodDeleteResponse.class) {
            //删除食物记录 包括菜谱
            iCAFResponse = (ICAFResponse) msg.data;
        } else if (clz == ICAFNetworkCommonFoodUpdateResponse.class) {
            //更新用户食物记录
            iCAFResponse = (ICAFResponse) msg.data;
        } else if (clz == ICAFNetworkCommonFoodGetResponse.class) {
            //下载用户食物记录
            iCAFResponse = (ICAFResponse) msg.data;
            Object responseData = iCAFResponse.getData();
            ICAFNetworkCommonFoodGetResponse response2 = (ICAFNetworkCommonFoodGetResponse) responseData;
            // The common foods are saved to the database and then loaded back, so the loaded data
            // comes from what was just written.
            if (responseData != null) {
                // 更新本地记录
                if (response2.getCommon_food_list() != null) {
                    //update - DB
                    FoodCategoryRepository.getInstance().saveCommonFoods(response2.getCommon_food_list());
                    //load
                    FoodCategoryRepository.getInstance().loadCommonFoods();
                }
            }
        } else if (clz == ICAFNetworkWifiFoodRecordGetResponse.class) {
            //下载wifi绑定的食物记录
            iCAFResponse = (ICAFResponse) msg.data;
            Object responseData = iCAFResponse.getData();
            ICAFNetworkWifiFoodRecordGetResponse response2 = (ICAFNetworkWifiFoodRecordGetResponse) responseData;
            // The sync time is stored only when the list has entries, so an empty or null list
            // leaves the previous sync time and syncs nothing.
            List<ICAFFood> listNetFood = response2 != null ? response2.getReport_wifi_list() : null;
            if (listNetFood != null && !listNetFood.isEmpty()) {
                ICAFCommonlyCenter.getInstance().setScaleKitchenWifiSyncTime(response2.getSync_time());
                HistoryFoodSync.getInstance().syncWifiHistory(listNetFood);
            }
        }

        // Success responses are posted without an error, on the same key that the failure paths
        // above use.
        if (iCAFResponse != null) {
            LogUtil.logInfo("ICAFKitchenDataCenter", " 通知name: " + clzName + "_" + eventKey);
            EventBus.getInstance().post(clzName + "_" + eventKey, iCAFResponse);
        }
    }


    /**
     * Replaces the category cache with the list from the response.
     */
    public final void saveFoodCategory(ICAFNetworkFoodCategoryQueryResponse response) {
        List<ICAFFoodCategory> foodCategory = response.getFood_category();

        ICAFCommonlyCenter.getInstance().setListFoodCategory(foodCategory);
    }

    public final void removeDeletedRecords(ICAFNetworkNutritionRecordDeleteResponse response) {
        // Uses the most recent delete request stored by onEvent2; if none has been stored, or the
        // stored value has another type, nothing is deleted.
        Object requestObject = requests.get("ICAFApiConfigRequestPrefix_" + ICAFNetworkNutritionRecordDeleteRequest.class.getName());
        if (!(requestObject instanceof ICAFNetworkNutritionRecordDeleteRequest)) {
            return;
        }

        List<ICAFNutritionRecordDeleteReq> requestDatas = ((ICAFNetworkNutritionRecordDeleteRequest) requestObject).getDatas();
        if (requestDatas != null && requestDatas.size() > 0) {
            for (ICAFNutritionRecordDeleteReq data : requestDatas) {
                // Each id from the request leads to one local delete call; a null or empty request
                // list deletes nothing.
                FoodRequestSender.getInstance().deleteNutritionRecord(data.getData_id());
            }
        }
    }

    // 将本地记录的联网状态修改为已联网
    public final void markRecordsSynced(ICAFNetworkNutritionRecordSaveResponse response) {
        // Walks the cached list of all kitchen records, sets sync state 0 and the response's data
        // flag on each record whose data_id appears in the response, and sends those records as
        // one update batch. With cached ids "a", "b" and an empty id, and the response ids ["b"],
        // only "b" is changed.
        List<ICAFNutritionRecord> records = new ArrayList<>();
        List<ICAFNutritionRecord> list = ICAFCommonlyCenter.getInstance().getListAllKitchenData();
        List<String> data_ids = response.getData_id();
        if (data_ids != null && data_ids.size() > 0) {
            for (ICAFNutritionRecord record : list) {
                // Records with an empty id are never marked, even if the response were to contain
                // an empty id.
                if (!TextUtils.isEmpty(record.getData_id()) && data_ids.contains(record.getData_id())) {
                    record.setSyncState(0);
                    record.setData_flag(response.getData_flag());
                    records.add(record);
                }
            }

            // Called whenever the response lists at least one id, even if no cached record matched
            // and the batch is empty.
            FoodRequestSender.getInstance().updateNutritionRecords(records);
        }
    }
}
