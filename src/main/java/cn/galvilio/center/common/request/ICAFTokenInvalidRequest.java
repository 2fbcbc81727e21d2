/*
 * Marker request for token invalidation, carrying no data beyond BaseRequest.
 */
package cn.galvilio.center.common.request;

import cn.galvilio.center.base.BaseRequest;

/**
 * Token失效
 */
public class ICAFTokenInvalidRequest extends BaseRequest {
    public ICAFTokenInvalidRequest() {
    }
}
