/*
 * Holds one battery reading as a Serializable value: a MAC string, an update time and a battery
 * value, all given to the constructor and each replaceable by its setter, with no unit or range
 * check.
 */
package cn.galvilio.ui.device.model;

import java.io.Serializable;

public class DeviceBattery implements Serializable {
    private String strMac;
    private int nUpdateTime;
    private int nBattery;
    public DeviceBattery(String mac, int updateTime, int battery) {
        this.strMac = mac;
        this.nUpdateTime = updateTime;
        this.nBattery = battery;
    }

    public String getStrMac() {
        return this.strMac;
    }

    public int getnBattery() {
        return this.nBattery;
    }

    public int getnUpdateTime() {
        return this.nUpdateTime;
    }

    public void setStrMac(String strMac) {
        this.strMac = strMac;
    }

    public void setnBattery(int nBattery) {
        this.nBattery = nBattery;
    }

    public void setnUpdateTime(int nUpdateTime) {
        this.nUpdateTime = nUpdateTime;
    }
}
