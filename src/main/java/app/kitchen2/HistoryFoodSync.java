/*
 * Turns lists of past kitchen-scale weighings, from a Bluetooth device or from the cloud, into
 * per-date nutrition records and recent-food counts, then uploads them. Each sync method prepares
 * one food per entry. It passes that food to addToPendingRecord, which either starts a new record
 * (create batch) or changes an existing one for that date (update batch). It also counts the food
 * in the recent-food map through updateRecentUse, and after the loop calls uploadRecords and
 * uploadRecentFoods once. The singleton keeps syncedTimes, so a Bluetooth entry with an already
 * seen data.e() is skipped in this and later calls.
 */
package app.kitchen2;

import androidx.core.util.Consumer;

import app.device.FoodRequestSender;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.support.UnitConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * 历史数据入库
 */
public class HistoryFoodSync {

    /**
     * Created lazily by getInstance with double-checked locking; volatile so another thread never
     * sees a partly built instance.
     */
    public static volatile HistoryFoodSync instance;

    /**
     * Values of data.e() from Bluetooth entries already handled. Nothing in this class removes
     * from it, so it grows for as long as the singleton lives.
     */
    public List<Long> syncedTimes;

    public HistoryFoodSync() {
        syncedTimes = new ArrayList<>();
    }

    public static HistoryFoodSync getInstance() {
        if (instance == null) {
            synchronized (HistoryFoodSync.class) {
                if (instance == null) {
                    instance = new HistoryFoodSync();
                }
            }
        }
        return instance;
    }

    /**
     * Bundles one reading with its food and cloud device; syncBluetoothHistory then sets unit and
     * meal type on the result before building records from it.
     */
    public final ICKitchenScaleUiExtData buildUiData(ICKitchenScaleData data, ICAFFood food, ICAFDevice device) {
        // 厨房数据处理
        ICKitchenScaleUiExtData uiData = new ICKitchenScaleUiExtData();
        uiData.setKitchenData(data);
        uiData.setFood(food);
        uiData.setDevice(device);
        return uiData;
    }

    /**
     * 设备蓝牙数据同步
     *
     * @param kitchenData ICKitchenScaleData
     */
    public void syncBluetoothHistory(List kitchenData, ICDevice dvc) {
        // A missing list, device or dvc.a() value ends the sync with nothing uploaded.
        if (kitchenData == null || dvc == null) {
            return;
        }
        if (dvc.a() == null) {
            return;
        }

        // 必须关联到云端设备
        LogUtil.logError("CATEGORY", "handleBluetoothHistoryFood:" + kitchenData.toString());
        // The value of dvc.a() keys both lookups; without both a cloud device and a bind entry for
        // it, nothing is synced.
        ICAFDevice device = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(dvc.a());
        ICAFBindInfo aggScaleBindInfo = ICAFCommonlyCenter.getInstance().findBindByMac(dvc.a());
        if (device == null || aggScaleBindInfo == null) {
            return;
        }

        HashMap<String, ICAFNutritionRecord> postActions = new HashMap<>();
        HashMap<String, ICAFNutritionRecord> putActions = new HashMap<>();
        Map<String, ICAFRecentFood> isReaders = ICAFCommonlyCenter.getInstance().getMapFoodRecentUse();
        HashMap<String, ICAFNutritionRecord> readers = ICAFCommonlyCenter.getInstance().getMapAllKitchenData();
        // The bind's creation time, parsed from created_at with this pattern; entries not later
        // than it are dropped below.
        long binding_at = DateUtils2.parseSecondsGmt(aggScaleBindInfo.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
        for (ICKitchenScaleData data : (List<ICKitchenScaleData>) kitchenData) {
            ICAFFood food = ICAFCommonlyCenter.getInstance().findFoodByFoodDataId(data.d());
            // One log line covers all three skip reasons: unknown food, a data.e() at or before
            // the bind time, or a data.e() already in syncedTimes.
            if (food == null || data.e() <= binding_at || syncedTimes.contains(data.e())) {
                LogUtil.logError("CATEGORY", "handleBluetoothHistoryFood:food == null");
                continue;
            }
            // Added before the reading is processed, so a second entry with the same value later
            // in this same list is skipped too.
            syncedTimes.add(data.e());
            // The converted unit goes on both the food and uiData, and both are set before
            // formatKitchenValue is called on uiData.
            food.setUnit(UnitConverter.kitchenUnitToInt(data.C));
            updateRecentUse(isReaders, food);
            ICKitchenScaleUiExtData uiData = buildUiData(data, food, device);
            uiData.setUnit(UnitConverter.kitchenUnitToInt(data.C));
            // The meal slot comes from the configured meal times here, whereas the WiFi path uses
            // fixed hour bands.
            uiData.setMealType(NutritionRecordUtils.mealTypeByMealsTime(data.e()));
            food.setWeight_g(uiData.getKitchenData().c);
            food.setWeight(UnitFormatter.formatKitchenValue(uiData));

            // Records are keyed by this formatted date, so every reading on one date lands in one
            // record. Only one lambda runs per reading: the builder when no record exists yet, the
            // mutator otherwise. Both capture this iteration's uiData.
            String time = TimeFormat.formatDateSlashes(data.e());
            addToPendingRecord(
                    time,
                    () -> NutritionRecordUtils.buildKitchenRecord(uiData),
                    (Consumer<ICAFNutritionRecord>) rec -> NutritionRecordUtils.addKitchenDataToRecord(uiData, rec),
                    postActions, putActions, readers);
        }
        // Requests are sent only after the loop, so a whole list yields at most one create call,
        // one update call and one recent-food call.
        uploadRecords(postActions, putActions);
        uploadRecentFoods(isReaders);
    }

    /**
     * WiFi 云端数据同步
     *
     * @param value List
     */
    public void syncWifiHistory(List value) {
        LogUtil.logError("CATEGORY", "handleWifiHistoryFood:" + value.toString());
        HashMap<String, ICAFNutritionRecord> postActions = new HashMap<>();
        HashMap<String, ICAFNutritionRecord> putActions = new HashMap<>();
        Map<String, ICAFRecentFood> isReaders = ICAFCommonlyCenter.getInstance().getMapFoodRecentUse();
        HashMap<String, ICAFNutritionRecord> readers = ICAFCommonlyCenter.getInstance().getMapAllKitchenData();
        // Cached foods keyed by data id. On a hit, the cached nutrition fields are copied onto the
        // incoming food, which keeps its own time, device id and weights.
        HashMap<Integer, ICAFFood> foodHashMap = ICAFCommonlyCenter.getInstance().getMapEnFoodResult();

        // One scratch reading and uiData serve every food: the grams are overwritten each pass and
        // formatted at once, so each weight string reflects only that pass.
        ICKitchenScaleData kitchenScaleData = new ICKitchenScaleData();
        ICKitchenScaleUiExtData uiData = new ICKitchenScaleUiExtData(0, null, kitchenScaleData);
        for (ICAFFood food : (List<ICAFFood>) value) {
            ICAFFood foodX = foodHashMap.get(food.getData_id());
            if (foodX != null) {
                copyFoodFields(food, foodX);
            }

            uiData.getKitchenData().c = food.getWeight_g();
            String weightStr = UnitFormatter.formatKitchenValue(uiData);
            food.setWeight(weightStr);
            // As the Bluetooth path's records: the nutrients for the weighed grams (of a food whose
            // values are known), at the weighing's time.
            ICAFFood eaten = food.getQuantity() > 0 ? new ICAFFood(food, food.getWeight_g(), weightStr) : food;
            eaten.setTime(food.getTime());
            eaten.setDevice_id(food.getDevice_id());

            // Foods whose device_id has no known cloud device are skipped before they are counted
            // as recently used or recorded.
            ICAFDevice device = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(food.getDevice_id());
            if (device == null){
                continue;
            }
            // Uses the hour bands of mealTypeByHour, e.g. 14:30 gives 2 and 21:00 gives 3.
            // buildRecordForFood derives the slot from eaten's time, which equals food's, so new
            // and appended entries agree.
            int mealType = NutritionRecordUtils.mealTypeByHour(food.getTime());
            updateRecentUse(isReaders, food);
            String time = TimeFormat.formatDateSlashes(food.getTime());

            // 新建或更新当日记录
            addToPendingRecord(
                    time,
                    () -> NutritionRecordUtils.buildRecordForFood(eaten, device),
                    (Consumer<ICAFNutritionRecord>) rec -> NutritionRecordUtils.addFoodToRecord(eaten, mealType, rec),
                    postActions, putActions, readers);
        }
        uploadRecords(postActions, putActions);
        uploadRecentFoods(isReaders);
    }

    /**
     * 食物结果 copy<br>
     * food -> foodX
     *
     * @param foodX ICAFFood
     * @param food  ICAFFood
     */
    public void copyFoodFields(ICAFFood foodX, ICAFFood food) {
        // Writes into the first argument from the second. The target's time, device_id, weight,
        // weight_g, unit and food_id are not copied.
        foodX.setCid(food.getCid());
        foodX.setName(food.getName());
        foodX.setQuantity(food.getQuantity());
        foodX.setKcal(food.getKcal());
        foodX.setProtein(food.getProtein());
        foodX.setFat(food.getFat());
        foodX.setCarbon_water(food.getCarbon_water());
        foodX.setCarbohydrates(food.getCarbohydrates());
        foodX.setDietary_fiber(food.getDietary_fiber());
        foodX.setVA(food.getVA());
        foodX.setCarotene(food.getCarotene());
        foodX.setRetinol(food.getRetinol());
        foodX.setVB1(food.getVB1());
        foodX.setVB2(food.getVB2());
        foodX.setNiacin(food.getNiacin());
        foodX.setVC(food.getVC());
        foodX.setVE(food.getVE());
        foodX.setCholesterol(food.getCholesterol());
        foodX.setK(food.getK());
        foodX.setNa(food.getNa());
        foodX.setCa(food.getCa());
        foodX.setMg(food.getMg());
        foodX.setFe(food.getFe());
        foodX.setMn(food.getMn());
        foodX.setZn(food.getZn());
        foodX.setCu(food.getCu());
        foodX.setP(food.getP());
        foodX.setSe(food.getSe());
        foodX.setLanguage(food.getLanguage());
        foodX.setType(food.getType());
        foodX.setPhoto(food.getPhoto());
        foodX.setSugar(food.getSugar());
        foodX.setData_id(food.getData_id());
    }

    /**
     * Resolves a food entry into the appropriate sync collection by checking whether
     * a matching record already exists across the three maps, then either creating
     * a new pending record or appending to the resolved one.
     */
    public final void addToPendingRecord(String time, Supplier recordCreator, Consumer recordMutator,
                                    HashMap<String, ICAFNutritionRecord> pendingPost,
                                    HashMap<String, ICAFNutritionRecord> pendingPut,
                                    HashMap<String, ICAFNutritionRecord> historyRecords) {
        // Lookup order is pending creates, then pending updates, then stored history, so a date
        // already touched in this sync reuses the same record object.
        ICAFNutritionRecord userTodayCategory;
        if (pendingPost.containsKey(time)) {
            userTodayCategory = pendingPost.get(time);
        } else if (pendingPut.containsKey(time)) {
            userTodayCategory = pendingPut.get(time);
        } else {
            userTodayCategory = historyRecords.getOrDefault(time, null);
        }

        // For a date with no stored record, the first reading creates a record in pendingPost; a
        // second reading changes that same object, which stays one create. For a stored record,
        // the first reading changes it in place and queues it in pendingPut, and later readings
        // find it there. A date thus ends up in at most one of the two maps.
        if (userTodayCategory == null) {
            pendingPost.put(time, (ICAFNutritionRecord) recordCreator.get());
        } else {
            recordMutator.accept(userTodayCategory);
            if (!pendingPost.containsKey(time)) {
                pendingPut.put(time, userTodayCategory);
            }
        }
    }

    /**
     * Collects all newly created and updated recent-food entries and passes
     * them to FoodRequestSender in a single save call.
     */
    public final void uploadRecentFoods(Map<String, ICAFRecentFood> recentMap) {
        // Sends every value the map holds; an empty map sends nothing.
        if (!recentMap.isEmpty()) {
            ArrayList<ICAFRecentFood> list = new ArrayList<>(recentMap.values());
            FoodRequestSender.getInstance().saveRecentFoods(list);
        }
    }

    /**
     * Partitions accumulated nutrition records into create and update batches
     * and passes them to the respective FoodRequestSender calls.
     */
    public final void uploadRecords(HashMap<String, ICAFNutritionRecord> creates,
                               HashMap<String, ICAFNutritionRecord> updates) {
        // Each batch is sent only when non-empty, creates before updates, both with the same
        // prefix string.
        if (!creates.isEmpty()) {
            List<ICAFNutritionRecord> newRecords = new ArrayList<>(creates.values());
            FoodRequestSender.getInstance().sendNutritionRecordSaveList(newRecords, "ICAFApiConfigRequestPrefix_");
        }

        if (!updates.isEmpty()) {
            List<ICAFNutritionRecord> modifiedRecords = new ArrayList<>(updates.values());
            FoodRequestSender.getInstance().sendNutritionRecordUpdateList(modifiedRecords, "ICAFApiConfigRequestPrefix_");
        }
    }

    /**
     * Increments the usage counter for a food in the recent-use tracking map,
     * creating a new entry via buildRecentFood when the food was not previously
     * recorded.
     */
    public final void updateRecentUse(Map<String, ICAFRecentFood> recentMap, ICAFFood food) {
        // Keyed by food_id. The first sighting builds the entry through buildRecentFood, which
        // itself adds one to any count found in stored history; each later sighting adds one.
        // Example: a food with stored count 5 seen three times ends at 8.
        recentMap.compute(food.getFood_id(), (id, recent) -> {
            if (recent == null) {
                return NutritionRecordUtils.buildRecentFood(food);
            }
            recent.setUse_count(recent.getUse_count() + 1);
            return recent;
        });
    }
}
