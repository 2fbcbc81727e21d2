/*
 * Lists the MAC strings of the devices whose upgrade should be stopped.
 */
package cn.galvilio.center.bluetooth.request;

import java.util.ArrayList;
import java.util.List;

public class ICAFBluetoothDevicesStopUpgradeRequest extends ICAFBluetoothBaseRequest {

    private List<String> listMac;

    public ICAFBluetoothDevicesStopUpgradeRequest() {
    }

    public List<String> getListMac() {
        return listMac;
    }

    /**
     * Keeps the passed list by reference and returns this for chaining.
     */
    public ICAFBluetoothDevicesStopUpgradeRequest setListMac(List<String> listMac) {
        this.listMac = listMac;
        return this;
    }

    /**
     * Starts a fresh one-element list holding this MAC.
     */
    public ICAFBluetoothDevicesStopUpgradeRequest(String mac) {
        this.listMac = new ArrayList<>();
        this.listMac.add(mac);
    }

    /**
     * Copies the entries into a fresh list, unlike setListMac; a null list throws from addAll.
     */
    public ICAFBluetoothDevicesStopUpgradeRequest(List<String> listMac) {
        this.listMac = new ArrayList<>();
        this.listMac.addAll(listMac);
    }
}
