/*
 * Request that hands a device over to another user: the device id and the target uid, posted to
 * chgMsUser in module Account.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/*
修改设备owner
 */
public class ICAFNetworkDeviceOwnerTransferRequest extends ICAFBaseNetworkRequest {
    private String device_id;  //设备id
    /**
     * A long like the uid in the bind request. It is 0 until setM_uid is called, and nothing here
     * rejects 0.
     */
    private long m_uid;         //移交给的uid

    public ICAFNetworkDeviceOwnerTransferRequest() {
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/device/v3/chgMsUser";
        this.apiMethod = "POST";
        this.module = "Account";
    }

    public String getDevice_id() {
        return device_id;
    }

    public long getM_uid() {
        return m_uid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setM_uid(long m_uid) {
        this.m_uid = m_uid;
    }

    @Override
    public String toString() {
        return "ICAFNetworkDeviceOwnerTransferRequest{" +
                "device_id='" + device_id + '\'' +
                ", m_uid=" + m_uid +
                '}';
    }
}
