package cn.galvilio.center.bluetooth.request;

/**
 * Starts (mode 0 free, 1 timed, 2 count, with its setting) or stops a skipping session.
 */
public class ICAFBluetoothSkipStartOrStopRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private boolean start;
    private int mode;
    private int setting;

    public ICAFBluetoothSkipStartOrStopRequest() {
    }

    public ICAFBluetoothSkipStartOrStopRequest(String mac, boolean start, int mode, int setting) {
        this.mac = mac;
        this.start = start;
        this.mode = mode;
        this.setting = setting;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSetting() {
        return setting;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }
}
