/*
 * Reply type for a heart-rate update, adding nothing to the inherited response fields.
 */
package cn.galvilio.center.heart_rate.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkHeartRateUpdateResponse extends ICAFCenterNetworkResponse {
}
