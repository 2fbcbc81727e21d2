/*
 * Request body for adding sub-users to a device: the device id plus a list of user entries. The
 * constructor fills the inherited routing fields with the addSubs endpoint, POST and module
 * Account, so callers only set device_id and datas.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleUserAddInfo;

import java.util.List;

public class ICAFNetworkDeviceAddUserRequest extends ICAFBaseNetworkRequest {
    private String device_id;

    public List<ICARemoteScaleUserAddInfo> getDatas() {
        return datas;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDatas(List<ICARemoteScaleUserAddInfo> datas) {
        this.datas = datas;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public String toString() {
        return "ICAFNetworkDeviceAddUserRequest{" +
                "device_id='" + device_id + '\'' +
                ", datas=" + datas +
                '}';
    }

    /**
     * Stays null until setDatas is called, and toString prints null in that case.
     */
    private List<ICARemoteScaleUserAddInfo> datas;

    public ICAFNetworkDeviceAddUserRequest() {
        // Several requests in this package share the apiName DeviceBind, so apiUrl is what tells
        // them apart.
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/device/v3/addSubs";
        this.apiMethod = "POST";
        this.module = "Account";
    }
}
