// Stand-in for the device SDK's device information (ICDeviceInfo).
package cn.galvilio.icdevicemanager.model.device;

public class ICDeviceInfo implements Cloneable {
    /** MAC address. */
    public String a;
    /** Model number. */
    public String b;
    public String firmwareVer;
    public String hardwareVer;

    public String c() { return firmwareVer == null ? "" : firmwareVer; }

    public String d() { return hardwareVer == null ? "" : hardwareVer; }

    public String e() { return b == null ? "" : b; }

    @Override
    public ICDeviceInfo clone() {
        try {
            return (ICDeviceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{mac=" + a + ", model=" + b + ", firmware=" + firmwareVer + ", hardware=" + hardwareVer + "}";
    }
}
