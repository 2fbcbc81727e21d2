/*
 * Groups a day's meals with its kitchen target. Both fields are created when the object is built,
 * so they are non-null until a setter replaces them. Creating the default target runs its initRNI,
 * which queries KitchenTargetManager.
 */
package cn.galvilio.center.scale_kitchen.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * < 一日三餐及目标实体类
 *
 */
public class ICAFMealExt implements Serializable {

    private List<ICAFMeal> meals = new ArrayList<>();
    private ICAFKitchenTarget target = new ICAFKitchenTarget();


    public List<ICAFMeal> getMeals() {
        return meals;
    }

    public ICAFKitchenTarget getTarget() {
        return target;
    }

    public void setMeals(List<ICAFMeal> meals) {
        this.meals = meals;
    }

    public void setTarget(ICAFKitchenTarget target) {
        this.target = target;
    }


}
