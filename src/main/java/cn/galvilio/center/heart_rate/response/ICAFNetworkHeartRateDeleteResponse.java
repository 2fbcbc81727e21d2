/*
 * Reply type for a heart-rate delete, adding nothing to the inherited response fields.
 */
package cn.galvilio.center.heart_rate.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkHeartRateDeleteResponse extends ICAFCenterNetworkResponse {
}
