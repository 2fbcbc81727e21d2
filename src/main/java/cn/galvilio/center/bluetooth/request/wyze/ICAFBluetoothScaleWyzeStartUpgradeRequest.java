package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;
import cn.galvilio.center.device.entity.ICAFDevice;

/**
 * Starts the Wi-Fi firmware upgrade of a scale.
 */
public class ICAFBluetoothScaleWyzeStartUpgradeRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private String newVersion;
    private String currentVersion;
    private ICAFDevice device;

    public ICAFBluetoothScaleWyzeStartUpgradeRequest() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public ICAFDevice getDevice() {
        return device;
    }

    public void setDevice(ICAFDevice device) {
        this.device = device;
    }
}
