/*
 * Update command carrying a list of devices. Only the UPDATE method is set, so the request name,
 * module and list are left for the caller to supply.
 */
package cn.galvilio.center.device.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.device.entity.ICAFDevice;

import java.util.List;

public class ICAFDBDeviceUpdateRequest extends ICAFDBCommandRequest {

    private List<ICAFDevice> device;

    public ICAFDBDeviceUpdateRequest() {
        this.dbMethod = ICAFDBMethod.UPDATE;
    }

    public List<ICAFDevice> getDevice() {
        return device;
    }

    public void setDevice(List<ICAFDevice> device) {
        this.device = device;
    }

}
