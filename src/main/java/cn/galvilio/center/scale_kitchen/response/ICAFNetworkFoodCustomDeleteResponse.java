package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * Answer of a custom food delete; it carries no fields.
 */
public class ICAFNetworkFoodCustomDeleteResponse extends ICAFCenterNetworkResponse {
}
