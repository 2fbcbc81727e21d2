// Stand-in for the device SDK's scale light colour (ICScaleLightSettingData).
package cn.galvilio.icdevicemanager.model.data;

public class ICScaleLightSettingData {
    public int r, g, b;

    public int c() { return b; }
    public int d() { return g; }
    public int e() { return r; }
}
