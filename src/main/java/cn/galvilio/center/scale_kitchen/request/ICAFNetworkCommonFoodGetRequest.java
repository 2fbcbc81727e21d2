/*
 * Describes a POST call in the kitchen module that fetches the account's common foods. The
 * constructor only fills the inherited endpoint fields and adds no body fields.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkCommonFoodGetRequest extends ICAFBaseNetworkRequest {
    public ICAFNetworkCommonFoodGetRequest(){
        this.apiName = "CommonFoodGet";
        this.apiUrl = "/api/account/get_common_food";
        this.apiMethod = "POST";
        this.module = "Kitchen";

    }
}
