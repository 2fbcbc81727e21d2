/*
 * Request for binding a device after a scan: a type, a reset flag, the current weight, the device
 * id and extra data, posted to scanBind in module Account. Four setters return this for chaining.
 * setExt_data returns void, so it must be called as a separate statement.
 */
package cn.galvilio.center.device.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

public class ICAFNetworkDeviceScanBindRequest extends ICAFBaseNetworkRequest {

    public ICAFNetworkDeviceScanBindRequest() {
        this.apiName = "DeviceBind";
        this.apiUrl = "/api/device/v3/scanBind";
        this.apiMethod = "POST";
        this.module = "Account";
    }


    private int type;
    /**
     * An int flag that starts at 0.
     */
    private int is_reset;
    /**
     * A double, so a fractional weight such as 62.5 is kept without rounding.
     */
    private double current_weight;
    private String device_id;
    private String ext_data;

    public double getCurrent_weight() {
        return current_weight;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getExt_data() {
        return ext_data;
    }

    public int getIs_reset() {
        return is_reset;
    }

    public int getType() {
        return type;
    }

    public ICAFNetworkDeviceScanBindRequest setCurrent_weight(double current_weight) {
        this.current_weight = current_weight;
        return this;
    }

    public ICAFNetworkDeviceScanBindRequest setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot appear inside a
     * setType(...).setDevice_id(...) chain.
     */
    public void setExt_data(String ext_data) {
        this.ext_data = ext_data;
    }

    public ICAFNetworkDeviceScanBindRequest setIs_reset(int is_reset) {
        this.is_reset = is_reset;
        return this;
    }

    public ICAFNetworkDeviceScanBindRequest setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "ICAFNetworkDeviceScanBindRequest{" +
                "type=" + type +
                ", is_reset=" + is_reset +
                ", current_weight=" + current_weight +
                ", device_id='" + device_id + '\'' +
                ", ext_data='" + ext_data + '\'' +
                '}';
    }
}
