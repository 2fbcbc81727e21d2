/*
 * Response type that adds no fields to the base center response.
 */
package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkVerifyCodeResponse extends ICAFCenterNetworkResponse {
}
