/*
 * Names a kitchen scale by MAC and the common foods to delete from it. The foods are given as
 * ICFoodInfo items from the device manager model, unlike the set request, which takes ICAFFood.
 * The list is held by reference.
 */
package cn.galvilio.center.bluetooth.request;

import cn.galvilio.icdevicemanager.model.data.ICFoodInfo;

import java.util.List;

public class ICAFBluetoothKitchenDeleteCommonFoodRequest extends ICAFBluetoothBaseRequest{

    private String mac;
    private List<ICFoodInfo> foods;

    public ICAFBluetoothKitchenDeleteCommonFoodRequest(String mac, List<ICFoodInfo> foods) {
        this.mac = mac;
        this.foods = foods;
    }

    public List<ICFoodInfo> getFoods() {
        return foods;
    }

    public String getMac() {
        return mac;
    }

    public void setFoods(List<ICFoodInfo> foods) {
        this.foods = foods;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
