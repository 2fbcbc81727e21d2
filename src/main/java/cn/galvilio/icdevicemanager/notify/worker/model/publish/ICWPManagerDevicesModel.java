/*
 * Publish model for device-management events: a raw List of devices, whose element type is
 * unchecked, plus a name, an OTA mode, and add and remove callbacks.
 */
package cn.galvilio.icdevicemanager.notify.worker.model.publish;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.List;

public class ICWPManagerDevicesModel extends ICWPBaseModel {
    public List devices;
    public String name;
    public ICConstant.ICOTAMode otaMode;
    public ICConstant.ICAddDeviceCallBack addCallBack;
    public ICConstant.ICRemoveDeviceCallBack removeCallBack;
}
