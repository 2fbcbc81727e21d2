/*
 * Holds one shared kitchen-scale UI state object in a lazily created singleton. Its chainable
 * setters write through to that object, and its getters fall back to defaults when the object is
 * null.
 */
package app.kitchen2;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;

public class KitchenScaleUiHolder {

    public static volatile KitchenScaleUiHolder instance;
    /**
     * Starts non-null and setUiData swaps null for a fresh object, but the field is public and can
     * be assigned directly, and the getters still guard against null.
     */
    public ICKitchenScaleUiExtData uiData;

    public KitchenScaleUiHolder(){
        uiData = new ICKitchenScaleUiExtData();
    }

    public static KitchenScaleUiHolder getInstance() {
        if (instance == null) {
            synchronized (KitchenScaleUiHolder.class) {
                if (instance == null) {
                    instance = new KitchenScaleUiHolder();
                }
            }
        }
        return instance;
    }

    public ICKitchenScaleUiExtData getUiData() {
        return uiData;
    }

    public KitchenScaleUiHolder setUiData(ICKitchenScaleUiExtData uiData) {
        // A null argument resets the state to an empty object instead of clearing it.
        if (uiData == null){
            uiData = new ICKitchenScaleUiExtData();
        }
        this.uiData = uiData;
        return this;
    }

    /**
     * Sets the unit on both the state and its food, and does nothing when no food is selected;
     * setUnit2 changes only the state's unit.
     */
    public KitchenScaleUiHolder setFoodAndUnit(int unit) {
        if (this.uiData.getFood() != null){
            this.uiData.setUnit(unit);
            this.uiData.getFood().setUnit(unit);
        }
        return this;
    }

    public ICAFFood getFood() {
        if (uiData != null){
            return uiData.getFood();
        } else {
            return null;
        }
    }

    public KitchenScaleUiHolder setUnit2(int unit) {
        this.uiData.setUnit(unit);
        return this;
    }

    public KitchenScaleUiHolder setMealType(int mealType) {
        this.uiData.setMealType(mealType);
        return this;
    }

    /**
     * -1 stands for no state object, as getWeightGrams returns 0 and getFood returns null.
     */
    public int getMealType() {
        if (uiData != null){
            return uiData.getMealType();
        } else {
            return -1;
        }
    }

    public KitchenScaleUiHolder setFastFoodSelect(boolean isFastFoodSelect) {
        this.uiData.setFastFoodSelect(isFastFoodSelect);
        return this;
    }

    public KitchenScaleUiHolder setPageStyle(int style) {
        this.uiData.setPageStyle(style);
        return this;
    }

    public KitchenScaleUiHolder setFood(ICAFFood food) {
        this.uiData.setFood(food);
        return this;
    }

    public KitchenScaleUiHolder setKitchenData(ICKitchenScaleData kitchenData) {
        this.uiData.setKitchenData(kitchenData);
        return this;
    }

    /**
     * Writes through the current kitchen data with l() and is ignored when there is none;
     * setWeightGrams instead stores grams on the state itself.
     */
    public KitchenScaleUiHolder setWeight(double weight) {
        if (this.uiData.getKitchenData() != null){
            this.uiData.getKitchenData().l(weight);
        }
        return this;
    }

    public KitchenScaleUiHolder setMac(String mac) {
        this.uiData.setMac(mac);
        return this;
    }

    public KitchenScaleUiHolder setConnectState(int connectState) {
        this.uiData.setConnectState(connectState);
        return this;
    }

    public KitchenScaleUiHolder setWeightGrams(double gramWeight) {
        this.uiData.setWeight_g(gramWeight);
        return this;
    }

    public double getWeightGrams() {
        if (uiData != null){
            return uiData.getWeight_g();
        } else {
            return 0;
        }
    }

}
