/*
 * Carries the state around a kitchen-scale reading in one serializable object: the device and its
 * mac and connection state, the raw ICKitchenScaleData, the chosen unit and weight, the selected
 * food, meal and nutrition record, a target, and display flags. Each constructor fills a different
 * subset and leaves the rest at Java defaults. Every path that stores a reading, whether
 * setKitchenData or a constructor taking one, then passes that reading to the private setNegative,
 * so isNegative follows the reading. The public setNegative(boolean) can later override that flag
 * directly.
 */
package cn.galvilio.center.scale_kitchen.entity;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only if every non-null object referenced by these fields is itself
 * serializable.
 */
public class ICKitchenScaleUiExtData implements Serializable {


    private ICAFDevice device ;
    /**
     * isNegative is derived from this reading only at the moment it is stored, not on each read,
     * so editing the reading object afterwards does not update the flag.
     */
    private ICKitchenScaleData kitchenData ;
    private String mac ;
    private int connectState ;

    private ICAFKitchenTarget kitchenTarget ;

    private int unit                    ;
    private int shareType               ;
    /**
     * Set only by the constructors with a weight parameter or by setWeight_g; otherwise it stays
     * 0.0.
     */
    private double weight_g             ;
    private boolean isManual ;
    /**
     * Starts false and changes only through the two setNegative methods; a reading that gives no
     * value leaves the previous flag in place.
     */
    private boolean isNegative          = false;
    private boolean showServingUnit     ;
    private int mealType   ;

    private ICAFMeal meal ;

    private boolean fastFoodSelect      = false;
    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show up here; it is null until set.
     */
    private List<ICAFFood> commonlyFood     ;

    private int pageStyle ;

    public ICAFMeal getMeal() {
        return meal;
    }

    public void setMeal(ICAFMeal meal) {
        this.meal = meal;
    }

    public void setMealType(int mealType) {
        this.mealType = mealType;
    }

    public int getMealType() {
        return mealType;
    }

    private ICAFFood food ;
    private ICAFNutritionRecord nutritionRecord ;

    public ICAFNutritionRecord getNutritionRecord() {
        return nutritionRecord;
    }

    public void setNutritionRecord(ICAFNutritionRecord nutritionRecord) {
        this.nutritionRecord = nutritionRecord;
    }

    public List<ICAFFood> getCommonlyFood() {
        return commonlyFood;
    }

    public int getConnectState() {
        return connectState;
    }

    public ICAFDevice getDevice() {
        return device;
    }

    public ICAFFood getFood() {
        return food;
    }

    public ICKitchenScaleData getKitchenData() {
        return kitchenData;
    }

    public ICAFKitchenTarget getKitchenTarget() {
        return kitchenTarget;
    }

    public String getMac() {
        return mac;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public int getShareType() {
        return shareType;
    }

    public int getUnit() {
        return unit;
    }

    public double getWeight_g() {
        return weight_g;
    }

    public boolean isFastFoodSelect() {
        return fastFoodSelect;
    }

    public boolean isManual() {
        return isManual;
    }

    public boolean isNegative() {
        return isNegative;
    }

    public boolean isShowServingUnit() {
        return showServingUnit;
    }

    public void setCommonlyFood(List<ICAFFood> commonlyFood) {
        this.commonlyFood = commonlyFood;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public void setDevice(ICAFDevice device) {
        this.device = device;
    }

    public void setFastFoodSelect(boolean fastFoodSelect) {
        this.fastFoodSelect = fastFoodSelect;
    }

    public void setFood(ICAFFood food) {
        this.food = food;
    }

    public void setKitchenData(ICKitchenScaleData kitchenData) {
        this.kitchenData = kitchenData;
        // Because the argument's static type is ICKitchenScaleData, this call resolves to the
        // private overload, so storing a reading also refreshes isNegative; setKitchenData(null)
        // clears kitchenData but keeps the old flag.
        setNegative(kitchenData);
    }
    // takes the negative flag from the scale data when it reports one
    private void setNegative(ICKitchenScaleData data){
        if(data != null){
            Boolean negative = data.A ;
            if (negative != null){
                this.isNegative = negative ;
            }
        }

    }
    public void setKitchenTarget(ICAFKitchenTarget kitchenTarget) {
        this.kitchenTarget = kitchenTarget;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManual(boolean manual) {
        isManual = manual;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShowServingUnit(boolean showServingUnit) {
        this.showServingUnit = showServingUnit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setWeight_g(double weight_g) {
        this.weight_g = weight_g;
    }

    /**
     * Sets the flag directly; a later setKitchenData or a reading-taking constructor with a
     * non-null value replaces it.
     */
    public void setNegative(boolean negative) {
        isNegative = negative;
    }

    public ICKitchenScaleUiExtData() {
    }
    /**
     * Only the unit is set; all references stay null, all numbers stay zero, and both flags stay
     * false.
     */
    public ICKitchenScaleUiExtData(int unit) {
        this.unit = unit;
    }

    public ICKitchenScaleUiExtData(ICAFFood food ){
        this.food = food ;
    }

    /**
     * No reading is stored, so isNegative keeps its false default.
     */
    public ICKitchenScaleUiExtData(ICAFFood food, double weight_g){
        this.food = food ;
        this.weight_g = weight_g ;
    }
    /**
     * setNegative reads only its argument, not the field, so calling it after the assignments or
     * before them gives the same flag.
     */
    public ICKitchenScaleUiExtData(int unit, ICAFFood food, ICKitchenScaleData kitchenData) {
        this.unit = unit;
        this.food = food ;
        this.kitchenData = kitchenData ;
        setNegative(kitchenData);
    }

    public ICKitchenScaleUiExtData(int unit, double weight_g, ICAFFood food, ICKitchenScaleData kitchenData) {
        this.unit = unit;
        this.food = food ;
        this.weight_g = weight_g ;
        this.kitchenData = kitchenData ;
        setNegative(kitchenData);
    }

    /**
     * The only constructor that sets nutritionRecord; the rest leave it null until
     * setNutritionRecord is called.
     */
    public ICKitchenScaleUiExtData(ICAFNutritionRecord nutritionRecord, ICAFFood food, ICKitchenScaleData kitchenData, double weight_g, int unit) {
        this.food = food ;
        this.unit = unit ;
        this.weight_g = weight_g ;
        this.kitchenData = kitchenData ;
        this.nutritionRecord = nutritionRecord ;
        setNegative(kitchenData);

    }

    public ICKitchenScaleUiExtData(ICAFFood food, ICKitchenScaleData kitchenData, double weight_g, int unit) {
        this.food = food ;
        this.unit = unit ;
        this.weight_g = weight_g ;
        this.kitchenData = kitchenData ;
        setNegative(kitchenData);
    }

    /**
     * The only constructor that sets mealType; meal, pageStyle, shareType, device, mac and
     * kitchenTarget are filled only through their setters.
     */
    public ICKitchenScaleUiExtData(int unit, int mealType, ICAFFood food, ICKitchenScaleData kitchenData) {
        this.unit = unit;
        this.mealType = mealType ;
        this.food = food ;
        this.kitchenData = kitchenData ;
        setNegative(kitchenData);
    }
}
