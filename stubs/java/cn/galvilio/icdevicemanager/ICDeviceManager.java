// Stand-in for the device SDK's manager (ICDeviceManager): scan, add/remove devices and their readings, served by the simulated devices in .simulator.
package cn.galvilio.icdevicemanager;

import cn.galvilio.icdevicemanager.manager.ICBodyFatAlgorithmsManager;
import cn.galvilio.icdevicemanager.model.data.ICFoodInfo;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.data.ICSkipData;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.data.ICWeightHistoryData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICScanDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.icdevicemanager.simulator.ICSimDevice;
import cn.galvilio.icdevicemanager.simulator.ICSimulator;

import java.util.ArrayList;
import java.util.List;

public class ICDeviceManager {

    /** What the SDK reports to the app. */
    public interface ICDeviceManagerDelegate {
        void onInitFinish(boolean success);

        void onBleState(ICConstant.ICBleState state);

        void onDeviceConnectionChanged(ICDevice device, ICConstant.ICDeviceConnectState state);

        void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo info);

        void onReceiveBattery(ICDevice device, int battery);

        void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data);

        void onReceiveWeightData(ICDevice device, ICWeightData data);

        void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData data);

        void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit);

        void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData data);

        void onReceiveKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit);

        void onReceiveRulerData(ICDevice device, ICRulerData data);

        void onReceiveRulerHistoryData(ICDevice device, ICRulerData data);

        void onReceiveRulerUnitChanged(ICDevice device, ICConstant.ICRulerUnit unit);

        void onReceiveSkipData(ICDevice device, ICSkipData data);

        void onReceiveHistorySkipData(ICDevice device, ICSkipData data);

        void onReceiveUpgradePercent(ICDevice device, ICConstant.ICUpgradeStatus status, int percent);

        /** Wi-Fi state of a Wi-Fi scale: the network it joined (null: none) and whether it is online. */
        void onReceiveWifiInfo(ICDevice device, String ssid, boolean connected, int rssi);

        /** A network a Wi-Fi scale found while scanning, with its security method (0: open, other: asks a password). */
        void onReceiveWifiScanResult(ICDevice device, String ssid, int method, int rssi);

        void onReceiveKitchenScaleHistoryData(ICDevice device, List<ICKitchenScaleData> list);

        void onReceiveKitchenCommonFoods(ICDevice device, List<ICFoodInfo> foods);

        void onReceiveRulerMeasureModeChanged(ICDevice device, ICConstant.ICRulerMeasureMode mode);

        /** The users a scale holds (with the CRC of each nickname it shows). */
        void onReceiveUserInfoList(ICDevice device, List<ICUserInfo> users);
    }

    public interface ICScanDeviceDelegate {
        void onScanResult(ICScanDeviceInfo info);
    }

    private static ICDeviceManager instance;

    private final ICBodyFatAlgorithmsManager bodyFatAlgorithms = new ICBodyFatAlgorithmsManager();
    private final ICDeviceManagerSettingManager settingManager = new ICDeviceManagerSettingManager();
    private final List<ICDevice> addedDevices = new ArrayList<>();
    private ICDeviceManagerDelegate delegate;
    private ICScanDeviceDelegate scanDelegate;
    private ICUserInfo userInfo = new ICUserInfo();
    private List<ICUserInfo> userList = new ArrayList<>();
    private boolean init;

    public static synchronized ICDeviceManager P() {
        if (instance == null) {
            instance = new ICDeviceManager();
        }
        return instance;
    }

    public static ICDeviceManager shared() {
        return P();
    }

    /** Body-fat algorithms. */
    public ICBodyFatAlgorithmsManager x() {
        return bodyFatAlgorithms;
    }

    public ICDeviceManagerDelegate getDelegate() {
        return delegate;
    }

    /** Settings sent to devices. */
    public ICDeviceManagerSettingManager z() {
        return settingManager;
    }

    public ICDeviceManagerSettingManager getSettingManager() {
        return settingManager;
    }

    public void setDelegate(ICDeviceManagerDelegate delegate) {
        this.delegate = delegate;
    }

    /** Starts the SDK; needs ICConfigManager.i().g(context) first. Reports onInitFinish. */
    public void initMgr() {
        init = cn.galvilio.icdevicemanager.common.ICConfigManager.i().getContext() != null;
        if (delegate != null) {
            delegate.onInitFinish(init);
            if (init) {
                // Bluetooth is always reported as powered on here, whereas the SDK this imitates
                // reports the phone's actual Bluetooth state.
                delegate.onBleState(ICConstant.ICBleState.ICBleStatePoweredOn);
            }
        }
        if (init) {
            for (ICSimDevice sim : ICSimulator.switchedOn()) {
                connectIfAdded(sim);
            }
        }
    }

    public boolean isInit() {
        return init;
    }

    /** Reports every switched-on simulated device now, and any switched on later until stopScan. */
    public void scanDevice(ICScanDeviceDelegate scanDelegate) {
        if (!init) {
            return;
        }
        this.scanDelegate = scanDelegate;
        // Results come at once from the switched-on simulated devices, not from a Bluetooth scan
        // as in the SDK this imitates.
        for (ICSimDevice sim : ICSimulator.switchedOn()) {
            scanDelegate.onScanResult(sim.scanInfo());
        }
    }

    public void stopScan() {
        scanDelegate = null;
    }

    public void addDevice(ICDevice device, ICConstant.ICAddDeviceCallBack callBack) {
        ICConstant.ICAddDeviceCallBackCode code;
        if (!init) {
            code = ICConstant.ICAddDeviceCallBackCode.ICAddDeviceCallBackCodeFailedAndSDKNotInit;
        } else if (addedDevices.contains(device)) {
            code = ICConstant.ICAddDeviceCallBackCode.ICAddDeviceCallBackCodeFailedAndExist;
        } else {
            addedDevices.add(device);
            code = ICConstant.ICAddDeviceCallBackCode.ICAddDeviceCallBackCodeSuccess;
        }
        if (callBack != null) {
            callBack.onCallBack(device, code);
        }
        ICSimDevice sim = ICSimulator.find(device.a());
        if (code == ICConstant.ICAddDeviceCallBackCode.ICAddDeviceCallBackCodeSuccess && sim != null && sim.isSwitchedOn()) {
            connectIfAdded(sim);
        }
    }

    public void removeDevice(ICDevice device, ICConstant.ICRemoveDeviceCallBack callBack) {
        ICConstant.ICRemoveDeviceCallBackCode code;
        if (!init) {
            code = ICConstant.ICRemoveDeviceCallBackCode.ICRemoveDeviceCallBackCodeFailedAndSDKNotInit;
        } else if (!addedDevices.remove(device)) {
            code = ICConstant.ICRemoveDeviceCallBackCode.ICRemoveDeviceCallBackCodeFailedAndNotExist;
        } else {
            code = ICConstant.ICRemoveDeviceCallBackCode.ICRemoveDeviceCallBackCodeSuccess;
            ICSimDevice sim = ICSimulator.find(device.a());
            if (sim != null && sim.isConnected()) {
                sim.setConnected(false);
                if (delegate != null) {
                    delegate.onDeviceConnectionChanged(device, ICConstant.ICDeviceConnectState.ICDeviceConnectStateDisconnected);
                }
            }
        }
        if (callBack != null) {
            callBack.onCallBack(device, code);
        }
    }

    public void updateUserInfo(ICUserInfo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
        }
    }

    public ICUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserList(List<ICUserInfo> users) {
        this.userList = users == null ? new ArrayList<>() : new ArrayList<>(users);
    }

    public List<ICUserInfo> getUserList() {
        return userList;
    }

    /** Firmware upgrade from a local file: the simulated device reports progress, then success. */
    public void upgradeDevice(ICDevice device, String filePath, ICConstant.ICOTAMode mode) {
        // the upgrade connects by itself: any switched-on device takes it
        ICSimDevice sim = device == null ? null : ICSimulator.find(device.a());
        sim = sim != null && sim.isSwitchedOn() ? sim : null;
        if (delegate == null) {
            return;
        }
        if (sim == null || filePath == null || !new java.io.File(filePath).isFile()) {
            delegate.onReceiveUpgradePercent(device, sim == null ? ICConstant.ICUpgradeStatus.ICUpgradeStatusFail
                    : ICConstant.ICUpgradeStatus.ICUpgradeStatusFailFileInvalid, 0);
            return;
        }
        // Nothing is sent to a device: the path is only kept on the simulated one, and progress
        // jumps straight to 50 and then to success.
        sim.keep("firmwareFile", filePath);
        delegate.onReceiveUpgradePercent(device, ICConstant.ICUpgradeStatus.ICUpgradeStatusUpgrading, 50);
        delegate.onReceiveUpgradePercent(device, ICConstant.ICUpgradeStatus.ICUpgradeStatusSuccess, 100);
    }

    public void stopUpgradeDevice(ICDevice device) {
        ICSimDevice sim = connectedDevice(device);
        if (sim != null) {
            sim.keep("firmwareFile", null);
        }
    }

    // ---- used by the simulated devices ----

    /** The simulated device behind an added, connected device, or null. */
    public ICSimDevice connectedDevice(ICDevice device) {
        if (device == null) {
            return null;
        }
        ICSimDevice sim = ICSimulator.find(device.a());
        return sim != null && sim.isConnected() ? sim : null;
    }

    public void onSwitchedOn(ICSimDevice sim) {
        if (!init) {
            return;
        }
        if (scanDelegate != null) {
            scanDelegate.onScanResult(sim.scanInfo());
        }
        connectIfAdded(sim);
    }

    public void onSwitchedOff(ICSimDevice sim) {
        if (sim.isConnected()) {
            sim.setConnected(false);
            if (delegate != null) {
                delegate.onDeviceConnectionChanged(sim.device(), ICConstant.ICDeviceConnectState.ICDeviceConnectStateDisconnected);
            }
        }
    }

    private void connectIfAdded(ICSimDevice sim) {
        if (sim.isConnected() || !addedDevices.contains(sim.device())) {
            return;
        }
        sim.setConnected(true);
        if (delegate != null) {
            delegate.onDeviceConnectionChanged(sim.device(), ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected);
            delegate.onReceiveDeviceInfo(sim.device(), sim.deviceInfo());
            delegate.onReceiveBattery(sim.device(), sim.getBattery());
        }
    }
}
