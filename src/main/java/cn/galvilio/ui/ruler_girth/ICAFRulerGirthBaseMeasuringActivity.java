/*
 * Base activity for ruler and girth measurement pages that listens to Bluetooth SDK events for the
 * bound devices and hands readings to subclasses. initData3 registers the bound MACs, and
 * onConnectStatus records when each device connected. onRulerData2 filters each reading, remembers
 * the sending MAC and forwards it to the onMeasurementData hook. Unit reports from onRulerUnit and
 * from readings go through handleUnitChange, which may store the device unit as the account's
 * height unit once the device has been connected for 2.2 seconds. saveHeight fills a record with
 * the last device and active user and posts it for saving.
 */
package cn.galvilio.ui.ruler_girth;

import android.os.Bundle;
import android.text.TextUtils;

import app.bodyindex.HeightFactory;
import app.device.GirthRequests;
import app.event.EventBus;
import app.logging.LogHelper;
import app.support.UnitConverter;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothRulerDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothRulerUnitResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICAFRulerGirthBaseMeasuringActivity extends ICAFBluetoothSDKManagerActivity {

    /* Height unit currently in use. */
    public int unit = ICAFCommonlyCenter.getInstance().getUnitHeight();
    /* MAC of the device that sent the last ruler data. */
    public String lastDeviceMac;
    // 围度/身高仪上限 350cm
    public int maxRulerValue = 35000;
    // 设备 MAC 到连接时间的映射
    public final HashMap<String, Long> connectTimes2 = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public String getLogTag() {
        return "RULER_GIRTH";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        super.initData3(savedInstanceState);
        // Bound devices are registered after the base class has initialised.
        loadRulerGirthDevices();
    }

    // ====================================================================

    public void onMeasurementData(boolean finish, int value, int[] scaleUnitGif) {
    }

    public void saveHeight(boolean stable, ICAFHeight height) {
        if (height == null) {
            return;
        }

        // 设置设备信息
        ICAFDevice device = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(lastDeviceMac);
        HeightFactory.setMeasureInfo(stable, height, device);
        HeightFactory.fillUserInfo(height, ICAFCommonlyCenter.getInstance().getUserActive());

        height.setExtByGirthExt();

        // 日志
        LogHelper.log(getLogTag(), "ICAFRulerGirthBaseMeasuringActivity", "saveData() data:" + ICAFJson.beanToJson(height));
        // 保存
        GirthRequests.getInstance().saveNetworkGirth(height, "ICAFApiConfigRequestPrefix_");
    }

    public void refreshUnit() {
        unit = ICAFCommonlyCenter.getInstance().getUnitHeight();
    }

    // 设备连接超过 2.2 秒后，若设备单位与当前单位不同，则保存设备的单位
    public final void handleUnitChange(ICDevice device, ICConstant.ICRulerUnit unit) {
        if (unit == null || device == null || TextUtils.isEmpty(device.a())) {
            return;
        }
        // The parameter unit shadows the field, and getUnit below reads the field. A missing start
        // time means the device is not recorded as connected, so the report is dropped.
        Long startTime = connectTimes2.get(device.a());
        if (startTime == null) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Reports within 2200 ms of connecting are ignored. Connected at 10000 and reported at
        // 11500 gives 1500, which is skipped; at 12300 it gives 2300, which is checked.
        if ((nowTime - startTime) >= 2200) {
            int unitInt = UnitConverter.rulerUnitToInt(unit);
            int targetUnit = getUnit();
            // Saves only when the device unit differs from the current one and
            // DeviceTypeUtils.isType2 accepts the stored device info.
            if (targetUnit != unitInt) {
                ICAFDevice deviceInfo = (ICAFDevice) ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(device.a());
                if (DeviceTypeUtils.isType2(deviceInfo)) {
                    saveHeightUnit(unitInt);
                }
            }
        }


    }

    // 修改单位的方法
    public final synchronized void saveHeightUnit(int unit) {
        // Writes the unit as text into the AccountHeightUnit setting and posts it as a network
        // request on the same prefixed topic style used by saveHeight; synchronized serialises
        // calls on this activity.
        ICAFAccountSetting accountSetting = ICAFCommonlyCenter.getInstance().getSettingWithInit("AccountHeightUnit");
        accountSetting.setCls_content(String.valueOf(unit));
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(accountSetting);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
    }

    @Override
    public void onConnectStatusChanged(int status) {
        super.onConnectStatusChanged(status);
        // Rebroadcasts each status as an ICAFPageConnectStatueResponse keyed by its class name.
        EventBus.getInstance().post(ICAFPageConnectStatueResponse.class.getName(), new ICAFPageConnectStatueResponse(status));
    }

    @Override
    public void onBleStateChanged(ICConstant.ICBleState bleState) {
        // 蓝牙关闭时清空连接时间
        if (bleState == ICConstant.ICBleState.ICBleStatePoweredOff) {
            connectTimes2.clear();
        }
    }

    @Override
    public void onConnectStatus(ICAFBluetoothConnectStatusResponse response) {
        super.onConnectStatus(response);
        if (response == null) {
            return;
        }
        ICDevice device = response.getIcDevice();
        ICConstant.ICDeviceConnectState state = response.getIcDeviceConnectState();
        if (state == null || device == null || TextUtils.isEmpty(device.a())) {
            return;
        }
        if (state == ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected) {
            // Each connect event restarts the 2.2 second window for that MAC.
            connectTimes2.put(device.a(), System.currentTimeMillis());
        } else {
            connectTimes2.remove(device.a());
        }
    }

    public int getUnit() {
        return unit;
    }

    @Override
    public void onRulerUnit(ICAFBluetoothRulerUnitResponse response) {
        super.onRulerUnit(response);
        if (response == null) {
            return;
        }
        ICDevice device = response.getIcDevice();
        ICConstant.ICRulerUnit unit = response.getIcRulerUnit();
        if (device == null || unit == null) {
            return;
        }
        // Unit reports arriving here follow the same timing rule as those carried in readings.
        LogHelper.log(getLogTag(), "ICAFRulerGirthBaseMeasuringActivity", "onRulerChangeUnit() Receive  MAC:" + device.a() + " icRulerUnit:" + unit.toString());
        // 尝试处理
        handleUnitChange(device, unit);
    }

    @Override
    public void onRulerData2(ICAFBluetoothRulerDataResponse response) {
        super.onRulerData2(response);
        ICDevice device = response.getIcDevice();
        ICRulerData data = response.getIcRulerData();
        // A dropped reading neither updates lastDeviceMac nor triggers a unit check.
        if (device == null || TextUtils.isEmpty(device.a()) || data == null || data.c() > maxRulerValue) {
            return;
        }
        LogHelper.log(getLogTag(), "ICAFRulerGirthBaseMeasuringActivity", "onRulerData() Receive  MAC:" + device.a() + " Data:" + ICAFJson.beanToJson(data));
        lastDeviceMac = device.a();
        // 默认精度
        int[] prec = new int[] { 1, 2 };
        // The precision pair defaults to {1,2} unless both reported values are positive; for
        // example, 2 and 0 still gives {1,2}.
        int[] scaleUnitGif = data.g() > 0 && data.h() > 0 ? new int[] { data.g(), data.h() } : prec;
        // Forwarded to the subclass hook, which is empty in this class.
        onMeasurementData((data.a), data.b, scaleUnitGif);
        // 尝试处理
        handleUnitChange(device, data.i);
    }

    public void loadRulerGirthDevices() {
        // The bound MAC list is copied into a new list before it goes to addDevices.
        List macList = new ArrayList<>();
        macList.addAll(ICAFCommonlyCenter.getInstance().getListMacBindRulerGirth());
        addDevices(macList);

    }

    /**
     * 退出测量
     * 清理之前保存的所有设备信息
     */
    public void exitMeasuring() {
        // Undoes loadRulerGirthDevices before the page closes.
        removeAllDevices();
        finish();
    }

}
