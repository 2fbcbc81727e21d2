/*
 * Pairs a scale MAC with a list of integer UI item codes for that scale. The list is stored by
 * reference both in the constructor and in setListUIItem, and the no-argument form leaves both
 * fields null.
 */
package cn.galvilio.center.bluetooth.request;

import java.util.List;

public class ICAFBluetoothScaleUIItemRequest extends ICAFBluetoothBaseRequest{

    private String mac;
    private List<Integer> listUIItem;

    public ICAFBluetoothScaleUIItemRequest() {
    }

    public List<Integer> getListUIItem() {
        return listUIItem;
    }

    public String getMac() {
        return mac;
    }

    public void setListUIItem(List<Integer> listUIItem) {
        this.listUIItem = listUIItem;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public ICAFBluetoothScaleUIItemRequest(String mac, List<Integer> listUIItem) {
        this.mac = mac;
        this.listUIItem = listUIItem;
    }
}
