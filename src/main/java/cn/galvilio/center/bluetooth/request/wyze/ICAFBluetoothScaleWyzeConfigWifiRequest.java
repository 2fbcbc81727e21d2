package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;

/**
 * Joins a Wi-Fi display scale to a network.
 */
public class ICAFBluetoothScaleWyzeConfigWifiRequest extends ICAFBluetoothBaseRequest {

    private ICAFDevice device;
    private String mac;
    private ICAFDeviceWyzeWifiInfo wifiInfo;
    private String password;

    public ICAFBluetoothScaleWyzeConfigWifiRequest(ICAFDevice device, String mac, ICAFDeviceWyzeWifiInfo wifiInfo, String password) {
        this.device = device;
        this.mac = mac;
        this.wifiInfo = wifiInfo;
        this.password = password;
    }

    public ICAFDevice getDevice() {
        return device;
    }

    public String getMac() {
        return mac;
    }

    public ICAFDeviceWyzeWifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public String getPassword() {
        return password;
    }
}
