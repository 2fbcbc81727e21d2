package cn.galvilio.center.message.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

/**
 * @tags:数据库删除记录返回
 */
public class ICAFDBMessageDeleteResponse extends ICAFDBResultResponse {

}
