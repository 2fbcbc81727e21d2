/*
 * Base activity for Bluetooth height ruler pages. After initData3 it registers every bound ruler
 * MAC with the Bluetooth manager and removes all devices on destroy. A live reading builds a
 * record in ruler and notifies subclasses; saveCurrentHeight later submits that record and clears
 * it. History readings go straight to the database and start a debounced sync, which 6 seconds
 * after the last history record posts a message insert and queries unclaimed and unsynced heights.
 * Connection status changes are re-broadcast on the event bus.
 */
package cn.galvilio.ui.ruler_height;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothRulerDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothRulerHistoryDataResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.message.request.ICAFDBMessageInsertRequest;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.icdevicemanager.model.data.ICRulerData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;

import java.util.ArrayList;
import java.util.List;

import app.device.HeightRequests;
import app.event.EventBus;
import app.logging.LogHelper;
import app.ruler.HeightRecords;

public class ICAFRulerHeightBaseMeasuringActivity extends ICAFBluetoothSDKManagerActivity {
    public final Handler handler = new Handler();
    /**
     * Latest live reading waiting to be saved; null before any valid reading and after
     * saveCurrentHeight.
     */
    public ICAFHeight ruler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 保存当前测量数据
     */
    public void saveCurrentHeight() {
        // With no pending live reading there is nothing to save, so a second call after a save
        // returns here.
        if (ruler == null) {
            return;
        }

        // 使用 HeightRecords 填充用户相关字段
        HeightRecords.fillUserInfo(ruler, ICAFCommonlyCenter.getInstance().getUserActive());

        ruler.setExtByHeightExt();

        LogHelper.logVerbose(getLogTag(), "TAG_ICAFRulerHeightBaseMeasuringActivity", "saveData() data:" + ICAFJson.beanToJson(ruler));

        // 提交保存请求
        HeightRequests.getInstance().saveNetworkHeight(ruler.clone(), "ICAFApiConfigRequestPrefix_");

        // 清空当前数据
        ruler = null;

        // 通知子类
        onHeightSaved();
    }

    /**
     * Hook for subclasses, called after a save and also when a new live reading has been stored in
     * ruler.
     */
    public void onHeightSaved() {
    }

    public final void postMessageInsert() {
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageInsertRequest.class.getName(),
                new ICAFDBMessageInsertRequest(ICAFCommonlyCenter.getInstance().getMessageWithInit(3)));
    }

    /**
     * 保存历史身高数据并安排延迟同步
     */
    public void saveHistoryHeight(ICAFHeight data) {
        // History is saved only to the database here; the network side is left to the queries run
        // by insertMessageAndSync.
        if (data == null) {
            return;
        }
        data.setExtByHeightExt();
        LogHelper.logVerbose(getLogTag(), "TAG_ICAFRulerHeightBaseMeasuringActivity", "saveHistoryData() data:" + ICAFJson.beanToJson(data));

        // 将历史测量数据保存至数据库
        HeightRequests.getInstance().saveDbHeight(data);

        // 安排延迟同步
        scheduleDelayedSync();
    }

    /**
     * Runs once a burst of history records has settled: it posts the message insert, then queries
     * unclaimed records and unsynced records for the current account.
     */
    public final void insertMessageAndSync() {
        postMessageInsert();
        HeightRequests.getInstance().queryDataNotClaimedDbHeight();
        HeightRequests.getInstance().queryNoSysDbHeight(ICAFCommonlyCenter.getInstance().getAccountID());
    }

    /**
     * 安排延迟同步任务
     */
    public final void scheduleDelayedSync() {
        // 取消上一轮任务
        cancelPendingSync();
        if (handler == null) {
            return;
        }

        handler.postDelayed(() -> insertMessageAndSync(), 6000L);
    }

    /**
     * 取消待执行的延迟同步任务
     */
    public final void cancelPendingSync() {
        if (handler == null) {
            return;
        }
        // A null token removes every pending callback and message on this handler, not only the
        // sync task.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 移除蓝牙设备
        removeAllDevices();
    }

    @Override
    public void onConnectStatusChanged(int status) {
        super.onConnectStatusChanged(status);

        // Relays the status under the response class name so other pages can follow the connection
        // state.
        EventBus.getInstance().post(ICAFPageConnectStatueResponse.class.getName(), new ICAFPageConnectStatueResponse(status));
    }

    @Override
    public String getLogTag() {
        return "SKIP";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        super.initData3(savedInstanceState);

        loadRulerDevices();
    }

    public void loadRulerDevices() {
        List<String> list = new ArrayList<>();

        // Copies the bound MACs into a new list before handing them to addDevices.
        list.addAll(ICAFCommonlyCenter.getInstance().getListMacBindRulerHeight());
        addDevices(list);
    }

    /**
     * 接收身高仪实时测量数据（非历史数据）
     */
    @Override
    public void onRulerData2(ICAFBluetoothRulerDataResponse response) {
        super.onRulerData2(response);

        // 校验数据
        ICDevice device = response.getIcDevice();
        ICRulerData data = response.getIcRulerData();

        // Readings whose device a() key is null or empty are dropped, because that value is the
        // key used to find the device record.
        if (device == null || TextUtils.isEmpty(device.a())) {
            return;
        }

        // Data failing j() is discarded before any record is built.
        if (data == null || !data.j()) {
            return;
        }

        LogHelper.logVerbose(getLogTag(), "TAG_ICAFRulerHeightBaseMeasuringActivity", "onRulerData() Receive  MAC:" + device.a() + " Data:" + ICAFJson.beanToJson(data));

        // 使用 HeightRecords 从 SDK 数据填充身高记录（按设备 MAC 获取设备信息）
        ruler = HeightRecords.createRulerRecord();
        // Returns null when the map has no entry for this key.
        ICAFDevice deviceInfo = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(device.a());
        HeightRecords.fillFromRuler(ruler, deviceInfo, data);

        // 通知子类处理实时数据
        onHeightSaved();
    }

    /**
     * 处理身高仪历史数据
     */
    @Override
    public void onRulerHistoryData2(ICAFBluetoothRulerHistoryDataResponse response) {
        super.onRulerHistoryData2(response);

        // 校验数据
        ICDevice device = response.getIcDevice();
        ICRulerData data = response.getIcRulerData();

        if (device == null || TextUtils.isEmpty(device.a())) {
            return;
        }

        if (data == null || !data.j()) {
            return;
        }

        LogHelper.logVerbose(getLogTag(), "TAG_ICAFRulerHeightBaseMeasuringActivity", "onRulerHistoryData() Receive  MAC:" + device.a() + " Data:" + ICAFJson.beanToJson(data));

        // 使用 HeightRecords 从 SDK 数据填充身高记录（按设备 MAC 获取设备信息）
        ICAFHeight historyData = HeightRecords.createRulerRecord();
        ICAFDevice deviceInfo = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(device.a());
        HeightRecords.fillFromRuler(historyData, deviceInfo, data);

        // 保存历史数据
        saveHistoryHeight(historyData);
    }

    public ICAFHeight getCurrentHeight() {
        return ruler;
    }
}
