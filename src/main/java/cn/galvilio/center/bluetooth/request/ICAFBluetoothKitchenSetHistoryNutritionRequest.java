/*
 * Gathers the MAC, the user and the nutrition records for sending history nutrition to a kitchen
 * scale. No constructor is declared, so an instance starts with all three fields null and is
 * filled through the setters.
 */
package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.List;

/**
 * desc : 厨房的历史营养Request
 */
public class ICAFBluetoothKitchenSetHistoryNutritionRequest extends ICAFBluetoothBaseRequest{

    private String mac;
    private ICAFUser user;
    // 营养数据
    public List<ICAFNutritionRecord> records;

    public String getMac() {
        return mac;
    }

    public List<ICAFNutritionRecord> getRecords() {
        return records;
    }

    public ICAFUser getUser() {
        return user;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRecords(List<ICAFNutritionRecord> records) {
        this.records = records;
    }

    public void setUser(ICAFUser user) {
        this.user = user;
    }

    /**
     * Prints user and records through their own toString, and a null field prints as null; for
     * example, a fresh instance gives mac='null', user=null, records=null.
     */
    @Override
    public String toString() {
        return "ICAFBluetoothKitchenSetHistoryNutritionRequest{" +
                "mac='" + mac + '\'' +
                ", user=" + user +
                ", records=" + records +
                '}';
    }
}
