/*
 * Badge response holding the list of badge items returned for the device.
 */
package cn.galvilio.center.common.response;

import cn.galvilio.center.common.entity.badge.ICAFBadgeItem;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.List;

public class ICAFNetworkGetBadgeResponse extends ICAFCenterNetworkResponse{
    /**
     * Null until setSkip_medals runs. The getter returns this same list reference, so edits made
     * through it change this response.
     */
    private List<ICAFBadgeItem> skip_medals;

    public List<ICAFBadgeItem> getSkip_medals() {
        return skip_medals;
    }

    public void setSkip_medals(List<ICAFBadgeItem> skip_medals) {
        this.skip_medals = skip_medals;
    }
}
