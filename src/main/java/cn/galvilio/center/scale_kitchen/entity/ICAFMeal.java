/*
 * Groups the foods eaten in one meal under an int meal type. The default and type-only
 * constructors leave foods null. Every list is stored by reference, so later changes to the
 * caller's list show up here.
 */
package cn.galvilio.center.scale_kitchen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * < 餐类
 *
 */
public class ICAFMeal implements Serializable {
    /**
     * 餐类型
     */
    private int type;
    private List<ICAFFood> foods;

    public ICAFMeal() {
    }

    public List<ICAFFood> getFoods() {
        return foods;
    }

    public int getType() {
        return type;
    }

    public void setFoods(List<ICAFFood> foods) {
        this.foods = foods;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ICAFMeal(int type, List<ICAFFood> foods) {
        this.type = type;
        this.foods = foods;
    }

    public ICAFMeal(int type) {
        this.type = type;
    }
}
