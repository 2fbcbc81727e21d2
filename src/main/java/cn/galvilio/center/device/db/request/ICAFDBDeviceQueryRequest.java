/*
 * Query command for devices that sets only the QUERY method; the device is filled through the
 * setter, and the name, module and filter come from the caller.
 */
package cn.galvilio.center.device.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.device.entity.ICAFDevice;

/**
 * 查询设备信息的请求模型
 */
public class ICAFDBDeviceQueryRequest extends ICAFDBCommandRequest {

    private ICAFDevice device;

    public ICAFDBDeviceQueryRequest(){
        this.dbMethod = ICAFDBMethod.QUERY;
    }


    public ICAFDevice getDevice() {
        return device;
    }

    public void setDevice(ICAFDevice device) {
        this.device = device;
    }
}
