package cn.galvilio.center.bluetooth.response;

import cn.galvilio.icdevicemanager.model.other.ICConstant;

/**
 * Progress or result of a firmware upgrade.
 */
public class ICAFBluetoothDevicesUpgradeResponse extends ICAFBluetoothBaseResponse {

    private String mac;
    private ICConstant.ICUpgradeStatus icUpgradeStatus;
    private int percent;

    public ICAFBluetoothDevicesUpgradeResponse(String mac, ICConstant.ICUpgradeStatus icUpgradeStatus, int percent) {
        this.mac = mac;
        this.icUpgradeStatus = icUpgradeStatus;
        this.percent = percent;
    }

    public String getMac() {
        return mac;
    }

    public ICConstant.ICUpgradeStatus getIcUpgradeStatus() {
        return icUpgradeStatus;
    }

    public int getPercent() {
        return percent;
    }
}
