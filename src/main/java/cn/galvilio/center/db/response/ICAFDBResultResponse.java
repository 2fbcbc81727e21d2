package cn.galvilio.center.db.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * 操作指令通用响应模型
 */
public class ICAFDBResultResponse extends BaseResponse {
}
