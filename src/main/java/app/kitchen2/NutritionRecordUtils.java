package app.kitchen2;

import app.logging.LogHelper;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.support.FileUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFMealsTime;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.Md5Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 存放记录的工具类
 */
public abstract class NutritionRecordUtils {

    /* ---- 食物摄入记录工厂 buildXxx ---- */

    /**
     * The core build routine for nutrition records.
     * Constructs an ICAFNutritionRecord from the given kitchen scale UI data,
     * assigning the food entry to a meal based on the selected meal type.
     */
    public static ICAFNutritionRecord buildNutritionRecord(ICKitchenScaleUiExtData uiData) {
        // Builds one meal holding one food. Ids, sync state, timestamps and user fields are left
        // to buildKitchenRecord.
        ICAFNutritionRecord record = new ICAFNutritionRecord();
        ICAFFood food = buildFood(uiData);

        List<ICAFMeal> meals = new ArrayList<>();
        List<ICAFFood> foods = new ArrayList<>();
        foods.add(food);
        // The meal slot is the type selected in the UI, not one derived from the time of day.
        ICAFMeal meal = new ICAFMeal(uiData.getMealType(), foods);
        meals.add(meal);

        record.setMeals(meals);
        return record;
    }

    /**
     * Creates a recent-food entry by checking if the food already exists
     * in the user's recent-use history. Increments the usage counter and
     * returns the record.
     */
    public static ICAFRecentFood buildRecentFood(ICAFFood food) {
        List<ICAFRecentFood> history = ICAFCommonlyCenter.getInstance().getFoodRecentUse();
        ICAFRecentFood existing = null;
        if (history != null) {
            for (ICAFRecentFood entry : history) {
                // getFood_id() must be non-null or this throws. The loop has no break, so with
                // duplicate ids the last matching entry wins.
                if (food.getFood_id().equalsIgnoreCase(entry.getFood_id())) {
                    existing = entry;
                }
            }
        }

        // A new entry gets a random data id (MD5 of a UUID) and its default use count before the
        // increment below.
        if (existing == null) {
            existing = new ICAFRecentFood(food);
            existing.setData_id(FileUtils.md5(UUID.randomUUID().toString()));
        }
        // Language and account are rewritten on existing entries too, not only on new ones.
        existing.setLanguage(ICAFCommonlyCenter.getInstance().getLanguage());
        existing.setAccount_id(ICAFCommonlyCenter.getInstance().getAccountID());
        // When a match was found, the returned object is that history entry itself, not a copy
        // made here.
        existing.setUse_count(existing.getUse_count() + 1);
        return existing;
    }

    /**
     * Builds a food entry from kitchen scale readings, stamping the time
     * and device reference; in serving-unit mode the weight is given in servings.
     */
    public static ICAFFood buildFood(ICKitchenScaleUiExtData uiData) {
        // getKitchenData() must be non-null. Its getters are called without a check.
        ICKitchenScaleData kitchenData = uiData.getKitchenData();
        String weightStr = UnitFormatter.formatKitchenValue(uiData);
        ICAFFood food = new ICAFFood(uiData.getFood(), kitchenData.g(), weightStr);

        // When flag h is set, stampFood writes the fixed device id instead of the device's own id.
        stampFood(kitchenData.h(), food, uiData.getDevice());

        // Serving mode stores the weight as servings, not grams. For example 250 g with a 100 g
        // serving gives "2.5". A serving weight of 0 gives Infinity or NaN, which DecimalFormat
        // prints as text rather than throwing.
        if (uiData.isShowServingUnit()) {
            // Rounds half-even to at most one decimal and drops a trailing zero, so 2.0 becomes
            // "2".
            DecimalFormat fmt = new DecimalFormat("#.#");
            String base = fmt.format(uiData.getWeight_g() / uiData.getFood().getServing_weight_grams());
            food.setWeight(base);
            food.setUnit(99);
        }
        return food;
    }

    // ---- Food record creation entry points ----

    /**
     * Builds a full nutrition record for a single food, determines the meal
     * slot from the food's time, and finalizes all metadata including sync
     * state, device id, app version, and timestamps.
     */
    public static ICAFNutritionRecord buildRecordForFood(ICAFFood food, ICAFDevice device) {
        ICAFNutritionRecord record = new ICAFNutritionRecord();
        // Here the slot comes from the food's own hour via mealTypeByHour, not from the configured
        // meal times.
        int mealSlot = mealTypeByHour(food.getTime());

        List<ICAFMeal> meals = new ArrayList<>();
        List<ICAFFood> foods = new ArrayList<>();
        foods.add(food);
        ICAFMeal meal = new ICAFMeal(mealSlot, foods);
        meals.add(meal);

        record.setMeals(meals);
        record.setSyncState(1);
        record.setApp_ver("1.13.1");
        record.setData_id(Md5Utils.md5Hex(UUID.randomUUID().toString()));
        record.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
        // Target and meal extension are applied after setMeals. Every builder here keeps that
        // order.
        applyKitchenTarget(record);
        applyMealExt(record);

        // Passing false means the device's own id is used, and only when device is non-null.
        stampRecord(false, record, device);

        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserMain();
        applyUserInfo(record, user);
        return record;
    }

    /**
     * Creates kitchen scale data with the q, r, s, t, v, w, x and y fields set to 1.
     *
     * @return ICKitchenScaleData
     */
    public static ICKitchenScaleData createKitchenData() {
        ICKitchenScaleData data = new ICKitchenScaleData();
        data.q = 1;
        data.t = 1;
        data.r = 1;
        data.s = 1;
        data.v = 1;
        data.w = 1;
        data.x = 1;
        data.y = 1;
        return data;
    }

    /**
     * 使用传入的 uiData 创建厨房记录的数据。
     *
     * @param uiData ICKitchenScaleUiExtData
     * @return ICAFNutritionRecord
     */
    public static ICAFNutritionRecord buildKitchenRecord(ICKitchenScaleUiExtData uiData) {
        ICAFNutritionRecord recData = buildNutritionRecord(uiData);

        recData.setSyncState(1);
        recData.setApp_ver("1.13.1");
        recData.setData_id(Md5Utils.md5Hex(UUID.randomUUID().toString()));
        recData.setAccount_id(ICAFCommonlyCenter.getInstance().getLongAccountID());
        applyKitchenTarget(recData);
        applyMealExt(recData);

        // Flag a of the reading makes stampRecord write the fixed device id in place of the
        // device's id.
        boolean isBleData = uiData.getKitchenData().a;
        stampRecord(isBleData, recData, uiData.getDevice());

        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserMain();
        applyUserInfo(recData, user);
        LogHelper.logVerbose("RULER_GIRTH", "ICAFKitchenDataUnit", "createKitchenRecordData");
        return recData;
    }

    /**
     * Appends a kitchen-scale reading to an existing nutrition record,
     * creating a matching meal slot when none exists and setting the
     * record's device id when the data flag is set.
     */
    public static void addKitchenDataToRecord(ICKitchenScaleUiExtData uiData, ICAFNutritionRecord recData) {
        ICKitchenScaleData kitchenData = uiData.getKitchenData();
        ICAFDevice device = uiData.getDevice();
        // The record's device id changes only when flag a is set and a device is present.
        if (kitchenData.a && device != null) {
            recData.setDevice_id(device.getDevice_id());
        }

        List<ICAFMeal> foodList = recData.getMeals();
        // A replacement list reaches the record only through the setMeals calls below.
        if (foodList == null) {
            foodList = new ArrayList<>();
        }

        // A missing meal type gets a new meal holding just this food. Otherwise the food goes into
        // the first meal of that type.
        if (foodList.isEmpty() || !hasMealType(uiData.getMealType(), recData)) {
            ICAFFood food = buildFood(uiData);
            foodList.add(new ICAFMeal(uiData.getMealType(), new ArrayList<>(Collections.singletonList(food))));
            recData.setMeals(foodList);
            applyKitchenTarget(recData);
            applyMealExt(recData);
            return;
        }

        // hasMealType above ensures a matching meal exists, so the loop normally sets ret.
        boolean ret = false;
        for (ICAFMeal data : foodList) {
            if (uiData.getMealType() != data.getType()) {
                continue;
            }

            List<ICAFFood> foods = data.getFoods();
            // buildFood stamps the current time, so an appended food carries the time of this
            // call, not the time of the reading.
            ICAFFood food = buildFood(uiData);
            if (foods == null) {
                data.setFoods(new ArrayList<>(Collections.singletonList(food)));
            } else {
                data.getFoods().add(food);
            }
            ret = true;
            break;
        }

        if (!ret) {
            LogHelper.logVerbose("RULER_GIRTH", "ICAFKitchenDataUnit", "createKitchenRecordData");
            return;
        }

        recData.setMeals(foodList);
        applyKitchenTarget(recData);
        applyMealExt(recData);
    }

    /**
     * Adds a food to the meal of the given type in the record, creating
     * the meal when the record has none of that type.
     */
    public static void addFoodToRecord(ICAFFood food, int mealType, ICAFNutritionRecord record) {
        List<ICAFMeal> meals = record.getMeals();
        if (meals == null) {
            meals = new ArrayList<>();
        }

        // Same merge rule as addKitchenDataToRecord, but the food is added as given, with no new
        // time or device stamp.
        if (meals.isEmpty() || !hasMealType(mealType, record)) {
            meals.add(new ICAFMeal(mealType, new ArrayList<>(Collections.singletonList(food))));
            record.setMeals(meals);
            applyKitchenTarget(record);
            applyMealExt(record);
            return;
        }

        boolean ret = false;
        for (ICAFMeal meal : meals) {
            if (mealType != meal.getType()) {
                continue;
            }

            if (meal.getFoods() == null) {
                meal.setFoods(new ArrayList<>(Collections.singletonList(food)));
            } else {
                meal.getFoods().add(food);
            }
            ret = true;
            break;
        }

        if (!ret) {
            return;
        }

        record.setMeals(meals);
        applyKitchenTarget(record);
        applyMealExt(record);
    }

    /**
     * Returns today's nutrition record. If no record exists yet for today,
     * creates an empty one stamped with the current time and the active
     * kitchen-scale target goals.
     */
    public static ICAFNutritionRecord getTodayRecord() {
        // The fallback record is only returned, not stored. Its measure_time is in seconds
        // (milliseconds / 1000).
        ICAFNutritionRecord rec = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
        if (rec == null) {
            rec = new ICAFNutritionRecord();
            rec.setMeasure_time(System.currentTimeMillis() / 1000);
            rec.setIcafKitchenTarget(KitchenTargetManager.getInstance().getTarget());
        }
        return rec;
    }

    /**
     * Maps a localized label to its type code. Returns 0 when no label matches.
     */
    public static int typeFromLabel(String label) {
        // Labels are compared in this order and the first match wins. A null or unknown label
        // returns 0, the same code as the first label.
        if (ColorUtils.getString(2131822306).equals(label)) {
            return 0;
        }
        if (ColorUtils.getString(2131822312).equals(label)) {
            return 1;
        }
        if (ColorUtils.getString(2131822311).equals(label)) {
            return 2;
        }
        if (ColorUtils.getString(2131822313).equals(label)) {
            return 3;
        }
        if (ColorUtils.getString(2131822309).equals(label)) {
            return 4;
        }
        if (ColorUtils.getString(2131822305).equals(label)) {
            return 6;
        }
        if (ColorUtils.getString(2131822304).equals(label)) {
            return 5;
        }
        return 0;
    }

    /**
     * Returns whether the record contains a meal of the given type.
     */
    public static boolean hasMealType(int mealType, ICAFNutritionRecord recData) {
        // A null or empty meal list counts as not containing the type.
        List<ICAFMeal> foodList = recData.getMeals();
        if (foodList != null && !foodList.isEmpty()) {
            for (ICAFMeal data : foodList) {
                if (mealType == data.getType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Re-applies the kitchen target and meal extension data to the record.
     */
    public static void refreshRecord(ICAFNutritionRecord recData) {
        if (recData == null) return;

        applyKitchenTarget(recData);
        applyMealExt(recData);
    }

    /**
     * The time is always stamped. A true bleData forces the fixed id. A false bleData with a null
     * device leaves the food's device id as it was.
     */
    public static void stampFood(boolean bleData, ICAFFood food, ICAFDevice device) {
        if (food == null) return;
        food.setTime(TimeFormat.currentUnixTime());
        if (bleData) {
            food.setDevice_id("00000000000d9038");
            return;
        }
        if (device != null) {
            food.setDevice_id(device.getDevice_id());
        }
    }

    /**
     * Stamps the record with the current time and a device id.
     */
    public static void stampRecord(boolean bleData, ICAFNutritionRecord recData, ICAFDevice device) {
        // Same rule as stampFood, applied to the record's measure time and device id.
        if (recData == null) return;
        recData.setMeasure_time(TimeFormat.currentUnixTime());
        if (bleData) {
            recData.setDevice_id("00000000000d9038");
            return;
        }
        if (device != null) {
            recData.setDevice_id(device.getDevice_id());
        }
    }

    /**
     * 更新入录 targetInfo 目标数据
     */
    public static void applyKitchenTarget(ICAFNutritionRecord recData) {
        if (recData == null) return;
        recData.setIcafKitchenTarget(KitchenTargetManager.getInstance().getTarget());
    }

    public static void applyMealExt(ICAFNutritionRecord recData) {
        if (recData == null) return;
        recData.setExtByMealExt();
    }

    public static void applyUserInfo(ICAFNutritionRecord recData, ICAFUser user) {
        if (recData == null || user == null) return;
        recData.setUid(user.getUid());
        recData.setWeight(user.getWeight());
        recData.setHeight(user.getHeight());
        recData.setBirthday(user.getBirthday());
        recData.setSex(user.getSex());
    }

    /**
     * Unit 1 and unknown units return the value unchanged. Unit 7 multiplies by 1000, so 0.25
     * becomes 250.
     */
    public static double toUnitValue(double factor, int unit) {
        switch (unit) {
            case 1:
                return factor;
            case 2:
                return UnitFormatter.gramsToPounds(factor);
            case 3:
                return UnitFormatter.gramsToOunces(factor);
            case 4:
                return UnitFormatter.scaleNinetySevenPercent(factor);
            case 5:
                return UnitFormatter.mlToFluidOunces(factor);
            case 6:
                return UnitFormatter.cmToFeet(factor);
            case 7:
                return factor * 1000;
        }
        return factor;
    }

    /** A gram weight in the given unit (as toUnitValue), as the one value of an array. */
    public static double[] convertGrams(double grams, int unit) {
        return new double[]{toUnitValue(grams, unit)};
    }

    /**
     * Converts a value for the given unit, returning an array because
     * some units yield more than one component value.
     */
    public static double[] toUnitValues(double factor, int unit) {
        // Unknown units return an empty array, not the input, so callers must check the length
        // before reading index 0.
        switch (unit) {
            case 1:
                return new double[]{factor};
            case 2:
                return new double[]{UnitFormatter.gramsToPounds(factor)};
            case 3:
                return new double[]{UnitFormatter.gramsToOunces(factor)};
            case 4:
                return UnitFormatter.splitWholeParts(factor);
            case 5:
                return new double[]{UnitFormatter.mlToFluidOunces(factor)};
            case 6:
                return new double[]{UnitFormatter.cmToFeet(factor)};
            case 7:
                return new double[]{factor * 1000};
        }
        return new double[]{};
    }

    /**
     * Returns the duration for the given meal type. Returns 10 for
     * unrecognized meal types.
     */
    public static int getDurationMinutes(int type) {
        switch (type) {
            case 1:
                return 15;
            case 2:
                return 40;
            case 3:
                return 15;
            case 4:
                return 30;
            case 5:
                return 30;
            case 6:
                return 50;
            case 7:
                return 15;
            default:
                return 10;
        }
    }

    /**
     * Maps a time to meal type 1, 2 or 3 by its hour of day.
     */
    public static int mealTypeByHour(long time) {
        // Hours 0 to 9 map to 1 and hours 10 to 15 map to 2. Everything from 16:00 on maps to 3,
        // so 09:59 gives 1 and 16:00 gives 3.
        int hour = DateUtils2.getHourOfDay(time);
        if (hour >= 0 && hour < 10) {
            return 1;
        }
        if (hour >= 10 && hour < 16) {
            return 2;
        }
        return 3;
    }

    /**
     * Maps a timestamp in seconds to a meal type by comparing the
     * corresponding clock time against the configured meal time boundaries.
     */
    public static int mealTypeByMealsTime(long timestampMs) {
        // getMealsTime() must return non-null. Start_time bounds the end of type 1 and End_time
        // bounds the end of type 2. If they parse to 10:00 and 16:00 today, 09:00 gives 1, 12:00
        // gives 2 and 18:00 gives 3.
        ICAFMealsTime mealsTime = FoodCategoryRepository.getMealsTime();
        String lunchStart = mealsTime.getStart_time();
        String breakfastStart = mealsTime.getEnd_time();

        // The input is in seconds. It is scaled to milliseconds and projected onto today so it
        // compares with boundaries parsed as today's times.
        long targetClock = DateUtils2.toTodayMillis(timestampMs * 1000);
        long breakfastEnd = DateUtils2.parseTodayTime(breakfastStart);
        long lunchEnd = DateUtils2.parseTodayTime(lunchStart);

        if (DateUtils2.getDayStartMillis(timestampMs) <= targetClock && targetClock < lunchEnd) {
            return 1;
        }
        if (targetClock >= lunchEnd && targetClock < breakfastEnd) {
            return 2;
        }
        return 3;
    }
}
