/*
 * Response type for the translation download call; it adds nothing to ICAFCenterNetworkResponse.
 */
package cn.galvilio.center.translation.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetTranslationDownloadResponse extends ICAFCenterNetworkResponse {
}
