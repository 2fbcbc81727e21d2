/*
 * Marker response for card management settings, adding nothing to BaseResponse.
 */
package cn.galvilio.center.common.response;

import cn.galvilio.center.base.BaseResponse;

public class ICAFCardMangerSettingResponse extends BaseResponse {
    public ICAFCardMangerSettingResponse() {
    }
}
