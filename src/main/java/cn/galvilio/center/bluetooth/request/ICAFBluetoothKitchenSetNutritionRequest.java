/*
 * Asks a kitchen scale, identified by MAC, to take a food and its amount value_g. A flag marks
 * whether the amount counts per 100 g.
 */
package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

public class ICAFBluetoothKitchenSetNutritionRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private ICAFFood food;
    private double value_g;
    private boolean isEvery100g = false; //是否按每100g计算

    /**
     * Leaves isEvery100g at its default of false; for example, (mac, food, 250.0) stores 250.0
     * with the flag off.
     */
    public ICAFBluetoothKitchenSetNutritionRequest(String mac, ICAFFood food, double value_g) {
        this.mac = mac;
        this.food = food;
        this.value_g = value_g;
    }

    public ICAFFood getFood() {
        return food;
    }

    public String getMac() {
        return mac;
    }

    public double getValue_g() {
        return value_g;
    }

    public boolean isEvery100g() {
        return isEvery100g;
    }

    public void setEvery100g(boolean every100g) {
        isEvery100g = every100g;
    }

    public void setFood(ICAFFood food) {
        this.food = food;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setValue_g(double value_g) {
        this.value_g = value_g;
    }

    /**
     * Same as the three-argument form, except that it sets isEvery100g from the last argument
     * instead of leaving it false; for example, (mac, food, 100.0, true) stores 100.0 with the
     * flag on.
     */
    public ICAFBluetoothKitchenSetNutritionRequest(String mac, ICAFFood food, double value_g, boolean isEvery100g) {
        this.mac = mac;
        this.food = food;
        this.value_g = value_g;
        this.isEvery100g = isEvery100g;
    }
}
