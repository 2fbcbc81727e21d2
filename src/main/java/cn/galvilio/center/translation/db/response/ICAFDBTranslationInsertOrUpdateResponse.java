/*
 * Result type for the translation insert-or-update command; it adds nothing to
 * ICAFDBResultResponse.
 */
package cn.galvilio.center.translation.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBTranslationInsertOrUpdateResponse extends ICAFDBResultResponse {
}
