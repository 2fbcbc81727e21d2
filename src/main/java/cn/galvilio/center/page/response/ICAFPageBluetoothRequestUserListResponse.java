package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:蓝牙设备连接拉取多人信息
 */

public class ICAFPageBluetoothRequestUserListResponse extends BaseResponse {

}
