/*
 * Response type for the sound download call; it adds nothing to ICAFCenterNetworkResponse.
 */
package cn.galvilio.center.sound.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetSoundDownloadResponse extends ICAFCenterNetworkResponse {
}
