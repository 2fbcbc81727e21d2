/*
 * Adds no members, so a save outcome is carried only by the inherited result type.
 */
package cn.galvilio.center.height.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBHeightSaveResponse extends ICAFDBResultResponse {

}
