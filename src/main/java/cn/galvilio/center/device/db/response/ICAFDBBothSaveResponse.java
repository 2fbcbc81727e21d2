package cn.galvilio.center.device.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

import java.util.List;

/**
 * Answer of ICAFDBBothSaveRequest: one result for the devices written and one for the binds.
 */
public class ICAFDBBothSaveResponse extends ICAFDBResultResponse {
    private List devices;
    private List bind_device;

    public List getDevices() {
        return devices;
    }

    public List getBind_device() {
        return bind_device;
    }
}
