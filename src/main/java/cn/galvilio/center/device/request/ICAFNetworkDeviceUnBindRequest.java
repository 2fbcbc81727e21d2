/*
 * Request to unbind a device through /api/device/unbind with apiName DeviceUnBind. setDevice_id
 * returns this, so new ICAFNetworkDeviceUnBindRequest().setDevice_id(id) builds the request in one
 * expression.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkDeviceUnBindRequest extends ICAFBaseNetworkRequest {

    public ICAFNetworkDeviceUnBindRequest() {
        this.apiName = "DeviceUnBind";
        this.apiUrl = "/api/device/unbind";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public String getDevice_id() {
        return device_id;
    }

    public ICAFNetworkDeviceUnBindRequest setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    private String device_id;
}
