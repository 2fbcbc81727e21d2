/*
 * Adds nothing, so it carries only the base network response's fields.
 */
package cn.galvilio.center.device.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkDeviceModifyResponse extends ICAFCenterNetworkResponse {
}
