/*
 * Marker response for token invalidation, adding nothing to BaseResponse.
 */
package cn.galvilio.center.common.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * Token失效
 */
public class ICAFTokenInvalidResponse extends BaseResponse {
    public ICAFTokenInvalidResponse() {
    }
}
