/*
 * Result of the combined device and bind query, holding bind records and devices in two separate
 * lists. Both lists start null and are filled through setters. Nothing here ties an entry in one
 * list to an entry in the other.
 */
package cn.galvilio.center.device.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;

import java.util.List;

/**
 * 查询设备和绑定信息的响应模型
 */
public class ICAFDeviceBindBothQueryResponse extends ICAFDBResultResponse {

    private List<ICAFBindInfo> bindInfos;
    private List<ICAFDevice> devices;

    public List<ICAFBindInfo> getBindInfos() {
        return bindInfos;
    }

    public List<ICAFDevice> getDevices() {
        return devices;
    }

    public void setBindInfos(List<ICAFBindInfo> bindInfos) {
        this.bindInfos = bindInfos;
    }

    public void setDevices(List<ICAFDevice> devices) {
        this.devices = devices;
    }

    public ICAFDeviceBindBothQueryResponse(){
        super();
    }
}
