/*
 * Carries only a map from string keys to lists of long ids, beside what the base network response
 * holds; the getter hands back the stored map itself.
 */
package cn.galvilio.center.device.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.HashMap;
import java.util.List;

public class ICAFNetworkDeviceDeleteUserResponse extends ICAFCenterNetworkResponse {

    private HashMap<String, List<Long>> device_users;

    public HashMap<String, List<Long>> getDevice_users() {
        return device_users;
    }

    public void setDevice_users(HashMap<String, List<Long>> device_users) {
        this.device_users = device_users;
    }
}
