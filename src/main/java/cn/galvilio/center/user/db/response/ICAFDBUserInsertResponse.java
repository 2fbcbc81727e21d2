package cn.galvilio.center.user.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

/**
 * 用户信息插入结果
 */
public class ICAFDBUserInsertResponse extends ICAFDBResultResponse {

}
