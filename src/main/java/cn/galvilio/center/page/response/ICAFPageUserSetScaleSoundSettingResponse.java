/*
 * Carries no fields; any meaning it has comes from its type alone.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

public class ICAFPageUserSetScaleSoundSettingResponse extends BaseResponse {
}
