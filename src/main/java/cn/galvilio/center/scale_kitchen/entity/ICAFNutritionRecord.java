/*
 * Stores one user's nutrition record for a measurement, with profile values, sync and delete
 * flags, and the meal data. The meal list and kitchen target are kept in the ext string as JSON
 * for an ICAFMealExt. The fields meals, icafMealExt and icafKitchenTarget are in-memory views that
 * fastjson leaves out of its output. Reads go through getMeals, which parses ext again on every
 * call, and the food queries walk the meals and foods it returns. Writes go the other way:
 * setMeals stores a list, then setExtByMealExt packs it with the target back into ext.
 */
package cn.galvilio.center.scale_kitchen.entity;

import app.annotations.Route2;
import app.annotations.PrimaryKey;
import app.annotations.Alias;
import app.annotations.Hidden;
import app.annotations.Stable;

import cn.galvilio.base.ICAFJson;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

@Alias("ICAFNutritionRecord")
public class ICAFNutritionRecord implements Serializable {

    /**
     * Boxed Long, so it can be null until a value is assigned; the copy constructor carries it
     * across.
     */
    @Route2(value = "_id") @PrimaryKey
    private Long dbId;

    /**
     * 数据唯一ID
     */
    @Route2(value = "data_id") @Stable
    private String data_id;

    private long uid;
    /**
     * 性别
     */
    private int sex;
    /**
     * 身高
     */
    private int height;

    /**
     * 体重
     */
    private String weight;
    /**
     * 生日
     */
    private String birthday;

    private long account_id;
    /**
     * APP 版本
     */
    private String app_ver;

    private String data_flag;

    private String device_id;

    /**
     * 扩展字段
     */
    private String ext;

    /**
     * 标识是否同步过
     */
    private int syncState;

    /**
     * 是否删除
     */
    private int is_deleted;

    /**
     * 时间戳
     */
    private long measure_time;

    /**
     * Cached meal list. getMeals overwrites it whenever ext parses to a non-null object, so a list
     * set through setMeals lasts only until the next getMeals call unless setExtByMealExt has
     * written it into ext.
     */
    @JSONField(serialize = false) @Hidden
    private List<ICAFMeal> meals;
    /**
     * Parsed form of ext, filled lazily by initMealExt only while still null, so later changes to
     * ext do not refresh it.
     */
    @JSONField(serialize = false) @Hidden
    private ICAFMealExt icafMealExt;

    /**
     * Target that setExtByMealExt writes into ext. getIcafKitchenTarget creates it on first use
     * through initMealExt, so it is not null after that call.
     */
    @JSONField(serialize = false) @Hidden
    private ICAFKitchenTarget icafKitchenTarget;

    /**
     * The accessors are named isUpdate and setUpdate, so bean tools see this as a property named
     * update.
     */
    private boolean isUpdate;

    public ICAFNutritionRecord() {
    }

    /**
     * Rebuilds ext from the meals field and the kitchen target, replacing the JSON that ext held
     * before. It reads the meals field directly rather than calling getMeals, so a list from
     * setMeals is written as it is. getIcafKitchenTarget may parse the old ext to find a target
     * first, so an existing target carries over when none was set. Call this after changing meals
     * or the target, because ext only changes here, in setExt and in the copy constructor.
     */
    @JSONField(serialize = false)
    public void setExtByMealExt() {
        ICAFMealExt icafMealExt = new ICAFMealExt();
        icafMealExt.setMeals(meals);
        icafMealExt.setTarget(getIcafKitchenTarget());
        this.ext = ICAFJson.beanToJson(icafMealExt);
    }

    public long getAccount_id() {
        return account_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getData_flag() {
        return data_flag;
    }

    public String getData_id() {
        return data_id;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Returns the type of the first meal holding a food with the same food_id and time as the
     * argument. Objects.equals makes two null ids match. A food with id a and time 100 in a type-3
     * meal gives 3 for id a and time 100, but gives the fallback for id a and time 101. The
     * argument must not be null.
     */
    @JSONField(serialize = false)
    public int getFoodMealsType(ICAFFood food) {
        List<ICAFMeal> mealList = getMeals();
        if (mealList != null) {
            for (ICAFMeal icafMeal : mealList) {
                List<ICAFFood> foodList = icafMeal.getFoods();
                if (foodList != null) {
                    for (ICAFFood icafFood : foodList) {
                        if (Objects.equals(food.getFood_id(), icafFood.getFood_id()) && food.getTime() == icafFood.getTime()) {
                            return icafMeal.getType();
                        }
                    }
                }
            }
        }
        // Fallback when meals is null or nothing matches; callers cannot tell this from a match
        // found in a meal of type 1.
        return 1;
    }

    /**
     * Counts the foods across all meals, treating a null food list as empty; meals holding 2, 3
     * and null foods give 5. The annotation keeps fastjson from emitting this as a foodSize
     * property.
     */
    @JSONField(serialize = false)
    public int getFoodSize() {
        int size = 0;
        List<ICAFMeal> mealList = getMeals();
        if (mealList != null) {
            for (ICAFMeal icafMeal : mealList) {
                List<ICAFFood> foodList = icafMeal.getFoods();
                if (foodList != null) {
                    size += foodList.size();
                }
            }
        }
        return size;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Lazy: a null target triggers initMealExt, which takes the target from the parsed ext or
     * creates an empty one, so this never returns null.
     */
    public ICAFKitchenTarget getIcafKitchenTarget() {
        if (icafKitchenTarget == null) {
            initMealExt();
        }
        return icafKitchenTarget;
    }

    public ICAFMealExt getIcafMealExt() {
        return icafMealExt;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    /**
     * Keeps the food with the greatest time across all meals. The strict comparison keeps the
     * first food seen on a tie, and the result is null when there are no foods.
     */
    @JSONField(serialize = false)
    public ICAFFood getLatestFood() {
        ICAFFood icafFood = null;
        List<ICAFMeal> mealList = getMeals();
        if (mealList != null) {
            for (ICAFMeal icafMeal : mealList) {
                List<ICAFFood> foodList = icafMeal.getFoods();
                if (foodList != null) {
                    for (ICAFFood food : foodList) {
                        if (icafFood == null || icafFood.getTime() < food.getTime()) {
                            icafFood = food;
                        }
                    }
                }
            }
        }
        return icafFood;
    }

    /**
     * Parses ext on each call, so a returned list may not be the same list returned last time, and
     * edits to it are kept only by passing it to setMeals and then calling setExtByMealExt. When
     * the parse gives null, the list from setMeals is returned, and this may be null.
     */
    public List<ICAFMeal> getMeals() {
        ICAFMealExt icafMealExt = ICAFJson.toJavaObject(this.ext, ICAFMealExt.class);
        if (icafMealExt != null) {
            this.meals = icafMealExt.getMeals();
        }
        return meals;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getSex() {
        return sex;
    }

    public int getSyncState() {
        return syncState;
    }

    /**
     * Adds the kcal of every food in meals whose type equals the argument. A type-2 meal holding
     * 120.5 and 79.5 gives 200.0, and a type with no meals gives 0.
     */
    @JSONField(serialize = false)
    public double getTotalKcal(int type) {
        double totalKcal = 0;
        List<ICAFMeal> mealList = getMeals();
        if (mealList != null) {
            for (ICAFMeal icafMeal : mealList) {
                if (icafMeal.getType() == type) {
                    List<ICAFFood> foodList = icafMeal.getFoods();
                    if (foodList != null) {
                        for (ICAFFood icafFood : foodList) {
                            totalKcal += icafFood.getKcal();
                        }
                    }
                }
            }
        }
        return totalKcal;
    }

    public long getUid() {
        return uid;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Parses ext into icafMealExt only while it is null, falling back to an empty ICAFMealExt. It
     * then always resets icafKitchenTarget from that object, creating an empty target when it has
     * none. Calling it directly therefore replaces a target set through setIcafKitchenTarget
     * unless that target is the one inside icafMealExt.
     */
    public void initMealExt() {
        if (icafMealExt == null) {
            icafMealExt = ICAFJson.toJavaObject(this.ext, ICAFMealExt.class);
            if (icafMealExt == null) {
                icafMealExt = new ICAFMealExt();
            }
        }
        icafKitchenTarget = icafMealExt.getTarget();
        if (icafKitchenTarget == null) {
            icafKitchenTarget = new ICAFKitchenTarget();
        }
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setData_flag(String data_flag) {
        this.data_flag = data_flag;
    }

    public void setData_id(String data_id) {
        this.data_id = data_id;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcafKitchenTarget(ICAFKitchenTarget icafKitchenTarget) {
        this.icafKitchenTarget = icafKitchenTarget;
    }

    public void setIcafMealExt(ICAFMealExt icafMealExt) {
        this.icafMealExt = icafMealExt;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setMeals(List<ICAFMeal> meals) {
        this.meals = meals;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "ICAFNutritionRecord{" +
                "dbId=" + dbId +
                ", data_id='" + data_id + '\'' +
                ", uid=" + uid +
                ", sex=" + sex +
                ", height=" + height +
                ", weight='" + weight + '\'' +
                ", birthday='" + birthday + '\'' +
                ", account_id=" + account_id +
                ", app_ver='" + app_ver + '\'' +
                ", data_flag='" + data_flag + '\'' +
                ", device_id='" + device_id + '\'' +
                ", ext='" + ext + '\'' +
                ", syncState=" + syncState +
                ", is_deleted=" + is_deleted +
                ", measure_time=" + measure_time +
                ", meals=" + meals +
                ", icafMealExt=" + icafMealExt +
                ", icafKitchenTarget=" + icafKitchenTarget +
                ", isUpdate=" + isUpdate +
                '}';
    }

    /**
     * Copies each field from the source through its getters; a null source leaves every field at
     * its default. Calling getMeals and getIcafKitchenTarget re-parses the source's ext and may
     * initialise the source's meal ext and target as a side effect. The nested list and objects
     * are assigned as returned, with no deep copy made here.
     */
    public ICAFNutritionRecord(ICAFNutritionRecord nutritionRecord) {
        if (nutritionRecord != null) {
            this.dbId = nutritionRecord.getDbId();
            this.data_id = nutritionRecord.getData_id();
            this.uid = nutritionRecord.getUid();
            this.sex = nutritionRecord.getSex();
            this.height = nutritionRecord.getHeight();
            this.weight = nutritionRecord.getWeight();
            this.birthday = nutritionRecord.getBirthday();
            this.account_id = nutritionRecord.getAccount_id();
            this.app_ver = nutritionRecord.getApp_ver();
            this.data_flag = nutritionRecord.getData_flag();
            this.device_id = nutritionRecord.getDevice_id();
            this.ext = nutritionRecord.getExt();
            this.syncState = nutritionRecord.getSyncState();
            this.is_deleted = nutritionRecord.getIs_deleted();
            this.measure_time = nutritionRecord.getMeasure_time();
            this.meals = nutritionRecord.getMeals();
            this.icafMealExt = nutritionRecord.getIcafMealExt();
            this.icafKitchenTarget = nutritionRecord.getIcafKitchenTarget();
            this.isUpdate = nutritionRecord.isUpdate();
        }
    }

}
