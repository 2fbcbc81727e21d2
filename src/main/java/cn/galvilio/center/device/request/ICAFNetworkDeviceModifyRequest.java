/*
 * Request to change a device's name: the device id and the new name, posted to /api/device/modify
 * with apiName DeviceModify.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/*
修改设备请求
 */
public class ICAFNetworkDeviceModifyRequest extends ICAFBaseNetworkRequest {
    private String device_id;
    private String name;

    public ICAFNetworkDeviceModifyRequest() {
        this.apiName = "DeviceModify";
        this.apiUrl = "/api/device/modify";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Both setters return this, so setDevice_id(id).setName(name) builds the request in one
     * expression. This class has no toString override.
     */
    public ICAFNetworkDeviceModifyRequest setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public ICAFNetworkDeviceModifyRequest setName(String name) {
        this.name = name;
        return this;
    }
}
