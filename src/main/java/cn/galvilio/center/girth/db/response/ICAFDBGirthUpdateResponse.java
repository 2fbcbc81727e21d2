/*
 * Typed result of a girth update, adding no fields to the inherited database result.
 */
package cn.galvilio.center.girth.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBGirthUpdateResponse extends ICAFDBResultResponse {
}
