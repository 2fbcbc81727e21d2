// Stand-in for the device SDK's device handle (ICDevice): a device known by its MAC address.
package cn.galvilio.icdevicemanager.model.device;

public class ICDevice {
    /** MAC address; the short and the plain field always hold the same value (set through b/setMacAddr). */
    public String a;
    public String macAddr;

    public ICDevice() {
    }

    public ICDevice(String mac) {
        b(mac);
    }

    public String a() { return a; }

    public String getMacAddr() { return a; }

    public void b(String mac) { this.a = mac; this.macAddr = mac; }

    public void setMacAddr(String mac) { b(mac); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ICDevice && a != null && a.equalsIgnoreCase(((ICDevice) o).a);
    }

    @Override
    public int hashCode() { return a == null ? 0 : a.toUpperCase().hashCode(); }

    @Override
    public String toString() { return "ICDevice{" + a + "}"; }
}
