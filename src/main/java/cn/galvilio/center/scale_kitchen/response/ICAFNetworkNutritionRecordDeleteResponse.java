package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * Answer of a nutrition record delete; it carries no fields.
 */
public class ICAFNetworkNutritionRecordDeleteResponse extends ICAFCenterNetworkResponse {
}
