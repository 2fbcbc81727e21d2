package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * Answer of the Fitbit token check; it carries no fields.
 */
public class ICAFNetworkFitbitTokenCheckResponse extends ICAFCenterNetworkResponse {
}
