// A simulated device behind the device SDK stand-in: switched on by a run, found by scanning, connected when the app adds it; keeps what the app sends it.
package cn.galvilio.icdevicemanager.simulator;

import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ICSimDevice {
    private final ICDevice device;
    private final String name;
    private final int type;
    private final int subType;
    private int communication = 1;
    private int battery = 80;
    private String firmware = "1.0.0";
    private boolean switchedOn;
    private boolean connected;
    private final Map<String, Object> kept = new HashMap<>();
    private String[] wifiNetworks = new String[0];
    private final Map<String, Integer> wifiSecurity = new HashMap<>();

    protected ICSimDevice(String mac, String name, int type, int subType) {
        this.device = new ICDevice(mac);
        this.name = name;
        this.type = type;
        this.subType = subType;
        ICSimulator.add(this);
    }

    public String getMac() { return device.a(); }

    public ICDevice device() { return device; }

    public boolean isSwitchedOn() { return switchedOn; }

    public boolean isConnected() { return connected; }

    public void setConnected(boolean connected) { this.connected = connected; }

    public int getBattery() { return battery; }

    public ICSimDevice setBattery(int battery) { this.battery = battery; return this; }

    public ICSimDevice setFirmware(String firmware) { this.firmware = firmware; return this; }

    public ICSimDevice setCommunication(int communication) { this.communication = communication; return this; }

    public void switchOn() {
        switchedOn = true;
        ICDeviceManager.P().onSwitchedOn(this);
    }

    public void switchOff() {
        switchedOn = false;
        ICDeviceManager.P().onSwitchedOff(this);
    }

    /** Keeps a setting the app sent. */
    public void keep(String name, Object value) { kept.put(name, value); }

    /** A setting the app sent, or null. */
    public Object kept(String name) { return kept.get(name); }

    /** Networks a Wi-Fi scan finds (set by a run). */
    public ICSimDevice setWifiNetworks(String... ssids) { this.wifiNetworks = ssids; return this; }

    /** The security method of a network the scan finds (0, the default: open; other: asks a password). */
    public ICSimDevice setWifiSecurity(String ssid, int method) { wifiSecurity.put(ssid, method); return this; }

    public void reportWifi() {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        Object wifi = kept("wifi");
        if (out != null) {
            String ssid = wifi instanceof String[] ? ((String[]) wifi)[0] : null;
            boolean online = false;
            for (String network : wifiNetworks) {
                online |= network.equals(ssid);
            }
            out.onReceiveWifiInfo(device, ssid, online, -50);
        }
    }

    public void reportWifiNetworks() {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        if (out != null) {
            for (String network : wifiNetworks) {
                out.onReceiveWifiScanResult(device, network, wifiSecurity.getOrDefault(network, 0), -50);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void reportUsers() {
        ICDeviceManager.ICDeviceManagerDelegate out = out();
        Object users = kept("userList");
        if (out != null && users instanceof List) {
            out.onReceiveUserInfoList(device, new ArrayList<>((List<ICUserInfo>) users));
        }
    }

    public ICScanDeviceInfo scanInfo() {
        ICScanDeviceInfo info = new ICScanDeviceInfo();
        info.name = name;
        info.macAddr = getMac();
        info.type = type;
        info.subType = subType;
        info.communicationType = communication;
        info.rssi = -60;
        return info;
    }

    public ICDeviceInfo deviceInfo() {
        ICDeviceInfo info = newDeviceInfo();
        info.a = getMac();
        info.b = name;
        info.firmwareVer = firmware;
        info.hardwareVer = "1.0";
        return info;
    }

    protected ICDeviceInfo newDeviceInfo() { return new ICDeviceInfo(); }

    /** The delegate when this device is connected, else null (a reading then goes nowhere). */
    protected ICDeviceManager.ICDeviceManagerDelegate out() {
        return connected ? ICDeviceManager.P().getDelegate() : null;
    }

    protected static long now() { return System.currentTimeMillis() / 1000; }
}
