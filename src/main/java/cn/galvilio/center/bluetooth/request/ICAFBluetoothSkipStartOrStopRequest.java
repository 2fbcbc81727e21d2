package cn.galvilio.center.bluetooth.request;

/**
 * Starts (mode 0 free, 1 timed, 2 count, with its setting) or stops a skipping session.
 */
public class ICAFBluetoothSkipStartOrStopRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private boolean start;
    private int mode;
    private int setting;

    public ICAFBluetoothSkipStartOrStopRequest(String mac, boolean start, int mode, int setting) {
        this.mac = mac;
        this.start = start;
        this.mode = mode;
        this.setting = setting;
    }

    public String getMac() {
        return mac;
    }

    public boolean isStart() {
        return start;
    }

    public int getMode() {
        return mode;
    }

    public int getSetting() {
        return setting;
    }
}
