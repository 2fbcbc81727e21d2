/*
 * Carries one bind-info object and one device object, each stored and returned as-is through plain
 * accessors, beyond the base network response.
 */
package cn.galvilio.center.device.response;

import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkDeviceBindResponse extends ICAFCenterNetworkResponse {

    private ICAFBindInfo bind_device;

    /**
     * Despite the plural name, holds a single ICAFDevice, not a list.
     */
    private ICAFDevice devices;

    public ICAFBindInfo getBind_device() {
        return bind_device;
    }

    public ICAFDevice getDevices() {
        return devices;
    }

    public void setBind_device(ICAFBindInfo bind_device) {
        this.bind_device = bind_device;
    }

    public void setDevices(ICAFDevice devices) {
        this.devices = devices;
    }
}
