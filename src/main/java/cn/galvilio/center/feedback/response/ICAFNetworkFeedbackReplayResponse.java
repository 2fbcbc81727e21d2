/*
 * Typed reply for the feedback replay call, adding no fields to the inherited network response.
 */
package cn.galvilio.center.feedback.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkFeedbackReplayResponse extends ICAFCenterNetworkResponse {
}
