/*
 * Reports a setting result: a callback code, a nullable Integer value and the device it concerns.
 */
package cn.galvilio.icdevicemanager.notify.setting;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.notify.ICBaseEvent;

public class ICSettingFeedbackEvent extends ICBaseEvent {
    public ICConstant.ICSettingCallBackCode callBackCode;
    public Integer value;
    public ICDevice device;
}
