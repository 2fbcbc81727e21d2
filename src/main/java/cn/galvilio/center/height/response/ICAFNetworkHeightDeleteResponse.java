package cn.galvilio.center.height.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * @tags:身高数据返回
 */
public class ICAFNetworkHeightDeleteResponse extends ICAFCenterNetworkResponse {

}
