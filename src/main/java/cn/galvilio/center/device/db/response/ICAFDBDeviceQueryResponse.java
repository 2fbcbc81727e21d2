/*
 * Result of a device query, holding the returned devices in a list that stays null until the
 * setter fills it.
 */
package cn.galvilio.center.device.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.device.entity.ICAFDevice;

import java.util.List;

public class ICAFDBDeviceQueryResponse extends ICAFDBResultResponse {
    private List<ICAFDevice> devices;

    public ICAFDBDeviceQueryResponse() {
        super();
    }

    public List<ICAFDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<ICAFDevice> devices) {
        this.devices = devices;
    }
}
