/*
 * Pairs a kitchen scale MAC with the list of ICAFFood entries to set as its common foods. Both are
 * given to the only constructor and kept as they are, with the list held by reference, so later
 * changes the caller makes to it show through.
 */
package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.util.List;

public class ICAFBluetoothKitchenSetCommonFoodRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private List<ICAFFood> foods;

    public ICAFBluetoothKitchenSetCommonFoodRequest(String mac, List<ICAFFood> foods) {
        this.mac = mac;
        this.foods = foods;
    }

    public List<ICAFFood> getFoods() {
        return foods;
    }

    public String getMac() {
        return mac;
    }

    public void setFoods(List<ICAFFood> foods) {
        this.foods = foods;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
