/*
 * Carries the Wi-Fi information a scale reports as current, tied to the ICDevice that sent it. It
 * has the same fields as the scan response, so the class itself is what tells a receiver which
 * kind of report it holds.
 */
package cn.galvilio.center.bluetooth.response.wyze;

import cn.galvilio.center.bluetooth.response.ICAFBluetoothBaseResponse;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

public class ICAFBluetoothScaleWyzeCurrentWifiInfoResponse extends ICAFBluetoothBaseResponse {
    private ICDevice icDevice;
    private ICAFDeviceWyzeWifiInfo wyzeWifiInfo;

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICAFDeviceWyzeWifiInfo getWyzeWifiInfo() {
        return wyzeWifiInfo;
    }

    public void setIcDevice(ICDevice icDevice) {
        this.icDevice = icDevice;
    }

    public void setWyzeWifiInfo(ICAFDeviceWyzeWifiInfo wyzeWifiInfo) {
        this.wyzeWifiInfo = wyzeWifiInfo;
    }

    public ICAFBluetoothScaleWyzeCurrentWifiInfoResponse(ICDevice icDevice, ICAFDeviceWyzeWifiInfo wyzeWifiInfo) {
        this.icDevice = icDevice;
        this.wyzeWifiInfo = wyzeWifiInfo;
    }

    /**
     * With this constructor both fields stay null until the setters run.
     */
    public ICAFBluetoothScaleWyzeCurrentWifiInfoResponse() {
    }
}
