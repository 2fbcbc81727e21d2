/*
 * Describes a POST call in the kitchen module that queries food categories. It has no fields of
 * its own beyond the inherited endpoint settings.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkFoodCategoryQueryRequest extends ICAFBaseNetworkRequest {
    public ICAFNetworkFoodCategoryQueryRequest(){
        this.apiName = "FoodCategory";
        this.apiUrl = "/api/sync/get_food_category";
        this.apiMethod = "POST";
        this.module = "Kitchen";

    }
}
