/*
 * Holds an ECG measurement switch and a measurement duration. The no-argument constructor sets
 * them to 1 and 30, and these are the values a new ICAFDeviceExt carries.
 */
package cn.galvilio.center.device.entity;

import java.io.Serializable;

public class ICAFDeviceExtEcgSettingInfo implements Serializable {

    // 是否开启ecg测量
    private int ecg_measure;
    // 测量时长
    private int seconds;

    /**
     * A parsed ext JSON document that omits these keys keeps these values.
     */
    public ICAFDeviceExtEcgSettingInfo() {
        ecg_measure = 1;
        seconds = 30;
    }

    public int getEcg_measure() {
        return ecg_measure;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setEcg_measure(int ecg_measure) {
        this.ecg_measure = ecg_measure;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public ICAFDeviceExtEcgSettingInfo(int ecg_measure, int seconds) {
        this.ecg_measure = ecg_measure;
        this.seconds = seconds;
    }
}
