package cn.galvilio.center.feedback.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

/**
 * Feedback delete response
 */
public class ICAFDBFeedbackDeleteResponse extends ICAFDBResultResponse {
}
