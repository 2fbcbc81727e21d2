/*
 * Builds the device-info request. The constructor fills the inherited apiName, apiUrl, apiMethod
 * and module. The chained setters add sn and device_id, and each returns this so the request can
 * be built in one expression before it is sent.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * POST /api/device/get_device_info: the device known by serial number sn or by device_id.
 */
public class ICAFNetworkDeviceInfoGetRequest extends ICAFBaseNetworkRequest {
    private String sn;
    private String device_id;

    public ICAFNetworkDeviceInfoGetRequest() {
        this.apiName = "DeviceInfoGet";
        this.apiUrl = "/api/device/get_device_info";
        this.apiMethod = "POST";
        this.module = "Device";
    }

    public ICAFNetworkDeviceInfoGetRequest setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public ICAFNetworkDeviceInfoGetRequest setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }
}
