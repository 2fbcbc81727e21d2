/*
 * Event carrying the selected food, set in the constructor and replaceable through setFood.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

/**
 * @tags:食物选择返回
 */

public class ICAFPageKitchenFoodSelectResponse extends BaseResponse {
    private ICAFFood food;

    /**
     * A null food is stored as is.
     */
    public ICAFPageKitchenFoodSelectResponse(ICAFFood food) {
        this.food = food;
    }

    public ICAFFood getFood() {
        return food;
    }

    public void setFood(ICAFFood food) {
        this.food = food;
    }
}
