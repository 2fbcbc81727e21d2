/*
 * Describes one device's Wi-Fi provisioning result: MAC, status, IP, SSID, signal, method and a
 * timestamp. Three constructors fill different subsets of these fields. The empty constructor
 * keeps the STATUS_NO_POWER default, the six-argument one sets everything except method, and the
 * four-argument one marks the device STATUS_CONNECTED with no IP or time. toString prints every
 * field for logging.
 */
package cn.galvilio.center.device.entity;

import app.model.WyzeWifiConfigDispatcher;

import java.io.Serializable;

public class ICAFDeviceWyzeWifiInfo implements Serializable {
    private String mac;         // 设备mac
    /**
     * Stays STATUS_NO_POWER for any instance built with the no-argument constructor until
     * setStatus is called.
     */
    private int status = WyzeWifiConfigDispatcher.STATUS_NO_POWER;       // 配网状态
    private String ip;          // 设备IP
    private String ssid;        // 设备wifi ssid
    private int rssi;           // 设备wifi signal
    private int method;         // 配网方式
    private long time;          // 配网返回时间戳

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public int getMethod() {
        return method;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "DeviceWyzeWifiInfo{" +
                "mac='" + mac + '\'' +
                ", status=" + status +
                ", ip='" + ip + '\'' +
                ", ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", method=" + method +
                ", time=" + time +
                '}';
    }

    public ICAFDeviceWyzeWifiInfo() {
    }

    /**
     * method stays 0 because it is not a parameter, and status is taken from the caller instead of
     * the field default.
     */
    public ICAFDeviceWyzeWifiInfo(String mac, int status, String ip, String ssid, int rssi,
                                  long time) {
        this.mac = mac;
        this.status = status;
        this.ip = ip;
        this.ssid = ssid;
        this.rssi = rssi;
        this.time = time;
    }

    /**
     * Overwrites the field default with STATUS_CONNECTED. ip stays null and time stays 0, so
     * callers that need them must set them afterwards.
     */
    public ICAFDeviceWyzeWifiInfo(String mac, String ssid, int method, int rssi) {
        this.mac = mac;
        this.ssid = ssid;
        this.method = method;
        this.rssi = rssi;
        this.status = WyzeWifiConfigDispatcher.STATUS_CONNECTED;
    }
}
