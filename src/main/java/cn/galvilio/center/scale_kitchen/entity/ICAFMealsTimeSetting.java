/*
 * Holds the lunch time setting as one ICAFMealsTime, which stays null until setLunch is called.
 */
package cn.galvilio.center.scale_kitchen.entity;

import java.io.Serializable;

/**
 * < 每餐的时间设置实体类
 *
 */
public class ICAFMealsTimeSetting implements Serializable {


    private ICAFMealsTime lunch;

    public ICAFMealsTime getLunch() {
        return lunch;
    }

    public void setLunch(ICAFMealsTime lunch) {
        this.lunch = lunch;
    }
}
