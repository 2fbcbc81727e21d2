package cn.galvilio.center.user.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

/**
 * 用户信息更新结果
 */
public class ICAFDBUserUpdateResponse extends ICAFDBResultResponse {
}
