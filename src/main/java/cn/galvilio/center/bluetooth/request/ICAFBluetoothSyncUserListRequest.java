package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFUser;
import java.util.List;

/**
 * Sends the list of users to the SDK (and to the device when one is given).
 */
public class ICAFBluetoothSyncUserListRequest extends ICAFBluetoothBaseRequest {

    private ICAFDevice icafDevice;
    private List<ICAFUser> listUser;

    public ICAFBluetoothSyncUserListRequest() {
    }

    public ICAFDevice getIcafDevice() {
        return icafDevice;
    }

    public void setIcafDevice(ICAFDevice icafDevice) {
        this.icafDevice = icafDevice;
    }

    public List<ICAFUser> getListUser() {
        return listUser;
    }

    public void setListUser(List<ICAFUser> listUser) {
        this.listUser = listUser;
    }
}
