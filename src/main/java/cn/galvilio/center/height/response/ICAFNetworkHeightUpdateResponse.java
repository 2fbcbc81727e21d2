package cn.galvilio.center.height.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * @tags: 身高数据更新返回
 */
public class ICAFNetworkHeightUpdateResponse extends ICAFCenterNetworkResponse {

}
