package cn.galvilio.center.common.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * OTA固件文件下载Response
 */
public class ICAFNetOTADownloadResponse extends ICAFCenterNetworkResponse {
}
