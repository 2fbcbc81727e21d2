/*
 * Carries one device's user data taken from a network get-user response: per-key lists of user
 * ids, the device id, extra data, a uid, a fullness flag, and per-key lists of full user records.
 * An instance is built either empty and filled by setters, or straight from the response, where
 * each field is read from the matching getter. It is Serializable so it can be handed on as one
 * object.
 */
package cn.galvilio.ui.device.remote_scale;

import cn.galvilio.center.device.response.ICAFNetworkDeviceGetUserResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ICARemoteScaleResult implements Serializable {
    /**
     * Each key maps to a list of numeric user ids, while sub_list maps keys to full user records
     * instead.
     */
    private HashMap<String, List<Long>> device_users;
    private String device_id;
    private String ext_data;
    private long m_uid;
    /**
     * Kept as the int the response gives, not a boolean, so callers compare it with numbers.
     */
    private int is_full;
    private HashMap<String,List<ICARemoteScaleUser>> sub_list;

    public ICARemoteScaleResult() {
    }

    public String getDevice_id() {
        return device_id;
    }

    public HashMap<String, List<Long>> getDevice_users() {
        return device_users;
    }

    public String getExt_data() {
        return ext_data;
    }

    public int getIs_full() {
        return is_full;
    }

    public long getM_uid() {
        return m_uid;
    }

    public HashMap<String, List<ICARemoteScaleUser>> getSub_list() {
        return sub_list;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_users(HashMap<String, List<Long>> device_users) {
        this.device_users = device_users;
    }

    public void setExt_data(String ext_data) {
        this.ext_data = ext_data;
    }

    public void setIs_full(int is_full) {
        this.is_full = is_full;
    }

    public void setM_uid(long m_uid) {
        this.m_uid = m_uid;
    }

    public void setSub_list(HashMap<String, List<ICARemoteScaleUser>> sub_list) {
        this.sub_list = sub_list;
    }

    public ICARemoteScaleResult(ICAFNetworkDeviceGetUserResponse response) {
        // A null response does not throw; it leaves the object as the no-argument constructor
        // would, with both maps and both strings null and m_uid and is_full at 0.
        if (response == null){
            return;
        }

        this.sub_list = response.getSub_list();
        this.device_users = response.getDevice_users();
        this.device_id = response.getDevice_id();
        this.ext_data = response.getExt_data();
        this.m_uid = response.getM_uid();
        this.is_full = response.getIs_full();
    }
}
