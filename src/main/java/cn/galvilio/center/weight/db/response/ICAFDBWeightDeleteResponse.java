/*
 * Declares no members of its own, so a delete reply carries only the fields of its database result
 * parent.
 */
package cn.galvilio.center.weight.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBWeightDeleteResponse extends ICAFDBResultResponse {
}
