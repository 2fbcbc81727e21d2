/*
 * Wraps a single ICAFDevice on top of the base network response, stored and returned unchanged
 * through its setter and getter.
 */
package cn.galvilio.center.device.response;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;

public class ICAFNetworkDeviceInfoGetResponse  extends ICAFCenterNetworkResponse{

    //设备类信息
    private ICAFDevice device_info;

    public ICAFDevice getDevice_info() {
        return device_info;
    }

    public void setDevice_info(ICAFDevice device_info) {
        this.device_info = device_info;
    }
}
