/*
 * Combines bind info, one device, a map of string keys to lists of long ids, a device id, a long
 * m_uid and the is_full flag in one response. Each field is written and read only through its
 * plain setter and getter.
 */
package cn.galvilio.center.device.response;

import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.HashMap;
import java.util.List;

public class ICAFNetworkDeviceScanBindResponse extends ICAFCenterNetworkResponse {

    private HashMap<String, List<Long>> device_users;

    private ICAFBindInfo bind_device;

    /**
     * Holds one ICAFDevice, not a list, despite the plural name.
     */
    private ICAFDevice devices;

    private String device_id;

    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long m_uid;

    /**
     * 用户列表是否已满
     * 1 满
     * 0 不满
     */
    private int is_full;

    public ICAFBindInfo getBind_device() {
        return this.bind_device;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public HashMap<String, List<Long>> getDevice_users() {
        return this.device_users;
    }

    public ICAFDevice getDevices() {
        return this.devices;
    }

    /**
     * Returns the raw int without checking it against the two values the field comment lists.
     */
    public int getIs_full() {
        return this.is_full;
    }

    public long getM_uid() {
        return this.m_uid;
    }

    public void setBind_device(ICAFBindInfo bind_device) {
        this.bind_device = bind_device;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_users(HashMap<String, List<Long>> device_users) {
        this.device_users = device_users;
    }

    public void setDevices(ICAFDevice devices) {
        this.devices = devices;
    }

    public void setIs_full(int is_full) {
        this.is_full = is_full;
    }

    public void setM_uid(long m_uid) {
        this.m_uid = m_uid;
    }

}
