// Stand-in for the device SDK's rope voice settings (ICSkipSoundSettingData).
package cn.galvilio.icdevicemanager.model.data;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

public class ICSkipSoundSettingData {
    public boolean a;
    public ICConstant.ICSkipSoundType b;
    public int c;
    public boolean d;
    public int e;
    public ICConstant.ICSkipSoundMode f;
    public int g;
    public boolean h;
}
