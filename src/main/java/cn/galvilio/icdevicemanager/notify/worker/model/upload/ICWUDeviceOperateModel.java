/*
 * Upload model for a device add or remove outcome, holding the device along with a callback and a
 * result code for add and for remove side by side.
 */
package cn.galvilio.icdevicemanager.notify.worker.model.upload;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICWUDeviceOperateModel extends ICWUBaseModel {
    public ICDevice device;
    public ICConstant.ICRemoveDeviceCallBack removeCallBack;
    public ICConstant.ICAddDeviceCallBack addCallBack;
    public ICConstant.ICRemoveDeviceCallBackCode removeCallBackCode;
    public ICConstant.ICAddDeviceCallBackCode addCallBackCode;
}
