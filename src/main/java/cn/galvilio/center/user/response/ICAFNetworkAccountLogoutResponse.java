/*
 * Adds no fields; the explicit constructor just delegates to super().
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkAccountLogoutResponse extends ICAFCenterNetworkResponse {
    public ICAFNetworkAccountLogoutResponse() {
        super();
    }
}
