/*
 * Typed result of a girth delete, adding no fields to the inherited database result.
 */
package cn.galvilio.center.girth.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBGirthDeleteResponse extends ICAFDBResultResponse {
}
