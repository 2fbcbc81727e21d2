/*
 * Builds food and nutrition request objects and posts them on the app's event bus, one method per
 * operation, through a lazily created shared instance. Every local database request goes out under
 * the same key, the ICAFDBCommandRequest class name, so the key alone does not say which operation
 * is meant; the request object's type does. Network requests go out under a prefix followed by the
 * request's full class name. Most methods take that prefix from the caller's targetAction, while
 * the wifi record fetch and the common food update use a fixed "ICAFApiConfigRequestPrefix_"
 * prefix. The send and query methods return nothing, and toResponseName builds the name a matching
 * response is expected under.
 */
package app.device;

import app.event.EventBus;
import app.kitchen.KitchenDataCenter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByCidRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByFoodIdRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodRecentQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodRecentSaveRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQuerySingleRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordDeleteRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryAllRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryLastRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryNoSysRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordSaveRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordUpdateRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecordDeleteReq;
import cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkCommonFoodGetRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkCommonFoodUpdateRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCategoryQueryRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCustomDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodSearchRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordSaveRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordUpdateRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkWifiFoodRecordGetRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FoodRequestSender {
    /**
     * The volatile field lets an instance written inside the lock be seen by threads that read it
     * on the unlocked first check in getInstance.
     */
    public static volatile FoodRequestSender instance = null;

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static FoodRequestSender getInstance() {
        if (instance == null) {
            synchronized (FoodRequestSender.class) {
                if (instance == null) {
                    instance = new FoodRequestSender();
                }
            }
        }
        return instance;
    }

    public FoodRequestSender() {
    }

    /**
     * Wraps the one record in a network delete request. The key is targetAction followed by the
     * request's full class name, so a prefix "P_" gives
     * "P_cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest".
     */
    public void sendNutritionFoodDelete(ICAFNutritionRecord nutritionRecord, String targetAction) {
        ICAFNetworkNutritionFoodDeleteRequest request = new ICAFNetworkNutritionFoodDeleteRequest(nutritionRecord);
        EventBus.getInstance().post(targetAction + ICAFNetworkNutritionFoodDeleteRequest.class.getName(), request);
    }

    /**
     * This is the single-record form. sendNutritionRecordSaveList builds the same request type
     * from a list and posts under the same key.
     */
    public void sendNutritionRecordSave(ICAFNutritionRecord entity, String targetAction) {
        ICAFNetworkNutritionRecordSaveRequest request = new ICAFNetworkNutritionRecordSaveRequest(entity);
        EventBus.getInstance().post(targetAction + ICAFNetworkNutritionRecordSaveRequest.class.getName(), request);
    }

    /**
     * This is the single-record counterpart of sendNutritionRecordUpdateList, and both post under
     * targetAction plus the update request's class name.
     */
    public void sendNutritionRecordUpdate(ICAFNutritionRecord entity, String targetAction) {
        ICAFNetworkNutritionRecordUpdateRequest request = new ICAFNetworkNutritionRecordUpdateRequest(entity);
        EventBus.getInstance().post(targetAction + ICAFNetworkNutritionRecordUpdateRequest.class.getName(), request);
    }

    /**
     * Unlike most network senders here, the prefix is fixed rather than passed in, and the
     * timestamp is an int, not a long as in sendFoodSearch.
     */
    public void sendWifiFoodRecordGet(int timestamp) {
        ICAFNetworkWifiFoodRecordGetRequest request = new ICAFNetworkWifiFoodRecordGetRequest(timestamp);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWifiFoodRecordGetRequest.class.getName(), request);
    }

    public void queryFoodByCid(String language, String cid) {
        // A null or empty cid makes the call a silent no-op: nothing is posted and no error is
        // raised.
        if (cid != null && !cid.isEmpty()) {
            // A null or empty language falls back to "en". The same rule is repeated in
            // queryFoodByFoodId and queryRecentFoods.
            String lang = (language != null && !language.isEmpty()) ? language : "en";
            ICAFDBFoodQueryByCidRequest request = new ICAFDBFoodQueryByCidRequest(lang, cid);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
        }
    }

    public void queryFoodByFoodId(String language, String foodId, String foodType) {
        // Both foodId and foodType must be non-empty, and if either is null or empty nothing is
        // posted.
        if (foodId != null && !foodId.isEmpty() && foodType != null && !foodType.isEmpty()) {
            String lang = (language != null && !language.isEmpty()) ? language : "en";
            ICAFDBFoodQueryByFoodIdRequest request = new ICAFDBFoodQueryByFoodIdRequest(lang, foodId, foodType);
            EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
        }
    }

    public void queryRecentFoods(String language, String userId) {
        // Unlike the two lookups above, userId is not checked and is passed on as given, null
        // included.
        String lang = (language != null && !language.isEmpty()) ? language : "en";
        ICAFDBFoodRecentQueryRequest request = new ICAFDBFoodRecentQueryRequest(lang, userId);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void saveRecentFood(ICAFRecentFood recentFood) {
        // singletonList gives an immutable list with exactly one entry, so the request gets the
        // same list shape as from saveRecentFoods.
        List<ICAFRecentFood> list = Collections.singletonList(recentFood);
        ICAFDBFoodRecentSaveRequest request = new ICAFDBFoodRecentSaveRequest(list);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryFoodTranslation(String language) {
        // Nothing is posted for "en", "zh_hans" or "zh_hant". Any other value, including null or
        // an empty string, is passed on to the query.
        if ("en".equals(language) || "zh_hans".equals(language) || "zh_hant".equals(language)) {
            return;
        }
        ICAFDBFoodTranslationQueryRequest request = new ICAFDBFoodTranslationQueryRequest(language);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    /**
     * Uses the same language filter as queryFoodTranslation, with the query narrowed by
     * entityName.
     */
    public void queryFoodTranslationFor(String language, String entityName) {
        if ("en".equals(language) || "zh_hans".equals(language) || "zh_hant".equals(language)) {
            return;
        }
        ICAFDBFoodTranslationQueryRequest request = new ICAFDBFoodTranslationQueryRequest(language, entityName);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryFoodTranslationSingle(List entityNames) {
        // The language comes from the common center at call time rather than from a parameter. No
        // language is filtered out here, so "en" and the two Chinese codes are queried too.
        String currentLanguage = ICAFCommonlyCenter.getInstance().getLanguage();
        ICAFDBFoodTranslationQuerySingleRequest request = new ICAFDBFoodTranslationQuerySingleRequest(entityNames, currentLanguage);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    /**
     * This and the record methods below take a userId or a list, do no checks of their own, and
     * post under the shared DB key.
     */
    public void deleteNutritionRecord(String userId) {
        ICAFDBNutritionRecordDeleteRequest request = new ICAFDBNutritionRecordDeleteRequest(userId);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryLastNutritionRecord(String userId) {
        ICAFDBNutritionRecordQueryLastRequest request = new ICAFDBNutritionRecordQueryLastRequest(userId);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryNutritionRecordNoSys(String userId) {
        ICAFDBNutritionRecordQueryNoSysRequest request = new ICAFDBNutritionRecordQueryNoSysRequest(userId);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void queryAllNutritionRecords(String userId) {
        ICAFDBNutritionRecordQueryAllRequest request = new ICAFDBNutritionRecordQueryAllRequest(userId);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void saveNutritionRecords(List<ICAFNutritionRecord> records) {
        ICAFDBNutritionRecordSaveRequest request = new ICAFDBNutritionRecordSaveRequest(records);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void updateNutritionRecords(List<ICAFNutritionRecord> records) {
        ICAFDBNutritionRecordUpdateRequest request = new ICAFDBNutritionRecordUpdateRequest(records);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    /**
     * This is the list form of saveRecentFood, using the same request type and key.
     */
    public void saveRecentFoods(List<ICAFRecentFood> recentFoods) {
        ICAFDBFoodRecentSaveRequest request = new ICAFDBFoodRecentSaveRequest(recentFoods);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public String toResponseName(String requestName) {
        // replaceAll treats its first argument as a regex and replaces every match, package
        // segments included. For example,
        // "cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodSearchRequest" becomes
        // "KitchenDataCenter_cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodSearchResponse".
        // A null requestName throws NullPointerException.
        String responseName = requestName.replaceAll("request", "response").replaceAll("Request", "Response");
        // Prefixing with the KitchenDataCenter simple name keeps these response names apart from
        // those built by the other helpers here, which prefix AccountCenter, FamilyManager or
        // WeightCenter.
        return KitchenDataCenter.class.getSimpleName() + "_" + responseName;
    }

    /**
     * The caller's raw List is set as the request's data, and the key uses the fixed prefix rather
     * than a caller-supplied one.
     */
    public void sendCommonFoodUpdate(List items) {
        ICAFNetworkCommonFoodUpdateRequest request = new ICAFNetworkCommonFoodUpdateRequest();
        request.setDatas(items);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkCommonFoodUpdateRequest.class.getName(), request);
    }

    /**
     * The request carries no fields, so only the key decides where it goes.
     */
    public void sendCommonFoodGet(String targetAction) {
        ICAFNetworkCommonFoodGetRequest request = new ICAFNetworkCommonFoodGetRequest();
        EventBus.getInstance().post(targetAction + ICAFNetworkCommonFoodGetRequest.class.getName(), request);
    }

    public void sendFoodCategoryQuery(String targetAction) {
        ICAFNetworkFoodCategoryQueryRequest request = new ICAFNetworkFoodCategoryQueryRequest();
        EventBus.getInstance().post(targetAction + ICAFNetworkFoodCategoryQueryRequest.class.getName(), request);
    }

    /**
     * Only the data id is set on the request before it is posted.
     */
    public void sendFoodCustomDelete(int dataId, String targetAction) {
        ICAFNetworkFoodCustomDeleteRequest request = new ICAFNetworkFoodCustomDeleteRequest();
        request.setData_id(dataId);
        EventBus.getInstance().post(targetAction + ICAFNetworkFoodCustomDeleteRequest.class.getName(), request);
    }

    /**
     * Sets data_ids and leaves upcs unset. sendFoodDetailByUpcs uses the same request class and
     * key but sets upcs instead, so the two differ only in which field is filled.
     */
    public void sendFoodDetailByIds(List dataIds, int type, String targetAction) {
        ICAFNetworkFoodDetailRequest request = new ICAFNetworkFoodDetailRequest();
        request.setData_ids(dataIds);
        request.setType(type);
        EventBus.getInstance().post(targetAction + ICAFNetworkFoodDetailRequest.class.getName(), request);
    }

    public void sendFoodSearch(String query, String nextToken, int searchType, int refresh, long timestamp, String targetAction) {
        ICAFNetworkFoodSearchRequest request;
        // Search types 2 and 3 build the request with the "desc" argument, and every other value,
        // such as 0 or 1, uses the no-argument constructor. The same five fields are then set in
        // both cases.
        if (searchType == 2 || searchType == 3) {
            request = new ICAFNetworkFoodSearchRequest("desc");
        } else {
            request = new ICAFNetworkFoodSearchRequest();
        }
        request.setQuery(query);
        request.setNextToken(nextToken);
        request.setSearch_type(searchType);
        // refresh is an int flag passed through as is, alongside the long timestamp.
        request.setIs_refresh(refresh);
        request.setTimestamp(timestamp);
        EventBus.getInstance().post(targetAction + ICAFNetworkFoodSearchRequest.class.getName(), request);
    }

    public void sendFoodDetailByUpcs(List upcs, int type, String targetAction) {
        ICAFNetworkFoodDetailRequest request = new ICAFNetworkFoodDetailRequest();
        request.setUpcs(upcs);
        request.setType(type);
        EventBus.getInstance().post(targetAction + ICAFNetworkFoodDetailRequest.class.getName(), request);
    }

    public void sendNutritionRecordSaveList(List<ICAFNutritionRecord> records, String targetAction) {
        ICAFNetworkNutritionRecordSaveRequest request = new ICAFNetworkNutritionRecordSaveRequest(records);
        EventBus.getInstance().post(targetAction + ICAFNetworkNutritionRecordSaveRequest.class.getName(), request);
    }

    /**
     * This is the list form of sendNutritionRecordUpdate, with the same request class and key.
     */
    public void sendNutritionRecordUpdateList(List<ICAFNutritionRecord> records, String targetAction) {
        ICAFNetworkNutritionRecordUpdateRequest request = new ICAFNetworkNutritionRecordUpdateRequest(records);
        EventBus.getInstance().post(targetAction + ICAFNetworkNutritionRecordUpdateRequest.class.getName(), request);
    }

    public void sendNutritionRecordDelete(ICAFNutritionRecord nutritionRecord, String targetAction) {
        // Only data_id and data_flag are copied from the record into a one-element delete list. A
        // null nutritionRecord throws NullPointerException at the first getter.
        List<ICAFNutritionRecordDeleteReq> list = new ArrayList<>();
        ICAFNutritionRecordDeleteReq req = new ICAFNutritionRecordDeleteReq();
        req.setData_id(nutritionRecord.getData_id());
        req.setData_flag(nutritionRecord.getData_flag());
        list.add(req);
        // Uses the list-based delete request, so deleting one record is sent in the same form as a
        // batch of one.
        ICAFNetworkNutritionRecordDeleteRequest request = new ICAFNetworkNutritionRecordDeleteRequest(list);
        EventBus.getInstance().post(targetAction + ICAFNetworkNutritionRecordDeleteRequest.class.getName(), request);
    }
}
