package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:通知wifiHome主页面身体指标设置
 */

public class ICAFPageScaleHomeBodyIndexSetResponse extends BaseResponse {
}
