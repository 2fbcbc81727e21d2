/*
 * Adds a list of ICAFThirdPart, third_list, to the base response. It is kept by reference without
 * copying and is null when never set.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.user.entity.ICAFThirdPart;

import java.util.List;

public class ICAFNetworkThirdListResponse extends ICAFCenterNetworkResponse {
    private List<ICAFThirdPart> third_list;

    public List<ICAFThirdPart> getThird_list() {
        return third_list;
    }

    public void setThird_list(List<ICAFThirdPart> third_list) {
        this.third_list = third_list;
    }
}
