/*
 * Names the devices to upgrade by MAC and gives the local path of the zip upgrade file.
 */
package cn.galvilio.center.bluetooth.request;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ICAFBluetoothDevicesUpgradeRequest extends ICAFBluetoothBaseRequest {

    // 需要升级的设备列表
    @NonNull
    private List<String> listMac;
    // 升级文件zip本地存储路径
    private String zipPath;

    /**
     * Stores the caller's list by reference, unlike the list-only constructor, which copies it.
     */
    public ICAFBluetoothDevicesUpgradeRequest(@NonNull List<String> listMac, String zipPath) {
        this.listMac = listMac;
        this.zipPath = zipPath;
    }

    public List<String> getListMac() {
        return listMac;
    }

    public String getZipPath() {
        return zipPath;
    }

    public ICAFBluetoothDevicesUpgradeRequest setListMac(List<String> listMac) {
        this.listMac = listMac;
        return this;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public ICAFBluetoothDevicesUpgradeRequest() {
    }

    /**
     * The field is null on entry, so this starts a new one-element list with this MAC; zipPath
     * stays null until setZipPath is called.
     */
    public ICAFBluetoothDevicesUpgradeRequest(String mac) {
        if (this.listMac == null) {
            this.listMac = new ArrayList<>();
        }
        listMac.add(mac);
    }

    /**
     * Copies the entries into a new list, so the caller's list is not shared, and zipPath stays
     * null.
     */
    public ICAFBluetoothDevicesUpgradeRequest(List<String> listMac) {
        this.listMac = new ArrayList<>();
        this.listMac.addAll(listMac);
    }
}
