package cn.galvilio.center.bluetooth.request.wyze;

import cn.galvilio.center.bluetooth.request.ICAFBluetoothBaseRequest;

/**
 * Sets how long the screen of a Wi-Fi display scale stays on.
 */
public class ICAFBluetoothScaleWyzeScreenTimeRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private int seconds;

    public ICAFBluetoothScaleWyzeScreenTimeRequest(String mac, int seconds) {
        this.mac = mac;
        this.seconds = seconds;
    }

    public String getMac() {
        return mac;
    }

    public int getSeconds() {
        return seconds;
    }
}
