/*
 * Carries a list of devices as a command request with the UPDATE method preset, matching the
 * device update request. The name, module and list are left for the caller to set.
 */
package cn.galvilio.center.device.db.response;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.device.entity.ICAFDevice;

import java.util.List;

/**
 * 更新设备信息的响应模型
 */
public class ICAFDBDeviceUpdateResponse extends ICAFDBCommandRequest {

    private List<ICAFDevice> device;

    public ICAFDBDeviceUpdateResponse(){
        this.dbMethod = ICAFDBMethod.UPDATE;
    }

    public List<ICAFDevice> getDevice() {
        return device;
    }

    public void setDevice(List<ICAFDevice> device) {
        this.device = device;
    }

}
