package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * Answer of a nutrition record update; it carries no fields.
 */
public class ICAFNetworkNutritionRecordUpdateResponse extends ICAFCenterNetworkResponse {
}
