/*
 * Pairs a scale MAC with the integer unit to set. The two-argument constructor fills both fields,
 * while the empty one leaves mac null and scaleUnit at 0 until the setters run.
 */
package cn.galvilio.center.bluetooth.request;

/**
 * 设备设置,参数对象
 */
public class ICAFBluetoothScaleUnitRequest extends ICAFBluetoothBaseRequest{

    // 设备 Mac 地址
    private String mac;
    // 单位数
    private int scaleUnit;

    public ICAFBluetoothScaleUnitRequest() {
    }

    public String getMac() {
        return mac;
    }

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public ICAFBluetoothScaleUnitRequest(String mac, int scaleUnit) {
        this.mac = mac;
        this.scaleUnit = scaleUnit;
    }
}
