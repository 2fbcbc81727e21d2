/*
 * Bundles what a food or meal view is opened with: a meal type, either a single food or a whole
 * meal, a nutrition record, and a from-detail flag. Each constructor fills only the values it
 * takes. Nothing it leaves out is set, so food or meal may be null, mealType may be 0, and the
 * flag is false. No constructor sets both food and meal.
 */
package cn.galvilio.center.scale_kitchen.entity;

import java.io.Serializable;

public class ICAFFoodViewInfo implements Serializable {

    private int mealType;
    private ICAFFood food;
    private ICAFMeal meal;
    /**
     * No constructor sets this flag. It stays false unless setFromDetail is called.
     */
    private boolean isFromDetail;
    private ICAFNutritionRecord record;

    public ICAFFoodViewInfo() {
    }

    public ICAFFoodViewInfo(int mealType, ICAFMeal meal, ICAFNutritionRecord record) {
        this.meal = meal;
        this.record = record;
        this.mealType = mealType;
    }

    public ICAFFoodViewInfo(int mealType, ICAFFood food, ICAFNutritionRecord record) {
        this.food = food;
        this.record = record;
        this.mealType = mealType;
    }

    /**
     * mealType stays 0 here, the same as in the food-only constructor.
     */
    public ICAFFoodViewInfo(ICAFFood food, ICAFNutritionRecord record) {
        this.food = food;
        this.record = record;
    }

    public ICAFFoodViewInfo(int mealType) {
        this.mealType = mealType;
    }

    public ICAFFoodViewInfo(ICAFFood food) {
        this.food = food;
    }

    public ICAFFood getFood() {
        return food;
    }

    public ICAFMeal getMeal() {
        return meal;
    }

    public int getMealType() {
        return mealType;
    }

    public ICAFNutritionRecord getRecord() {
        return record;
    }

    public boolean isFromDetail() {
        return isFromDetail;
    }

    public void setFood(ICAFFood food) {
        this.food = food;
    }

    public void setFromDetail(boolean fromDetail) {
        isFromDetail = fromDetail;
    }

    public void setMeal(ICAFMeal meal) {
        this.meal = meal;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public void setRecord(ICAFNutritionRecord record) {
        this.record = record;
    }

}
