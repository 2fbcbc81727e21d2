// Stand-in for the device SDK's rope light colour for a speed (ICSkipLightSettingParams).
package cn.galvilio.icdevicemanager.model.data;

public class ICSkipLightSettingParams {
    public int r, g, b, rpm;

    public ICSkipLightSettingParams(int r, int g, int b, int rpm) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.rpm = rpm;
    }
}
