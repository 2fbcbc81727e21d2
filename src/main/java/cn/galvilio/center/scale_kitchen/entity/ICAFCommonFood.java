/*
 * Links a food, by its string food_id, to the long data_id of an eating record, and tracks whether
 * that link has been synced. Both constructors leave hasSync false.
 */
package cn.galvilio.center.scale_kitchen.entity;

import java.io.Serializable;

/**
 * <常用食物
 */
public class ICAFCommonFood implements Serializable {

    // 食物id
    private String food_id;
    // 吃食物的ID
    private long data_id;
    /**
     * Starts false and changes only through setHasSync. Neither constructor sets it, so a new
     * entry always counts as not yet synced.
     */
    private boolean hasSync;

    public long getData_id() {
        return data_id;
    }

    public String getFood_id() {
        return food_id;
    }

    public boolean isHasSync() {
        return hasSync;
    }

    public void setData_id(long data_id) {
        this.data_id = data_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setHasSync(boolean hasSync) {
        this.hasSync = hasSync;
    }

    public ICAFCommonFood() {
    }

    public ICAFCommonFood(String food_id, long data_id) {
        this.food_id = food_id;
        this.data_id = data_id;
    }
}
