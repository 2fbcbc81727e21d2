package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import java.util.List;

/**
 * Answer of a food detail query: the foods asked for.
 */
public class ICAFNetworkFoodDetailResponse extends ICAFCenterNetworkResponse {
    private List<ICAFFood> list;

    public List<ICAFFood> getList() {
        return list;
    }

    public void setList(List<ICAFFood> list) {
        this.list = list;
    }
}
