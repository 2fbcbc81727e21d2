/*
 * Update command under the SingleDevice name in the Account module that carries devices and bind
 * records together. The no-arg form leaves both lists null for the setters to fill. The
 * two-argument form wraps one device and one bind record in new single-element lists, so index 0
 * of each list holds the pair.
 */
package cn.galvilio.center.device.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存绑定关系和设备信息到数据库
 */
public class ICAFDBBothSaveRequest extends ICAFDBCommandRequest {

    private List<ICAFDevice> devices;
    private List<ICAFBindInfo> bind_device;

    public ICAFDBBothSaveRequest(){
        this.dbRequestName = "SingleDevice";
        this.dbMethod = ICAFDBMethod.UPDATE;
        this.module = "Account";
    }

    public List<ICAFBindInfo> getBind_device() {
        return bind_device;
    }

    public List<ICAFDevice> getDevices() {
        return devices;
    }

    public void setBind_device(List<ICAFBindInfo> bind_device) {
        this.bind_device = bind_device;
    }

    public void setDevices(List<ICAFDevice> devices) {
        this.devices = devices;
    }

    public ICAFDBBothSaveRequest(ICAFDevice device, ICAFBindInfo bindInfo){
        this.dbRequestName = "SingleDevice";
        this.dbMethod = ICAFDBMethod.UPDATE;
        this.module = "Account";
        // A null device or bind record is still added, which gives a one-element list holding
        // null.
        this.devices = new ArrayList<ICAFDevice>();
        this.devices.add(device);
        this.bind_device = new ArrayList<ICAFBindInfo>();
        this.bind_device.add(bindInfo);
    }
}
