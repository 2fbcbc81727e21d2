package cn.galvilio.center.device.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * 获取设备资源
 */
public class ICAFNetworkDeviceResourceResponse extends ICAFCenterNetworkResponse {
}
