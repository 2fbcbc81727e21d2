/*
 * Result of saving a recent food, adding no fields to its parent.
 */
package cn.galvilio.center.scale_kitchen.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBFoodRecentSaveResponse extends ICAFDBResultResponse {

}
