/*
 * Adds nothing to the shared network response base; only its type differs.
 */
package cn.galvilio.center.weight.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkWeightUpdateResponse extends ICAFCenterNetworkResponse {
}
