/*
 * Carries the MAC strings of the devices to remove.
 */
package cn.galvilio.center.bluetooth.request;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ICAFBluetoothRemoveDevicesRequest extends ICAFBluetoothBaseRequest {

    @NonNull
    private List<String> listMac;

    public ICAFBluetoothRemoveDevicesRequest() {

    }
    @NonNull
    public List<String> getListMac() {
        return listMac;
    }

    /**
     * Stores the list by reference; unlike the add request's setter, it returns nothing, so it
     * cannot be chained.
     */
    public void setListMac(@NonNull List<String> listMac) {
        this.listMac = listMac;
    }

    /**
     * The field starts null, so this builds a new list holding only this MAC.
     */
    public ICAFBluetoothRemoveDevicesRequest(String mac) {
        if (this.listMac == null) {
            this.listMac = new ArrayList<>();
        }
        listMac.add(mac);
    }

    /**
     * Copies the given entries into a new list; a null argument throws from addAll.
     */
    public ICAFBluetoothRemoveDevicesRequest(List<String> listMac) {
        this.listMac = new ArrayList<>();
        this.listMac.addAll(listMac);
    }
}
