/*
 * Holds a daily calorie goal and the percentage split among carbohydrates, protein and fat, and
 * derives gram targets and percent labels from them. The split defaults to 60/15/25, which sums to
 * 100. The calorie goal starts at 0. The no-argument constructor fills it from
 * KitchenTargetManager through initRNI, while the (time, target_heat) constructor takes the goal
 * as given. Derived getters are marked so fastjson leaves them out, so only the stored fields are
 * serialized.
 */
package cn.galvilio.center.scale_kitchen.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import app.kitchen2.KitchenTargetManager;

import app.report2.UnitFormatter;

/**
 * <饮食目标
 */
public class ICAFKitchenTarget implements Serializable {

    /**
     * 目标热量，单位： 千卡
     */
    private int target_heat = 0;
    /**
     * 碳水化合物占比
     */
    private int carbohydrates = 60;
    /**
     * 蛋白质占比
     */
    private int protein = 15;
    /**
     * 脂肪占比
     */
    private int fat = 25;

    /**
     * Set only by the two-argument constructor or setTime; the no-argument constructor leaves it
     * 0.
     */
    private long time;

    /**
     * 获取碳水化合物
     *
     * @return
     */
    public int getCarbohydrates() {
        return carbohydrates;
    }

    /**
     * 获取碳水化合物（克）
     *
     * @return
     */
    @JSONField(serialize = false)
    public double getCarbohydratesG() {
        // Converts the carbohydrate share to grams at 4 kcal per gram. For example, 2000 kcal at
        // 60% gives 2000 * 60 = 120000 as an int, then / 100.0 = 1200.0 and / 4.0 = 300.0 before
        // UnitFormatter.roundOneDecimal.
        return UnitFormatter.roundOneDecimal(target_heat * carbohydrates / 100.0 / 4.0);
    }

    /**
     * 获取脂肪
     *
     * @return
     */
    public int getFat() {
        return fat;
    }

    /**
     * 获取（脂肪）
     *
     * @return 返回克数
     */
    @JSONField(serialize = false)
    public double getFatG() {
        // Fat uses 9 kcal per gram. For example, 2000 kcal at 25% gives 500.0 / 9.0 ≈ 55.56, which
        // is then passed to UnitFormatter.roundOneDecimal.
        return UnitFormatter.roundOneDecimal(target_heat * fat / 100.0 / 9.0);
    }

    /**
     * 获取蛋白质
     *
     * @return
     */
    public int getProtein() {
        return protein;
    }

    /**
     * 获取蛋白质（克）
     *
     * @return
     */
    @JSONField(serialize = false)
    public double getProteinG() {
        // Uses the same 4 kcal per gram as carbohydrates. For example, 2000 kcal at 15% gives
        // 300.0 / 4.0 = 75.0.
        return UnitFormatter.roundOneDecimal(target_heat * protein / 100.0 / 4.0);
    }

    @JSONField(serialize = false)
    public String getStrCarbPercent() {
        // The stored integer with a percent sign appended, so 60 becomes "60%". The fat and
        // protein labels below work the same way.
        return carbohydrates + "%";
    }

    @JSONField(serialize = false)
    public String getStrFatPercentt() {
        return fat + "%";
    }

    @JSONField(serialize = false)
    public String getStrPpPercent() {
        return protein + "%";
    }

    /**
     * 获取目标热量
     *
     * @return
     */
    public int getTarget_heat() {
        return target_heat;
    }

    public long getTime() {
        return time;
    }

    public void initRNI() {
        // Only a goal of zero or below is replaced, so a positive goal set earlier survives
        // repeated calls. The manager's value is used as returned.
        if (target_heat <= 0) {
            this.target_heat = KitchenTargetManager.getInstance().getTargetCalories();
        }
    }

    public void setCarbohydrates(int carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public void setFat(int fat) {
        this.fat = fat;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    /**
     * 设置目标热量
     *
     * @param target_heat
     */
    public void setTarget_heat(int target_heat) {
        this.target_heat = target_heat;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ICAFKitchenTarget() {
        // Because the goal is filled here, any default-constructed target calls
        // KitchenTargetManager.getInstance(), including the target field that ICAFMealExt creates.
        initRNI();
    }

    public ICAFKitchenTarget(long time, int target_heat) {
        // initRNI is not called here. Passing 0 leaves the goal at 0, and every gram getter
        // computes from 0 until initRNI or setTarget_heat changes it.
        this.time = time;
        this.target_heat = target_heat;
    }
}
