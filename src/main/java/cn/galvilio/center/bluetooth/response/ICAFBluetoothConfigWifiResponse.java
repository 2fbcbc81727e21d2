package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Result of joining a scale to a Wi-Fi network.
 */
public class ICAFBluetoothConfigWifiResponse extends ICAFBluetoothBaseResponse {

    private ICDevice icDevice;
    private ICConstant.ICConfigWifiState icConfigWifiStat;

    public ICAFBluetoothConfigWifiResponse(ICDevice icDevice, ICConstant.ICConfigWifiState icConfigWifiStat) {
        this.icDevice = icDevice;
        this.icConfigWifiStat = icConfigWifiStat;
    }

    public ICDevice getIcDevice() {
        return icDevice;
    }

    public ICConstant.ICConfigWifiState getIcConfigWifiStat() {
        return icConfigWifiStat;
    }
}
