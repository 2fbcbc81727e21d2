/*
 * Base fragment that listens to the Bluetooth SDK through EventBus. After the base onViewCreated
 * runs, it registers itself under the class names of five response types. onDestroy removes those
 * registrations. onEvent2 matches the event key against the same names and casts the payload into
 * the matching empty hook for subclasses to override.
 */
package cn.galvilio.base.page;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceStateResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScaleUnitResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightDataMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightStepDataResponse;
import cn.galvilio.ui.utils.LogUtil;

/**
 * 内部包含ble sdk 对外消息接口监听
 */
public abstract class ICAFBluetoothSDKManagerFragment extends ICAFBaseFragment implements EventListener {

    /**
     * The keys are full class names. The same strings must be used in onDestroy and onEvent2, or
     * events are missed or never removed.
     */
    public final void initBluetoothListener() {
        LogUtil.logDebug("initBluetoothListener---", "initBluetoothListener");
        // 测量数据
        EventBus.getInstance().register(ICAFBluetoothWeightDataMeasureResponse.class.getName(), this);
        // 历史数据
        EventBus.getInstance().register(ICAFBluetoothWeightHistoryDataResponse.class.getName(), this);
        // 测量步骤
        EventBus.getInstance().register(ICAFBluetoothWeightStepDataResponse.class.getName(), this);
        // 状态
        EventBus.getInstance().register(ICAFBluetoothDeviceStateResponse.class.getName(), this);
        // 单位
        EventBus.getInstance().register(ICAFBluetoothScaleUnitResponse.class.getName(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.logDebug("onDestroy---", "onDestroy");
        // 测量数据
        EventBus.getInstance().unregister(ICAFBluetoothWeightDataMeasureResponse.class.getName(), this);
        // 历史数据
        EventBus.getInstance().unregister(ICAFBluetoothWeightHistoryDataResponse.class.getName(), this);
        // 测量步骤
        EventBus.getInstance().unregister(ICAFBluetoothWeightStepDataResponse.class.getName(), this);
        // 状态
        EventBus.getInstance().unregister(ICAFBluetoothDeviceStateResponse.class.getName(), this);
        // 单位
        EventBus.getInstance().unregister(ICAFBluetoothScaleUnitResponse.class.getName(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered after super so restore handling and status-bar padding are already done.
        initBluetoothListener();
    }

    public void onDeviceStateChanged(ICAFBluetoothDeviceStateResponse response) {

    }

    public void onWeightHistoryData(ICAFBluetoothWeightHistoryDataResponse response) {

    }

    public void onWeightDataMeasured(ICAFBluetoothWeightDataMeasureResponse response) {

    }

    public void onWeightStepData(ICAFBluetoothWeightStepDataResponse response) {

    }

    public void onScaleUnitChanged(ICAFBluetoothScaleUnitResponse response) {

    }

    @Override
    public void onEvent2(String key, EventMessage msg) {
        // This override replaces the base forwarding, so onReceiveNotification is not called for
        // these events. Each cast assumes the publisher put the matching type in msg.data,
        // otherwise a ClassCastException is thrown. Unmatched keys are ignored.
        LogUtil.logDebug(simpleName, "onReceiveNotification");
        // 设备状态回调
        if (ICAFBluetoothDeviceStateResponse.class.getName().equals(key)) {
            onDeviceStateChanged((ICAFBluetoothDeviceStateResponse) msg.data);
        } else if (ICAFBluetoothWeightDataMeasureResponse.class.getName().equals(key)) {
            onWeightDataMeasured((ICAFBluetoothWeightDataMeasureResponse) msg.data);
        } else if (ICAFBluetoothWeightHistoryDataResponse.class.getName().equals(key)) {
            onWeightHistoryData((ICAFBluetoothWeightHistoryDataResponse) msg.data);
        } else if (ICAFBluetoothWeightStepDataResponse.class.getName().equals(key)) {
            onWeightStepData((ICAFBluetoothWeightStepDataResponse) msg.data);
        } else if (ICAFBluetoothScaleUnitResponse.class.getName().equals(key)) {
            onScaleUnitChanged((ICAFBluetoothScaleUnitResponse) msg.data);
        }
    }
}
