/*
 * Typed result of a girth save, adding no fields to the inherited database result.
 */
package cn.galvilio.center.girth.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBGirthSaveResponse extends ICAFDBResultResponse {
}
