/*
 * Request for removing sub-users from a device: the device id and a list of string entries, posted
 * to delSubs in module Account as the constructor sets.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

import java.util.List;

public class ICAFNetworkDeviceDeleteUserRequest extends ICAFBaseNetworkRequest {
    private String device_id;

    public List<String> getDatas() {
        return datas;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public String toString() {
        return "ICAFNetworkDeviceDeleteUserRequest{" +
                "device_id='" + device_id + '\'' +
                ", datas=" + datas +
                '}';
    }

    /**
     * Each entry is a string. The list stays null until setDatas is called, and no check is made
     * here for empty or duplicate entries.
     */
    private List<String> datas;

    public ICAFNetworkDeviceDeleteUserRequest() {
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/device/v3/delSubs";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
