/*
 * Adds nothing to the inherited response; its constructor only calls super().
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkAccountDeleteResponse extends ICAFCenterNetworkResponse {
    public ICAFNetworkAccountDeleteResponse() {
        super();
    }
}
