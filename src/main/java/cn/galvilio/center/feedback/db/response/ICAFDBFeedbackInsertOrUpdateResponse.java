package cn.galvilio.center.feedback.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

/**
 * Feedback insert response
 */
public class ICAFDBFeedbackInsertOrUpdateResponse extends ICAFDBResultResponse {
}
