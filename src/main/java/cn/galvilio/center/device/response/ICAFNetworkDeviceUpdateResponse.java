/*
 * Carries a list of ICAFDevice objects beside the base response fields, stored and returned
 * through plain accessors.
 */
package cn.galvilio.center.device.response;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;

import java.util.List;

/**
 * 更新设备
 */
public class ICAFNetworkDeviceUpdateResponse extends ICAFCenterNetworkResponse {

    /**
     * Null until setDevices runs.
     */
    private List<ICAFDevice> devices;

    public List<ICAFDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<ICAFDevice> devices) {
        this.devices = devices;
    }
}
