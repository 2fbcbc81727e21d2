package cn.galvilio.center.height_standard.request;

import cn.galvilio.center.base.BaseRequest;

/**
 * @tags: 标准身高初始化请求
 */
public class ICAFHeightStandardInitRequest extends BaseRequest {

}
