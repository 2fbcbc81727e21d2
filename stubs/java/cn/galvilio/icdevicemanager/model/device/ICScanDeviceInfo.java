// Stand-in for the device SDK's scan result (ICScanDeviceInfo).
package cn.galvilio.icdevicemanager.model.device;

public class ICScanDeviceInfo {
    public String name;
    public String macAddr;
    /** Device type (1 scale, 2 ruler, 3 rope) and sub type. */
    public int type;
    public int subType;
    /** Communication (1 Bluetooth connect, 2 broadcast, 3 Wi-Fi) and its sub kind. */
    public int communicationType;
    public int communicationSub;
    public int rssi;
}
