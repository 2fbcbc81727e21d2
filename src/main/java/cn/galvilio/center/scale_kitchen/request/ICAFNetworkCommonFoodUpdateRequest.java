/*
 * Carries a list of ICAFCommonFood entries in a POST to the kitchen module's set_common_food
 * endpoint. The list is supplied through setDatas after construction.
 */
package cn.galvilio.center.scale_kitchen.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFCommonFood;

import java.util.List;

public class ICAFNetworkCommonFoodUpdateRequest extends ICAFBaseNetworkRequest {
    public List<ICAFCommonFood> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list reference as given, so later edits to that list show up in this
     * request.
     */
    public void setDatas(List<ICAFCommonFood> datas) {
        this.datas = datas;
    }

    /**
     * Null until setDatas is called, because no constructor creates a list.
     */
    private List<ICAFCommonFood> datas;

    public ICAFNetworkCommonFoodUpdateRequest(){
        this.apiName = "CommonFoodGet";
        this.apiUrl = "/api/account/set_common_food";
        this.apiMethod = "POST";
        this.module = "Kitchen";

    }
}
