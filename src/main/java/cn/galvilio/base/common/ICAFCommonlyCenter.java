/*
 * Holds the app's runtime session state as one lazily created singleton: the signed-in account and
 * its users, bound devices, measurement histories for weight, skipping, height, girth, heart rate
 * and kitchen nutrition, account settings, translations and messages. Many getters fill their
 * field on first use from JSON stored in PrefsCache and parsed through ICAFJson. The matching
 * setters write JSON back and clear or replace the in-memory copy, so the next read rebuilds it.
 * Device lookups go from listBind through the id and mac maps, and setListBindMac is rerun after
 * the bind and device-map changes made here. Derived values, such as the main user's latest
 * records, the user list sent to a scale and the seven-day kitchen list, are computed from these
 * shared, mutable collections.
 */
package cn.galvilio.base.common;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.center.common.entity.ICAFDeviceSkipIcon;
import cn.galvilio.center.common.entity.ICAFScaleSoundLanguageInfo;
import cn.galvilio.center.common.entity.badge.ICAFBadge;
import cn.galvilio.center.common.entity.badge.ICAFBadgeItem;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.girth.entity.ICAFGirthSetting;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height_standard.entity.ICAFHeightStandard;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFScaleCommonFood;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.skip.entity.ICAFSkipGoal;
import cn.galvilio.center.skip.entity.ICAFSkipStatistics;
import cn.galvilio.center.translation.entity.ICAFTranslate;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFThirdPart;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.weight.entity.ICAFBodyTypeAssessment;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleResult;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleUser;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.LocaleUtils;
import cn.galvilio.ui.utils.Md5Utils;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.bugly.crashreport.CrashReport;

import app.account.MessageTypes;
import source.BodyIndexConfig;
import app.event.EventBus;
import app.logging.LogHelper;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.scale.HomeCardBuilder;
import app.skip.PickerOptions;
import app.skip.SkipSettingUtils;
import app.skip.SkipStatisticsManager;
import app.support.FileUtils;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.support.ThreadDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * 运行时的临时数据
 */
public class ICAFCommonlyCenter implements Serializable {

    private static final String CATEGORY = "ICAFCommonlyCenter";

    /**
     * Invoked on the main thread by calculateSkipEveryStatisticalData once the worker-thread
     * computation has stored its results.
     */
    public interface FinishCallback {
        void onFinish();
    }


    private static final String TAG = "ICAFCommonlyCenter";
    /**
     * Volatile so that a thread which sees a non-null reference also sees a fully constructed
     * center; the double-checked locking in getInstance relies on this.
     */
    private static volatile ICAFCommonlyCenter instance;
    /**
     * Icon paths keyed by code_key, built lazily by getHashMapAllDeviceIcon; null means the map
     * has not been built yet or was reset.
     */
    private HashMap<String, String> hashMapDeviceIcon;
    /**
     *  设备OTA是否需要跳转升级的信息
     * **/
    private HashMap<String, String> getHashMapCacheOTASkipVersion() {
        // Not cached: every call reads and parses the stored JSON afresh, so each add, remove and
        // check below works on the currently persisted map.
        String jsonString = PrefsCache.getInstance().getString(PrefKeys.deviceOtaSkipVersionMap);
        return ICAFJson.toJavaMap(jsonString);
    }

    /**
     * Read-modify-write on the persisted map. The device key maps to the one version the user
     * chose to skip, replacing any earlier one, and the whole map is written back.
     */
    public void addOtaSkipVersion(@Nullable String macOrSdkUserId, @Nullable String versionCode) {
        HashMap<String, String> hashMapCacheOTASkipVersion = getHashMapCacheOTASkipVersion();
        hashMapCacheOTASkipVersion.put(macOrSdkUserId, versionCode);
        String json = ICAFJson.beanToJson(hashMapCacheOTASkipVersion);
        PrefsCache.getInstance().putString(PrefKeys.deviceOtaSkipVersionMap, json);
    }

    /**
     * Writes back only when the key was present, so removing an unknown device costs one read and
     * no write.
     */
    public void remoteOtaSkipVersion(@Nullable String macOrSdkUserId) {
        HashMap<String, String> hashMapCacheOTASkipVersion = getHashMapCacheOTASkipVersion();
        if(!hashMapCacheOTASkipVersion.containsKey(macOrSdkUserId)) {
            return;
        }
        hashMapCacheOTASkipVersion.remove(macOrSdkUserId);
        String json = ICAFJson.beanToJson(hashMapCacheOTASkipVersion);
        PrefsCache.getInstance().putString(PrefKeys.deviceOtaSkipVersionMap, json);
    }
    /**
     * True only for the exact version string stored for this device. For example, with '105'
     * skipped, asking about '106' returns false, so a newer release is offered again. An empty id
     * or version short-circuits to false before any prefs read.
     */
    public boolean isOtaSkipVersion(@Nullable String macOrSdkUserId, @Nullable String versionCode) {
        if(TextUtils.isEmpty(macOrSdkUserId) || TextUtils.isEmpty(versionCode)) {
            return false;
        }
        HashMap<String, String> hashMap = getHashMapCacheOTASkipVersion();
        @Nullable String s = hashMap.get(macOrSdkUserId);
        return versionCode.equals(s);
    }

    /**
     * The unsynchronized null check keeps the common path lock-free. The second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static ICAFCommonlyCenter getInstance() {
        //单例模式（双重检查锁定）
        if (instance == null) {
            synchronized (ICAFCommonlyCenter.class) {
                if (instance == null) instance = new ICAFCommonlyCenter();
            }
        }
        return instance;
    }

    /**
     * Collects the data_id of each cached common food as a Long, in listCommonFood order, keeping
     * duplicates. The result is a new list, so editing it leaves the cache untouched.
     */
    public List<Long> getAppCommonFoodIds() {
        List<Long> integers = new ArrayList<>();

        for (ICAFFood icafFood : listCommonFood) {
            integers.add(Long.valueOf(icafFood.getData_id()));
        }
        return integers;
    }

    /**
     * 登录时的本地数据 | 不变
     */

    private ICAFAccount accountMain;


    private List<ICAFThirdPart> listThirdPart = new ArrayList<>();

    /**
     * 用户列表
     */
    private List<ICAFUser> listUser = new ArrayList<>();
    private ICAFUser userMain;

    /**
     * 绑定对象。
     */
    private List<ICAFBindInfo> listBind = new ArrayList<>();

    /**
     * sdk对象
     */
    private List<ICAFDevice> listDevice = new ArrayList<>();
    /**
     * Macs of bound devices, derived from listBind and hashMapDeviceKeyID by setListBindMac. It is
     * cleared and refilled there rather than edited directly.
     */
    private List<String> listBindMac = new ArrayList<>();
    private List<String> listBindDeviceID = new ArrayList<>();
    /**
     * Index of known devices by device_id. Entries are added or overwritten by setHashMapDevice
     * and addHashMapDevice, and no method here removes them.
     */
    private HashMap<String, ICAFDevice> hashMapDeviceKeyID = new HashMap<>();
    /**
     * The same device objects keyed by mac, filled alongside hashMapDeviceKeyID; findBindByMac
     * starts its lookup here.
     */
    private HashMap<String, ICAFDevice> hashMapDeviceKeyMac = new HashMap<>();

    private boolean isInitSdk = false;
    /**
     * Device display names, loaded from prefs whenever the map is read while empty, and replaced
     * wholesale by setHashMapDeviceName.
     */
    private HashMap<String, String> hashMapDeviceName = new HashMap<>();
    /**
     * Loaded once from prefs by getBluetooth_block_list; null means not loaded yet.
     */
    private List<String> bluetooth_block_list;

    /**
     * 体脂称的重量平滑数据
     */
    private final HashMap<String, ICAFWeight> mapSmoothLastWeight = new HashMap<>();
    /**
     * 体脂称的最新的体脂数据
     */
    private final HashMap<String, ICAFWeight> mapUserLastWeight = new HashMap<>();
    /**
     * Weight history replaced by setAllWeightList. Its last element is treated as the newest
     * record by getWeightLast, getWeightLastTwo and getMainUserLastWeightKg.
     */
    private final List<ICAFWeight> listAllWeightData = new ArrayList<>();
    /**
     * Replaced by setList7WeightData and emptied by clearAccount.
     */
    private final List<ICAFWeight> list7WeightData = new ArrayList<>();
    /**
     * Unclaimed weight records; hasNotClaimData reports whether any are held.
     */
    private final List<ICAFWeight> listNotClaimWeightData = new ArrayList<>();
    private final List<ICAFSkip> listAllSkipData = new ArrayList<>();
    private final List<ICAFHeight> listAllHeight = new ArrayList<>();
    /**
     * Last height of the main user. It is refreshed only while the active user is the main user,
     * so it keeps its value after a switch to another user.
     */
    @Nullable
    private ICAFHeight lastHeightDataMainUser;

    private final List<ICAFHeight> listAllGirth = new ArrayList<>();
    @Nullable
    private ICAFHeight lastGirthDataMainUser;

    private final List<ICAFHeartRate> listAllHeartRate = new ArrayList<>();
    @Nullable
    private ICAFHeartRate lastHeartRateDataMainUser;
    /**
     * Replaced from a worker thread by calculateSkipEveryStatisticalData; getSkipStatistics
     * substitutes an empty object while this is null.
     */
    private ICAFSkipStatistics skipStatistics;

    /**
     * Loaded from SkipSettingUtils on first read, then replaced by the worker computation when a
     * goal is requested.
     */
    private ICAFSkipGoal skipActivityGoal;

    private List<ICAFFoodCategory> listFoodCategory = new ArrayList<>();
    /**
     * 经常使用的食物。
     */
    private List<ICAFFood> listCommonFood = new ArrayList<>();
    /**
     * Food translations keyed by food_id. setListCommonFoodTranslation adds or overwrites entries,
     * and nothing here clears them.
     */
    private HashMap<String, ICAFFoodTranslation> mapCommonFoodTranslation = new HashMap<>();
    /**
     * Common food lists keyed by device mac, mirrored to prefs by setHashMapDeviceCommonFood.
     */
    private HashMap<String, List<ICAFScaleCommonFood>> mapDeviceCommonFood = new HashMap<>();
    private List<ICAFNutritionRecord> listAllKitchenData = new ArrayList<>();
    private List<ICAFNutritionRecord> listAllKitchenDataUnClaim = new ArrayList<>();

    /**
     * Search results as a list, with mapEnFoodResult indexing the same foods by data_id;
     * setListEnFoodResult keeps the two in step.
     */
    private List<ICAFFood> listEnFoodResult = new ArrayList<>();
    private HashMap<Integer, ICAFFood> mapEnFoodResult = new HashMap<>();
    private List<ICAFRecentFood> foodRecentUse = new ArrayList<>();

    private List<ICAFFoodTranslation> foodTranslationSearchResult = new ArrayList<>();


    /**
     * Account settings keyed by cls_name, for example 'AccountWeightUnit'. Many getters below
     * parse cls_content from here and fall back to a default when the entry is absent.
     */
    private HashMap<String, ICAFAccountSetting> hashMapSetting = new HashMap<>();
    private HashMap<String, String> hashMapTranslation = new HashMap<>();
    private List<String> listDeviceSmoothModel = new ArrayList<>();
    private List<String> listDeviceNameExample = new ArrayList<>();

    /**
     * Inverse maps between a scale's sound-language code and its language.
     * initScaleSoundLanguageMaps rebuilds both together, and setListScaleSoundsLanguageInfo clears
     * both together.
     */
    private HashMap<Integer, String> mapScaleSoundCodeLanguage = new HashMap<>();
    private HashMap<String, Integer> mapScaleSoundLanguageCode = new HashMap<>();

    /**
     * Badge groups keyed by group number, built lazily by getHashMapBadgeDefault; null means the
     * next read rebuilds them.
     */
    private HashMap<Integer, ICAFBadgeItem> hashMapBadgeDefault;

    /**
     * Messages keyed by message_type, kept in step with listMessage by setMessageData.
     */
    private HashMap<Integer, ICAFMessage> hashMapMessage = new HashMap<>();
    private List<ICAFMessage> listMessage = new ArrayList<>();

    /**
     * Height standards keyed by Integer, with one map per sex; getHashMapHeightStandardBySex
     * chooses between them.
     */
    private HashMap<Integer, ICAFHeightStandard> hashMapMaleStandard = new HashMap<>();
    private HashMap<Integer, ICAFHeightStandard> hashMapFemaleStandard = new HashMap<>();
    private ICAFModuleThemeParams moduleThemeParams;

    private ICAFNutritionRecord lastNutritionRecord;
    private ICAFNutritionRecord todayNutritionRecord;
    private ICAFSkip lastSkipData;
    /**
     * Per-mac device cache, loaded from prefs whenever it is read while empty; null until first
     * use.
     */
    private HashMap<String, ICMDeviceCache> hashMapCacheDevice;
    /**
     * Remote-scale results keyed by device_id. The map is loaded from prefs on the first put or
     * remove and written back after each change.
     */
    private HashMap<String, ICARemoteScaleResult> hashMapDeviceUser;
    private ICAFFood latestFoodSelect;

    public ICAFNutritionRecord getLastNutritionRecord() {
        return lastNutritionRecord;
    }

    /**
     * Latest food of lastNutritionRecord, or null until setLastNutritionRecord has been given a
     * non-empty list.
     */
    @Nullable
    public ICAFFood getLatestFoodRecord() {
        ICAFNutritionRecord record = getLastNutritionRecord();
        if (record != null) {
            return record.getLatestFood();
        }
        return null;
    }

    /**
     * Held only in memory; nothing here persists it.
     */
    private long timeNetWeightIncrements = 0L;

    public long getTimeNetWeightIncrements(){
        return timeNetWeightIncrements;
    }

    public void setTimeNetWeightIncrements(long netWeightIncrements) {
        this.timeNetWeightIncrements = netWeightIncrements;
    }

    public ICAFNutritionRecord getTodayNutritionRecord() {
        return todayNutritionRecord;
    }

    /**
     * Creates the default scale theme on first access, so callers never see null. The method is
     * synchronized with the setter, so the lazy creation and a concurrent set do not interleave.
     * Setting null makes the next call recreate the default.
     */
    @NonNull
    public synchronized ICAFModuleThemeParams getModuleThemeParams() {
        if (moduleThemeParams == null) {
            moduleThemeParams = ICAFModuleThemeParams.createModuleScale();
        }

        return moduleThemeParams;
    }

    public synchronized void setModuleThemeParams(@Nullable ICAFModuleThemeParams moduleThemeParams) {
        this.moduleThemeParams = moduleThemeParams;
    }

    /**
     * Builds the map once from the JSON array stored under deviceIconUrlDefault, mapping code_key
     * to icon_path. A repeated code_key keeps the last path. A missing or empty array leaves an
     * empty map, which stays cached until resetHashMapDeviceIcon.
     */
    public HashMap<String, String> getHashMapAllDeviceIcon() {
        if (hashMapDeviceIcon == null) {
            hashMapDeviceIcon = new HashMap<>();
            String strIconArray = PrefsCache.getInstance().getString(PrefKeys.deviceIconUrlDefault);
            List<ICAFDeviceSkipIcon> icafDeviceSkipIconList = ICAFJson.toJavaList(strIconArray, ICAFDeviceSkipIcon.class);
            if (icafDeviceSkipIconList != null && icafDeviceSkipIconList.size() > 0) {
                for (ICAFDeviceSkipIcon icafDeviceSkipIcon : icafDeviceSkipIconList) {
                    hashMapDeviceIcon.put(icafDeviceSkipIcon.getCode_key(), icafDeviceSkipIcon.getIcon_path());
                }
            }
        }
        return hashMapDeviceIcon;
    }

    /**
     * Drops the cached icons and rebuilds them at once from prefs, so call it after new icon JSON
     * has been stored.
     */
    public void resetHashMapDeviceIcon() {
        hashMapDeviceIcon = null;
        getHashMapAllDeviceIcon();
    }

    /**
     * Two-level parse: prefs hold a map from group number to a JSON string, and each string is
     * parsed again into an ICAFBadgeItem. Items that fail to parse are skipped, and non-empty
     * medal lists are sorted with PickerOptions.sortBadgesBySort before caching. The result stays
     * cached until resetHashMapBadge.
     */
    public HashMap<Integer, ICAFBadgeItem> getHashMapBadgeDefault() {
        if (hashMapBadgeDefault == null) {
            hashMapBadgeDefault = new HashMap<>();
            String strData = PrefsCache.getInstance().getString(PrefKeys.badgeDefault);
            Map<Integer, String> strMap = ICAFJson.toJavaMapInteger(strData);
            for (Map.Entry<Integer, String> integerStringEntry : strMap.entrySet()) {
                ICAFBadgeItem icafBadgeItem = ICAFJson.toJavaObject(integerStringEntry.getValue(), ICAFBadgeItem.class);
                if (icafBadgeItem == null) {
                    continue;
                }
                if (icafBadgeItem.getMedals() != null && icafBadgeItem.getMedals().size() > 0) {
                    PickerOptions.sortBadgesBySort(icafBadgeItem.getMedals());
                }
                hashMapBadgeDefault.put(integerStringEntry.getKey(), icafBadgeItem);
            }
        }
        return hashMapBadgeDefault;
    }

    /**
     * Forces a reparse; call it after new badge JSON has been stored.
     */
    public void resetHashMapBadge() {
        hashMapBadgeDefault = null;
        getHashMapBadgeDefault();
    }

    /**
     * Flattens the medals of groups 1, 2 and 3 into one map keyed by badge id. Groups are read in
     * that order, so an id repeated in a later group replaces the earlier badge. Other group keys
     * are ignored, and a new map is built on each call.
     */
    public HashMap<String, ICAFBadge> getHashMapAllBadgeDefault() {
        HashMap<Integer, ICAFBadgeItem> mapBadgeItemDefault = getHashMapBadgeDefault();
        HashMap<String, ICAFBadge> mapAllBadgeDefault = new HashMap<>();
        List<ICAFBadge> listAllBadge = new ArrayList<>();
        if (mapBadgeItemDefault.get(1) != null && mapBadgeItemDefault.get(1).getMedals() != null) {
            listAllBadge.addAll(mapBadgeItemDefault.get(1).getMedals());
        }
        if (mapBadgeItemDefault.get(2) != null && mapBadgeItemDefault.get(2).getMedals() != null) {
            listAllBadge.addAll(mapBadgeItemDefault.get(2).getMedals());
        }
        if (mapBadgeItemDefault.get(3) != null && mapBadgeItemDefault.get(3).getMedals() != null) {
            listAllBadge.addAll(mapBadgeItemDefault.get(3).getMedals());
        }
        for (ICAFBadge icafBadge : listAllBadge) {
            mapAllBadgeDefault.put(icafBadge.getId(), icafBadge);
        }
        return mapAllBadgeDefault;
    }

    /**
     * Reloads from prefs whenever the map is empty, not only on first use, so an empty result
     * keeps rereading storage. Parsed entries are merged into the existing map object.
     */
    @NonNull
    public HashMap<String, ICMDeviceCache> getHashMapCacheDevice() {
        if (hashMapCacheDevice == null) {
            hashMapCacheDevice = new HashMap<>();
        }
        if (hashMapCacheDevice.size() <= 0) {
            String strJson = PrefsCache.getInstance().getString(PrefKeys.deviceCacheMap);
            HashMap<String, ICMDeviceCache> tHashMapCacheDevice = ICAFJson.toJavaMapICMDeviceCache(strJson);
            hashMapCacheDevice.putAll(tHashMapCacheDevice);
        }
        return hashMapCacheDevice;
    }

    /**
     * Holds the caller's map object itself and persists it. Later edits to that map stay unsaved
     * until this method is called again.
     */
    public void setHashMapCacheDevice(@Nullable HashMap<String, ICMDeviceCache> hashMapCacheDevice) {
        this.hashMapCacheDevice = hashMapCacheDevice;
        String json = ICAFJson.beanToJson(hashMapCacheDevice);
        PrefsCache.getInstance().putString(PrefKeys.deviceCacheMap, json);
    }

    /**
     * Static shortcut returning the cache entry for a mac, or null when that mac has none.
     */
    public static ICMDeviceCache getDeviceBattery(String mac) {
        ICAFCommonlyCenter icafCommonlyCenter = getInstance();
        return icafCommonlyCenter.getHashMapCacheDevice().get(mac);
    }
    /**
     * Returns the cached map while it is non-empty. Otherwise it reparses prefs and replaces the
     * field with the parsed map, so a reference taken earlier to the empty map is no longer the
     * cached one.
     */
    @NonNull
    public HashMap<String, List<ICAFScaleCommonFood>> getHashMapDeviceCommonFood() {
        if (!mapDeviceCommonFood.isEmpty()) {
            return mapDeviceCommonFood;
        }
        String strValue = PrefsCache.getInstance().getString(PrefKeys.kitchenScaleCommonlyFood);
        mapDeviceCommonFood = ICAFJson.toJavaMapScaleCommonFoodList(strValue);
        return mapDeviceCommonFood;
    }

    /**
     * Loads the map first so that other devices' lists are kept, sets this device's list, then
     * persists the whole map.
     */
    public void setHashMapDeviceCommonFood(String deviceMac, List<ICAFScaleCommonFood> listCommonFood) {
        getHashMapDeviceCommonFood().put(deviceMac, listCommonFood);
        String strMapDeviceCommonFood = ICAFJson.beanToJson(mapDeviceCommonFood);
        PrefsCache.getInstance().putString(PrefKeys.kitchenScaleCommonlyFood, strMapDeviceCommonFood);
    }


    public HashMap<String, ICAFDevice> getHashMapDeviceKeyID() {
        return hashMapDeviceKeyID;
    }

    public HashMap<String, ICAFDevice> getHashMapDeviceKeyMac() {
        return hashMapDeviceKeyMac;
    }

    /**
     * Works on the in-memory today record only, removing the first food with a case-insensitively
     * equal food_id from the meals of mealType. The return right after remove stops the for-each
     * from advancing its iterator over the changed list, which would throw
     * ConcurrentModificationException. Prefs are not touched, and nothing happens when there is no
     * today record.
     */
    public void removeTodayFoodCardRecord(ICAFFood icafFood, int mealType) {

        if (todayNutritionRecord != null) {
            List<ICAFMeal> meals = todayNutritionRecord.getMeals();
            if (meals != null) {
                for (ICAFMeal meal : meals) {
                    if (mealType == meal.getType()) {
                        List<ICAFFood> foods = meal.getFoods();

                        if (foods != null) {
                            for (ICAFFood food : foods) {
                                if (food.getFood_id().equalsIgnoreCase(icafFood.getFood_id())) {
                                    foods.remove(food);
                                    todayNutritionRecord.setMeals(meals);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns the stored food card only when its measure_time, in seconds and scaled to
     * milliseconds for DateUtils.isToday, falls on the current local day. A card stored on an
     * earlier day reads as null.
     */
    @Nullable
    public ICAFNutritionRecord getFoodCardRecord() {
        String json = PrefsCache.getInstance().getString(PrefKeys.kitchenScaleFoodCardRecord);
        ICAFNutritionRecord nutritionRecord = ICAFJson.toJavaObject(json, ICAFNutritionRecord.class);

        if (nutritionRecord != null && DateUtils.isToday(nutritionRecord.getMeasure_time() * 1000L)) {
            return nutritionRecord;
        }
        return null;
    }

    /**
     * Same removal as removeTodayFoodCardRecord, but on the card stored in prefs. After removing
     * the food it recomputes the record's ext from its meals and writes the card back. No write
     * happens when no food matches or when the stored card is not from today.
     */
    public void removeLocalFoodCardRecord(ICAFFood icafFood, int mealType) {
        ICAFNutritionRecord icafNutritionRecord = getFoodCardRecord();
        if (icafNutritionRecord != null) {
            List<ICAFMeal> meals = icafNutritionRecord.getMeals();
            if (meals != null) {
                for (ICAFMeal meal : meals) {
                    if (mealType == meal.getType()) {
                        List<ICAFFood> foods = meal.getFoods();

                        if (foods != null) {
                            for (ICAFFood food : foods) {
                                if (food.getFood_id().equalsIgnoreCase(icafFood.getFood_id())) {
                                    foods.remove(food);
                                    icafNutritionRecord.setMeals(meals);
                                    icafNutritionRecord.setExtByMealExt();
                                    PrefsCache.getInstance().putString(PrefKeys.kitchenScaleFoodCardRecord, ICAFJson.beanToJson(icafNutritionRecord));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies only ext from the incoming device onto the cached object with the same device_id,
     * then lets that object recompute its derived fields. The mac map holds the same object, so it
     * sees the change too. Unknown ids are ignored.
     */
    public void updateDeviceList(ICAFDevice device) {
        ICAFDevice icafDevice = getHashMapDeviceKeyID().get(device.getDevice_id());
        if (icafDevice != null) {
            icafDevice.setExt(device.getExt());
            icafDevice.resetDeviceExt();
        }
    }

    /**
     * Adds or overwrites entries in both indexes without clearing old ones, skipping devices with
     * an empty device_id. The bind-mac list is rebuilt afterwards because it depends on
     * hashMapDeviceKeyID.
     */
    public void setHashMapDevice(List<ICAFDevice> listDevice) {
        if (listDevice == null) {
            return;
        }
        for (ICAFDevice device : listDevice) {
            if (TextUtils.isEmpty(device.getDevice_id())) {
                continue;
            }
            hashMapDeviceKeyID.put(device.getDevice_id(), device);
            hashMapDeviceKeyMac.put(device.getMac(), device);

        }
        setListBindMac();
    }

    /**
     * Indexes one device by id and by mac, then rebuilds the bind-mac list; a null device is
     * ignored.
     */
    public void addHashMapDevice(ICAFDevice device) {

        if (device == null) {
            return;
        }
        hashMapDeviceKeyID.put(device.getDevice_id(), device);
        hashMapDeviceKeyMac.put(device.getMac(), device);
        setListBindMac();
    }

    public boolean isInitSdk() {
        return isInitSdk;
    }

    public void setInitSdk(boolean initSdk) {
        isInitSdk = initSdk;
    }

    /**
     * Rereads prefs whenever the map is empty and merges the parsed names into the existing map.
     */
    public HashMap<String, String> getHashMapDeviceName() {
        if (hashMapDeviceName == null) {
            hashMapDeviceName = new HashMap<>();
        }
        if (hashMapDeviceName.size() <= 0) {
            String json = PrefsCache.getInstance().getString(PrefKeys.deviceNameMap);
            hashMapDeviceName.putAll(ICAFJson.toJavaMap(json));
        }
        return hashMapDeviceName;
    }

    /**
     * Null input leaves the names unchanged. Otherwise the cache is cleared and refilled, and the
     * caller's map is persisted as given.
     */
    public void setHashMapDeviceName(HashMap<String, String> hashMapDeviceNameOnline) {
        if (hashMapDeviceNameOnline == null) {
            return;
        }
        if (hashMapDeviceName == null) {
            hashMapDeviceName = new HashMap<>();
        }
        hashMapDeviceName.clear();

        hashMapDeviceName.putAll(hashMapDeviceNameOnline);
        String json = ICAFJson.beanToJson(hashMapDeviceNameOnline);
        PrefsCache.getInstance().putString(PrefKeys.deviceNameMap, json);
    }

    /**
     * Loaded once from prefs; an empty stored string gives an empty list without parsing.
     */
    public List<String> getBluetooth_block_list() {
        if (bluetooth_block_list == null) {
            String json = PrefsCache.getInstance().getString("SP_DEVICE_BLUETOOTH_BLOCK_LIST");
            bluetooth_block_list = TextUtils.isEmpty(json) ? new ArrayList<>() : ICAFJson.toJavaList(json, String.class);
        }
        return bluetooth_block_list;
    }

    /**
     * Null is replaced by an empty list before it is cached and persisted, so after this call the
     * getter never reloads.
     */
    public void setBluetooth_block_list(List<String> bluetooth_block_list) {
        if (bluetooth_block_list == null) {
            bluetooth_block_list = new ArrayList<>();
        }
        this.bluetooth_block_list = bluetooth_block_list;
        PrefsCache.getInstance().putString("SP_DEVICE_BLUETOOTH_BLOCK_LIST", ICAFJson.beanToJson(bluetooth_block_list));
    }


    /**
     * Keeps the same list object and replaces its contents, so a list previously returned by
     * getListDevice reflects the change; null empties it.
     */
    public void setListDevice(List<ICAFDevice> listDevice) {
        this.listDevice.clear();

        if (listDevice != null)
            this.listDevice.addAll(listDevice);

    }

    public List<ICAFDevice> getListDevice() {
        return listDevice;
    }

    /**
     * Replaces any device with the same device_id and appends the new one at the end. The break
     * right after remove ends the loop before the changed list is iterated again. Null devices and
     * empty ids are ignored, and the id and mac maps are not updated here.
     */
    public void addListDevice(ICAFDevice appDevice) {
        if (appDevice == null ||
                TextUtils.isEmpty(appDevice.getDevice_id())) {
            return;
        }
        for (ICAFDevice device : listDevice) {
            if (appDevice.getDevice_id().equals(device.getDevice_id())) {
                listDevice.remove(device);
                break;
            }
        }
        this.listDevice.add(appDevice);
    }

    public void setListThirdPart(List<ICAFThirdPart> listThirdPart) {
        this.listThirdPart = listThirdPart;
    }

    public List<ICAFThirdPart> getListThirdPart() {
        return listThirdPart;
    }

    /**
     * Rebuilds the settings from the server list but carries the 'WeighingReminder' entry across
     * the clear. That value survives a refresh unless the list itself contains one, which then
     * replaces it. Entries are keyed by cls_name, and a repeated cls_name keeps the last.
     */
    public void setHashMapSetting(List<ICAFAccountSetting> listSetting) {

        ICAFAccountSetting tempISRemind = hashMapSetting.get("WeighingReminder");
        hashMapSetting.clear();
        if (tempISRemind != null) {
            hashMapSetting.put("WeighingReminder", tempISRemind);
        }
        if (listSetting != null && listSetting.size() > 0) {
            for (ICAFAccountSetting s : listSetting) {
                hashMapSetting.put(s.getCls_name(), s);
            }
        }

    }

    /**
     * Adds or replaces one setting in memory only; nothing is persisted.
     */
    public void addHashMapSetting(String key, ICAFAccountSetting icafAccountSetting) {
        hashMapSetting.put(key, icafAccountSetting);
    }

    /**
     * Replaces all translations, passing each value through StringResourceUtils.applyReplacement
     * before storing it. Null or empty input leaves the map empty.
     */
    public void setHashMapTranslation(List<ICAFTranslate> listTranslate) {
        if (hashMapTranslation == null) {
            hashMapTranslation = new HashMap<>();
        }
        hashMapTranslation.clear();

        if (listTranslate != null && listTranslate.size() > 0) {
            for (ICAFTranslate t : listTranslate) {
                String value = StringResourceUtils.applyReplacement(t.getValue());
                hashMapTranslation.put(t.getKey(), value);
            }
        }
    }

    public HashMap<String, String> getHashMapTranslation() {
        if (hashMapTranslation == null) {
            hashMapTranslation = new HashMap<>();
        }
        return hashMapTranslation;
    }

    /**
     * Loads the persisted map on first use, stores the result under its device_id, and writes the
     * whole map back on every call. Null input is ignored.
     */
    public void putDeviceUserMap(@Nullable ICARemoteScaleResult icaDeviceUser) {
        if (icaDeviceUser == null) {
            return;
        }
        if (hashMapDeviceUser == null) {
            String json = PrefsCache.getInstance().getString(PrefKeys.deviceScaleUserList);
            hashMapDeviceUser = ICAFJson.toJavaMap(json);
        }
        String mac = icaDeviceUser.getDevice_id();
        hashMapDeviceUser.put(mac, icaDeviceUser);
        String json = ICAFJson.beanToJson(hashMapDeviceUser);
        PrefsCache.getInstance().putString(PrefKeys.deviceScaleUserList, json);
    }

    /**
     * Writes back only when the key existed.
     */
    public void removeDeviceUserMap(String mac) {
        if (mac == null) {
            return;
        }
        if (hashMapDeviceUser == null) {
            String json = PrefsCache.getInstance().getString(PrefKeys.deviceScaleUserList);
            hashMapDeviceUser = ICAFJson.toJavaMap(json);
        }
        if (hashMapDeviceUser.containsKey(mac)) {
            hashMapDeviceUser.remove(mac);
            String json = ICAFJson.beanToJson(hashMapDeviceUser);
            PrefsCache.getInstance().putString(PrefKeys.deviceScaleUserList, json);
        }

    }

    /**
     * Persists the whole map and clears the flattened cache, so the next getListDeviceSmoothModel
     * rebuilds from the new JSON.
     */
    public void setListDeviceSmoothModel(HashMap<String, List<String>> mapDeviceImpModel) {
        String json = ICAFJson.beanToJson(mapDeviceImpModel);
        PrefsCache.getInstance().putString(PrefKeys.deviceSmoothImpModelList, json);
        listDeviceSmoothModel.clear();
    }

    /**
     * Flattens every model list in the stored map into one list, in map iteration order, keeping
     * duplicates. While the result stays empty, each call reparses prefs.
     */
    public List<String> getListDeviceSmoothModel() {
        if (listDeviceSmoothModel.size() <= 0) {
            String strMapModelList = PrefsCache.getInstance().getString(PrefKeys.deviceSmoothImpModelList);
            HashMap<String, List<String>> mapDeviceImpModel = ICAFJson.toJavaMapStringList(strMapModelList);
            for (Map.Entry<String, List<String>> v : mapDeviceImpModel.entrySet()) {
                List<String> listModel = v.getValue();
                if (listModel != null && listModel.size() != 0) {
                    for (String model : listModel) {
                        listDeviceSmoothModel.add(model);
                    }
                }
            }
        }
        return listDeviceSmoothModel;
    }

    /**
     * Persists the list and empties the cache so the next getter reloads it.
     */
    public void setListDeviceNameExample(List<String> listDeviceNameExample) {
        String json = ICAFJson.beanToJson(listDeviceNameExample);
        PrefsCache.getInstance().putString(PrefKeys.deviceNameExampleList, json);
        this.listDeviceNameExample.clear();
    }

    /**
     * Reloads from prefs while empty; a null parse result leaves it empty.
     */
    public List<String> getListDeviceNameExample() {
        if (listDeviceNameExample.size() == 0) {
            String jsonValue = PrefsCache.getInstance().getString(PrefKeys.deviceNameExampleList);
            List<String> listModel = ICAFJson.toJavaList(jsonValue, String.class);
            if (listModel != null) {
                listDeviceNameExample.addAll(listModel);
            }
        }
        return listDeviceNameExample;
    }

    /**
     * Null stores an empty string, so the fallback defaults apply. Both code maps are cleared so
     * the next access rebuilds them.
     */
    public void setListScaleSoundsLanguageInfo(@Nullable List<ICAFScaleSoundLanguageInfo> list) {
        String strJson = "";
        if (list != null) {
            strJson = ICAFJson.beanToJson(list);
        }
        PrefsCache.getInstance().putString(PrefKeys.deviceScaleSoundLanguageInfo, strJson);
        mapScaleSoundCodeLanguage.clear();
        mapScaleSoundLanguageCode.clear();
    }

    /**
     * Fallback used when no language list is stored: code 0 and code 1 mapped to the two
     * LocaleUtils languages shown.
     */
    private List<ICAFScaleSoundLanguageInfo> getListDefaultScaleSoundLanguageInfo() {
        List<ICAFScaleSoundLanguageInfo> listInfo = new ArrayList<>();
        listInfo.add(new ICAFScaleSoundLanguageInfo(0, LocaleUtils.LANG_ZH_HANS));
        listInfo.add(new ICAFScaleSoundLanguageInfo(1, LocaleUtils.LANG_EN));
        return listInfo;
    }

    /**
     * Rebuilds only when both maps are empty. Each entry fills both directions, so
     * code-to-language and language-to-code stay inverse, and a repeated code or language keeps
     * the last entry. An empty stored list is replaced by the defaults, so both maps hold entries
     * once this has run.
     */
    private void initScaleSoundLanguageMaps() {
        if (mapScaleSoundCodeLanguage.size() <= 0 && mapScaleSoundLanguageCode.size() <= 0) {
            mapScaleSoundLanguageCode.clear();
            mapScaleSoundCodeLanguage.clear();
            String strScaleSoundList = PrefsCache.getInstance().getString(PrefKeys.deviceScaleSoundLanguageInfo);
            List<ICAFScaleSoundLanguageInfo> listScaleSound = ICAFJson.toListScaleSoundLanguageInfo(strScaleSoundList);
            if (listScaleSound.size() <= 0) {
                listScaleSound.addAll(getListDefaultScaleSoundLanguageInfo());
            }
            for (ICAFScaleSoundLanguageInfo scaleSoundLanguageInfo : listScaleSound) {
                mapScaleSoundCodeLanguage.put(scaleSoundLanguageInfo.getCode(), scaleSoundLanguageInfo.getLanguage());
                mapScaleSoundLanguageCode.put(scaleSoundLanguageInfo.getLanguage(), scaleSoundLanguageInfo.getCode());
            }
        }
    }

    @NonNull
    public HashMap<Integer, String> getMapScaleSoundCodeLanguage() {
        initScaleSoundLanguageMaps();
        return mapScaleSoundCodeLanguage;
    }

    @NonNull
    public HashMap<String, Integer> getMapScaleSoundLanguageCode() {
        initScaleSoundLanguageMaps();
        return mapScaleSoundLanguageCode;
    }

    public HashMap<String, ICAFWeight> getMapSmoothLastWeight() {
        return mapSmoothLastWeight;
    }

    /**
     * 体脂称的最新的体脂数据
     */
    public HashMap<String, ICAFWeight> getMapUserLastWeight() {
        return mapUserLastWeight;
    }

    /**
     * Keyed by the user id string that getUserActiveID produces; null when that user has no
     * recorded latest weight.
     */
    public ICAFWeight findLatestWeightByUserId(String userId) {
        return mapUserLastWeight.get(userId);
    }

    /**
     * Stores the last element of the query result as the active user's latest weight, or removes
     * that user's entry when the result is null or empty. With no active user, the key is the
     * empty string.
     */
    public void updateLatestWeightMapByQueryLast(List<ICAFWeight> listData) {
        String userId = getUserActiveID();
        if (listData != null && listData.size() > 0) {
            mapUserLastWeight.put(userId, listData.get(listData.size() - 1));
            return;
        }
        mapUserLastWeight.remove(userId);
    }

    public List<ICAFWeight> getListAllWeightData() {
        return listAllWeightData;
    }

    public List<ICAFSkip> getListAllSkipData() {
        return listAllSkipData;
    }

    /**
     * Returns an empty statistics object until the worker computation has stored one.
     */
    public ICAFSkipStatistics getSkipStatistics() {
        if (skipStatistics == null) {
            skipStatistics = new ICAFSkipStatistics();
        }
        return skipStatistics;
    }

    /**
     * Loads the saved goal once; calculateSkipEveryStatisticalData replaces it when called with
     * calculateGoal true.
     */
    public ICAFSkipGoal getSkipActivityGoal() {
        if (skipActivityGoal == null) {
            skipActivityGoal = SkipSettingUtils.loadSkipGoal();
        }
        return skipActivityGoal;
    }

    public List<ICAFHeight> getListAllHeightData() {
        return listAllHeight;
    }

    public List<ICAFHeight> getListAllGirthData() {
        return listAllGirth;
    }

    public List<ICAFHeartRate> getListAllHeartRateData() {
        return listAllHeartRate;
    }

    public List<ICAFWeight> getList7WeightData() {
        return list7WeightData;
    }

    /**
     * Copies into the existing list; null empties it.
     */
    public void setList7WeightData(List<ICAFWeight> listData) {
        list7WeightData.clear();
        if (listData != null) {
            list7WeightData.addAll(listData);
        }
    }

    public List<ICAFFoodCategory> getListFoodCategory() {
        return listFoodCategory;
    }

    public List<ICAFFood> getListCommonFood() {
        return listCommonFood;
    }

    /**
     * Stores the caller's list object itself, so getListCommonFood and getAppCommonFoodIds see
     * later edits made to it.
     */
    public void setListCommonFood(List<ICAFFood> listCommonFood) {
        this.listCommonFood = listCommonFood;
    }

    /**
     * Adds or overwrites by food_id without clearing earlier translations; null is ignored.
     */
    public void setListCommonFoodTranslation(@Nullable List<ICAFFoodTranslation> listTranslation) {
        if (listTranslation == null) {
            return;
        }
        for (ICAFFoodTranslation translation : listTranslation) {
            mapCommonFoodTranslation.put(translation.getFood_id(), translation);
        }
    }

    public Map<String, ICAFFoodTranslation> getMapCommonFoodTranslation() {
        return mapCommonFoodTranslation;
    }

    public List<ICAFNutritionRecord> getListAllKitchenData() {
        return listAllKitchenData;
    }

    public List<ICAFNutritionRecord> getListAllKitchenDataUnClaim() {
        return listAllKitchenDataUnClaim;
    }

    /**
     * Linear search by data_id using Objects.equals, so a null dataId matches a record whose
     * data_id is null.
     */
    @Nullable
    public ICAFNutritionRecord findKitchenDataByID(String dataId) {
        for (ICAFNutritionRecord record : listAllKitchenData) {
            if (Objects.equals(record.getData_id(), dataId)) {
                return record;
            }
        }
        return null;
    }

    public List<ICAFFood> getListEnFoodResult() {
        return listEnFoodResult;
    }

    public HashMap<Integer, ICAFFood> getMapEnFoodResult() {
        return mapEnFoodResult;
    }

    public List<ICAFRecentFood> getFoodRecentUse() {
        return foodRecentUse;
    }

    /**
     * Built fresh on each call and keyed by food_id; a repeated food_id keeps the later entry.
     */
    public Map<String, ICAFRecentFood> getMapFoodRecentUse() {
        Map<String, ICAFRecentFood> map = new HashMap<>();
        for (ICAFRecentFood i : foodRecentUse) {
            map.put(i.getFood_id(), i);
        }
        return map;
    }

    /**
     * Copies into the existing list rather than keeping the caller's object.
     */
    public void setFoodRecentUse(List<ICAFRecentFood> listFoodRecentUse) {
        if (foodRecentUse != null) {
            foodRecentUse.clear();
            foodRecentUse.addAll(listFoodRecentUse);
        }
    }

    /**
     * Stored as a plain int under 'SP_FOOD_SOURCE' in PrefsCache, not held in memory.
     */
    public int getFoodSource() {
        return PrefsCache.getInstance().getInt("SP_FOOD_SOURCE");
    }

    public void setFoodSource(int foodSource) {
        PrefsCache.getInstance().putInt("SP_FOOD_SOURCE", foodSource);
    }

    public List<ICAFFoodTranslation> getFoodTranslationSearchResult() {
        return foodTranslationSearchResult;
    }

    /**
     * Null leaves the previous results in place.
     */
    public void setFoodTranslationSearchResult(List<ICAFFoodTranslation> listSearchResult) {
        if (listSearchResult != null) {
            foodTranslationSearchResult.clear();
            foodTranslationSearchResult.addAll(listSearchResult);
        }
    }

    /**
     * Refills the list, then rebuilds mapEnFoodResult from the same input keyed by data_id, so
     * findFoodByFoodDataId agrees with the list. A repeated data_id keeps the later food.
     */
    public void setListEnFoodResult(List<ICAFFood> listEnFoodResult) {
        if (this.listEnFoodResult != null) {
            this.listEnFoodResult.clear();
            this.listEnFoodResult.addAll(listEnFoodResult);
        }
        if (this.mapEnFoodResult != null) {
            this.mapEnFoodResult.clear();
            for (ICAFFood i : listEnFoodResult) {
                this.mapEnFoodResult.put(i.getData_id(), i);
            }
        }
    }

    public ICAFFood findFoodByFoodDataId(int foodDataId) {
        return mapEnFoodResult.get(foodDataId);
    }

    public void setLatestFoodSelect(ICAFFood food) {
        this.latestFoodSelect = food;
    }

    public ICAFFood getLatestFoodSelect() {
        return latestFoodSelect;
    }

    /**
     * Null leaves the categories unchanged.
     */
    public void setListFoodCategory(List<ICAFFoodCategory> listFoodCategory) {
        if (listFoodCategory != null) {
            this.listFoodCategory.clear();
            this.listFoodCategory.addAll(listFoodCategory);
        }
    }


    /**
     * Replaces the girth history, then refreshes the main user's last girth from its final
     * element. That refresh does nothing unless the active user is the main user. The method is
     * synchronized on the center, like the other list setters marked that way.
     */
    public synchronized void setAllGirthList(List<ICAFHeight> listData) {
        this.listAllGirth.clear();
        if (listData != null && listData.size() > 0) {
            this.listAllGirth.addAll(listData);
        }
        setMainUserLastGirthDataByAllList();
    }

    /**
     * Same pattern as setAllGirthList, for heights.
     */
    public synchronized void setAllHeightList(List<ICAFHeight> listData) {
        this.listAllHeight.clear();
        if (listData != null && listData.size() > 0) {
            this.listAllHeight.addAll(listData);
        }
        setMainUserLastHeightDataByAllList();
    }

    /**
     * Same pattern as setAllGirthList, for heart rates.
     */
    public synchronized void setAllHeartRateList(List<ICAFHeartRate> listData) {
        this.listAllHeartRate.clear();
        if (listData != null && listData.size() > 0) {
            this.listAllHeartRate.addAll(listData);
        }
        setMainUserLastHeartRateDataByAllList();
    }

    /**
     * Copies into the shared list. Unlike the height, girth and heart-rate setters, it updates no
     * cached last value.
     */
    public synchronized void setAllWeightList(List<ICAFWeight> listData) {
        this.listAllWeightData.clear();
        if (listData != null) {
            this.listAllWeightData.addAll(listData);
        }
    }

    public synchronized void setNotClaimWeightList(List<ICAFWeight> listData) {
        this.listNotClaimWeightData.clear();
        if (listData != null) {
            this.listNotClaimWeightData.addAll(listData);
        }
    }

    public synchronized void setAllSkipList(List<ICAFSkip> listData) {
        this.listAllSkipData.clear();
        if (listData != null) {
            this.listAllSkipData.addAll(listData);
        }

    }

    /**
     * The newest skip is taken to be the last element; null when the list is empty.
     */
    public ICAFSkip getSkipLast() {
        return listAllSkipData.size() <= 0 ? null : listAllSkipData.get(listAllSkipData.size() - 1);
    }

    /**
     * Reads the field directly instead of calling getModuleThemeParams. Before any theme is set,
     * it therefore returns the fixed colour resource instead of creating the default theme.
     */
    public int getThemeColor() {
        return moduleThemeParams == null ? ResColorUtils.getColorRes(2131099725)
                : moduleThemeParams.getThemeColor();
    }

    public int getThemeBgColor() {
        return moduleThemeParams == null ? ResColorUtils.getColorRes(2131100071)
                : moduleThemeParams.getThemeBgColor();
    }

    /**
     * Fresh list of the messages that MessageTypes.isMessageType3 accepts, in stored order.
     */
    public List<ICAFMessage> getListHeightMessage() {
        List<ICAFMessage> listMessageType1 = new ArrayList<>();
        if (listMessage != null && listMessage.size() > 0) {
            for (ICAFMessage message : listMessage) {
                if (MessageTypes.isMessageType3(message)) {
                    listMessageType1.add(message);
                }
            }
        }
        return listMessageType1;
    }

    /**
     * Fresh list of the messages that MessageTypes.isMessageType1or2 accepts, in stored order.
     */
    public List<ICAFMessage> getListScaleMessage() {
        List<ICAFMessage> listMessageType1 = new ArrayList<>();
        if (listMessage != null && listMessage.size() > 0) {
            for (ICAFMessage message : listMessage) {
                if (MessageTypes.isMessageType1or2(message)) {
                    listMessageType1.add(message);
                }
            }
        }
        return listMessageType1;
    }

    public boolean isHadScaleMessage() {
        return getListScaleMessage().size() > 0;
    }

    /**
     * The flag key is PrefKeys.cacheHasSetUnit followed by tag, so each tag has its own flag.
     */
    public boolean hasSetWeightUnit(String tag) {
        PrefsCache spf = PrefsCache.getInstance();
        return spf.getBoolean(PrefKeys.cacheHasSetUnit + tag);
    }

    public void setMainUserLastGirthData(@Nullable ICAFHeight iafHeight) {
        lastGirthDataMainUser = iafHeight;
    }

    /**
     * Does nothing unless the active user is the main user. In that case the last element becomes
     * the main user's last girth, or null when the list is empty.
     */
    public void setMainUserLastGirthDataByAllList() {
        if (!isActiveIsMain()) {
            return;
        }
        if (listAllGirth != null && listAllGirth.size() > 0) {
            setMainUserLastGirthData(listAllGirth.get(listAllGirth.size() - 1));
        } else {
            setMainUserLastGirthData(null);
        }
    }

    public void setMainUserLastHeightData(@Nullable ICAFHeight iafHeight) {
        lastHeightDataMainUser = iafHeight;
    }

    public void setMainUserLastHeartRateData(@Nullable ICAFHeartRate iafHeartRate) {
        lastHeartRateDataMainUser = iafHeartRate;
    }


    /**
     * Same rule as setMainUserLastGirthDataByAllList, for heights.
     */
    public void setMainUserLastHeightDataByAllList() {
        if (!isActiveIsMain()) {
            return;
        }
        if (listAllHeight != null && listAllHeight.size() > 0) {
            setMainUserLastHeightData(listAllHeight.get(listAllHeight.size() - 1));
        } else {
            setMainUserLastHeightData(null);
        }
    }

    /**
     * Same rule as setMainUserLastGirthDataByAllList, for heart rates.
     */
    public void setMainUserLastHeartRateDataByAllList() {
        if (!isActiveIsMain()) {
            return;
        }
        if (listAllHeartRate != null && listAllHeartRate.size() > 0) {
            setMainUserLastHeartRateData(listAllHeartRate.get(listAllHeartRate.size() - 1));
        } else {
            setMainUserLastHeartRateData(null);
        }
    }

    public ICAFHeight getMainUserHeightLast() {
        return lastHeightDataMainUser;
    }

    public ICAFHeight getMainUserGirthLast() {
        return lastGirthDataMainUser;
    }

    public ICAFHeartRate getMainUserHeartRateLast() {
        return lastHeartRateDataMainUser;
    }

    /**
     * Last element of the current height list, or null when it is empty; no user check is made.
     */
    public ICAFHeight getActiveUserHeightLast() {
        if (listAllHeight == null || listAllHeight.size() <= 0) {
            return null;
        }
        return listAllHeight.get(listAllHeight.size() - 1);
    }

    public ICAFHeight getActiveUserGirthLast() {
        if (listAllGirth == null || listAllGirth.size() <= 0) {
            return null;
        }
        return listAllGirth.get(listAllGirth.size() - 1);
    }

    public ICAFHeartRate getActiveUserHeartRateLast() {
        if (listAllHeartRate == null || listAllHeartRate.size() <= 0) {
            return null;
        }
        return listAllHeartRate.get(listAllHeartRate.size() - 1);
    }

    /**
     * Looks at the male table only.
     */
    public boolean isHeightStandardEmpty() {
        return hashMapMaleStandard == null || hashMapMaleStandard.size() <= 0;
    }

    public HashMap<Integer, ICAFHeightStandard> getHashMapMaleStandard() {
        return hashMapMaleStandard;
    }

    public void setHashMapMaleStandard(HashMap<Integer, ICAFHeightStandard> mapStandard) {
        hashMapMaleStandard.clear();
        if (mapStandard != null) {
            hashMapMaleStandard.putAll(mapStandard);
        }
    }

    public HashMap<Integer, ICAFHeightStandard> getHashMapFemaleStandard() {
        return hashMapFemaleStandard;
    }

    public void setHashMapFemaleStandard(HashMap<Integer, ICAFHeightStandard> mapStandard) {
        hashMapFemaleStandard.clear();
        if (mapStandard != null) {
            hashMapFemaleStandard.putAll(mapStandard);
        }
    }

    /**
     * Sex 2 selects the female table; any other value, including 0, selects the male one.
     */
    public HashMap<Integer, ICAFHeightStandard> getHashMapHeightStandardBySex(int sex) {
        return sex == 2 ? getHashMapFemaleStandard() : getHashMapMaleStandard();
    }

    /**
     * Copies the chosen table's values and sorts them by age_month ascending. For example, entries
     * for months 24, 6 and 12 come back as 6, 12, 24.
     */
    public List<ICAFHeightStandard> getHeightStandardBySex(int sex) {
        HashMap<Integer, ICAFHeightStandard> heightStandard = getHashMapHeightStandardBySex(sex);
        List<ICAFHeightStandard> list = new ArrayList<>();
        for (Map.Entry<Integer, ICAFHeightStandard> integerICAFHeightStandardEntry : heightStandard.entrySet()) {
            list.add(integerICAFHeightStandardEntry.getValue());
        }
        Collections.sort(list, (o1, o2) -> o1.getAge_month() - o2.getAge_month());
        return list;
    }

    /**
     * Posts the work to a worker thread and returns at once, so synchronized covers only the
     * posting. On the worker, the manager reads listAllSkipData, and only the parts requested by
     * the two flags are replaced. The callback, if given, runs on the main thread after the fields
     * are set.
     */
    public synchronized void calculateSkipEveryStatisticalData(boolean calculateGoal, boolean calculateStatistics, @Nullable FinishCallback callback) {

        ThreadDispatcher.getInstance().runOnWorker(() -> {
            SkipStatisticsManager manager = new SkipStatisticsManager(listAllSkipData);
            manager.updateStatistics(calculateGoal, calculateStatistics);
            if (calculateStatistics) {
                skipStatistics = manager.getStatistics();
            }

            if (calculateGoal) {
                skipActivityGoal = manager.getSkipGoal();
            }
            if (callback != null) {
                ThreadDispatcher.getInstance().runOnMain(callback::onFinish);
            }
        });
    }

    /**
     * 全量
     */
    public HashMap<String, ICAFNutritionRecord> getMapAllKitchenData() {
        // Keyed by measure_time formatted with TimeFormat.formatDateSlashes; records sharing a key
        // leave the later one in list order.
        HashMap<String, ICAFNutritionRecord> map = new HashMap<>();
        for (ICAFNutritionRecord record : listAllKitchenData) {
            map.put(TimeFormat.formatDateSlashes(record.getMeasure_time()), record);
        }
        return map;
    }

    /**
     * Stores the caller's list object itself.
     */
    public void setListAllKitchenDataUnClaim(List<ICAFNutritionRecord> listAllKitchenDataUnClaim) {
        this.listAllKitchenDataUnClaim = listAllKitchenDataUnClaim;
    }

    /**
     * Copies into the shared list; null empties it.
     */
    public void setListAllKitchenData(List<ICAFNutritionRecord> listData) {
        this.listAllKitchenData.clear();
        if (listData != null) {
            this.listAllKitchenData.addAll(listData);
        }
    }


    /**
     * The last list element becomes lastNutritionRecord. It also becomes todayNutritionRecord only
     * when its measure_time, in seconds scaled to milliseconds, is on the current local day. Null
     * or empty input clears both.
     */
    public void setLastNutritionRecord(List<ICAFNutritionRecord> listData) {
        if (listData != null && listData.size() > 0) {
            lastNutritionRecord = listData.get(listData.size() - 1);
            if (DateUtils.isToday(lastNutritionRecord.getMeasure_time() * 1000L)) {
                todayNutritionRecord = listData.get(listData.size() - 1);
            } else {
                todayNutritionRecord = null;
            }
        } else {
            lastNutritionRecord = null;
            todayNutritionRecord = null;
        }
    }

    /**
     * The last element becomes lastSkipData; null or empty input clears it.
     */
    public synchronized void setLastSkipData(List<ICAFSkip> listData) {
        if (listData != null && listData.size() > 0) {
            lastSkipData = listData.get(listData.size() - 1);
        } else {
            lastSkipData = null;
        }
    }

    public ICAFSkip getLastSkipData() {
        return lastSkipData;
    }

    /**
     * With seven or more records, returns a new list of the last seven, newest first. With fewer,
     * it returns listAllKitchenData itself in stored order, so the caller then holds the live
     * cache list.
     */
    public List<ICAFNutritionRecord> getLast7KitchenData() {
        List<ICAFNutritionRecord> listData = new ArrayList<>();

        if (listAllKitchenData.size() >= 7) {
            for (int i = listAllKitchenData.size() - 1; i >= 0; i--) {
                listData.add(listAllKitchenData.get(i));
                if (listData.size() >= 7) {
                    break;
                }
            }
        } else {
            listData = listAllKitchenData;
        }
        return listData;
    }


    /**
     * Converts milliseconds to a local-calendar key through the Calendar overload.
     */
    private String formatDateKey(long measureTimeMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(measureTimeMs);
        return formatDateKey(c);
    }

    /**
     * Builds an unpadded year-month-day key in the default time zone, shifting the month from
     * Calendar's zero base. For example, the fifth day of month three gives '<year>-3-5'.
     * getLast7KitchenDataSynToKitchenScale splits these keys on '-' to rebuild dates, so the key
     * must keep three numeric parts.
     */
    public String formatDateKey(Calendar c) {
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        return y + "-" + m + "-" + d;
    }

    /**
     * Returns seven records for the kitchen scale, one per day, newest day first. Days without a
     * record get an empty ICAFNutritionRecord that carries only measure_time.
     */
    public List<ICAFNutritionRecord> getLast7KitchenDataSynToKitchenScale() {
        List<ICAFNutritionRecord> listData = new ArrayList<>(7);

        // 没有数据时，补最近 7 天的空记录
        if (listAllKitchenData == null || listAllKitchenData.isEmpty()) {
            // Here the window ends today. Each placeholder's measure_time is the current time
            // minus i days, in seconds, so it keeps the current time of day.
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < 7; i++) {
                Calendar c = (Calendar) calendar.clone();
                c.add(Calendar.DAY_OF_YEAR, -i);
                ICAFNutritionRecord temp = new ICAFNutritionRecord();
                temp.setMeasure_time(c.getTimeInMillis() / 1000L);
                listData.add(temp);
            }
            return listData;
        }

        // With data, the window ends on the day of the last record rather than today. measure_time
        // is in seconds and is scaled to milliseconds before taking the day start, and the result
        // is handed to setTimeInMillis.
        ICAFNutritionRecord lastRecord = listAllKitchenData.get(listAllKitchenData.size() - 1);
        long lastRecordDayStartMs = DateUtils2.getDayStartSeconds(lastRecord.getMeasure_time() * 1000L);

        // LinkedHashMap keeps insertion order, newest day first, which becomes the order of the
        // result. Values start null to mark days that still lack a record.
        LinkedHashMap<String, ICAFNutritionRecord> sevenDayMap = new LinkedHashMap<>(7);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastRecordDayStartMs);

        //1.构建最近 7 天的日期列表（从最近日期开始）
        for (int i = 0; i < 7; i++) {
            Calendar c = (Calendar) calendar.clone();
            c.add(Calendar.DAY_OF_YEAR, -i);
            String dateKey = formatDateKey(c);
            sevenDayMap.put(dateKey, null);
        }

        //2.遍历数据，匹配到对应日期的第一条记录
        for (int i = listAllKitchenData.size() - 1; i >= 0; i--) {
            // Walking backwards means the first record met for a day is its latest in list order,
            // and the null check stops earlier records from replacing it. Records outside the
            // seven keys are skipped. For example, records for days D, D and D-2 give D's later
            // record, nothing for D-1, and the D-2 record.
            ICAFNutritionRecord rec = listAllKitchenData.get(i);
            String dateKey = formatDateKey(rec.getMeasure_time() * 1000L);

            if (sevenDayMap.containsKey(dateKey) && sevenDayMap.get(dateKey) == null) {
                sevenDayMap.put(dateKey, rec);

                // 如果已经收集满 7 条，提前结束
                if (sevenDayMap.values().stream().filter(Objects::nonNull).count() == 7) {
                    break;
                }
            }
        }

        //3.按日期顺序组装结果
        Calendar tmpCal = Calendar.getInstance();
        // Entries come out in key insertion order, newest day first.
        for (Map.Entry<String, ICAFNutritionRecord> entry : sevenDayMap.entrySet()) {
            if (entry.getValue() != null) {
                listData.add(entry.getValue());
            } else {
                // 缺失的日期补空记录
                String[] parts = entry.getKey().split("-");
                // The parts are year, one-based month (hence the minus one) and day from
                // formatDateKey. Only these three fields are set, so hour and minutes come from
                // the moment tmpCal was created.
                tmpCal.set(Calendar.YEAR, Integer.parseInt(parts[0]));
                tmpCal.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
                tmpCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2]));

                ICAFNutritionRecord temp = new ICAFNutritionRecord();
                temp.setMeasure_time(tmpCal.getTimeInMillis() / 1000L);
                listData.add(temp);
            }
        }

        // listData holds one entry per map key, seven in all, so the sublist covers the whole
        // list.
        return listData.size() >= 7 ? listData.subList(0, 7) : listData;
    }

    /**
     * Reads the static field without creating the center. It is true when a token is stored and
     * either no instance exists yet or the user list is empty.
     */
    public static boolean isLoginAndEmpty() {
        ICAFCommonlyCenter iafCommonlyCenter = instance;
        return (iafCommonlyCenter == null ||
                iafCommonlyCenter.listUser == null ||
                iafCommonlyCenter.listUser.size() <= 0) &&
                !TextUtils.isEmpty(PrefsCache.getInstance().getString(PrefKeys.cacheToken));
    }

    public String getToken() {
        return PrefsCache.getInstance().getString(PrefKeys.cacheToken);
    }

    public void setToken(String value) {
        PrefsCache.getInstance().putString(PrefKeys.cacheToken, value);
    }

    /**
     * getAccount never returns null, so before any account is stored this returns the id of an
     * empty ICAFAccount.
     */
    public long getLongAccountID() {
        return getAccount().getAccount_id();
    }

    public String getAccountID() {
        return String.valueOf(getLongAccountID());
    }

    /**
     * Compares uids; false when either user cannot be resolved.
     */
    public boolean isActiveIsMain() {
        return getUserActive() != null && getUserMain() != null && getUserActive().getUid() == getUserMain().getUid();
    }

    /**
     * Returns 0 when there is no active user. getUserActiveID returns the empty string in the same
     * case, and that string then serves as a map key in the latest-weight and compare-weight code.
     */
    public long getLongUserActiveID() {
        if (getUserActive() != null) {
            return getUserActive().getUid();
        }
        return 0;
    }

    public String getUserActiveID() {
        if (getUserActive() != null) {
            return String.valueOf(getUserActive().getUid());
        }
        return "";
    }

    public long getLongUserMainID() {
        if (getUserMain() != null) {
            return getUserMain().getUid();
        }
        return 0;
    }

    /**
     * 获取语言
     */
    public String getLanguage() {
        return PrefsCache.getInstance().getString(PrefKeys.cacheLanguage);
    }

    /**
     * Builds a fresh list on each call; a null parse result becomes an empty list.
     */
    public List<String> getLanguageConfigList() {
        String value = PrefsCache.getInstance().getString(PrefKeys.languageConfigList);
        List<String> tList = ICAFJson.toJavaList(value, String.class);
        if (tList == null) {
            tList = new ArrayList<>();
        }
        return tList;
    }

    public void setLanguageConfigList(List<String> listLanguage) {
        PrefsCache.getInstance().putString(PrefKeys.languageConfigList, JSON.toJSONString(listLanguage));
    }

    public HashMap<String, String> getLanguageConfigName() {
        String strLanguageConfigName = PrefsCache.getInstance().getString(PrefKeys.languageConfigName);
        HashMap<String, String> languageConfigName = ICAFJson.toJavaMap(strLanguageConfigName);
        return languageConfigName;
    }

    public void setLanguageConfigName(HashMap<String, String> listLanguageItem) {
        PrefsCache.getInstance().putString(PrefKeys.languageConfigName, JSON.toJSONString(listLanguageItem));
    }

    public int getLanguageVersion() {
        return PrefsCache.getInstance().getInt(PrefKeys.languageVersion);
    }

    public void setLanguageVersion(int languageVersion) {
        PrefsCache.getInstance().putInt(PrefKeys.languageVersion, languageVersion);
    }

    /**
     * Creates the client id on first use as the MD5 of a random UUID via FileUtils.md5. It is
     * persisted, so later calls and restarts reuse the same value until prefs are cleared.
     */
    public String getClientID() {
        String clientId = PrefsCache.getInstance().getString(PrefKeys.cacheClientId);
        if (TextUtils.isEmpty(clientId)) {
            //生成随机clientId
            String ranId = UUID.randomUUID().toString();
            String md5Value = FileUtils.md5(ranId);
            PrefsCache.getInstance().putString(PrefKeys.cacheClientId, md5Value);
            return md5Value;
        } else {
            return clientId;
        }
    }



    public String getAccountType() {
        return PrefsCache.getInstance().getString(PrefKeys.cacheAccountType);
    }

    public void setAccountType(String value) {
        PrefsCache.getInstance().putString(PrefKeys.cacheAccountType, value);
    }

    /**
     * Falls back to the third-party login list when no email is stored.
     */
    public String getEmail() {
        String email = PrefsCache.getInstance().getString(PrefKeys.cacheEmail);
        if (TextUtils.isEmpty(email)) {
            email = getEmailFromThirdPart();
        }
        return email;
    }


    /**
     * The first third-party entry of type 1 supplies key_content. When there is none, the result
     * is the empty string, and getEmail returns empty too.
     */
    public String getEmailFromThirdPart() {
        for (ICAFThirdPart thirdPart : listThirdPart) {
            if (thirdPart.getType() == 1) {
                return thirdPart.getKey_content();
            }
        }
        return "";
    }


    public void setEmail(String value) {
        PrefsCache.getInstance().putString(PrefKeys.cacheEmail, value);
    }

    public String getCountry() {
        return PrefsCache.getInstance().getString(PrefKeys.cacheCountry);
    }


    /**
     * Persists the account as JSON and drops the cached object, so the next getAccount reparses
     * it. userActive and userMain are not reset here and still hold their earlier lookups. Null is
     * ignored.
     */
    public void setAccount(ICAFAccount icafAccount) {
        if (icafAccount == null) {
            return;
        }
        String json = JSON.toJSONString(icafAccount);
        PrefsCache.getInstance().putString(PrefKeys.cacheAccount, json);
        accountMain = null;
    }

    /**
     * Lazily parses the stored account. When nothing parses, an empty ICAFAccount is cached, so
     * callers never get null.
     */
    public ICAFAccount getAccount() {
        if (accountMain == null) {
            String json = PrefsCache.getInstance().getString(PrefKeys.cacheAccount);
            accountMain = ICAFJson.toJavaObject(json, ICAFAccount.class);
            if (accountMain == null) {
                accountMain = new ICAFAccount();
            }
        }
        return accountMain;
    }

    /**
     * Clears the token, list7WeightData, and the stored account and scale-user JSON, then drops
     * the cached account.
     */
    public void clearAccount() {

        setToken("");
        getInstance().setList7WeightData(new ArrayList<>());
        PrefsCache.getInstance().putString(PrefKeys.cacheAccount, "");
        PrefsCache.getInstance().putString(PrefKeys.deviceScaleUserList, "");
        accountMain = null;


    }

    public void setUserMain(ICAFUser userMain) {
        this.userMain = userMain;
    }

    /**
     * Reports ids to Bugly only when the uid actually changes, so reselecting the same user
     * reports nothing. Null is stored without reporting.
     */
    public void setUserActive(ICAFUser userActive) {
        if (userActive != null) {
            if (this.userActive == null || this.userActive.getUid() != userActive.getUid()) {
                uploadUseIDsToBugly(userActive);
            }
        }
        this.userActive = userActive;
    }

    /**
     * Sets the Bugly user id to the account id, main user id and active uid joined with '--', and
     * the database name to a label carrying the account email.
     */
    private void uploadUseIDsToBugly(@Nullable ICAFUser userActive) {
        if (userActive == null) {
            return;
        }

        ICAFAccount account = getAccount();

        //记录信息 账号id/主用户id/当前用户id
        CrashReport.setUserId(account.getAccount_id() + "--" + account.getMuid() + "--" + userActive.getUid());
        CrashReport.setBuglyDbName("Account info:" + getEmail());

    }

    /**
     * 当前活跃用户
     */
    private ICAFUser userActive;

    public List<ICAFBindInfo> getListBind() {
        return listBind;
    }

    /**
     * Rebuilds on demand while empty, so with no binds each call recomputes it.
     */
    public List<String> getListBindMac() {
        if (listBindMac == null || listBindMac.size() <= 0) {
            setListBindMac();
        }
        return listBindMac;
    }

    public HashMap<Integer, ICAFMessage> getHashMapMessage() {
        return hashMapMessage;
    }

    /**
     * Keeps the list and the map in step. A repeated message_type leaves the later message in the
     * map, while the list keeps both.
     */
    public void setMessageData(List<ICAFMessage> listData) {
        listMessage.clear();
        hashMapMessage.clear();
        if (listData != null) {
            listMessage.addAll(listData);
            for (ICAFMessage message : listData) {
                hashMapMessage.put(message.getMessage_type(), message);
            }
        }
    }

    /**
     * A missing type gets a new, unsaved message with an MD5-of-UUID id, the account id and the
     * current time in seconds. The message is not added to the map, so each call for a missing
     * type yields a different id.
     */
    public ICAFMessage getMessageWithInit(int messageType) {
        ICAFMessage message = getHashMapMessage().get(messageType);
        if (message == null) {
            return new ICAFMessage(Md5Utils.md5Hex(UUID.randomUUID().toString()), getLongAccountID(),
                    System.currentTimeMillis() / 1000L, messageType);
        }
        return message;
    }

    /**
     * Clears the list, then rebuilds it in bind order by resolving each bind's device_id through
     * hashMapDeviceKeyID. Binds whose device is unknown or has an empty mac are left out.
     */
    public void setListBindMac() {
        listBindMac.clear();
        if (getListBind().size() <= 0 || getHashMapDeviceKeyID().size() <= 0) {
            return;
        }
        for (ICAFBindInfo bindInfo : getListBind()) {
            ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
            if (device != null && !TextUtils.isEmpty(device.getMac())) {
                listBindMac.add(device.getMac());
            }
        }
    }

    /**
     * Linear search returning the first bind with an equal device_id.
     */
    @Nullable
    public ICAFBindInfo findBindByDeviceId(@Nullable String targetDeviceId) {
        if (TextUtils.isEmpty(targetDeviceId)) {
            return null;
        }
        List<ICAFBindInfo> listBind = getListBind();
        for (ICAFBindInfo bindInfo : listBind) {
            if (targetDeviceId.equals(bindInfo.getDevice_id())) {
                return bindInfo;
            }
        }
        return null;

    }

    /**
     * The mac resolves to a device through the mac map, and the device then resolves to its bind
     * through device_id.
     */
    @Nullable
    public ICAFBindInfo findBindByMac(@Nullable String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        HashMap<String, ICAFDevice> hashMapDeviceKeyMac = getHashMapDeviceKeyMac();
        ICAFDevice icafDevice = hashMapDeviceKeyMac.get(mac);
        if (icafDevice != null) {
            return findBindByDeviceId(icafDevice.getDevice_id());
        }
        return null;
    }

    /**
     * Copies the binds into the shared list and rebuilds the mac list.
     */
    public void setListBind(List<ICAFBindInfo> listBind) {
        this.listBind.clear();
        if (listBind != null) {
            this.listBind.addAll(listBind);
        }
        setListBindMac();
    }

    /**
     * Replaces any bind with the same device_id and appends the new one. The break right after
     * remove ends the for-each before its iterator sees the change.
     */
    public void addListBind(ICAFBindInfo bindInfo) {
        if (bindInfo == null || TextUtils.isEmpty(bindInfo.getDevice_id())) {
            return;
        }
        for (ICAFBindInfo info : listBind) {
            if (bindInfo.getDevice_id().equals(info.getDevice_id())) {
                listBind.remove(info);
                break;
            }
        }
        listBind.add(bindInfo);
        setListBindMac();
    }

    /**
     * Selects binds whose device passes isType1Sub1Sub2Or4. The device is looked up by device_id
     * and passed as found, without the mac check the lists below apply.
     */
    public List<ICAFBindInfo> getListBindScale() {
        List<ICAFBindInfo> listBindResult = new ArrayList<>();
        if (getListBind().size() == 0 || getHashMapDeviceKeyID().size() == 0) {
            return listBindResult;
        }
        for (ICAFBindInfo bindInfo : getListBind()) {
            ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
            if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                listBindResult.add(bindInfo);
            }
        }

        return listBindResult;
    }

    /**
     * Same device-type filter, but returns the devices, and only those with a non-empty mac.
     */
    public List<ICAFDevice> getListDeviceBindScale() {
        List<ICAFDevice> listBindResult = new ArrayList<>();

        if (getListBind().isEmpty() || getHashMapDeviceKeyID().isEmpty()) {
            return listBindResult;
        }
        for (ICAFBindInfo bindInfo : getListBind()) {
            ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
            if (device != null && !TextUtils.isEmpty(device.getMac())) {
                if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                    listBindResult.add(device);
                }
            }
        }

        return listBindResult;
    }

    /**
     * Macs of bound devices that pass isType1Sub1Sub2Or4, in bind order.
     */
    public List<String> getListMacBindScale() {
        List<String> listBindResult = new ArrayList<>();
        if (getListBind().size() > 0 && getHashMapDeviceKeyID().size() > 0) {
            for (ICAFBindInfo bindInfo : getListBind()) {
                ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (device != null && !TextUtils.isEmpty(device.getMac())) {
                    if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                        listBindResult.add(device.getMac());
                    }
                }
            }
        }
        return listBindResult;
    }

    /**
     * Macs of bound devices that pass isType1Sub3, in bind order.
     */
    public List<String> getListMacBindScaleKitchen() {
        List<String> listBindResult = new ArrayList<>();
        if (getListBind().size() > 0 && getHashMapDeviceKeyID().size() > 0) {
            for (ICAFBindInfo bindInfo : getListBind()) {
                ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (device != null && !TextUtils.isEmpty(device.getMac())) {
                    if (DeviceTypeUtils.isType1Sub3(device)) {
                        listBindResult.add(device.getMac());
                    }
                }
            }
        }
        return listBindResult;
    }

    /**
     * Binds whose device has a mac and passes isType1Sub3, in bind order.
     */
    public List<ICAFBindInfo> getListBindScaleKitchen() {
        List<ICAFBindInfo> listInfoResult = new ArrayList<>();
        if (getListBind().size() > 0 && getHashMapDeviceKeyID().size() > 0) {
            for (ICAFBindInfo bindInfo : getListBind()) {
                ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (device != null && !TextUtils.isEmpty(device.getMac())) {
                    if (DeviceTypeUtils.isType1Sub3(device)) {
                        listInfoResult.add(bindInfo);
                    }
                }
            }
        }

        return listInfoResult;
    }

    /**
     * Macs of bound devices that pass isType3, in bind order.
     */
    public List<String> getListMacBindSkip() {
        List<String> listBindResult = new ArrayList<>();
        if (getListBind().size() > 0 && getHashMapDeviceKeyID().size() > 0) {
            for (ICAFBindInfo bindInfo : getListBind()) {
                ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (device != null && !TextUtils.isEmpty(device.getMac())) {
                    if (DeviceTypeUtils.isType3(device)) {
                        listBindResult.add(device.getMac());
                    }
                }
            }
        }

        return listBindResult;
    }

    /**
     * Macs of bound devices that pass isType2Sub2, in bind order.
     */
    public List<String> getListMacBindRulerHeight() {
        List<String> listBindResult = new ArrayList<>();
        if (getListBind().size() > 0 && getHashMapDeviceKeyID().size() > 0) {
            for (ICAFBindInfo bindInfo : getListBind()) {
                ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (device != null && !TextUtils.isEmpty(device.getMac())) {
                    if (DeviceTypeUtils.isType2Sub2(device)) {
                        listBindResult.add(device.getMac());
                    }
                }
            }
        }
        return listBindResult;
    }

    /**
     * Macs of bound devices that pass isType2Sub1, in bind order.
     */
    public List<String> getListMacBindRulerGirth() {
        List<String> listBindResult = new ArrayList<>();
        if (getListBind().size() > 0 && getHashMapDeviceKeyID().size() > 0) {
            for (ICAFBindInfo bindInfo : getListBind()) {
                ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (device != null && !TextUtils.isEmpty(device.getMac())) {
                    if (DeviceTypeUtils.isType2Sub1(device)) {
                        listBindResult.add(device.getMac());
                    }
                }
            }
        }
        return listBindResult;
    }

    /**
     * Binds whose device has a mac and passes isType3, in bind order.
     */
    public List<ICAFBindInfo> getListBindSkip() {
        List<ICAFBindInfo> listBindResult = new ArrayList<>();
        if (getListBind().size() > 0 && getHashMapDeviceKeyID().size() > 0) {
            for (ICAFBindInfo bindInfo : getListBind()) {
                ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (device != null && !TextUtils.isEmpty(device.getMac())) {
                    if (DeviceTypeUtils.isType3(device)) {
                        listBindResult.add(bindInfo);
                    }
                }
            }
        }

        return listBindResult;
    }

    /**
     * Removes the first bind and the first device with this id, then rebuilds the mac list. The id
     * and mac maps still hold the device.
     */
    public void removeListBindAndHashMapDeviceByDataID(String deviceID) {
        if (TextUtils.isEmpty(deviceID)) {
            return;
        }
        for (ICAFBindInfo info : listBind) {
            if (deviceID.equals(info.getDevice_id())) {
                listBind.remove(info);
                break;
            }
        }

        for (ICAFDevice device : listDevice) {
            if (deviceID.equals(device.getDevice_id())) {
                listDevice.remove(device);
                break;
            }
        }
        setListBindMac();
    }

    /**
     * Sorts the shared bind list in place, newest created_at first, so every later reader of
     * listBind sees that order. Then returns the first device that has a mac and passes
     * isType1Sub1Sub2Or4, or null when none matches.
     */
    public ICAFDevice getScaleLastBindMac() {
        if (getListBind().size() > 0 && getHashMapDeviceKeyID().size() > 0) {
            List<ICAFBindInfo> listBind = getListBind();
            Collections.sort(listBind, (o1, o2) -> {
                long time1 = DateUtils2.parseSeconds(o1.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
                long time2 = DateUtils2.parseSeconds(o2.getCreated_at(), "yyyy-MM-dd HH:mm:ss");

                return (int) (time2 - time1);
            });
            for (ICAFBindInfo bindInfo : listBind) {
                ICAFDevice device = getHashMapDeviceKeyID().get(bindInfo.getDevice_id());
                if (device != null && !TextUtils.isEmpty(device.getMac())) {
                    if (DeviceTypeUtils.isType1Sub1Sub2Or4(device)) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mutates and returns the active user itself. For devices with the kitchen feature, it copies
     * the avatar the device holds for that uid. Special-communication devices with display UI or
     * ECG get the user's index from getListUserSendSdk, or 0 if the user is absent; every other
     * case gets index 1. Returns null when there is no active user.
     */
    public ICAFUser getUserSendSdk(@Nullable ICAFDevice device) {
        ICAFCommonlyCenter instance = getInstance();
        ICAFUser userActive = instance.getUserActive();

        if (userActive!=null  ) {
            if (DeviceTypeUtils.hasKitchenFeature(device)) {
                RemoteScaleUserManager userManager = RemoteScaleUserManager.forDevice(device);
                HashMap<Long, ICARemoteScaleUser> usersByUid = userManager.getUsersByUid();
                ICARemoteScaleUser user = usersByUid.get(userActive.getUid());

                if(user !=null){
                    userActive.setAvatar_icon(user.getAvatar_icon());
                }
            }
            if (DeviceTypeUtils.isCommunicationSpecial(device)) {
                if (DeviceTypeUtils.hasDisplayUiFunction(device) || DeviceTypeUtils.hasEcgFunction(device)) {
                    List<ICAFUser> listUserResult = getListUserSendSdk(device);
                    int index = 0;
                    for (ICAFUser user : listUserResult) {
                        if (userActive.getUid() == user.getUid()) {
                            index = user.getIndex();
                            break;
                        }
                    }
                    userActive.setIndex(index);
                } else {
                    userActive.setIndex(1);
                }
            } else {
                userActive.setIndex(1);
            }
        }

        return userActive;
    }

    /**
     * Resolved lazily from the account's auid, then cached. It stays null while the user list
     * lacks that uid, and the lookup is retried on the next call.
     */
    public @Nullable ICAFUser getUserActive() {
        if (userActive == null) {
            userActive = findUserByID(getAccount().getAuid());
        }

        return userActive;
    }

    /**
     * Resolved lazily from the account's muid, with the same retry rule as getUserActive.
     */
    public @Nullable ICAFUser getUserMain() {
        if (userMain == null) {
            userMain = findUserByID(getAccount().getMuid());
        }
        return userMain;
    }
    /**
     * Ids of zero or below mean no user.
     */
    @Nullable
    private ICAFUser findUserByID(long uid) {
        if (uid <= 0) {
            return null;
        }
        List<ICAFUser> listUserResult = getListUser();
        if (listUserResult != null && listUserResult.size() > 0) {
            for (ICAFUser user : listUserResult) {
                if (user.getUid() == uid) {
                    return user;
                }
            }
        }

        return null;
    }

    /**
     * Sorts the caller's list in place by created_at compared as strings, then copies it into the
     * shared list; null empties it.
     */
    public void setListUser(List<ICAFUser> listData) {
        this.listUser.clear();
        if (listData != null) {

            Collections.sort(listData, new Comparator<ICAFUser>() {
                @Override
                public int compare(ICAFUser o1, ICAFUser o2) {
                    return o1.getCreated_at().compareTo(o2.getCreated_at());
                }
            });
            this.listUser.addAll(listData);
        }

    }

    public List<ICAFUser> getListUser() {
        if (listUser == null) {
            listUser = new ArrayList<>();
        }
        return listUser;
    }

    /**
     * Builds a new map keyed by uid on each call.
     */
    public HashMap<Long, ICAFUser> getHashMapUser() {
        HashMap<Long, ICAFUser> map = new HashMap<>();
        for (ICAFUser user : getListUser()) {
            map.put(user.getUid(), user);
        }
        return map;
    }

    /**
     * Parses the user's ext JSON as a string map and reads 'weightDirection' as an int. An absent
     * ext, a null parse, a missing key or a non-numeric value all give 0. user must not be null.
     */
    public int getUserWeightDirection(ICAFUser user) {
        if (TextUtils.isEmpty(user.getExt())) {
            return 0;
        }
        TypeReference<HashMap<String, String>> typeReference = new TypeReference<HashMap<String, String>>() {};
        HashMap<String, String> mapExt = (HashMap<String, String>) ICAFJson.typeToObject(user.getExt(), typeReference.getType());
        if (mapExt == null) {
            return 0;
        }
        String value = mapExt.get("weightDirection");
        if (value != null) {
            return NumberParser.parseIntOrDefault(value, 0);
        }
        return 0;
    }

    public void setWeightSyncTime(int value) {
        PrefsCache.getInstance().putInt(PrefKeys.weightSyncTime, value);
    }

    public int getWeightSyncTime() {
        return PrefsCache.getInstance().getInt(PrefKeys.weightSyncTime);
    }

    public void setScaleKitchenWifiSyncTime(int value) {
        PrefsCache.getInstance().putInt(PrefKeys.kitchenScaleSyncTime, value);
    }

    public int getScaleKitchenWifiSyncTime() {
        return PrefsCache.getInstance().getInt(PrefKeys.kitchenScaleSyncTime);
    }

    public ICAFAccountSetting getSetting(String cls_name) {
        return hashMapSetting.get(cls_name);
    }

    /**
     * Returns the stored setting, or a new one prefilled with the account id, cls_name and
     * syncState 1. The new one is not added to hashMapSetting, so callers that need it kept must
     * add it themselves.
     */
    public ICAFAccountSetting getSettingWithInit(String cls_name) {
        ICAFAccountSetting setting = hashMapSetting.get(cls_name);
        if (setting != null) {
            return setting;
        }
        setting = new ICAFAccountSetting();
        setting.setAccount_id(getAccount().getAccount_id());
        setting.setCls_name(cls_name);
        setting.setSyncState(1);
        return setting;
    }

    /**
     * Builds the 'UserSelectCompareWeight' upload. A clone of value is stored as JSON under the
     * active uid, or that uid's entry is removed when value is null. When users are loaded, the
     * content is narrowed to uids still in the list: map keys 1, 2 and 9 with users 1 and 2 upload
     * only 1 and 2. An existing stored setting is modified in place.
     */
    public ICAFAccountSetting getSettingUserSelectCompareUpload(@Nullable ICAFWeight value) {
        ICAFWeight tempValue = null;
        if (value != null) {
            tempValue = value.clone();
        }
        String key = getUserActiveID();
        HashMap<String, String> tempMap = getSettingUserSelectCompareMap();
        if (tempValue != null) {
            tempMap.put(key, ICAFJson.beanToJson(tempValue));
        } else {
            if (tempMap.containsKey(key)) {
                tempMap.remove(key);
            }
        }
        ICAFAccountSetting setting = getSettingWithInit("UserSelectCompareWeight");
        setting.setCls_content(ICAFJson.beanToJson(tempMap));
        List<ICAFUser> listUser = getListUser();
        if (listUser != null && listUser.size() > 0) {
            HashMap<String, String> uploadTempMap = new HashMap<>();
            for (ICAFUser user : listUser) {
                String tempKey = String.valueOf(user.getUid());
                if (tempMap.containsKey(tempKey)) {
                    uploadTempMap.put(tempKey, tempMap.get(tempKey));
                }
            }
            setting.setCls_content(ICAFJson.beanToJson(uploadTempMap));
        }
        return setting;
    }

    /**
     * Null when there is no active user, no saved entry for that user, or JSON that does not
     * parse.
     */
    public ICAFWeight getSettingUserSelectCompareWeight() {
        String key = getUserActiveID();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        HashMap<String, String> tempMap = getSettingUserSelectCompareMap();
        String value = tempMap.get(key);
        ICAFWeight weight = ICAFJson.toJavaObject(value, ICAFWeight.class);
        return weight;
    }

    /**
     * Parsed fresh from the setting on each call; empty when the setting is absent.
     */
    private HashMap<String, String> getSettingUserSelectCompareMap() {
        HashMap<String, String> tempMap;
        ICAFAccountSetting setting = getSetting("UserSelectCompareWeight");
        if (setting == null) {
            tempMap = new HashMap<>();
        } else {
            tempMap = ICAFJson.toJavaMap(setting.getCls_content());
        }
        return tempMap;
    }

    /**
     * Static builder for the home card upload; it follows the same in-place rule as
     * getSettingWithInit.
     */
    public static ICAFAccountSetting getHomeCarsShowListUpload(List<Integer> value) {
        ICAFAccountSetting setting = getInstance().getSettingWithInit("MainModuleCardSetting");
        setting.setCls_content(ICAFJson.beanToJson(value));
        return setting;
    }

    /**
     * Empty list when the setting is missing or blank, or the parse gives null.
     */
    public List<Integer> getHomeCarsShowList() {
        List<Integer> list;
        ICAFAccountSetting setting = getSetting("MainModuleCardSetting");
        if (setting == null || TextUtils.isEmpty(setting.getCls_content())) {
            list = null;
        } else {
            list = ICAFJson.toJavaList(setting.getCls_content(), Integer.class);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Falls back to HomeCardBuilder.defaultTypeIds when the setting is missing or blank, or the
     * parse gives null.
     */
    public List<Integer> getScaleHomeSort() {
        List<Integer> list;

        ICAFAccountSetting setting = hashMapSetting.get("AccountScaleCardSort");
        if (setting == null || TextUtils.isEmpty(setting.getCls_content())) {
            list = null;
        } else {
            list = ICAFJson.toJavaList(setting.getCls_content(), Integer.class);
        }
        if (list == null) {
            list = HomeCardBuilder.defaultTypeIds();
        }
        return list;
    }

    /**
     * Substring test on the stored language code, so any code that contains one of the listed
     * fragments counts.
     */
    public static boolean isAsiaCountry() {
        String lang = getInstance().getLanguage();
        if (lang.contains("zh_hans") || lang.contains("zh_hant") || lang.contains("ja")
                || //日本
                lang.contains("th") || //泰国
                lang.contains("vi") || //越南
                lang.contains("ko") //韩国

        ) {
            return true;
        }
        return false;
    }

    /**
     * Weight and kitchen units default to 0 and the height unit to 1 when unset. These are the
     * same values resetUnitToKgCmByLanguageJaOrKo writes for kg and cm.
     */
    public int getUnitWeight() {
        return getSettingIntContent("AccountWeightUnit", 0);
    }

    public int getUnitHeight() {
        return getSettingIntContent("AccountHeightUnit", 1);

    }

    //获取厨房秤的单位
    public int getUnitKitchen() {
        return getSettingIntContent("AccountScaleKitchenUnit", 0);

    }

    /**
     * 日本和韩国强制改为KG/CM
     **/
    public void resetUnitToKgCmByLanguageJaOrKo() {
        // For Japanese or Korean, posts an account-setting request on the EventBus: for weight
        // when its unit is not 0, and for height when its unit is not 1. The topic is the request
        // class name behind a fixed prefix. An existing cached setting is updated in place;
        // otherwise the request carries a new, unsaved one.
        if (isUnitMustKgCmByLanguageJaOrKo()) {

            if (ICAFCommonlyCenter.getInstance().getUnitWeight() != 0) {
                ICAFAccountSetting icafAccountSetting =
                        ICAFCommonlyCenter.getInstance().getSettingWithInit("AccountWeightUnit");

                icafAccountSetting.setCls_content(String.valueOf(0));
                ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(icafAccountSetting);
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
            }

            if (ICAFCommonlyCenter.getInstance().getUnitHeight() != 1) {
                ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSettingWithInit("AccountHeightUnit");
                setting.setCls_content(String.valueOf(1));
                ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(setting);
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
            }


        }
    }

    /**
     * Parses cls_content with UnitFormatter.parseIntOrMinusOne. Because -1 marks a failed parse, a
     * stored -1 also yields defaultValue.
     */
    private int getSettingIntContent(String cls_name, int defaultValue) {
        ICAFAccountSetting setting = getSetting(cls_name);
        if (setting != null) {
            int value = UnitFormatter.parseIntOrMinusOne(setting.getCls_content());
            if (value != -1) {
                return value;
            }
        }
        return defaultValue;
    }

    /**
     * 秤测量的时候 是否有声音。
     */
    public boolean hasScaleMeasureVoice() {
        // Voice stays on unless the setting's content is exactly '1'.
        ICAFAccountSetting setting = getSetting("DisableScaleMeasureVoice");
        if (setting == null) {
            // 默认开放
            return true;
        } else {
            return !"1".equals(setting.getCls_content());
        }
    }

    /**
     * 获取体脂模块最新的一条体脂数据。
     */
    public ICAFWeight getWeightLast() {

        // Never null: an empty history yields a new ICAFWeight.
        return listAllWeightData.size() <= 0 ? new ICAFWeight() : listAllWeightData.get(listAllWeightData.size() - 1);
    }

    /**
     * A comparison weight chosen by the user takes priority over the second-to-last record. With
     * fewer than two records and no choice, the result is null.
     */
    @Nullable
    public ICAFWeight getWeightLastTwo() {
        ICAFWeight weight = getSettingUserSelectCompareWeight();
        if (weight != null) {
            return weight;
        }
        return listAllWeightData.size() <= 1 ? null : listAllWeightData.get(listAllWeightData.size() - 2);
    }

    /**
     * 获取体脂模块最近主账号定义的用户的最新的一条体重。
     */
    public double getMainUserLastWeightKg() {
        // Uses the last weight record when its kg value is positive. Otherwise it parses the main
        // user's weight string, giving 0.0 when there is no main user or the value does not parse.
        ICAFWeight lastWeight = getWeightLast();

        if (lastWeight.getWeight_kg() > 0) {
            return lastWeight.getWeight_kg();
        }


        return getUserMain() == null ? 0.0d : NumberParser.parseDoubleOrDefault(getUserMain().getWeight(), 0.0d);
    }

    /**
     * 是否是中国
     */
    public boolean isChinese() {
        return LocaleUtils.LANG_ZH_HANS.equals(getLanguage());
    }

    public boolean isChineseAll() {
        return LocaleUtils.LANG_ZH_HANS.equals(getLanguage()) ||
                LocaleUtils.LANG_ZH_HANT.equals(getLanguage());
    }

    /**
     * 是否是英文
     */
    public boolean isEnglish() {
        return LocaleUtils.LANG_EN.equals(getLanguage());
    }

    /**
     * 是否是日本
     */
    public boolean isJapanese() {
        return LocaleUtils.LANG_JA.equals(getLanguage());
    }

    /**
     * 是否是韩国
     */
    public boolean isKorean() {
        return LocaleUtils.LANG_KO.equals(getLanguage());
    }

    /**
     * 日本和韩国强制改为KG/CM
     **/
    public boolean isUnitMustKgCmByLanguageJaOrKo() {
        return ICAFCommonlyCenter.getInstance().isJapanese() ||
                ICAFCommonlyCenter.getInstance().isKorean();
    }

    public boolean hasNotClaimData() {
        return !listNotClaimWeightData.isEmpty();
    }


    /**
     * Builds the ordered user list sent to a scale and numbers it from 1.
     */
    public List<ICAFUser> getListUserSendSdk(@Nullable ICAFDevice device) {
        // Copies first so the sort leaves listUser in its stored order. The comparator parses
        // created_at to seconds, oldest first.
        List<ICAFUser> listUser = new ArrayList<>(getListUser());
        //根据创建时间排序 越小的越是在前面
        listUser.sort((u1, u2) -> (int) (DateUtils2.parseSeconds(u1.getCreated_at(), "yyyy-MM-dd HH:mm") - DateUtils2.parseSeconds(u2.getCreated_at(), "yyyy-MM-dd HH:mm")));
        List<ICAFUser> listUserResult = new ArrayList<>();
        // i <= 7 keeps up to eight users: with ten users, indices 0 to 7 are taken and the last
        // two are dropped.
        for (int i = 0; i < listUser.size(); i++) {
            if (i <= 7) {
                listUserResult.add(listUser.get(i));
            }
        }
        ICAFUser userActive = getUserActive();
        // For a special-communication device with a non-empty added-user list, that list replaces
        // the account list entirely, including the eight-user cut.
        if (DeviceTypeUtils.isCommunicationSpecial(device)) {
            //设备有自己的多用户列表时，以该列表为准
            RemoteScaleUserManager userManager = RemoteScaleUserManager.forDevice(device);

            List<ICAFUser> addedUserInfos = userManager.getAddedUserInfos();
            if (addedUserInfos != null && addedUserInfos.size() > 0) {
                listUserResult.clear();
                listUserResult.addAll(addedUserInfos);
            }
        }

        List<ICAFUser> listUserResultFinal = new ArrayList<>();
        // Display-UI devices get the list in its current order.
        if (DeviceTypeUtils.hasDisplayUiFunction(device)) {
            //保持原有顺序，发送全部用户
            listUserResultFinal.addAll(listUserResult);

        } else {
            // Otherwise the active user is pulled out and put first when it was present, or when
            // the device cache forces it. For example, [A, B, C] with active B becomes [B, A, C],
            // and with active D forced it becomes [D, A, B, C].
            boolean isContains = false;
            for (ICAFUser icafUser : listUserResult) {
                if (userActive != null && userActive.getUid() == icafUser.getUid()) {
                    isContains = true;
                } else {
                    listUserResultFinal.add(icafUser);
                }
            }

            boolean isForceInsideActiveUserToListFirst = isForceInsideActiveUserToListFirst(device);
            LogHelper.logVerbose("SCALE", "getListUserSendSdk", "isForceInsideActiveUserToListFirst : " + isForceInsideActiveUserToListFirst + " mac:" + (device == null ? "null" : device.getMac()));

            if (userActive != null && (isContains || isForceInsideActiveUserToListFirst)) {
                listUserResultFinal.add(0, userActive);
            }
        }


        // Indices are written onto the user objects themselves, starting at 1, so these shared
        // objects carry the numbering of the most recent list built.
        int index = 1;
        for (ICAFUser icafUser : listUserResultFinal) {
            icafUser.setIndex(index);
            index++;
        }
        return listUserResultFinal;
    }

    /**
     * True only when the device has a cache entry whose model is empty; a null device or a missing
     * entry gives false.
     */
    public boolean isForceInsideActiveUserToListFirst(@Nullable ICAFDevice device) {
        if (device == null) {
            return false;
        }
        ICAFCommonlyCenter instance = ICAFCommonlyCenter.getInstance();
        HashMap<String, ICMDeviceCache> hashMapCacheDevice = instance.getHashMapCacheDevice();
        ICMDeviceCache icmDeviceCache = hashMapCacheDevice.get(device.getMac());
        if (icmDeviceCache == null) {
            return false;
        }
        return TextUtils.isEmpty(icmDeviceCache.getModel());
    }


    /**
     * Builds the upload with the same in-place rule as getSettingWithInit.
     */
    public ICAFAccountSetting getRulerGirthHiddenIdsUpload(List<Integer> value) {
        ICAFAccountSetting setting = getInstance().getSettingWithInit("RulerGirthHiddenIds");
        setting.setCls_content(ICAFJson.beanToJson(value));
        return setting;
    }

    /**
     * Empty list when the setting is absent or the parse gives null.
     */
    public List<Integer> getRulerGirthHiddenIds() {
        ICAFAccountSetting setting = getSetting("RulerGirthHiddenIds");
        if (setting == null) {
            return new ArrayList<>();
        }

        List<Integer> list = ICAFJson.toJavaList(setting.getCls_content(), Integer.class);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Creates and registers the setting when it is missing, then updates its content in memory
     * only; nothing is uploaded or persisted here.
     */
    public void setRulerGirthHiddenIds(List<Integer> bodyTypeAssessmentVoList) {
        ICAFAccountSetting setting = getSetting("RulerGirthHiddenIds");
        if (setting == null) {
            setting = ICAFCommonlyCenter.getInstance().getSettingWithInit("RulerGirthHiddenIds");
            addHashMapSetting(setting.getCls_name(), setting);
        }
        setting.setCls_content(ICAFJson.beanToJson(bodyTypeAssessmentVoList));
    }


    /**
     * Enabled only when isOpen equals 1. A missing, blank or unparsable setting yields a new
     * ICAFBodyTypeAssessment.
     */
    public boolean enableSettingBodyTypeAssessment() {
        ICAFBodyTypeAssessment bodyTypeAssessment = getSettingBodyTypeAssessment();
        return bodyTypeAssessment.getIsOpen() == 1;
    }

    public ICAFBodyTypeAssessment getSettingBodyTypeAssessment() {
        ICAFAccountSetting setting = hashMapSetting.get("ScaleMoreBodyTypeAssessmentEnable");
        ICAFBodyTypeAssessment bodyTypeAssessment = null;
        if (setting != null && !TextUtils.isEmpty(setting.getCls_content())) {
            bodyTypeAssessment = ICAFJson.toJavaObject(setting.getCls_content(), ICAFBodyTypeAssessment.class);
        }
        if (bodyTypeAssessment == null) {
            bodyTypeAssessment = new ICAFBodyTypeAssessment();
        }
        return bodyTypeAssessment;
    }


    /**
     * Fixed default order of six body index ids, used when no custom order is saved.
     */
    public List<Integer> getColorScaleBodyIndexSortDefault() {
        List<Integer> listSort = new ArrayList<>();
        listSort.add(2);
        listSort.add(4);
        listSort.add(11);
        listSort.add(18);
        listSort.add(5);
        listSort.add(13);
        return listSort;
    }

    /**
     * A saved order with non-blank content wins, and its parse result is returned as is.
     */
    public List<Integer> getColorScaleBodyIndexSortSetting() {
        List<Integer> listSort = new ArrayList<>();
        ICAFAccountSetting icafAccountSetting = hashMapSetting.get("AccountColorScaleBodyIndexSort");
        if (icafAccountSetting != null && !TextUtils.isEmpty(icafAccountSetting.getCls_content())) {
            return ICAFJson.toJavaList(icafAccountSetting.getCls_content(), Integer.class);
        } else {
            return getColorScaleBodyIndexSortDefault();
        }
    }

    public List<Integer> getScaleBodyIndexSort() {
        return BodyIndexConfig.getDefaultSortIds();
    }

    public static ICAFAccountSetting getGirthCustomObjectUpload(ICAFGirthSetting setting) {
        ICAFAccountSetting iafAccountSetting = getInstance().getSettingWithInit("GirthCustomObject");
        iafAccountSetting.setCls_content(ICAFJson.beanToJson(setting));
        return iafAccountSetting;
    }

    /**
     * A new ICAFGirthSetting is returned when the setting is absent, blank or unparsable.
     */
    public ICAFGirthSetting getGirthCustomObject() {
        ICAFAccountSetting setting = hashMapSetting.get("GirthCustomObject");
        ICAFGirthSetting iafGirthSetting = null;
        if (setting != null && !TextUtils.isEmpty(setting.getCls_content())) {
            iafGirthSetting = ICAFJson.toJavaObject(setting.getCls_content(), ICAFGirthSetting.class);
        }
        if (iafGirthSetting == null) {
            iafGirthSetting = new ICAFGirthSetting();
        }
        return iafGirthSetting;
    }

    /**
     * Stored in PrefsCache under the raw key 'AccountNutritionIdsIndexSort', not in
     * hashMapSetting.
     */
    public static List<Integer> getListNutritionSetting() {
        return ICAFJson.toJavaList(PrefsCache.getInstance().getString("AccountNutritionIdsIndexSort"), Integer.class);
    }

    public static void setListNutritionSetting(List<Integer> listNutrition) {
        PrefsCache.getInstance().putString("AccountNutritionIdsIndexSort", ICAFJson.beanToJson(listNutrition));
    }
}
