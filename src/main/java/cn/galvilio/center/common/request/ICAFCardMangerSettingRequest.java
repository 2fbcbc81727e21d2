/*
 * Marker request for card management settings, carrying no data beyond BaseRequest.
 */
package cn.galvilio.center.common.request;

import cn.galvilio.center.base.BaseRequest;

/**
 * 卡片管理设置的请求
 */
public class ICAFCardMangerSettingRequest extends BaseRequest {
    public ICAFCardMangerSettingRequest() {
    }
}
