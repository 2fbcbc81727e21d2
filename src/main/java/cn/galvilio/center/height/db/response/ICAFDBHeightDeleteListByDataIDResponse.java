/*
 * Declares no members of its own, so all state comes from the inherited command request type.
 */
package cn.galvilio.center.height.db.response;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;

public class ICAFDBHeightDeleteListByDataIDResponse extends ICAFDBCommandRequest {

}
