package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:称重计算统计返回请求
 */

public class ICAFPageCalculateStatisticResponse extends BaseResponse {
}
