/*
 * Carries Wi-Fi information from a scan together with the device that reported it. Only the class
 * type tells it apart from the current-Wi-Fi response, which has identical fields.
 */
package cn.galvilio.center.bluetooth.response.wyze;

import cn.galvilio.center.bluetooth.response.ICAFBluetoothBaseResponse;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

public class ICAFBluetoothScaleWyzeScanWifiInfoResponse extends ICAFBluetoothBaseResponse {
    private ICDevice icDevice;

    /**
     * Holds a single ICAFDeviceWyzeWifiInfo rather than a list, and keeps the reference passed in
     * as is.
     */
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

    public ICAFBluetoothScaleWyzeScanWifiInfoResponse(ICDevice icDevice, ICAFDeviceWyzeWifiInfo wyzeWifiInfo) {
        this.icDevice = icDevice;
        this.wyzeWifiInfo = wyzeWifiInfo;
    }

    public ICAFBluetoothScaleWyzeScanWifiInfoResponse() {
    }
}
