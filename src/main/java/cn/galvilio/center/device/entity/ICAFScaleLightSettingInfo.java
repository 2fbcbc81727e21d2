/*
 * Plain holder of a scale's light settings: an on flag, brightness, an RGB display color and a
 * receive-data flag, with getters, setters and a toString for logging.
 */
package cn.galvilio.center.device.entity;

import java.io.Serializable;

public class ICAFScaleLightSettingInfo implements Serializable {
    /**
     * A new instance has the light on (1), brightness 100, color 0,0,0 and is_receive_data 0.
     * Setters accept any int with no range check, so brightness 300 or a negative color component
     * is stored unchanged.
     */
    private int light_on = 1; // 设备灯光
    private int brightness = 100; // 设备亮度
    /**
     * r, g and b together form the display color, one int per channel.
     */
    private int r; // 设备显示颜色
    private int g;
    private int b;
    private int is_receive_data = 0;

    public int getB() {
        return b;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getG() {
        return g;
    }

    public int getIs_receive_data() {
        return is_receive_data;
    }

    public int getLight_on() {
        return light_on;
    }

    public int getR() {
        return r;
    }

    public void setB(int b) {
        this.b = b;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setG(int g) {
        this.g = g;
    }

    public void setIs_receive_data(int is_receive_data) {
        this.is_receive_data = is_receive_data;
    }

    public void setLight_on(int light_on) {
        this.light_on = light_on;
    }

    public void setR(int r) {
        this.r = r;
    }


    @Override
    public String toString() {
        return "ICAFScaleLightSettingInfo{" +
                "light_on=" + light_on +
                ", brightness=" + brightness +
                ", r=" + r +
                ", g=" + g +
                ", b=" + b +
                ", is_receive_data=" + is_receive_data +
                '}';
    }
}
