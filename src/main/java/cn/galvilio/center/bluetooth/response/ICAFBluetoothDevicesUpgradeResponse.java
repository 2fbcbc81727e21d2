package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Progress or result of a firmware upgrade.
 */
public class ICAFBluetoothDevicesUpgradeResponse extends ICAFBluetoothBaseResponse {

    private String mac;
    private ICConstant.ICUpgradeStatus icUpgradeStatus;
    private int percent;

    public ICAFBluetoothDevicesUpgradeResponse() {
    }

    public ICAFBluetoothDevicesUpgradeResponse(String mac, ICConstant.ICUpgradeStatus icUpgradeStatus, int percent) {
        this.mac = mac;
        this.icUpgradeStatus = icUpgradeStatus;
        this.percent = percent;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public ICConstant.ICUpgradeStatus getIcUpgradeStatus() {
        return icUpgradeStatus;
    }

    public void setIcUpgradeStatus(ICConstant.ICUpgradeStatus icUpgradeStatus) {
        this.icUpgradeStatus = icUpgradeStatus;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
