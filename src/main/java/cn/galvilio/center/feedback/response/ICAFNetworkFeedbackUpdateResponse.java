/*
 * Typed reply for a feedback update, adding no fields to the inherited network response.
 */
package cn.galvilio.center.feedback.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkFeedbackUpdateResponse extends ICAFCenterNetworkResponse {
}
