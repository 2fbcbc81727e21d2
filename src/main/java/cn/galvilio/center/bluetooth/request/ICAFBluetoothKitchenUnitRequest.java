/*
 * Holds a kitchen scale MAC and the integer unit code to set on it. Both come from the only
 * constructor and can be replaced through the setters. What each code means is not defined in this
 * class.
 */
package cn.galvilio.center.bluetooth.request;

/**
 * desc : 厨房单位设置对象
 */
public class ICAFBluetoothKitchenUnitRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private int kitchenUnit;

    public ICAFBluetoothKitchenUnitRequest(String mac, int kitchenUnit) {
        this.mac = mac;
        this.kitchenUnit = kitchenUnit;
    }

    public int getKitchenUnit() {
        return kitchenUnit;
    }

    public String getMac() {
        return mac;
    }

    public void setKitchenUnit(int kitchenUnit) {
        this.kitchenUnit = kitchenUnit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
