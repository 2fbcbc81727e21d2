// Stand-in for the device SDK's body-scale information (ICScaleDeviceInfo).
package cn.galvilio.icdevicemanager.model.device;

import cn.galvilio.icdevicemanager.model.data.ICScaleSoundSettingData;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.List;

public class ICScaleDeviceInfo extends ICDeviceInfo {
    public ICScaleSoundSettingData soundSetting;
    public List<ICConstant.ICScaleUIItem> uiItems = new ArrayList<>();
    public List<ICConstant.ICDeviceFunction> functions = new ArrayList<>();
    public boolean settingsUpdate;

    public ICScaleSoundSettingData g() { return soundSetting; }

    public List<ICConstant.ICScaleUIItem> h() { return uiItems; }

    public List<ICConstant.ICDeviceFunction> i() { return functions; }

    public boolean j() { return settingsUpdate; }
}
