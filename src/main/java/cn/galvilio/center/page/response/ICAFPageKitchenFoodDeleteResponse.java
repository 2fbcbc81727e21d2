/*
 * Event carrying an ICAFFoodViewInfo for a food delete action; it is built either from a ready
 * view info or from a food, a nutrition record and a delete type.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

/**
 * @tags: 删除食知按钮
 */

public class ICAFPageKitchenFoodDeleteResponse extends BaseResponse {
    private ICAFFoodViewInfo foodViewInfo;

    public ICAFFoodViewInfo getFoodViewInfo() {
        return foodViewInfo;
    }

    public void setFoodViewInfo(ICAFFoodViewInfo foodViewInfo) {
        this.foodViewInfo = foodViewInfo;
    }

    public ICAFPageKitchenFoodDeleteResponse(ICAFFood food, ICAFNutritionRecord nutritionRecord, int delType) {
        // The order changes here: delType goes first into the view info constructor, before food
        // and record.
        foodViewInfo = new ICAFFoodViewInfo(delType, food, nutritionRecord);
    }

    public ICAFPageKitchenFoodDeleteResponse(ICAFFoodViewInfo foodViewInfo) {
        this.foodViewInfo = foodViewInfo;
    }
}
