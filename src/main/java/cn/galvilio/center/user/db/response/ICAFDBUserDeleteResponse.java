package cn.galvilio.center.user.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

/**
 * 用户信息删除结果
 */
public class ICAFDBUserDeleteResponse extends ICAFDBResultResponse {
}
