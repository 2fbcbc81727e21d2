/*
 * One light setting entry pairing a color value with a speed value. The no-argument constructor
 * sets both to 0.
 */
package cn.galvilio.center.device.entity;

import java.io.Serializable;

public class ICAFDeviceLightSettingItem implements Serializable {

    int color;//颜色
    int rpm;//速度

    public ICAFDeviceLightSettingItem(int color, int rpm) {
        this.color = color;
        this.rpm = rpm;
    }

    public int getColor() {
        return color;
    }

    public int getRpm() {
        return rpm;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRpm(int rpm) {
        this.rpm = rpm;
    }
    public ICAFDeviceLightSettingItem(){
        color = 0;
        rpm = 0;
    }
}
