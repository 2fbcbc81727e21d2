package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:权限申请返回
 */

public class ICAFPageRequestPermissionsResponse extends BaseResponse {

}
