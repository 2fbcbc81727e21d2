package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * Answer of a common-food update; it carries no fields.
 */
public class ICAFNetworkCommonFoodUpdateResponse extends ICAFCenterNetworkResponse {
}
