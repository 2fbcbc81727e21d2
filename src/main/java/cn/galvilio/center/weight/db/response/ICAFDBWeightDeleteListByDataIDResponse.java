/*
 * Adds nothing to the inherited database result type, so it carries only what that parent holds.
 */
package cn.galvilio.center.weight.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBWeightDeleteListByDataIDResponse extends ICAFDBResultResponse {
}
