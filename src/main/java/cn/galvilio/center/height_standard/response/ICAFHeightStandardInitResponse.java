package cn.galvilio.center.height_standard.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags: 标准身高初始化返回
 */
public class ICAFHeightStandardInitResponse extends BaseResponse {

}
