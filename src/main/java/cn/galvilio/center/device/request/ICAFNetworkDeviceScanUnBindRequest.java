/*
 * Request to unbind a device through /api/device/v3/unBind. Both constructors set the same routing
 * fields, and the one taking device_id also stores the id so the request is ready without a setter
 * call.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkDeviceScanUnBindRequest extends ICAFBaseNetworkRequest {

    public ICAFNetworkDeviceScanUnBindRequest() {
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/device/v3/unBind";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public String toString() {
        return "ICAFNetworkDeviceScanUnBindRequest{" +
                "device_id='" + device_id + '\'' +
                '}';
    }

    /**
     * Setting device_id before the routing fields has no effect on the result, since the two
     * groups of fields are independent.
     */
    public ICAFNetworkDeviceScanUnBindRequest(String device_id) {
        this.device_id = device_id;
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/device/v3/unBind";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
