package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:通知wifiHome主页面首页卡片列表情况
 */

public class ICAFPageScaleHomeCardSetResponse extends BaseResponse {
}
