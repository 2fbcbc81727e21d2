/*
 * Typed reply for a feedback deletion, adding no fields to the inherited network response.
 */
package cn.galvilio.center.feedback.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkFeedbackDeleteResponse extends ICAFCenterNetworkResponse {
}
