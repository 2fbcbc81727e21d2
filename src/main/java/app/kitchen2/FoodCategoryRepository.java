package app.kitchen2;

import android.text.TextUtils;

import app.support.PrefsCache;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByIdsRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQueryByIdsRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFCommonFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.center.scale_kitchen.entity.ICAFMealsTime;
import cn.galvilio.center.scale_kitchen.entity.ICAFMealsTimeSetting;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_kitchen.ENutritionField;
import app.event.EventBus;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.support.PrefKeys;

/**
 * The kitchen helper: nutrition figures of a record or a food (nutrient ids as
 * ENutritionField.arrayIndex, food values per 100 g), the rows the kitchen pages list, the
 * user's common and collected foods, meal names and the meal time window.
 */
public class FoodCategoryRepository {

    /** When each kitchen scale was last removed (mac to ms); read as deviceTimestamps. */
    public static final HashMap<String, Long> removedDeviceTimes = new HashMap<>();
    public static final HashMap<String, Long> deviceTimestamps = removedDeviceTimes;

    /**
     * Totals of every food in every meal of the record: {0 kcal (double), 1 kcal text, 2 carbs
     * text, 3 fat text, 4 protein text, 5 carbs g, 6 fat g, 7 protein g (doubles)}. A null record
     * gives zeros.
     */
    public static Object[] summarizeNutrition(ICAFNutritionRecord record) {
        double kcal = 0, carbs = 0, fat = 0, protein = 0;
        List<ICAFMeal> meals = record == null ? null : record.getMeals();
        if (meals != null) {
            for (ICAFMeal meal : meals) {
                if (meal.getFoods() == null) {
                    continue;
                }
                for (ICAFFood food : meal.getFoods()) {
                    kcal += food.getKcal();
                    carbs += food.getCarbohydrates();
                    fat += food.getFat();
                    protein += food.getProtein();
                }
            }
        }
        return new Object[]{kcal, String.valueOf(Math.round(kcal)), oneDecimal(carbs), oneDecimal(fat), oneDecimal(protein),
                carbs, fat, protein};
    }

    /** Same as summarizeNutrition. */
    public static Object[] calculateNutrition(ICAFNutritionRecord record) {
        return summarizeNutrition(record);
    }

    /** Same as summarizeNutrition. */
    public static Object[] parseRecordNutrition(ICAFNutritionRecord record) {
        return summarizeNutrition(record);
    }

    private static String oneDecimal(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    private static volatile FoodCategoryRepository instance;

    /** Ids of the foods the user collected. */
    private final List<Integer> collectionIds = new ArrayList<>();

    public static FoodCategoryRepository getInstance() {
        if (instance == null) {
            synchronized (FoodCategoryRepository.class) {
                if (instance == null) {
                    instance = new FoodCategoryRepository();
                }
            }
        }
        return instance;
    }

    // ---- collected foods ----

    public void setCollectionIds(List<Integer> ids) {
        collectionIds.clear();
        if (ids != null) {
            collectionIds.addAll(ids);
        }
    }

    public void setSyncFoodIds(List<Integer> ids) {
        setCollectionIds(ids);
    }

    /** The live list of collected food ids. */
    public List<Integer> getCollectionIds() {
        return collectionIds;
    }

    public List<Integer> getCollectionFoodIds() {
        return collectionIds;
    }

    public List<Integer> getCollectedFoodIds() {
        return collectionIds;
    }

    // ---- common foods ----

    /** Keeps the account's common food list (food ids and data ids), replacing the stored one. */
    public void saveCommonFoods(List<ICAFCommonFood> foods) {
        PrefsCache.getInstance().putString(PrefKeys.kitchenCommonFoods, ICAFJson.beanToJson(foods == null ? new ArrayList<>() : foods));
    }

    public List<ICAFCommonFood> getCommonFoods() {
        List<ICAFCommonFood> list = ICAFJson.toJavaList(PrefsCache.getInstance().getString(PrefKeys.kitchenCommonFoods), ICAFCommonFood.class);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Asks the database for the stored common foods and their translations in the app language;
     * the kitchen center keeps the answers as the common food list.
     */
    public void loadCommonFoods() {
        List<String> ids = new ArrayList<>();
        for (ICAFCommonFood food : getCommonFoods()) {
            ids.add(String.valueOf(food.getData_id()));
        }
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), new ICAFDBFoodQueryByIdsRequest(ids));
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(),
                new ICAFDBFoodTranslationQueryByIdsRequest(ids, ICAFCommonlyCenter.getInstance().getLanguage()));
    }

    /** Same as loadCommonFoods. */
    public void commonFoodQueryAll() {
        loadCommonFoods();
    }

    // ---- meals ----

    /**
     * The lunch window of account setting "SettingKitchenTimeSlot"; 10:00 to 16:00 when none is
     * stored (the hours mealTypeByHour uses).
     */
    public static ICAFMealsTime getMealsTime() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingKitchenTimeSlot");
        if (setting != null && !TextUtils.isEmpty(setting.getCls_content())) {
            ICAFMealsTimeSetting timeSetting = ICAFJson.toJavaObject(setting.getCls_content(), ICAFMealsTimeSetting.class);
            if (timeSetting != null && timeSetting.getLunch() != null) {
                return timeSetting.getLunch();
            }
        }
        ICAFMealsTime time = new ICAFMealsTime();
        time.setStart_time("10:00");
        time.setEnd_time("16:00");
        return time;
    }

    /** 1 breakfast, 2 lunch, 3 dinner, 4 snack; empty for any other type. */
    public String getMealTypeName(int mealType) {
        switch (mealType) {
            case 1:
                return StringResourceUtils.getString(R.string.devicekit_breakfast);
            case 2:
                return StringResourceUtils.getString(R.string.devicekit_lunch);
            case 3:
                return StringResourceUtils.getString(R.string.devicekit_dinner);
            case 4:
                return StringResourceUtils.getString(R.string.devicekit_snack);
            default:
                return "";
        }
    }

    public String getMealName(int mealType) {
        return getMealTypeName(mealType);
    }

    public int getMealTypeIcon(int mealType) {
        switch (mealType) {
            case 1:
                return R.drawable.kitchen_meal_breakfast;
            case 2:
                return R.drawable.kitchen_meal_lunch;
            case 3:
                return R.drawable.kitchen_meal_dinner;
            default:
                return R.drawable.kitchen_meal_snack;
        }
    }

    public int getMealIconRes(int mealType) {
        return getMealTypeIcon(mealType);
    }

    // ---- nutrients ----

    /** Nutrient ids in the order the pages list them, with name and unit. */
    private static final int[] NUTRIENT_IDS = {1, 4, 3, 2, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};

    private static int nutrientName(int id) {
        switch (id) {
            case 1: return R.string.ic_energy;
            case 2: return R.string.ic_protein;
            case 3: return R.string.ic_fat;
            case 4: return R.string.ic_carbohydrate;
            case 5: return R.string.ic_dietary_fibrr;
            case 7: return R.string.ic_vatiamin_a;
            case 8: return R.string.ic_carotene;
            case 9: return R.string.ic_retinol_activity;
            case 10: return R.string.ic_vatiamin_b1;
            case 11: return R.string.kitchen_vitamin_b2;
            case 12: return R.string.ic_niacin;
            case 13: return R.string.ic_vatiamin_c;
            case 14: return R.string.ic_vatiamin_e;
            case 15: return R.string.ic_cholesterol;
            case 16: return R.string.ic_potassium;
            case 17: return R.string.ic_sodium;
            case 18: return R.string.ic_calcium;
            case 19: return R.string.ic_magnesium;
            case 20: return R.string.ic_iron;
            case 21: return R.string.ic_manganese;
            case 22: return R.string.ic_zinc;
            case 23: return R.string.ic_copper;
            case 24: return R.string.ic_phosphorus;
            default: return R.string.ic_selenium;
        }
    }

    private static String nutrientUnit(int id) {
        if (id == 1) {
            return "kcal";
        }
        if (id <= 5) {
            return "g";
        }
        if (id == 7 || id == 8 || id == 9 || id == 25) {
            return "\u03bcg";
        }
        return "mg";
    }

    /** The food's stored value of a nutrient (per 100 g). */
    public static double nutrientOf(ICAFFood food, int id) {
        switch (id) {
            case 1: return food.getKcal();
            case 2: return food.getProtein();
            case 3: return food.getFat();
            case 4: return food.getCarbohydrates();
            case 5: return food.getDietary_fiber();
            case 7: return food.getVA();
            case 8: return food.getCarotene();
            case 9: return food.getRetinol();
            case 10: return food.getVB1();
            case 11: return food.getVB2();
            case 12: return food.getNiacin();
            case 13: return food.getVC();
            case 14: return food.getVE();
            case 15: return food.getCholesterol();
            case 16: return food.getK();
            case 17: return food.getNa();
            case 18: return food.getCa();
            case 19: return food.getMg();
            case 20: return food.getFe();
            case 21: return food.getMn();
            case 22: return food.getZn();
            case 23: return food.getCu();
            case 24: return food.getP();
            case 25: return food.getSe();
            default: return 0;
        }
    }

    private static ICAFRvCommonInfo nutrientRow(int id, double amount) {
        ICAFRvCommonInfo info = new ICAFRvCommonInfo(1003);
        info.setId(id);
        info.setName(StringResourceUtils.getString(nutrientName(id)));
        info.setValue(oneDecimal(amount) + " " + nutrientUnit(id));
        return info;
    }

    /** One row per nutrient of the food, for the given grams. */
    public static List<ICAFRvCommonInfo> getFoodNutritionItems(ICAFFood food, double grams) {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        if (food == null) {
            return list;
        }
        for (int id : NUTRIENT_IDS) {
            list.add(nutrientRow(id, nutrientOf(food, id) * grams / 100.0));
        }
        return list;
    }

    /** Rows of the food's own values (per 100 g) of carbohydrate, protein, fat and fibre. */
    public static List<ICAFRvCommonInfo> getMainNutritionInfos(ICAFFood food) {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        for (int id : new int[]{4, 2, 3, 5}) {
            list.add(nutrientRow(id, food == null ? 0 : nutrientOf(food, id)));
        }
        return list;
    }

    /** The nutrient list of the food's own values: one row (1003) of the food at 100 g, which the list layout shows nutrient by nutrient. */
    public static List<ICAFRvCommonInfo> getNutritionList(ICAFFood food) {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        list.add(new ICAFRvCommonInfo(1003, new ICKitchenScaleUiExtData(food, 100)));
        return list;
    }

    /** Like getFoodNutritionItems; with mainOnly, only energy, carbohydrate, fat and protein. */
    public static List<ICAFRvCommonInfo> getFoodDetailInfoList(ICAFFood food, double grams, boolean mainOnly) {
        List<ICAFRvCommonInfo> list = getFoodNutritionItems(food, grams);
        return mainOnly && list.size() > 4 ? new ArrayList<>(list.subList(0, 4)) : list;
    }

    /** Rows (1003) of every nutrient of the food for the given grams, for the food detail list. */
    public static List<ICAFRvCommonInfo> getFoodDetailItems(ICAFFood food, double grams, boolean pageMeasure) {
        return getFoodNutritionItems(food, grams);
    }

    /** Rows (1003) of the nutrients a recorded food holds (its eaten amounts), for the share image. */
    public static List<ICAFRvCommonInfo> buildShareList(ICAFFood food) {
        return getFoodNutritionItems(food, 100);
    }

    /** The nutrients the user chose to show, in the saved order (energy, carbohydrate, fat, protein when none saved). */
    public static List<ICAFRvCommonInfo> getSelectedNutritionList() {
        List<Integer> ids = ICAFCommonlyCenter.getListNutritionSetting();
        if (ids == null || ids.isEmpty()) {
            ids = java.util.Arrays.asList(1, 4, 3, 2);
        }
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        for (Integer id : ids) {
            if (id != null) {
                list.add(nutrientRow(id, 0));
            }
        }
        return list;
    }

    /** The nutrients not chosen yet, in the pages' order. */
    public static List<ICAFRvCommonInfo> getAvailableNutritionList() {
        List<Integer> chosen = new ArrayList<>();
        for (ICAFRvCommonInfo info : getSelectedNutritionList()) {
            chosen.add(info.getId());
        }
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        for (int id : NUTRIENT_IDS) {
            if (!chosen.contains(id)) {
                list.add(nutrientRow(id, 0));
            }
        }
        return list;
    }

    /** The ids of the given rows, in their order, as the nutrition setting stores them. */
    public static List<Integer> buildSortList(List<?> rows) {
        List<Integer> ids = new ArrayList<>();
        for (Object row : rows) {
            ids.add(((ICAFRvCommonInfo) row).getId());
        }
        return ids;
    }

    /**
     * The rows of the home data card: the four main nutrients, then those the user chose in the
     * nutrition setting, for the weighed grams.
     */
    public static List<ICAFRvCommonInfo> buildNutritionList(ICAFFood food, double grams) {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        if (food == null) {
            return list;
        }
        List<Integer> ids = new ArrayList<>();
        for (int id : new int[]{1, 4, 3, 2}) {
            ids.add(id);
        }
        List<Integer> chosen = ICAFCommonlyCenter.getListNutritionSetting();
        if (chosen != null) {
            for (Integer id : chosen) {
                if (id != null && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        for (Integer id : ids) {
            list.add(nutrientRow(id, nutrientOf(food, id) * grams / 100.0));
        }
        return list;
    }

    /** One row per given nutrient id, with its total from values (0 when absent). */
    public static List<ICAFRvCommonInfo> buildCategoryList(List<Integer> ids, Map<Integer, Double> values, Object unused, boolean skipEmpty) {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        for (Integer id : ids) {
            Double value = values == null ? null : values.get(id);
            if (skipEmpty && (value == null || value <= 0)) {
                continue;
            }
            list.add(nutrientRow(id, value == null ? 0 : value));
        }
        return list;
    }

    /** Totals of every nutrient over the foods of all meals of the record (the foods hold eaten amounts). */
    public HashMap<Integer, Double> getRecordNutrition(ICAFNutritionRecord record) {
        HashMap<Integer, Double> map = new HashMap<>();
        if (record != null && record.getMeals() != null) {
            for (ICAFMeal meal : record.getMeals()) {
                addMeal(map, meal);
            }
        }
        return map;
    }

    /** Totals of every nutrient over the foods of the meal. */
    public HashMap<Integer, Double> getMealNutrition(ICAFMeal meal) {
        HashMap<Integer, Double> map = new HashMap<>();
        addMeal(map, meal);
        return map;
    }

    /**
     * Intake rows of the record: group rows (994) of energy, carbohydrate, fat and protein against
     * the record's target (its own, else the user's), then one row (995) per other nutrient.
     */
    public List<ICAFRvCommonInfo> getNutritionItems(ICAFNutritionRecord record) {
        HashMap<Integer, Double> totals = getRecordNutrition(record);
        cn.galvilio.center.scale_kitchen.entity.ICAFKitchenTarget target = record == null ? null : record.getIcafKitchenTarget();
        if (target == null) {
            target = KitchenTargetManager.getInstance().getTarget();
        }
        double[] goals = {target.getTarget_heat(), target.getCarbohydratesG(), target.getFatG(), target.getProteinG()};
        int[] groupIds = {1, 4, 3, 2};
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        for (int i = 0; i < groupIds.length; i++) {
            int id = groupIds[i];
            double value = totals.getOrDefault(id, 0.0);
            ICAFRvCommonInfo info = new ICAFRvCommonInfo(994);
            info.setId(id);
            info.setName(StringResourceUtils.getString(nutrientName(id)));
            info.setValue(oneDecimal(value));
            info.setValue2(oneDecimal(goals[i]));
            info.setUnit(nutrientUnit(id));
            info.setValuePercent(goals[i] > 0 ? value * 100 / goals[i] : 0);
            list.add(info);
        }
        for (int id : NUTRIENT_IDS) {
            if (id == 1 || id == 2 || id == 3 || id == 4) {
                continue;
            }
            ICAFRvCommonInfo info = new ICAFRvCommonInfo(995);
            info.setId(id);
            info.setName(StringResourceUtils.getString(nutrientName(id)));
            info.setValue(oneDecimal(totals.getOrDefault(id, 0.0)));
            info.setUnit(nutrientUnit(id));
            list.add(info);
        }
        return list;
    }

    /**
     * The rows of one day's record: its date (1001) on a picked day (today's page, today true,
     * leaves it out), then the four statistics cells (1002) and one row per meal with food (1003,
     * the meal, with the record as data2); a day without food gets one empty row (1005) instead.
     */
    public static List<ICAFRvCommonInfo> buildDayInfoList(ICAFNutritionRecord record, boolean today) {
        List<ICAFRvCommonInfo> rows = new ArrayList<>();
        if (record != null && !today) {
            rows.add(new ICAFRvCommonInfo(1001, record));
        }
        List<ICAFRvCommonInfo> meals = new ArrayList<>();
        if (record != null && record.getMeals() != null) {
            for (ICAFMeal meal : record.getMeals()) {
                if (meal != null && meal.getFoods() != null && !meal.getFoods().isEmpty()) {
                    ICAFRvCommonInfo row = new ICAFRvCommonInfo(1003, meal);
                    row.setData2(record);
                    meals.add(row);
                }
            }
        }
        if (meals.isEmpty()) {
            rows.add(new ICAFRvCommonInfo(1005));
        } else {
            rows.add(new ICAFRvCommonInfo(1002, record));
            rows.addAll(meals);
        }
        return rows;
    }

    /** The statistics cells of the record: its totals of sodium, protein, fat and carbohydrate, each with its unit. */
    public static List<ICAFRvCommonInfo> getNutritionStatistics(ICAFNutritionRecord record) {
        HashMap<Integer, Double> totals = getInstance().getRecordNutrition(record);
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        for (int id : new int[]{17, 2, 3, 4}) {
            ICAFRvCommonInfo info = nutrientRow(id, 0);
            info.setValue(oneDecimal(totals.getOrDefault(id, 0.0)));
            info.setUnit(nutrientUnit(id));
            list.add(info);
        }
        return list;
    }

    /**
     * A food holding, for every nutrient, the daily average over the stored records that hold food
     * (one record a day); null when none does.
     */
    public static ICAFFood getAverageFood() {
        HashMap<Integer, Double> sums = new HashMap<>();
        int days = 0;
        List<ICAFNutritionRecord> records = ICAFCommonlyCenter.getInstance().getListAllKitchenData();
        for (ICAFNutritionRecord record : records == null ? new ArrayList<ICAFNutritionRecord>() : records) {
            HashMap<Integer, Double> totals = getInstance().getRecordNutrition(record);
            if (!totals.isEmpty()) {
                days++;
                totals.forEach((id, value) -> sums.merge(id, value, Double::sum));
            }
        }
        if (days == 0) {
            return null;
        }
        // the food's fields are named as ENutritionField names them
        Map<String, Double> values = new HashMap<>();
        for (ENutritionField field : ENutritionField.values()) {
            values.put(field.fieldName, sums.getOrDefault(field.arrayIndex, 0.0) / days);
        }
        return ICAFJson.toJavaObject(ICAFJson.beanToJson(values), ICAFFood.class);
    }

    private static void addMeal(HashMap<Integer, Double> map, ICAFMeal meal) {
        if (meal == null || meal.getFoods() == null) {
            return;
        }
        for (ICAFFood food : meal.getFoods()) {
            for (int id : NUTRIENT_IDS) {
                map.merge(id, nutrientOf(food, id), Double::sum);
            }
        }
    }

    /**
     * Energy shares in percent of carbohydrate (4 kcal/g), protein (4 kcal/g) and fat (9 kcal/g),
     * as {carbs, protein, fat, rest}. The shares are of kcal when it is positive, else of the
     * three nutrients' energy; rest is what kcal holds beyond them (never below 0).
     */
    public static int[] calculatePercents(double carbs, double protein, double fat, double kcal) {
        double carbsKcal = carbs * 4, proteinKcal = protein * 4, fatKcal = fat * 9;
        double total = kcal > 0 ? kcal : carbsKcal + proteinKcal + fatKcal;
        if (total <= 0) {
            return new int[]{0, 0, 0, 0};
        }
        int c = (int) Math.round(carbsKcal / total * 100);
        int p = (int) Math.round(proteinKcal / total * 100);
        int f = (int) Math.round(fatKcal / total * 100);
        return new int[]{c, p, f, Math.max(0, 100 - c - p - f)};
    }

    /** Each value's share of their sum in whole percent (all 0 when the sum is not positive). */
    public static int[] calculateShares(double... values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        int[] shares = new int[values.length];
        for (int i = 0; sum > 0 && i < values.length; i++) {
            shares[i] = (int) Math.round(values[i] * 100 / sum);
        }
        return shares;
    }

    public static int[] calcNutrientPercents(double carbs, double protein, double fat, double kcal) {
        return calculatePercents(carbs, protein, fat, kcal);
    }

    public static int[] calculateNutrientPercents(double carbs, double protein, double fat, double kcal) {
        return calculatePercents(carbs, protein, fat, kcal);
    }

    // ---- kitchen scale food settings ----

    /** The food's value of a scale data type (0 kcal, 1 fat, 2 carbohydrate, 3 fibre, 4 sugar, 5 protein). */
    private static double scaleValue(ICAFFood food, int type) {
        switch (type) {
            case 0: return food.getKcal();
            case 1: return food.getFat();
            case 2: return food.getCarbohydrates();
            case 3: return food.getDietary_fiber();
            case 4: return food.getSugar();
            case 5: return food.getProtein();
            default: return 0;
        }
    }

    /**
     * The food's values of the data types the scale supports, in that order, for 100 g. The food
     * holds its values for quantity grams; a quantity of 0 or below means 100 g.
     */
    public List<Double> getNutritionFacts(ICAFFood food, double quantity, boolean per100g, List<Integer> types) {
        double factor = per100g && quantity > 0 ? 100.0 / quantity : 1.0;
        List<Double> list = new ArrayList<>();
        if (types == null) {
            return list;
        }
        for (Integer type : types) {
            list.add(type == null ? 0.0 : scaleValue(food, type) * factor);
        }
        return list;
    }

    public List<Double> getNutritionFactsForQuantity(ICAFFood food, double quantity, List<Integer> types) {
        return getNutritionFacts(food, quantity, true, types);
    }

    // ---- home page ----

    /**
     * The kitchen home rows: the scale header (weighed food, reading, weight, device), the
     * food's nutrition card, the common foods, today's target, one row per meal of the record and
     * the intake button.
     */
    public static List<ICAFRvCommonInfo> buildHomeItems(ICAFNutritionRecord record, ICAFFood food, ICKitchenScaleData scaleData,
                                                        double weight, int connectStatus, ICAFDevice device) {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        ICKitchenScaleUiExtData uiData = new ICKitchenScaleUiExtData(record, food, scaleData, weight,
                ICAFCommonlyCenter.getInstance().getUnitKitchen());
        uiData.setDevice(device);
        uiData.setConnectState(connectStatus);
        list.add(new ICAFRvCommonInfo(1002, 1002, uiData));
        list.add(new ICAFRvCommonInfo(1003, 1003, uiData));
        list.add(new ICAFRvCommonInfo(1010, 1010, (Object) null));
        list.add(new ICAFRvCommonInfo(1008, 1008, record));
        if (record != null && record.getMeals() != null) {
            for (ICAFMeal meal : record.getMeals()) {
                list.add(new ICAFRvCommonInfo(1011, 1011, meal));
            }
        }
        list.add(new ICAFRvCommonInfo(1012, 1012, record));
        return list;
    }

    /** The home menu: device manager (303), latest food (304), FAQ (306). */
    public static List<ICAFRvCommonInfo> getHomePopItems() {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        list.add(new ICAFRvCommonInfo(303, R.drawable.kitchen_pop_device, StringResourceUtils.getString(R.string.kitchen_pop_device_manager)));
        list.add(new ICAFRvCommonInfo(304, R.drawable.kitchen_pop_latest_food, StringResourceUtils.getString(R.string.kitchen_pop_latest_food)));
        list.add(new ICAFRvCommonInfo(306, R.drawable.kitchen_pop_faq, StringResourceUtils.getString(R.string.common_faq)));
        return list;
    }

    /** The food detail menu: share (304), delete (307). */
    public static List<ICAFRvCommonInfo> getPopItems() {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        list.add(new ICAFRvCommonInfo(304, R.drawable.ic_share, StringResourceUtils.getString(R.string.app_share)));
        list.add(new ICAFRvCommonInfo(307, R.drawable.kitchen_pop_delete, StringResourceUtils.getString(R.string.kitchen_pop_delete)));
        return list;
    }

    /**
     * The five wheels of the lb:oz weight picker: pound tens and units, ounce tens (0 or 1) and
     * units, and tenths of an ounce.
     */
    public static List<List<String>> getWeightPickerColumns() {
        List<List<String>> columns = new ArrayList<>();
        columns.add(digits(10, ""));
        columns.add(digits(10, " lb"));
        columns.add(digits(2, ""));
        columns.add(digits(10, ""));
        columns.add(digits(10, "."));
        return columns;
    }

    public static List<List<String>> getWeightPickerData() {
        return getWeightPickerColumns();
    }

    public static List<List<String>> poundOunceWheelData() {
        return getWeightPickerColumns();
    }

    public static List<List<String>> getLbOzWheelData() {
        return getWeightPickerColumns();
    }

    private static List<String> digits(int count, String affix) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(".".equals(affix) ? "." + i + " oz" : i + affix);
        }
        return list;
    }

    /** The category of the food (by its cid), or null when not known. */
    /** The foods of the card's meals added to today's record, meal by meal; returns today's record. */
    public ICAFNutritionRecord mergeNutritionRecord(ICAFNutritionRecord today, ICAFNutritionRecord card) {
        List<ICAFMeal> meals = today.getMeals() == null ? new ArrayList<>() : new ArrayList<>(today.getMeals());
        if (card != null && card.getMeals() != null) {
            for (ICAFMeal cardMeal : card.getMeals()) {
                List<ICAFFood> foods = cardMeal.getFoods() == null ? new ArrayList<>() : cardMeal.getFoods();
                ICAFMeal target = null;
                for (ICAFMeal meal : meals) {
                    if (meal.getType() == cardMeal.getType()) {
                        target = meal;
                        break;
                    }
                }
                if (target == null) {
                    meals.add(new ICAFMeal(cardMeal.getType(), new ArrayList<>(foods)));
                } else {
                    List<ICAFFood> all = target.getFoods() == null ? new ArrayList<>() : new ArrayList<>(target.getFoods());
                    all.addAll(foods);
                    target.setFoods(all);
                }
            }
        }
        today.setMeals(meals);
        NutritionRecordUtils.applyKitchenTarget(today);
        NutritionRecordUtils.applyMealExt(today);
        return today;
    }

    /** Energy of the record's meal of that type, in whole kcal. */
    public int getMealCalories(ICAFNutritionRecord record, int mealType) {
        double kcal = 0;
        if (record != null && record.getMeals() != null) {
            for (ICAFMeal meal : record.getMeals()) {
                if (meal.getType() == mealType) {
                    kcal += getMealNutrition(meal).getOrDefault(1, 0.0);
                }
            }
        }
        return (int) Math.round(kcal);
    }

    /** One row (1003) per food of the record's meal of that type, or one empty row (1005). */
    public static List<ICAFRvCommonInfo> buildMealRows(ICAFNutritionRecord record, int mealType) {
        List<ICAFRvCommonInfo> rows = new ArrayList<>();
        if (record != null && record.getMeals() != null) {
            for (ICAFMeal meal : record.getMeals()) {
                if (meal.getType() == mealType && meal.getFoods() != null) {
                    for (ICAFFood food : meal.getFoods()) {
                        rows.add(new ICAFRvCommonInfo(1003, food));
                    }
                }
            }
        }
        if (rows.isEmpty()) {
            rows.add(new ICAFRvCommonInfo(1005));
        }
        return rows;
    }

    /** The food categories the server sent (kept by ICAFCommonlyCenter). */
    public static List<ICAFFoodCategory> getAllCategories() {
        return new ArrayList<>(ICAFCommonlyCenter.getInstance().getListFoodCategory());
    }

    public static ICAFFoodCategory getFoodCategory(ICAFFood food) {
        List<ICAFFoodCategory> categories = ICAFCommonlyCenter.getInstance().getListFoodCategory();
        if (food == null || categories == null) {
            return null;
        }
        for (ICAFFoodCategory category : categories) {
            if (category.getCid() != null && category.getCid().equals(food.getCid())) {
                return category;
            }
        }
        return null;
    }
}
