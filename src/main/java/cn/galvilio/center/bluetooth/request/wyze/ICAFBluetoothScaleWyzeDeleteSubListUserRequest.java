package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;
import cn.galvilio.center.device.entity.ICAFDevice;
import java.util.List;

/**
 * Deletes users (by uid) from a Wi-Fi display scale.
 */
public class ICAFBluetoothScaleWyzeDeleteSubListUserRequest extends ICAFBluetoothBaseRequest {

    private ICAFDevice device;
    private List<Long> uids;

    public ICAFBluetoothScaleWyzeDeleteSubListUserRequest(ICAFDevice device, List<Long> uids) {
        this.device = device;
        this.uids = uids;
    }

    public ICAFDevice getDevice() {
        return device;
    }

    public List<Long> getUids() {
        return uids;
    }
}
