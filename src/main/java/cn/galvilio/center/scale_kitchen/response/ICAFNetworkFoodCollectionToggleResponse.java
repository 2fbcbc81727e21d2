package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * Answer of a food collection toggle; it carries no fields.
 */
public class ICAFNetworkFoodCollectionToggleResponse extends ICAFCenterNetworkResponse {
}
