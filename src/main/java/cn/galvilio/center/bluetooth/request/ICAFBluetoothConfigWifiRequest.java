/*
 * Holds the network name, the password, the target device MAC and an integer mode for a Wi-Fi
 * configuration request to a device. The only constructor takes all four arguments, so every field
 * is given at creation, and the setters can replace any of them afterwards.
 */
package cn.galvilio.center.bluetooth.request;

public class ICAFBluetoothConfigWifiRequest extends ICAFBluetoothBaseRequest {
    private String ssid;
    private String password;
    private String mac;
    private int mode;

    public ICAFBluetoothConfigWifiRequest(String ssid, String password, String mac, int mode) {
        this.ssid = ssid;
        this.password = password;
        this.mac = mac;
        this.mode = mode;
    }

    public String getMac() {
        return mac;
    }

    public int getMode() {
        return mode;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
