/*
 * Request to fetch a device's users through the getUsers endpoint. Both constructors set the same
 * routing fields, and the second also stores the device id so one call builds a ready request.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkDeviceGetUserRequest extends ICAFBaseNetworkRequest {
    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    private String device_id;

    /**
     * Leaves device_id null, so setDevice_id must be called before the request is used.
     */
    public ICAFNetworkDeviceGetUserRequest() {
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/device/v3/getUsers";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public ICAFNetworkDeviceGetUserRequest(String device_id) {
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/device/v3/getUsers";
        this.apiMethod = "POST";
        this.module = "Account";
        this.device_id = device_id;
    }
}
