package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFUser;

/**
 * Sends the current user to the SDK (and to the device when one is given).
 */
public class ICAFBluetoothSyncUserInfoRequest extends ICAFBluetoothBaseRequest {

    private ICAFDevice icafDevice;
    private ICAFUser icafUser;
    private boolean babyMode;
    private boolean needConfigKitchenRNI;

    public ICAFBluetoothSyncUserInfoRequest() {
    }

    public ICAFBluetoothSyncUserInfoRequest(ICAFUser icafUser) {
        this.icafUser = icafUser;
    }

    public ICAFDevice getIcafDevice() {
        return icafDevice;
    }

    public void setIcafDevice(ICAFDevice icafDevice) {
        this.icafDevice = icafDevice;
    }

    public ICAFUser getIcafUser() {
        return icafUser;
    }

    public void setIcafUser(ICAFUser icafUser) {
        this.icafUser = icafUser;
    }

    public boolean isBabyMode() {
        return babyMode;
    }

    public void setBabyMode(boolean babyMode) {
        this.babyMode = babyMode;
    }

    public boolean isNeedConfigKitchenRNI() {
        return needConfigKitchenRNI;
    }

    public void setNeedConfigKitchenRNI(boolean needConfigKitchenRNI) {
        this.needConfigKitchenRNI = needConfigKitchenRNI;
    }
}
