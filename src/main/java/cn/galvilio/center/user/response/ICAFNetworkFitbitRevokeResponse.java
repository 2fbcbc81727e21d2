/*
 * Adds no fields to the base response; the constructor only calls super().
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkFitbitRevokeResponse extends ICAFCenterNetworkResponse {
    public ICAFNetworkFitbitRevokeResponse() {
        super();
    }
}
