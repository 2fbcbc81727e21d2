/*
 * Base activity that links pages to a Bluetooth device layer through an event bus, in both
 * directions. Device notifications are subscribed in registerTranslationListener, arrive in
 * onEvent2, and are sent to per-type handlers, many of which do nothing here and wait to be
 * overridden. Commands go out as request objects posted under their class name. The static lists
 * addedMacs and connectedMacs and the connectTimes map are shared by every instance. onCreate must
 * run before anything that reads those lists, and connect, disconnect and data events keep them
 * current, which drives connectStatus and the choice of which devices receive unit, user and
 * setting syncs.
 */
package cn.galvilio.base.page;

import android.os.Bundle;
import android.text.TextUtils;

import app.model.WyzeWifiConfigDispatcher;

import app.skip.SkipSettingUtils;

import app.logging.LogHelper;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothConfigWifiRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothDevicesStopUpgradeRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothDevicesUpgradeRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenReadCommonFoodRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenReadHistoryDataRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetCancelFoodSendRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetFoodConfirmRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetHistoryNutritionRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetNutritionRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenTareRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenUnitRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothRemoveDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothRulerUnitRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleEcgRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleLightSettingRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleSoundSettingRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleUIItemRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScaleUnitRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSkipSetLightEffectRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSkipSetSoundParamsRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSyncUserInfoRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSyncUserListRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeClearUserListRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeGetBindStatusRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeSettingRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothBaseResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConfigWifiResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceInfoResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDevicesUpgradeResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothKitchenDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothKitchenHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothKitchenReadCommonFoodResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothRulerDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothRulerHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothRulerModeChangeResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothRulerUnitResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScaleBatteryResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScaleKitchenUnitResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScaleLightSettingResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScaleUnitResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScanDeviceResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSdkInitResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSettingCallbackResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSkipDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSkipHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothStateResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightCenterMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightDataMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightStepDataResponse;
import cn.galvilio.center.bluetooth.response.wyze.ICAFBluetoothScaleWyzeCurrentWifiInfoResponse;
import cn.galvilio.center.bluetooth.response.wyze.ICAFBluetoothScaleWyzeScanWifiInfoResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingResult;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeSettingInfo;
import cn.galvilio.center.device.entity.ICAFScaleLightSettingInfo;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageInsertRequest;
import cn.galvilio.center.page.response.ICAFPageUserSetScaleSoundSettingResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.icdevicemanager.model.data.ICScaleLightSettingData;
import cn.galvilio.icdevicemanager.model.data.ICScaleSoundSettingData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.device.ICDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICKitchenDeviceInfo;
import cn.galvilio.icdevicemanager.model.device.ICScaleDeviceInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICAFScaleDeviceSoundSetting;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.device.measure.ICAFScaleHomeActivity;
import cn.galvilio.ui.device.ota.WyzeWifiOtaDispatcher;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenHomeActivity;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.scale_function.ICAFScaleTrendManager;
import cn.galvilio.ui.utils.RemoteConfigManager;

import app.bluetooth.center.BluetoothCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.kitchen2.FoodCategoryRepository;

import app.device.BluetoothActions;
import app.device.DeviceManager;

import app.event.EventBus;
import app.event.EventMessage;

import app.support.UnitConverter;

import app.bluetooth.center.ScaleDataConverter;

import dialog.DeviceOpenDialog;

/**
 * Abstract base, so every page built on it shares the same static device lists and sync flags.
 */
public abstract class ICAFBluetoothSDKManagerActivity extends ICMRequestPermissionActivity {


    /**
     * Tag pair passed to every LogHelper.logVerbose call in this class.
     */
    public final String CLASS_TAG = "ICAFBluetoothSDKManagerActivity";
    public final String LOG_TAG = "GALVILIO_SDK";

    /**
     * 已添加的设备
     */
    public static List addedMacs;
    /**
     * 已连接的设备
     */
    public static List connectedMacs;
    /**
     * Time at which each device of a type-1 sub 1/2/4 kind connected, keyed by the same string
     * used in connectedMacs. syncWeightUnit uses it to ignore unit reports during the first 2200
     * ms after a connect. Entries are removed on disconnect, and the map is cleared when Bluetooth
     * powers off.
     */
    public static final HashMap<String, Long> connectTimes = new HashMap<>();
    /**
     * Page-level connect status. It starts at 1005, the same value setConnectStatus(200) gives
     * when no device is connected. It changes only through setConnectStatus.
     */
    public int connectStatus = 1005;

    /**
     * When true, syncUsersToDevice and syncDeviceSetting return at once. It is static, so pausing
     * on one page pauses every page.
     */
    public static boolean syncPaused = false;
    /**
     * Static flag, copied into each user-info request. syncUsersToDevice also uses it to mark the
     * cloned device as measuring weight only.
     */
    public static boolean babyMode = false;

    public ICAFBluetoothSDKManagerActivity() {
    }

    /**
     * Dialog created on first use by startRulerMeasure and reused afterwards. onDestroy dismisses
     * it.
     */
    public DeviceOpenDialog dialog;

    /**
     * Adopts a unit reported by a scale as the account's weight unit, but only after several
     * guards pass. The notify must carry a device with a non-empty key. The device must have a
     * connect time that is at least 2200 ms old, and it must be known in the device map. The Jin
     * unit is ignored unless the app is in Chinese mode. Only devices with communication 2, or
     * communication 1 of sub-type 4, qualify.
     */
    private void syncWeightUnit(ICAFBluetoothScaleUnitResponse notify) {
        if (notify == null) {
            return;
        }
        if (notify.getIcDevice() == null || TextUtils.isEmpty(notify.getIcDevice().a())) {
            return;
        }
        ICDevice device = notify.getIcDevice();
        // A missing time means the device never went through the connected branch of
        // onConnectStatus for a qualifying type, so its unit report is ignored.
        final Long connectTime = connectTimes.get(device.a());
        if (connectTime == null) {
            return;
        }
        // only adopt the scale's unit once the device has been connected for at least 2.2 seconds
        long time = System.currentTimeMillis() - connectTime;
        if (time < 2200) {
            return;
        }
        ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(device.a());
        if (dbDevice == null) {
            return;
        }
        if ((!ICAFCommonlyCenter.getInstance().isChinese()) && notify.getIcWeightUnit() == ICConstant.ICWeightUnit.ICWeightUnitJin) {
            return;
        }

        // Example: with communication 2, a local unit of 0 and a reported unit that converts to 1,
        // the values differ, so saveWeightUnitSetting(1) posts the change. If the reported unit
        // also converts to 0, nothing is sent.
        if (dbDevice.getCommunication() == 2
                || (dbDevice.getCommunication() == 1 && DeviceTypeUtils.isSubType4(dbDevice))) {
            final int weightUnitLocal = ICAFCommonlyCenter.getInstance().getUnitWeight();
            final int weightUnit = UnitConverter.weightUnitToInt(notify.getIcWeightUnit());
            if (weightUnitLocal == weightUnit) {
                return;
            }
            saveWeightUnitSetting(weightUnit);
        }
    }

    /**
     * Subscribes this page to 27 Bluetooth response types by class name. Every one of them has a
     * branch in onEvent2, and unregisterTranslationListener removes the same set.
     */
    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "subscribeNotifications()");
        EventBus.getInstance().register(ICAFBluetoothWeightDataMeasureResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothWeightHistoryDataResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothWeightStepDataResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothScaleUnitResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothConnectStatusResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothStateResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothWeightCenterMeasureResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothSdkInitResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothScaleBatteryResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothConfigWifiResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothDeviceInfoResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothDevicesUpgradeResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothSkipDataResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothSkipHistoryDataResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothRulerDataResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothRulerHistoryDataResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothRulerUnitResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothRulerModeChangeResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothKitchenDataResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothKitchenHistoryDataResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothScaleKitchenUnitResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothKitchenReadCommonFoodResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothScanDeviceResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothScaleWyzeScanWifiInfoResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothScaleWyzeCurrentWifiInfoResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothSettingCallbackResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothScaleLightSettingResponse.class.getName(), this);

    }

    /**
     * Mirrors registerTranslationListener. Each type subscribed there is removed here, so that
     * events stop reaching this page.
     */
    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "unSubscribeNotifications()");
        EventBus.getInstance().unregister(ICAFBluetoothWeightDataMeasureResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothWeightHistoryDataResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothWeightStepDataResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothScaleUnitResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothConnectStatusResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothStateResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothWeightCenterMeasureResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothSdkInitResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothScaleBatteryResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothConfigWifiResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothDeviceInfoResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothDevicesUpgradeResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothSkipDataResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothSkipHistoryDataResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothRulerDataResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothRulerHistoryDataResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothRulerUnitResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothRulerModeChangeResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothKitchenDataResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothScaleKitchenUnitResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothKitchenHistoryDataResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothKitchenReadCommonFoodResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothScanDeviceResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothScaleWyzeScanWifiInfoResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothScaleWyzeCurrentWifiInfoResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothSettingCallbackResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothScaleLightSettingResponse.class.getName(), this);
    }

    /**
     * Creates the shared lists before calling super so that they exist for everything after it. It
     * then sets the initial status and starts the SDK once if Bluetooth is usable and the SDK is
     * not yet initialised.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (addedMacs == null) {
            addedMacs = new ArrayList<>();
        }
        if (connectedMacs == null) {
            connectedMacs = new ArrayList<>();
        }
        super.onCreate(bundle);
        int bluetoothStatus = getBluetoothStatus();
        setConnectStatus(bluetoothStatus);
        // When Bluetooth is not usable here, the SDK is not initialised on this path. The page
        // keeps the status from getBluetoothStatus until later events update it.
        if (isBluetoothUsable(bluetoothStatus) && !ICAFCommonlyCenter.getInstance().isInitSdk()) {
            initBluetoothSdk();
        }
    }

    /**
     * Dismisses the lazily created dialog, if there is one, after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    /**
     * Refreshes the connect status each time the window regains focus, so that changes made while
     * the page was hidden are shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "onWindowFocusChanged() :" + hasFocus);
        if (hasFocus) {
            setConnectStatus(getBluetoothStatus());
        }
    }

    /**
     * Central dispatcher for bus events. It acts only when the message has no error and its data
     * is an ICAFBluetoothBaseResponse. It then compares eventName with each subscribed class name
     * and casts data to that class. Unmatched names fall through silently.
     */
    @Override
    public void onEvent2(String eventName, EventMessage eventMessage) {
        super.onEvent2(eventName, eventMessage);

        if (eventMessage.error == null
                && eventMessage.data != null
                && eventMessage.data instanceof ICAFBluetoothBaseResponse) {

            LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "onReceiveNotification name:" + eventName);

            if (ICAFBluetoothWeightDataMeasureResponse.class.getName().equals(eventName)) {
                onWeightData((ICAFBluetoothWeightDataMeasureResponse) eventMessage.data);
            } else if (ICAFBluetoothWeightHistoryDataResponse.class.getName().equals(eventName)) {
                onWeightHistoryData((ICAFBluetoothWeightHistoryDataResponse) eventMessage.data);
            } else if (ICAFBluetoothWeightStepDataResponse.class.getName().equals(eventName)) {
                onWeightStepData((ICAFBluetoothWeightStepDataResponse) eventMessage.data);
            } else if (ICAFBluetoothWeightCenterMeasureResponse.class.getName().equals(eventName)) {
                onWeightCenterMeasure((ICAFBluetoothWeightCenterMeasureResponse) eventMessage.data);
            } else if (ICAFBluetoothScaleUnitResponse.class.getName().equals(eventName)) {
                syncWeightUnit((ICAFBluetoothScaleUnitResponse) eventMessage.data);
            } else if (ICAFBluetoothConnectStatusResponse.class.getName().equals(eventName)) {
                onConnectStatus((ICAFBluetoothConnectStatusResponse) eventMessage.data);
            } else if (ICAFBluetoothStateResponse.class.getName().equals(eventName)) {
                // State events carry only the power state, so that value alone is forwarded.
                ICAFBluetoothStateResponse notify = (ICAFBluetoothStateResponse) eventMessage.data;
                onBleStateChanged(notify.getIcBleState());
            } else if (ICAFBluetoothSdkInitResponse.class.getName().equals(eventName)) {

                ICAFBluetoothSdkInitResponse notify = (ICAFBluetoothSdkInitResponse) eventMessage.data;
                onSdkInitFinish(notify.isSdkInit());
            } else if (ICAFBluetoothConfigWifiResponse.class.getName().equals(eventName)) {
                ICAFBluetoothConfigWifiResponse notify = (ICAFBluetoothConfigWifiResponse) eventMessage.data;
                onWifiConfig(notify);
            } else if (ICAFBluetoothDeviceInfoResponse.class.getName().equals(eventName)) {
                ICAFBluetoothDeviceInfoResponse notify = (ICAFBluetoothDeviceInfoResponse) eventMessage.data;
                onDeviceInfo2(notify);
            } else if (ICAFBluetoothScaleBatteryResponse.class.getName().equals(eventName)) {
                // Battery levels outside 1..100 are dropped entirely, and the cache is not
                // touched. Example: 0 or 101 changes nothing, while 15 is cached with the current
                // time.
                ICAFBluetoothScaleBatteryResponse notify = (ICAFBluetoothScaleBatteryResponse) eventMessage.data;

                if (notify.getnBattery() > 0 && notify.getnBattery() <= 100) {
                    final ICDevice icDevice = notify.getDevice();
                    // Creates a cache entry when the device has none, then writes the map back
                    // through the setter so the common center keeps the update.
                    HashMap<String, ICMDeviceCache> hashMap = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice();
                    ICMDeviceCache deviceCache = hashMap.get(icDevice.a());
                    if (deviceCache == null) {
                        deviceCache = new ICMDeviceCache();
                    }

                    deviceCache.setBattery(notify.getnBattery());
                    deviceCache.setBatterySyncTime(System.currentTimeMillis());
                    hashMap.put(icDevice.a(), deviceCache);
                    ICAFCommonlyCenter.getInstance().setHashMapCacheDevice(hashMap);

                    // The low-battery message is raised only on the two home pages and only at 20
                    // or below. Example: 20 posts a message insert request on
                    // ICAFScaleHomeActivity, but 21 does not, and neither does another page.
                    if ((ICAFScaleHomeActivity.class.getName().equals(this.getClass().getName())
                            || ICAFScaleKitchenHomeActivity.class.getName().equals(this.getClass().getName()))
                            && notify.getnBattery() <= 20) {

                        ICAFMessage message = ICAFCommonlyCenter.getInstance().getMessageWithInit(2);
                        // Database requests travel on a channel named
                        // "ICAFApiConfigRequestPrefix_" plus the request class name, not on the
                        // plain class name used for Bluetooth requests.
                        EventBus.getInstance().post(
                                "ICAFApiConfigRequestPrefix_"
                                        + ICAFDBMessageInsertRequest.class.getName()
                                , new ICAFDBMessageInsertRequest(message));
                    }
                }
            } else if (ICAFBluetoothSettingCallbackResponse.class.getName().equals(eventName)) {
                ICAFBluetoothSettingCallbackResponse notify = (ICAFBluetoothSettingCallbackResponse) eventMessage.data;

                onSettingCallback(notify);
            } else if (ICAFBluetoothSkipDataResponse.class.getName().equals(eventName)) {
                ICAFBluetoothSkipDataResponse notify = (ICAFBluetoothSkipDataResponse) eventMessage.data;
                onSkipData2(notify);
            } else if (ICAFBluetoothSkipHistoryDataResponse.class.getName().equals(eventName)) {
                ICAFBluetoothSkipHistoryDataResponse notify = (ICAFBluetoothSkipHistoryDataResponse) eventMessage.data;
                onSkipHistoryData2(notify);
            } else if (ICAFBluetoothRulerDataResponse.class.getName().equals(eventName)) {
                ICAFBluetoothRulerDataResponse notify = (ICAFBluetoothRulerDataResponse) eventMessage.data;
                onRulerData2(notify);
            } else if (ICAFBluetoothRulerHistoryDataResponse.class.getName().equals(eventName)) {
                ICAFBluetoothRulerHistoryDataResponse notify = (ICAFBluetoothRulerHistoryDataResponse) eventMessage.data;
                onRulerHistoryData2(notify);
            } else if (ICAFBluetoothRulerUnitResponse.class.getName().equals(eventName)) {
                ICAFBluetoothRulerUnitResponse notify = (ICAFBluetoothRulerUnitResponse) eventMessage.data;
                onRulerUnit(notify);
            } else if (ICAFBluetoothRulerModeChangeResponse.class.getName().equals(eventName)) {
                ICAFBluetoothRulerModeChangeResponse notify = (ICAFBluetoothRulerModeChangeResponse) eventMessage.data;
                onRulerModeChange(notify);
            } else if (ICAFBluetoothKitchenDataResponse.class.getName().equals(eventName)) {
                ICAFBluetoothKitchenDataResponse notify = (ICAFBluetoothKitchenDataResponse) eventMessage.data;
                onKitchenData2(notify);
            } else if (ICAFBluetoothKitchenHistoryDataResponse.class.getName().equals(eventName)) {
                ICAFBluetoothKitchenHistoryDataResponse notify = (ICAFBluetoothKitchenHistoryDataResponse) eventMessage.data;
                onKitchenHistoryData(notify);
            } else if (ICAFBluetoothKitchenReadCommonFoodResponse.class.getName().equals(eventName)) {
                ICAFBluetoothKitchenReadCommonFoodResponse notify = (ICAFBluetoothKitchenReadCommonFoodResponse) eventMessage.data;
                onKitchenCommonFood(notify);
            } else if (ICAFBluetoothScaleKitchenUnitResponse.class.getName().equals(eventName)) {
                ICAFBluetoothScaleKitchenUnitResponse notify = (ICAFBluetoothScaleKitchenUnitResponse) eventMessage.data;
                onScaleKitchenUnit(notify);
            }

            else if (ICAFBluetoothDevicesUpgradeResponse.class.getName().equals(eventName)) {
                ICAFBluetoothDevicesUpgradeResponse notify = (ICAFBluetoothDevicesUpgradeResponse) eventMessage.data;
                onDevicesUpgrade(notify);
            }

            else if (ICAFBluetoothScanDeviceResponse.class.getName().equals(eventName)) {
                ICAFBluetoothScanDeviceResponse notify = (ICAFBluetoothScanDeviceResponse) eventMessage.data;
                onScanDeviceResult(notify);
            } else if (ICAFBluetoothScaleWyzeScanWifiInfoResponse.class.getName().equals(eventName)) {
                ICAFBluetoothScaleWyzeScanWifiInfoResponse notify = (ICAFBluetoothScaleWyzeScanWifiInfoResponse) eventMessage.data;
                onWyzeScanWifiInfo(notify);
            } else if (ICAFBluetoothScaleWyzeCurrentWifiInfoResponse.class.getName().equals(eventName)) {
                ICAFBluetoothScaleWyzeCurrentWifiInfoResponse notify = (ICAFBluetoothScaleWyzeCurrentWifiInfoResponse) eventMessage.data;
                onWyzeCurrentWifiInfo(notify);
            } else if (ICAFBluetoothScaleLightSettingResponse.class.getName().equals(eventName)) {
                ICAFBluetoothScaleLightSettingResponse notify = (ICAFBluetoothScaleLightSettingResponse) eventMessage.data;

                saveScaleLightSetting(notify);
            }
        }
    }

    /**
     * Does nothing here; a subclass overrides it to react to upgrade progress.
     */
    public void onDevicesUpgrade(ICAFBluetoothDevicesUpgradeResponse response) {

    }

    /**
     * Does nothing here; a subclass overrides it to handle kitchen unit reports.
     */
    public void onScaleKitchenUnit(ICAFBluetoothScaleKitchenUnitResponse response) {

    }

    /**
     * Does nothing here; a subclass overrides it to handle ruler unit reports.
     */
    public void onRulerUnit(ICAFBluetoothRulerUnitResponse response) {

    }

    /**
     * Does nothing here; a subclass overrides it to handle common-food reads.
     */
    public void onKitchenCommonFood(ICAFBluetoothKitchenReadCommonFoodResponse response) {

    }

    /**
     * Does nothing here; a subclass overrides it to handle scan results.
     */
    public void onScanDeviceResult(ICAFBluetoothScanDeviceResponse response) {

    }

    /**
     * Does nothing here; a subclass overrides it to handle Wi-Fi config results.
     */
    public void onWifiConfig(ICAFBluetoothConfigWifiResponse response) {

    }

    /**
     * Does nothing here; a subclass overrides it to handle current Wi-Fi info.
     */
    public void onWyzeCurrentWifiInfo(ICAFBluetoothScaleWyzeCurrentWifiInfoResponse response) {

    }

    /**
     * Does nothing here; a subclass overrides it to handle scanned Wi-Fi lists.
     */
    public void onWyzeScanWifiInfo(ICAFBluetoothScaleWyzeScanWifiInfoResponse response) {

    }

    /**
     * Reacts only to the sub-user list deletion action. When it carries a non-empty mac, it drops
     * that device from the added list and clears its saved Wi-Fi config state. Every other setting
     * callback is ignored here.
     */
    public void onSettingCallback(ICAFBluetoothSettingCallbackResponse response) {
        if (BluetoothActions.scaleWyzeDeleteListSubUserAction.equals(response.getSettingName())) {
            if (!TextUtils.isEmpty(response.getMac())) {
                removeDevice(response.getMac());
                WyzeWifiConfigDispatcher.removeSavedState(response.getMac());
            }
        }
    }

    /**
     * Runs after a qualifying device connects. It returns unless the device is known in the device
     * map, then pushes users and the scale unit. For sub-type 4 it also asks for the bind status
     * and sends the device's stored settings with request type 0X3df.
     */
    public void onDeviceReady(final ICAFDevice device) {
        if (device == null) {
            return;
        }
        if (!(ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().containsKey(device.getMac()))) {
            return;
        }

        syncUsersToDevice(device);
        syncScaleUnits();

        if (DeviceTypeUtils.isSubType4(device)) {
            EventBus.getInstance().post(
                    ICAFBluetoothScaleWyzeGetBindStatusRequest.class.getName(),
                    new ICAFBluetoothScaleWyzeGetBindStatusRequest(device.getMac())
            );

            sendWyzeSetting(device, 0X3df);
        }
    }

    /**
     * Sends the stored light effect to the active skip device. It requires any connection, a
     * non-empty mac on the active device, a type-3 sub 2 or 4 device, and that mac being
     * connected. Nothing is posted when no stored effect exists.
     */
    public void syncSkipLightEffect() {
        if (!hasConnectedDevices()) {
            return;
        }
        ICAFDevice skipDevice = SkipSettingUtils.getActiveDevice();
        if (skipDevice == null
                || TextUtils.isEmpty(skipDevice.getMac())
                || !DeviceTypeUtils.isType3Sub2Or4(skipDevice)
                || !isConnected(skipDevice.getMac())) {
            return;
        }
        ICAFDeviceLightSettingResult result = SkipSettingUtils.loadLightEffect(skipDevice.getMac());
        if (result != null) {
            EventBus.getInstance().post(
                    ICAFBluetoothSkipSetLightEffectRequest.class.getName(),
                    new ICAFBluetoothSkipSetLightEffectRequest(skipDevice.getMac(), result));
        }
    }

    /**
     * Like syncSkipLightEffect but for type-3 sub 3 or 4 devices. It always posts the loaded voice
     * setting, with no check that a stored setting exists.
     */
    public void syncSkipSoundParams() {
        if (!hasConnectedDevices()) {
            return;
        }
        ICAFDevice skipDevice = SkipSettingUtils.getActiveDevice();
        if (skipDevice == null
                || TextUtils.isEmpty(skipDevice.getMac())
                || !DeviceTypeUtils.isType3Sub3Or4(skipDevice)
                || !isConnected(skipDevice.getMac())) {
            return;
        }
        EventBus.getInstance().post(
                ICAFBluetoothSkipSetSoundParamsRequest.class.getName(),
                new ICAFBluetoothSkipSetSoundParamsRequest(skipDevice.getMac(), SkipSettingUtils.loadVoiceSetting()));
    }

    /**
     * Asks a kitchen scale to cancel food sending. Null macs, non type-1 sub-3 devices and devices
     * whose cache lacks a valid kitchen data type are skipped; the last case is logged.
     */
    public void cancelFoodSend(String mac) {
        if (mac != null) {
            LogUtil.logDebug(TAG, "postBLESetCancelFoodScaleKitchen");
            if (DeviceTypeUtils.isType1Sub3(ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac))) {
                ICMDeviceCache cache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mac);
                if (cache != null && cache.isValidKitchenDataType()) {
                    ICAFBluetoothKitchenSetCancelFoodSendRequest request = new ICAFBluetoothKitchenSetCancelFoodSendRequest(mac);
                    EventBus.getInstance().post(ICAFBluetoothKitchenSetCancelFoodSendRequest.class.getName(), request);
                } else {
                    LogUtil.logDebug(TAG, "postBLESetCancelFoodScaleKitchen   isValidKitchenDataType");
                }
            }
        }
    }

    /**
     * Same gates as cancelFoodSend, except that there is no null check on mac, and it posts a
     * food-confirm request instead.
     */
    public void postBLEConfirmFoodToScaleKitchen(String mac) {
        LogUtil.logDebug(TAG, "postBLEConfirmFoodToScaleKitchen");
        if (DeviceTypeUtils.isType1Sub3(ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac))) {
            ICMDeviceCache cache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mac);
            if (cache != null && cache.isValidKitchenDataType()) {
                ICAFBluetoothKitchenSetFoodConfirmRequest request = new ICAFBluetoothKitchenSetFoodConfirmRequest(mac);
                EventBus.getInstance().post(ICAFBluetoothKitchenSetFoodConfirmRequest.class.getName(), request);
            } else {
                LogUtil.logDebug(TAG, "postBLEConfirmFoodToScaleKitchen   isValidKitchenDataType");
            }
        }
    }

    /**
     * Posts a stop-upgrade request for one mac, with no connection check.
     */
    public void postBLEStopUpgrade(String mac) {
        EventBus.getInstance().post(
                ICAFBluetoothDevicesStopUpgradeRequest.class.getName(),
                new ICAFBluetoothDevicesStopUpgradeRequest(mac));
    }

    /**
     * The upgrade request takes a list, so the single mac is wrapped in a one-element list.
     */
    public void startUpgrade(String mac, String url) {
        ArrayList<String> list = new ArrayList<>();
        list.add(mac);
        EventBus.getInstance().post(
                ICAFBluetoothDevicesUpgradeRequest.class.getName(),
                new ICAFBluetoothDevicesUpgradeRequest(list, url));
    }

    /**
     * Unlike syncUserInfo, this sends the main user even when nothing is connected, and it flags
     * the request to also configure kitchen RNI.
     */
    public void postSyncUserInfo() {
        ICAFBluetoothSyncUserInfoRequest request = new ICAFBluetoothSyncUserInfoRequest(ICAFCommonlyCenter.getInstance().getUserMain());
        request.setNeedConfigKitchenRNI(true);
        EventBus.getInstance().post(ICAFBluetoothSyncUserInfoRequest.class.getName(), request);
    }

    /**
     * Reads history only from a type-1 sub-3 scale whose cached info says history is supported. A
     * missing cache entry also means no request.
     */
    public void readScaleKitchenHistoryData(String mac) {
        if (!DeviceTypeUtils.isType1Sub3(
                ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac))) {
            return;
        }

        ICMDeviceCache deviceCache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mac);
        if (deviceCache == null || !deviceCache.isValidKitchenFunctionSupportHistory()) {
            return;
        }

        ICAFBluetoothKitchenReadHistoryDataRequest request = new ICAFBluetoothKitchenReadHistoryDataRequest();
        request.setMac(mac);
        LogUtil.logDebug(TAG, "postBLEReadScaleKitchenHistoryData:" + mac);
        EventBus.getInstance().post(ICAFBluetoothKitchenReadHistoryDataRequest.class.getName(), request);
    }

    /**
     * Gated exactly like readScaleKitchenHistoryData, including the history-support check on the
     * cache, before posting a common-food read.
     */
    public void readScaleKitchenCommonFood(String mac) {
        if (!DeviceTypeUtils.isType1Sub3(
                ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac))) {
            return;
        }

        ICMDeviceCache deviceCache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mac);
        if (deviceCache == null || !deviceCache.isValidKitchenFunctionSupportHistory()) {
            return;
        }

        ICAFBluetoothKitchenReadCommonFoodRequest request = new ICAFBluetoothKitchenReadCommonFoodRequest();
        request.setMac(mac);
        LogUtil.logDebug(TAG, "postBLEReadScaleKitchenReadCommonFood:" + mac);
        EventBus.getInstance().post(ICAFBluetoothKitchenReadCommonFoodRequest.class.getName(), request);
    }

    /**
     * For a connected device of type-1 sub 1, 2 or 4 that has the nickname-image function, this
     * clears its stored state in BluetoothCenter. A null device, a disconnected device, another
     * type, or paused sync does nothing.
     */
    public void syncDeviceSetting(ICAFDevice dbDevice) {
        if (syncPaused) {
            return;
        }
        if (dbDevice == null
                || !(isConnected(dbDevice.getMac()))
                || (!(DeviceTypeUtils.isType1Sub1Sub2Or4(dbDevice)))
        ) {
            return;
        }

        if (DeviceTypeUtils.hasNickNameImgFunction(dbDevice)) {
            BluetoothCenter.getInstance().clearWyzeState(dbDevice.getMac());
        }
    }

    /**
     * Runs syncDeviceSetting for each connected mac. Macs missing from the device map give null,
     * which syncDeviceSetting ignores.
     */
    public void syncAllConnectedDevices() {
        for (Object obj : connectedMacs) {
            ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get((String) obj);
            syncDeviceSetting(dbDevice);
        }
    }

    /**
     * Passes false, so the extra sync to the last connected device happens only if some bound
     * scale needs it (see syncUserList).
     */
    public void syncAllUsers() {
        syncUserList(false);
    }


    /**
     * Once the SDK reports init, this pushes users with a forced last-device sync, then posts the
     * full added list. syncAddedDevices skips its post while the SDK is not initialised, so this
     * is where adds made earlier reach it.
     */
    public void onSdkInitFinish(boolean sdkInit) {
        LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "onSdkInitFinish:" + sdkInit);
        syncUserList(true);
        syncAddedDevices();
    }

    /**
     * When power goes off, every device is treated as disconnected and connect times are
     * forgotten. After that, unit reports are ignored until a fresh connect records a new time.
     * The status is refreshed for any state change.
     */
    public void onBleStateChanged(ICConstant.ICBleState bleState) {

        if (bleState == ICConstant.ICBleState.ICBleStatePoweredOff) {
            clearConnectedMacs();
            connectTimes.clear();
        }
        setConnectStatus(getBluetoothStatus());
    }

    /**
     * Handles connect changes. A null notify, device or state is ignored. On connect, the device
     * joins connectedMacs before setConnectStatus(200), so the status becomes 1006, and then
     * type-specific sync runs. On disconnect, the time and mac are removed and the status is taken
     * from getBluetoothStatus.
     */
    public void onConnectStatus(ICAFBluetoothConnectStatusResponse notify) {
        if (notify == null) {
            return;
        }

        ICDevice device = notify.getIcDevice();
        ICConstant.ICDeviceConnectState connectState = notify.getIcDeviceConnectState();

        if (connectState == null || device == null) {
            return;
        }

        if (connectState == ICConstant.ICDeviceConnectState.ICDeviceConnectStateConnected) {
            addConnectedMac(device.a());
            setConnectStatus(200);

            // Devices not in the device map stay in connectedMacs but get no type-specific sync.
            ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(device.a());
            if (dbDevice == null) {
                return;
            }
            // Only these scale types get a connect time. So syncWeightUnit acts only for them, and
            // onDeviceReady must follow the time being stored.
            if (DeviceTypeUtils.isType1Sub1Sub2Or4(dbDevice)) {
                connectTimes.put(device.a(), System.currentTimeMillis());
                onDeviceReady(dbDevice);
            }

            else if (DeviceTypeUtils.isType3(dbDevice)){
                syncSkipSettings();
            }

            else if (DeviceTypeUtils.isType2(dbDevice)){
                syncRulerUnits();
            } else {
                DeviceTypeUtils.isType1Sub3(dbDevice);
            }
        } else if (connectState == ICConstant.ICDeviceConnectState.ICDeviceConnectStateDisconnected) {
            connectTimes.remove(device.a());
            removeConnectedMac(device.a());
            setConnectStatus(getBluetoothStatus());
        }

    }

    /**
     * Does nothing here. setConnectStatus calls it after every update, including when the code
     * leaves the value unchanged, so a subclass can refresh its UI.
     */
    public void onConnectStatusChanged(int connectStatus) {

    }

    /**
     * Posts the whole addedMacs list, not just new entries, and only once the SDK is initialised.
     * Final, so subclasses cannot change when devices are handed over.
     */
    public final void syncAddedDevices() {
        if (ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(
                    ICAFBluetoothAddDevicesRequest.class.getName(),
                    new ICAFBluetoothAddDevicesRequest(addedMacs));
        }
    }

    /**
     * Any weight data marks its device as connected even if no connect event was seen.
     * connectStatus is not refreshed here.
     */
    public void onWeightData(ICAFBluetoothWeightDataMeasureResponse notify) {
        if (notify != null && notify.getIcDevice() != null) {
            addConnectedMac(notify.getIcDevice().a());
        }
    }

    /**
     * Same as onWeightData: history data alone is enough to add the device to connectedMacs.
     */
    public void onWeightHistoryData(ICAFBluetoothWeightHistoryDataResponse notify) {
        if (notify != null && notify.getIcDevice() != null) {
            addConnectedMac(notify.getIcDevice().a());
        }
    }

    /**
     * Same as onWeightData, for step data.
     */
    public void onWeightStepData(ICAFBluetoothWeightStepDataResponse notify) {
        if (notify != null && notify.getIcDevice() != null) {
            addConnectedMac(notify.getIcDevice().a());
        }
    }

    /**
     * Same as onWeightData, for center-of-gravity data.
     */
    public void onWeightCenterMeasure(ICAFBluetoothWeightCenterMeasureResponse notify) {
        if (notify != null && notify.getIcDevice() != null) {
            addConnectedMac(notify.getIcDevice().a());
        }
    }

    /**
     * Same as onWeightData, for kitchen data.
     */
    public void onKitchenData2(ICAFBluetoothKitchenDataResponse notify) {
        if (notify != null && notify.getIcDevice() != null) {
            addConnectedMac(notify.getIcDevice().a());
        }
    }

    /**
     * Same as onWeightData, for kitchen history data.
     */
    public void onKitchenHistoryData(ICAFBluetoothKitchenHistoryDataResponse notify) {
        if (notify != null && notify.getIcDevice() != null) {
            addConnectedMac(notify.getIcDevice().a());
        }
    }

    /**
     * Does nothing here; a subclass overrides it for skip data.
     */
    public void onSkipData2(ICAFBluetoothSkipDataResponse notify) {
    }

    /**
     * Does nothing here; a subclass overrides it for skip history.
     */
    public void onSkipHistoryData2(ICAFBluetoothSkipHistoryDataResponse notify) {
    }

    /**
     * Does nothing here; a subclass overrides it for ruler data.
     */
    public void onRulerData2(ICAFBluetoothRulerDataResponse notify) {
    }

    /**
     * Does nothing here; a subclass overrides it for ruler history.
     */
    public void onRulerHistoryData2(ICAFBluetoothRulerHistoryDataResponse notify) {

    }

    /**
     * Does nothing here; a subclass overrides it for ruler mode changes.
     */
    public void onRulerModeChange(ICAFBluetoothRulerModeChangeResponse notify) {
    }

    /**
     * Merges a device-info report into the runtime cache and, when the page is not paused, into
     * the stored device. It then re-sends dependent settings: device setting sync, OTA completion
     * for sub-type 4, trend UI items, light and ECG. Both parts of the notify must be present.
     */
    public void onDeviceInfo2(ICAFBluetoothDeviceInfoResponse notify) {

        ICDevice icDevice = notify.getIcDevice();
        ICDeviceInfo deviceInfo = notify.getIcDeviceInfo();

        if (icDevice == null || deviceInfo == null) {
            return;
        }

        LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "onDeviceInfo() mac:" + icDevice + " deviceinfo:" + deviceInfo.toString());
        List<Integer> scaleUIItemList = null;
        List<Integer> listFunc = null;
        boolean typeSettingUpdate = false;
        List<ICConstant.ICDeviceFunction> functions = null;

        HashMap<String, ICMDeviceCache> hashMap = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice();
        ICMDeviceCache deviceCache = hashMap.get(icDevice.a());
        // isNew is true only for a device with no cache entry that the smooth manager recognises.
        // It triggers the smooth query further down.
        boolean isNew = false;
        if (deviceCache == null) {
            deviceCache = new ICMDeviceCache();
            isNew = ICAFSmoothManager.getInstance().isSmoothDevice(deviceInfo.b);
        }

        // a firmware version starting with a zero byte is treated as invalid
        boolean fireWareFlag = !(deviceInfo.c().getBytes().length > 0 && deviceInfo.c().getBytes()[0] == 0);
        if (fireWareFlag) {
            deviceCache.setFirmware_ver(deviceInfo.c());
        }

        // Model and hardware values are always copied into the cache, while the firmware value is
        // copied only when fireWareFlag holds.
        deviceCache.setModel(deviceInfo.e());
        deviceCache.setHardware_ver(deviceInfo.d());

        if (deviceInfo instanceof ICScaleDeviceInfo) {
            ICScaleDeviceInfo icScaleDeviceInfo = (ICScaleDeviceInfo) deviceInfo;
            // listFunc starts from the scale function list; a kitchen report with functions
            // replaces it further down.
            listFunc = UnitConverter.toIntegerList(icScaleDeviceInfo.i());

            // Sound settings are cached only when the reported data has a non-empty inner list.
            // Otherwise the earlier cached setting is kept.
            if (icScaleDeviceInfo.g() != null && icScaleDeviceInfo.g().c().size() > 0) {
                ICScaleSoundSettingData scaleSoundSettingData = icScaleDeviceInfo.g();
                LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "onDeviceInfo() mac:" + icDevice + " IcScaleSoundSettingData:" + scaleSoundSettingData);
                deviceCache.setScale_device_sound_setting(ScaleDataConverter.toAfSoundSetting(scaleSoundSettingData));
            }

            // UI items are turned into their int values. scaleUIItemList stays null when none are
            // reported, so the stored list is not overwritten.
            if (icScaleDeviceInfo.h() != null && icScaleDeviceInfo.h().size() > 0) {
                scaleUIItemList = new ArrayList<>();
                for (ICConstant.ICScaleUIItem uiItem : icScaleDeviceInfo.h()) {
                    scaleUIItemList.add(uiItem.getValue());
                }
            }

            typeSettingUpdate = icScaleDeviceInfo.j();
            functions = icScaleDeviceInfo.i();
        }
        if (deviceInfo instanceof ICKitchenDeviceInfo) {
            ICKitchenDeviceInfo icKitchenDeviceInfo = (ICKitchenDeviceInfo) deviceInfo;
            if (icKitchenDeviceInfo.f() != null && icKitchenDeviceInfo.f().size() > 0) {
                LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "onDeviceInfo() mac:" + icDevice + " supportDataTypes:" + icKitchenDeviceInfo.f());
                // Kitchen data types are cached as their int values.
                List<Integer> listSupportDataType = new ArrayList<>(); for (ICConstant.ICKitchenSupportDataType type : icKitchenDeviceInfo.f()) listSupportDataType.add(type.getValue());
                deviceCache.setListKitchenSupportDataType(listSupportDataType);
            }

            if (icKitchenDeviceInfo.g() != null && icKitchenDeviceInfo.g().size() > 0) {
                LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "onDeviceInfo() mac:" + icDevice + " SupportFuns:" + icKitchenDeviceInfo.g());
                // A non-empty kitchen function list becomes listFunc, which is later handed to
                // needsUpdate and setListFunction.
                listFunc = new ArrayList<>(icKitchenDeviceInfo.g());
                deviceCache.setListKitchenSupportFunction(listFunc);
            }
        }

        hashMap.put(icDevice.a(), deviceCache);
        ICAFCommonlyCenter.getInstance().setHashMapCacheDevice(hashMap);

        // init runs on every report, but the query for all users runs only for a newly cached
        // smooth device.
        ICAFSmoothManager.getInstance().init();
        if (isNew) {
            ICAFSmoothManager.getInstance().postQueryAllUserSmoothDeviceOut();
        }


        ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(icDevice.a());
        // The stored firmware is captured before updateFlag can overwrite it. The OTA check below
        // therefore compares the old stored value with the new report.
        final String storedFirmware = dbDevice != null ? dbDevice.getFirmware_ver() : null;
        // Stored-device changes are skipped while the page is paused. The cache update above still
        // happens.
        if (dbDevice != null && !isOnPause()) {
            boolean updateFlag = DeviceManager.needsUpdate(listFunc, dbDevice, deviceInfo);

            if (updateFlag) {
                dbDevice.setModel(deviceInfo.e());
                dbDevice.setFirmware_ver(deviceInfo.c());
                dbDevice.setHardware_ver(deviceInfo.d());
                dbDevice.setListFunction(listFunc);
            }

            final String ext = dbDevice.getExt();
            if (scaleUIItemList != null) {
                dbDevice.setScaleUIItemListSupport(scaleUIItemList);
            }

            if (typeSettingUpdate) {
                dbDevice.setSettingUpdateUsers(1);
            }

            // Adds each reported function value missing from the stored list, without duplicates.
            // Example: stored [1,2] and reported [2,5] give [1,2,5].
            if (functions != null) {
                List<Integer> dbFunctions = dbDevice.getListFunction();
                for (ICConstant.ICDeviceFunction function : functions) {
                    if (!dbFunctions.contains(function.getValue())) {
                        dbFunctions.add(function.getValue());
                    }
                }
            }

            // ext is recomputed from the device fields and compared case-insensitively with the
            // previous value. A null previous ext always counts as changed.
            dbDevice.setExtByDeviceExt();
            final String ext2 = dbDevice.getExt();
            boolean updateExt = true;
            if (ext != null && ext.equalsIgnoreCase(ext2)) {
                updateExt = false;
            }

            // The device is written to storage only when needsUpdate said so or ext changed, so
            // that unchanged reports cause no write.
            if (updateFlag || updateExt) {
                DeviceManager.getInstance().updateDevice(dbDevice);
            }
        }

        syncDeviceSetting(dbDevice);

        if (DeviceTypeUtils.isSubType4(dbDevice)) {
            // Completes the OTA as successful only when the firmware value passed the zero-byte
            // check and is newer than the value stored before this report.
            if (fireWareFlag && WyzeWifiOtaDispatcher.isNewerVersion(storedFirmware, deviceInfo.c())) {
                LogUtil.logError(TAG, "onReceiveDeviceInfo() mac:" + icDevice.a() + " receive bigger version");
                WyzeWifiOtaDispatcher.getInstance().completeOta(icDevice.a(), true);
            }
        }

        // Re-sends the trend manager's current UI item list to devices that support trends.
        if (DeviceTypeUtils.hasTrendSupport(dbDevice)) {
            sendScaleUIItems(dbDevice.getMac(), ICAFScaleTrendManager.getInstance().getListCurrent(dbDevice));
        }

        if (DeviceTypeUtils.hasScaleLightSetting(dbDevice)) {
            sendLightSetting(dbDevice);
        }

        if (DeviceTypeUtils.hasEcgFunction(dbDevice)) {
            sendEcgSetting(dbDevice);
        }

    }

    /**
     * Null-safe wrapper that pushes users for one device; syncUsersToDevice itself would fall back
     * to the last connected device on null.
     */
    public void syncDeviceUsers(ICAFDevice device) {
        if (device == null) {
            return;
        }
        syncUsersToDevice(device);
    }

    /**
     * Wraps one non-empty mac into a list for addDevices. An empty or null mac does nothing.
     */
    public void addDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        List macs = new ArrayList<>();
        macs.add(mac);
        addDevices(macs);
    }

    /**
     * Adds each mac not already present, then posts the full list. The post happens even if every
     * mac was a duplicate.
     */
    public void addDevices(List macs) {
        if (macs == null) {
            return;
        }
        for (Object obj : macs) {
            String mac = (String) obj;
            if (addedMacs.contains(mac)) {
                continue;
            }
            addedMacs.add(mac);
        }
        syncAddedDevices();
    }

    /**
     * Records a removal time for every added mac before the list is cleared. The remove request is
     * built from addedMacs, so it is posted before clear. connectedMacs is emptied too and the
     * status is refreshed.
     */
    public void removeAllDevices() {
        for (Object obj : addedMacs) {
            FoodCategoryRepository.removedDeviceTimes.put((String) obj, System.currentTimeMillis());
        }
        if (ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(
                    ICAFBluetoothRemoveDevicesRequest.class.getName(),
                    new ICAFBluetoothRemoveDevicesRequest(addedMacs));
        }
        addedMacs.clear();
        clearConnectedMacs();
        setConnectStatus(getBluetoothStatus());
    }

    /**
     * Acts only when the mac is in addedMacs. An unknown mac leaves connectedMacs and the status
     * untouched.
     */
    public void removeDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        if (addedMacs.contains(mac)) {
            addedMacs.remove(mac);
            List<String> macs = new ArrayList<>();
            macs.add(mac);
            if (ICAFCommonlyCenter.getInstance().isInitSdk()) {
                EventBus.getInstance().post(
                        ICAFBluetoothRemoveDevicesRequest.class.getName(),
                        new ICAFBluetoothRemoveDevicesRequest(macs));
            }

            removeConnectedMac(mac);
            setConnectStatus(getBluetoothStatus());
        }
    }

    /**
     * Drops null and empty entries first. Example: ["A", "", null] becomes ["A"]. If nothing
     * remains, no request is posted and the status is not refreshed.
     */
    public void removeDevices(List macs) {
        if (macs == null) {
            return;
        }

        List<String> macs2 = new ArrayList<>();
        for (Object obj : macs) {
            if (TextUtils.isEmpty((String) obj)) {
                continue;
            }
            macs2.add((String) obj);
        }

        if (macs2.size() == 0) {
            return;
        }

        for (String mac : macs2) {
            addedMacs.remove(mac);
            removeConnectedMac(mac);
        }

        if (ICAFCommonlyCenter.getInstance().isInitSdk()) {
            EventBus.getInstance().post(
                    ICAFBluetoothRemoveDevicesRequest.class.getName(),
                    new ICAFBluetoothRemoveDevicesRequest(macs2));
        }
        setConnectStatus(getBluetoothStatus());
    }

    /**
     * sync all scale unit;
     */
    public void syncScaleUnits() {
        if (!hasConnectedDevices()) {
            return;
        }

        int weightUnit = ICAFCommonlyCenter.getInstance().getUnitWeight();
        for (Object obj : connectedMacs) {
            ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get((String) obj);
            int deviceWeightUnit = weightUnit;
            if (RemoteConfigManager.getInstance().isSupportedDevice(dbDevice, weightUnit)) {
                deviceWeightUnit = 0;
            }
            EventBus.getInstance().post(
                    ICAFBluetoothScaleUnitRequest.class.getName(),
                    new ICAFBluetoothScaleUnitRequest((String) obj, deviceWeightUnit));
        }
    }

    /**
     * First pushes users to the last connected device, then sends the account height unit to each
     * connected type-2 device.
     */
    public void syncRulerUnits() {
        if (!hasConnectedDevices()) {
            return;
        }

        syncUsersToDevice(null);
        for (Object obj : connectedMacs) {
            ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get((String) obj);
            if (!DeviceTypeUtils.isType2(dbDevice)) {
                continue;
            }
            EventBus.getInstance().post(
                    ICAFBluetoothRulerUnitRequest.class.getName(),
                    new ICAFBluetoothRulerUnitRequest(dbDevice, ICAFCommonlyCenter.getInstance().getUnitHeight()));
        }
    }

    /**
     * Builds a bare device carrying only a type and sub-type, so the dialog can be shown before
     * any real device is known.
     */
    public void startRulerMeasureForType(int deviceType, int deviceSubType) {
        ICAFDevice device = new ICAFDevice();
        device.setDevice_type(deviceType);
        device.setDevice_sub_type(deviceSubType);
        startRulerMeasure(device);
    }

    /**
     * A null device does nothing. The dialog is created once and reused on later calls.
     */
    public void startRulerMeasure(ICAFDevice device) {
        if (device == null) {
            return;
        }

        if (dialog == null) {
            dialog = new DeviceOpenDialog(this);
        }
        dialog.showForDevice(device);
    }

    /**
     * 同步指定的用户操作;
     */
    public final void syncUsersToDevice(ICAFDevice dbDevice) {

        if (syncPaused) {
            return;
        }

        if (dbDevice == null) {
            String macLast = getLastConnectedMac();
            if (!TextUtils.isEmpty(macLast)) {
                dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(macLast);
            }
        }

        ICAFDevice device = null;
        // The clone carries the baby-mode flag, so the device object stored in the map keeps its
        // own setting.
        if (dbDevice != null) {
            device = dbDevice.clone();
            if (babyMode) {
                device.setOnlyMeasureWeight(1);
            }
        }

        ICAFBluetoothSyncUserInfoRequest request = new ICAFBluetoothSyncUserInfoRequest();
        request.setIcafDevice(device);
        request.setIcafUser(ICAFCommonlyCenter.getInstance().getUserSendSdk(dbDevice));
        request.setBabyMode(babyMode);

        ICAFBluetoothSyncUserListRequest request2 = new ICAFBluetoothSyncUserListRequest();
        request2.setIcafDevice(device);
        request2.setListUser(ICAFCommonlyCenter.getInstance().getListUserSendSdk(dbDevice));

        EventBus.getInstance().post(ICAFBluetoothSyncUserInfoRequest.class.getName(), request);
        EventBus.getInstance().post(ICAFBluetoothSyncUserListRequest.class.getName(), request2);
    }

    /**
     * Sends one user with index 0 to a device. A null user falls back to a clone of the SDK user
     * for that device, and nothing is sent if that is null too. A user passed in is changed in
     * place by setIndex. The device is cloned unconditionally, so callers pass a non-null device.
     */
    public void sendUserInfo(ICAFDevice device, ICAFUser user) {
        if (user == null) {
            ICAFUser userSendSdk = ICAFCommonlyCenter.getInstance().getUserSendSdk(device);
            if (userSendSdk != null) {
                user = userSendSdk.clone();
            }
        }
        if (user == null) {
            return;
        }
        user.setIndex(0);
        ICAFDevice deviceCopy = device.clone();
        ICAFBluetoothSyncUserInfoRequest request = new ICAFBluetoothSyncUserInfoRequest();
        request.setIcafDevice(deviceCopy);
        request.setIcafUser(user);
        request.setBabyMode(babyMode);
        EventBus.getInstance().post(ICAFBluetoothSyncUserInfoRequest.class.getName(), request);
    }

    /**
     * Sends light effect, then sound parameters, then the main user. Each step applies its own
     * connection guard.
     */
    public void syncSkipSettings() {
        syncSkipLightEffect();
        syncSkipSoundParams();
        syncUserInfo();
    }

    /**
     * Sends the main user only when at least one device is connected, unlike postSyncUserInfo.
     */
    public void syncUserInfo() {
        if (!hasConnectedDevices()) {
            return;
        }
        EventBus.getInstance().post(
                ICAFBluetoothSyncUserInfoRequest.class.getName(),
                new ICAFBluetoothSyncUserInfoRequest(ICAFCommonlyCenter.getInstance().getUserMain()));
    }

    /**
     * Sends a tare request to each connected type-1 sub-3 scale; other connected devices are
     * skipped.
     */
    public void tareKitchenScales() {
        if (!hasConnectedDevices()) {
            return;
        }

        for (Object obj : connectedMacs) {
            ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get((String) obj);
            if (!DeviceTypeUtils.isType1Sub3(dbDevice)) {
                continue;
            }
            EventBus.getInstance().post(
                    ICAFBluetoothKitchenTareRequest.class.getName(),
                    new ICAFBluetoothKitchenTareRequest(dbDevice.getMac()));
        }
    }

    /**
     * Sends the account kitchen unit to every connected device found in the map, without a type
     * check.
     */
    public void syncKitchenUnits() {
        if (!hasConnectedDevices()) {
            return;
        }

        for (Object obj : connectedMacs) {
            ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get((String) obj);
            if (dbDevice == null) {
                continue;
            }

            EventBus.getInstance().post(
                    ICAFBluetoothKitchenUnitRequest.class.getName(),
                    new ICAFBluetoothKitchenUnitRequest(dbDevice.getMac(), ICAFCommonlyCenter.getInstance().getUnitKitchen()));
        }
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    // maps the bluetooth status code to the page's connect status
    public void setConnectStatus(int connectStatus) {
        if (connectStatus == -2) {
            this.connectStatus = 1001;
        } else if (connectStatus == -3) {
            this.connectStatus = 1004;
        } else if (connectStatus == -4) {
            this.connectStatus = 1002;
        } else if (connectStatus == -5) {
            this.connectStatus = 1003;
        } else if (connectStatus == 200) {
            this.connectStatus = hasConnectedDevices()
                    ? 1006
                    : 1005;
        }

        LogHelper.logVerbose(LOG_TAG, CLASS_TAG, "setConnectStatus:" + this.connectStatus);
        onConnectStatusChanged(this.connectStatus);
    }

    /**
     * Normalises a new sound setting against the previous one, then caches and sends it. Requires
     * a non-empty, connected mac and a non-null setting. soundSetting is changed in place. With a
     * null sourceSound no normalisation happens.
     */
    public void sendSoundSetting(String mac, ICAFScaleDeviceSoundSetting sourceSound, ICAFScaleDeviceSoundSetting soundSetting) {
        if (TextUtils.isEmpty(mac) || soundSetting == null || !(isConnected(mac))) {
            return;
        }

        if (sourceSound != null) {
            // When a toggle changed, volume follows the toggles. Example: both switched off gives
            // volume 0. Turning either on while the volume is 0 sets it to 50.
            if (sourceSound.isSoundEffectsOn() != soundSetting.isSoundEffectsOn()
                    || sourceSound.isSoundBroadcastOn() != soundSetting.isSoundBroadcastOn()) {
                if (!soundSetting.isSoundBroadcastOn() && !soundSetting.isSoundEffectsOn()) {
                    soundSetting.setSoundVolume(0);
                }
                if (soundSetting.isSoundBroadcastOn() || soundSetting.isSoundEffectsOn()) {
                    if (soundSetting.getSoundVolume() <= 0) {
                        soundSetting.setSoundVolume(50);
                    }
                }
            } else if (sourceSound.getSoundVolume() != soundSetting.getSoundVolume()) {
                if (soundSetting.getSoundVolume() == 0) {
                    soundSetting.setSoundEffectsOn(false);
                    soundSetting.setSoundBroadcastOn(false);
                } else if (!(sourceSound.getSoundVolume() != 0 && soundSetting.getSoundVolume() != 0)) {
                    soundSetting.setSoundEffectsOn(true);
                    soundSetting.setSoundBroadcastOn(true);
                }
            }
        }

        // 缓存
        HashMap<String, ICMDeviceCache> hashMapCacheDevice = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice();
        ICMDeviceCache deviceCache = hashMapCacheDevice.get(mac);
        // The cache is updated only when an entry already exists for the mac; no entry is created
        // here.
        if (deviceCache != null) {
            deviceCache.setScale_device_sound_setting(soundSetting);
            ICAFCommonlyCenter.getInstance().setHashMapCacheDevice(hashMapCacheDevice);
        }

        // Notifies pages that the setting changed before the Bluetooth request is posted.
        EventBus.getInstance().post(
                ICAFPageUserSetScaleSoundSettingResponse.class.getName(),
                new ICAFPageUserSetScaleSoundSettingResponse());
        EventBus.getInstance().post(
                ICAFBluetoothScaleSoundSettingRequest.class.getName(),
                new ICAFBluetoothScaleSoundSettingRequest(mac, soundSetting));
    }

    /**
     * Sends food nutrition to a type-1 sub-3 scale with a cached, valid kitchen data type. The
     * request uses the stored device's mac.
     */
    public void sendFoodNutrition(String mac, ICAFFood food, double quantity, boolean isCup) {
        final ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac);

        if (!DeviceTypeUtils.isType1Sub3(dbDevice)) {
            return;
        }

        ICMDeviceCache deviceCache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mac);
        if (deviceCache == null) {
            return;
        }
        if (!deviceCache.isValidKitchenDataType()) {
            return;
        }

        // The copy is set to quantity 100 with no per-unit quantity and keeps the original
        // weight_g. The actual amount travels separately as quantity, with isCup.
        ICAFFood food2 = new ICAFFood(food, 100.0, food.getWeight());
        food2.setQuantity(100.0);
        food2.setQuantity_by_unit(null);
        food2.setWeight_g(food.getWeight_g());

        EventBus.getInstance().post(
                ICAFBluetoothKitchenSetNutritionRequest.class.getName(),
                new ICAFBluetoothKitchenSetNutritionRequest(dbDevice.getMac(), food2, quantity, isCup));
    }

    /**
     * Sends the records returned by the common center, together with the main user, to a type-1
     * sub-3 scale with a valid kitchen data type in its cache.
     */
    public void postNutritionHistory(String mac) {
        if (!DeviceTypeUtils.isType1Sub3(
                ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac))) {
            return;
        }

        ICMDeviceCache deviceCache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(mac);
        if (deviceCache == null) {
            return;
        }
        if (!deviceCache.isValidKitchenDataType()) {
            return;
        }

        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserMain();
        List foods = ICAFCommonlyCenter.getInstance().getLast7KitchenDataSynToKitchenScale();

        ICAFBluetoothKitchenSetHistoryNutritionRequest request = new ICAFBluetoothKitchenSetHistoryNutritionRequest();
        request.setMac(mac);
        request.setUser(user);
        request.setRecords(foods);
        LogUtil.logDebug(TAG, "postBLESetNutritionHistoryToScaleKitchen:" + foods.toString());
        EventBus.getInstance().post(ICAFBluetoothKitchenSetHistoryNutritionRequest.class.getName(), request);
    }

    /**
     * Unlike addDevices, a mac that is already added returns at once and posts nothing.
     */
    public void addDeviceAndSync(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        if (addedMacs.contains(mac)) {
            return;
        }
        addedMacs.add(mac);
        syncAddedDevices();
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Asks the device to clear its user list; there is no connection check, only a null-device
     * guard.
     */
    public void clearWyzeUserList(ICAFDevice dbDevice) {
        if (dbDevice == null) {
            return;
        }

        EventBus.getInstance().post(
                ICAFBluetoothScaleWyzeClearUserListRequest.class.getName(),
                new ICAFBluetoothScaleWyzeClearUserListRequest(dbDevice.getMac())
        );
    }

    /**
     * Sends the stored light setting to a connected device. isClose is true while is_receive_data
     * is 0. So until saveScaleLightSetting sets that flag to 1 the light is sent as closed.
     */
    public void sendLightSetting(ICAFDevice dbDevice) {
        if (dbDevice == null || !(isConnected(dbDevice.getMac()))) {
            return;
        }

        ICAFScaleLightSettingInfo settingInfo = dbDevice.getScaleLightSettingInfo();
        boolean isClose = settingInfo.getIs_receive_data() == 0 ? true : false;

        ICAFBluetoothScaleLightSettingRequest request = new ICAFBluetoothScaleLightSettingRequest(dbDevice.getMac(), isClose, settingInfo);

        EventBus.getInstance().post(
                ICAFBluetoothScaleLightSettingRequest.class.getName(),
                request
        );
    }

    /**
     * Posts the items for mac when any device is connected. Whether this mac itself is connected
     * is not checked.
     */
    public void sendScaleUIItems(String mac, List items) {
        if (!hasConnectedDevices()) {
            return;
        }
        EventBus.getInstance().post(
                ICAFBluetoothScaleUIItemRequest.class.getName(),
                new ICAFBluetoothScaleUIItemRequest(mac, items));
    }

    /**
     * Sends the stored ECG setting to a connected device.
     */
    public void sendEcgSetting(ICAFDevice dbDevice) {
        if (dbDevice == null || !(isConnected(dbDevice.getMac()))) {
            return;
        }

        ICAFBluetoothScaleEcgRequest request = new ICAFBluetoothScaleEcgRequest(dbDevice.getMac(), dbDevice.getEcgSettingInfo());

        EventBus.getInstance().post(
                ICAFBluetoothScaleEcgRequest.class.getName(),
                request
        );
    }

    /**
     * Sends the stored settings with the caller's request type, without checking the connection;
     * onDeviceReady passes 0X3df.
     */
    public void sendWyzeSetting(ICAFDevice dbDevice, int requestType) {

        if (dbDevice == null) {
            return;
        }

        ICAFDeviceWyzeSettingInfo settingInfo = dbDevice.getDeviceWyzeSettingInfo();
        ICAFBluetoothScaleWyzeSettingRequest request = new ICAFBluetoothScaleWyzeSettingRequest(dbDevice.getMac(), settingInfo, requestType);
        EventBus.getInstance().post(
                ICAFBluetoothScaleWyzeSettingRequest.class.getName(),
                request
        );
    }

    /**
     * Posts Wi-Fi credentials and the unit only when the mac is connected; otherwise it returns
     * silently.
     */
    public void sendWifiConfig(String mac, String ssid, String pwd, int wifi_unit) {
        if (!(isConnected(mac))) {
            return;
        }

        ICAFBluetoothConfigWifiRequest request = new ICAFBluetoothConfigWifiRequest(ssid, pwd, mac, wifi_unit);
        EventBus.getInstance().post(
                ICAFBluetoothConfigWifiRequest.class.getName(), request);
    }

    /**
     * Pushes users to each bound scale. When isSendSdk is set, or when any bound scale is neither
     * special-communication nor settings-update-enabled, the last connected device is synced
     * first. Example: two bound scales that are both special give only the two per-device syncs,
     * unless isSendSdk is true.
     */
    public void syncUserList(boolean isSendSdk) {
        List<ICAFDevice> list = ICAFCommonlyCenter.getInstance().getListDeviceBindScale();
        boolean isSyncAllDevices = false;
        for (ICAFDevice device : list) {
            if (!(DeviceTypeUtils.isCommunicationSpecial(device) || DeviceTypeUtils.isSettingUpdateEnabled(device))) {
                isSyncAllDevices = true;
                break;
            }
        }

        if (isSendSdk || isSyncAllDevices) {
            syncUsersToDevice(null);
        }
        for (ICAFDevice device : list) {
            syncUsersToDevice(device);
        }
    }


    /**
     * Static, so the pause applies to all pages built on this class.
     */
    public static void setSyncPaused(boolean syncPaused) {
        ICAFBluetoothSDKManagerActivity.syncPaused = syncPaused;
    }

    /**
     * Static, so baby mode applies to every later user sync from any page.
     */
    public static void setBabyMode(boolean babyMode) {
        ICAFBluetoothSDKManagerActivity.babyMode = babyMode;
    }

    /**
     * Appends a non-empty mac once. A mac already present keeps its original position, so
     * getLastConnectedMac is the device first added most recently, not the one that reported last.
     */
    public final void addConnectedMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        if (connectedMacs != null && connectedMacs.contains(mac) == false) {
            connectedMacs.add(mac);
        }
    }

    /**
     * Removes a non-empty mac if present; otherwise nothing happens.
     */
    public final void removeConnectedMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        if (connectedMacs != null && connectedMacs.contains(mac)) {
            connectedMacs.remove(mac);
        }
    }

    /**
     * Empties the shared list for all pages.
     */
    public final void clearConnectedMacs() {
        if (connectedMacs == null) {
            return;
        }
        connectedMacs.clear();
    }


    /**
     * Returns the shared list itself, so changes made through it affect every page.
     */
    public List getConnectedDevices() {
        return connectedMacs;
    }

    /**
     * Empty or null macs count as not connected. connectedMacs must already have been created by
     * onCreate.
     */
    public boolean isConnected(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        return connectedMacs.contains(mac);
    }

    /**
     * True when the shared list exists and holds at least one mac.
     */
    public boolean hasConnectedDevices() {
        if (connectedMacs == null || connectedMacs.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns the last element of connectedMacs, or null when there is none. syncUsersToDevice
     * uses it as the default target.
     */
    public String getLastConnectedMac() {
        if (connectedMacs == null || connectedMacs.size() <= 0) {
            return null;
        }
        return (String) connectedMacs.get(connectedMacs.size() - 1);
    }

    /**
     * Stores the weight unit as the string content of the "AccountWeightUnit" setting. The request
     * is posted on the API-prefixed channel, so it goes to the network layer rather than to a
     * device.
     */
    public final void saveWeightUnitSetting(int weightUnit) {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSettingWithInit("AccountWeightUnit");
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(setting);
        request.setCls_content(String.valueOf(weightUnit));

        EventBus.getInstance().post(
                "ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(),
                request);
    }

    /**
     * Takes a light report from a device with a non-empty key, non-null data, a stored entry and
     * light support. It is applied only once: while is_receive_data is not 1, the reported colour
     * is copied into R, G and B, the flag is set, and the device is saved and re-sent with isClose
     * false. Later reports are ignored.
     */
    public final void saveScaleLightSetting(ICAFBluetoothScaleLightSettingResponse notify) {
        ICDevice icDevice = notify.getIcDevice();
        ICScaleLightSettingData settingData = notify.getIcScaleLightSettingData();
        if (icDevice == null
                || TextUtils.isEmpty(icDevice.a())
                ) {
            return;
        }

        if (settingData == null) {
            return;
        }

        ICAFDevice dbDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(icDevice.a());

        if (dbDevice == null || !DeviceTypeUtils.hasScaleLightSetting(dbDevice)) {
            return;
        }

        ICAFScaleLightSettingInfo settingInfo = dbDevice.getScaleLightSettingInfo();

        if (settingInfo.getIs_receive_data() != 1) {
            settingInfo.setIs_receive_data(1);
            settingInfo.setR(settingData.e());
            settingInfo.setG(settingData.d());
            settingInfo.setB(settingData.c());
            dbDevice.setExtByDeviceExt();
            DeviceManager.getInstance().updateDevice(dbDevice);

            sendLightSetting(dbDevice);
        }
    }
}
