package cn.galvilio.center.user.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

/**
 * 活跃用户信息查询结果
 */
public class ICAFDBUserActiveResponse extends ICAFDBResultResponse {

}
