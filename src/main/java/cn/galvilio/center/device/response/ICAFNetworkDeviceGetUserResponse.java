/*
 * Carries a device's user data: a map of long id lists, a map of ICARemoteScaleUser lists, a
 * device id, extra data text, a long m_uid and the is_full flag. Each field is filled only through
 * its setter and read back unchanged, and toString renders them all in one string.
 */
package cn.galvilio.center.device.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleUser;

import java.util.HashMap;
import java.util.List;

public class ICAFNetworkDeviceGetUserResponse extends ICAFCenterNetworkResponse {

    private HashMap<String, List<Long>> device_users;

    /**
     * Keyed by string like device_users, but each value lists ICARemoteScaleUser objects rather
     * than bare ids.
     */
    private HashMap<String, List<ICARemoteScaleUser>> sub_list;

    private String device_id;

    private String ext_data;

    /**
     * Primitive long, so it reads 0 when never set, unlike the object fields, which read null.
     */
    private long m_uid;

    /**
     * 用户列表是否已满
     * 1 满
     * 0 不满
     */
    private int is_full;

    public HashMap<String, List<Long>> getDevice_users() {
        return device_users;
    }

    public HashMap<String, List<ICARemoteScaleUser>> getSub_list() {
        return sub_list;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getExt_data() {
        return ext_data;
    }

    public void setExt_data(String ext_data) {
        this.ext_data = ext_data;
    }

    public long getM_uid() {
        return m_uid;
    }

    public void setM_uid(long m_uid) {
        this.m_uid = m_uid;
    }

    public int getIs_full() {
        return is_full;
    }

    public void setIs_full(int is_full) {
        this.is_full = is_full;
    }

    public void setSub_list(HashMap<String, List<ICARemoteScaleUser>> sub_list) {
        this.sub_list = sub_list;
    }

    public void setDevice_users(HashMap<String, List<Long>> device_users) {
        this.device_users = device_users;
    }

    @Override
    public String toString() {
        // Lists sub_list before device_users; null fields print as the text null, and device_id
        // and ext_data appear in single quotes, e.g. device_id='abc'.
        return "ICAFNetworkDeviceGetUserResponse{" +
                "sub_list=" + sub_list +
                ", device_users=" + device_users +
                ", device_id='" + device_id + '\'' +
                ", ext_data='" + ext_data + '\'' +
                ", m_uid=" + m_uid +
                ", is_full=" + is_full +
                '}';
    }
}
