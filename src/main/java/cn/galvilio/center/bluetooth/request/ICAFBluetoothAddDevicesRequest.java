/*
 * Carries the MAC strings of the devices to add, held in a single list.
 */
package cn.galvilio.center.bluetooth.request;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ICAFBluetoothAddDevicesRequest extends ICAFBluetoothBaseRequest {

    @NonNull
    private List<String> listMac;

    public ICAFBluetoothAddDevicesRequest() {

    }
    public List<String> getListMac() {
        return listMac;
    }

    /**
     * Stores the list itself, not a copy, and returns this so calls can be chained.
     */
    public ICAFBluetoothAddDevicesRequest setListMac(List<String> listMac) {
        this.listMac = listMac;
        return this;
    }

    /**
     * The field is always null on entry here, so this builds a new list holding just the given
     * MAC.
     */
    public ICAFBluetoothAddDevicesRequest(String mac) {
        if (this.listMac == null) {
            this.listMac = new ArrayList<>();
        }
        listMac.add(mac);
    }

    /**
     * Copies the given entries into a new list, so later changes to the caller's list are not
     * seen; a null argument throws from addAll.
     */
    public ICAFBluetoothAddDevicesRequest(List<String> listMac) {
        this.listMac = new ArrayList<>();
        this.listMac.addAll(listMac);
    }
}
