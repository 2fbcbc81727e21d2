/*
 * Carries a device id and a map from string keys to lists of long ids, each set and read back
 * through plain accessors on top of the base network response.
 */
package cn.galvilio.center.device.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.HashMap;
import java.util.List;

public class ICAFNetworkDeviceAddUserResponse extends ICAFCenterNetworkResponse {

    /**
     * Stays null until setDevice_users runs.
     */
    private HashMap<String, List<Long>> device_users;

    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public HashMap<String, List<Long>> getDevice_users() {
        return device_users;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_users(HashMap<String, List<Long>> device_users) {
        this.device_users = device_users;
    }
}
