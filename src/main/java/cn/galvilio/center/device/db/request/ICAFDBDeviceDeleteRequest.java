/*
 * Delete command under the SingleDevice name in the Account module, the same name and module as
 * the combined save request but with the DELETE method; the device and bind info start null and
 * are set through setters.
 */
package cn.galvilio.center.device.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;

/**
 * 删除设备信息请求模型
 */
public class ICAFDBDeviceDeleteRequest extends ICAFDBCommandRequest {

    private ICAFBindInfo bindInfo;
    private ICAFDevice device;


    public ICAFDBDeviceDeleteRequest(){
        this.dbRequestName = "SingleDevice";
        this.dbMethod = ICAFDBMethod.DELETE;
        this.module = "Account";
    }


    public ICAFBindInfo getBindInfo() {
        return bindInfo;
    }

    public ICAFDevice getDevice() {
        return device;
    }

    public void setBindInfo(ICAFBindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }

    public void setDevice(ICAFDevice device) {
        this.device = device;
    }
}
