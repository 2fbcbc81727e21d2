package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFCommonFood;
import java.util.List;

/**
 * Answer of the common-food query: the foods stored on the kitchen scale.
 */
public class ICAFNetworkCommonFoodGetResponse extends ICAFCenterNetworkResponse {
    private List<ICAFCommonFood> common_food_list;

    public List<ICAFCommonFood> getCommon_food_list() {
        return common_food_list;
    }

    public void setCommon_food_list(List<ICAFCommonFood> common_food_list) {
        this.common_food_list = common_food_list;
    }
}
