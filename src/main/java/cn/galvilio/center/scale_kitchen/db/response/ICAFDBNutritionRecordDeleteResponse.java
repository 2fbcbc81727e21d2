/*
 * Result of deleting a nutrition record, with no fields beyond its parent's.
 */
package cn.galvilio.center.scale_kitchen.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBNutritionRecordDeleteResponse extends ICAFDBResultResponse {
}
