/*
 * Adds no members, so a delete outcome is carried only by the inherited result type.
 */
package cn.galvilio.center.height.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBHeightDeleteResponse extends ICAFDBResultResponse {

}
