/*
 * Response type for the girth delete call, adding nothing to its base.
 */
package cn.galvilio.center.girth.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkGirthDeleteResponse extends ICAFCenterNetworkResponse {
}
