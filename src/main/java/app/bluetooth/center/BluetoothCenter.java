/*
 * Sits between the pages and the device SDK, routing in both directions through the event hub.
 * Pages post request objects. onEvent2 picks the SDK call by the request's runtime type and hands
 * anything unmatched to keepOnDevice. Setting calls report back through answer. The SDK reaches
 * the other direction because initSdk registers this object as the manager's delegate, so initSdk
 * must run before any callback can arrive. Each delegate callback wraps its arguments in one
 * response object, or two for connection changes, and posts it. Wi-Fi status is also stored in
 * WyzeWifiConfigDispatcher, and received user lists go to NicknameUploadManager instead of the
 * hub. The public methods after the request handling give other managers direct SDK access with
 * their own callbacks and no events.
 */
package app.bluetooth.center;

import android.text.TextUtils;

import app.device.BluetoothActions;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.model.WyzeWifiConfigDispatcher;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothAddDevicesRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothConfigWifiRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothDevicesStopUpgradeRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothDevicesUpgradeRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenDeleteCommonFoodRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenReadCommonFoodRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenReadHistoryDataRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetCancelFoodSendRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothKitchenSetCommonFoodRequest;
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
import cn.galvilio.center.bluetooth.request.ICAFBluetoothScanDeviceRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSkipSetLightEffectRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSkipSetSoundParamsRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSkipStartOrStopRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothStopScanDeviceRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSyncUserInfoRequest;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothSyncUserListRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeClearUserListRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeConfigWifiRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeDeleteSubListUserRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeGetBindStatusRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeResetRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeScreenTimeRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeSettingRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeStartScanWifiRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeStartUpgradeRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeStopScanWifiRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeWakeUpRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConfigWifiResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceInfoResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceStateResponse;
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
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScaleUnitResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothScanDeviceResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSdkInitResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSettingCallbackResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSkipDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSkipHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothStateResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightDataMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightStepDataResponse;
import cn.galvilio.center.bluetooth.response.wyze.ICAFBluetoothScaleWyzeCurrentWifiInfoResponse;
import cn.galvilio.center.bluetooth.response.wyze.ICAFBluetoothScaleWyzeScanWifiInfoResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.center.device.entity.ICAFScaleLightSettingInfo;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.icdevicemanager.ICDeviceManager;
import cn.galvilio.icdevicemanager.ICDeviceManagerSettingManager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the device SDK to the hub: turns the ICAFBluetooth*Request events the pages post (under
 * their class names, see BluetoothActions) into SDK calls, and every SDK callback into the
 * ICAFBluetooth*Response event the pages listen for, posted under the response's class name.
 * Settings answer with an ICAFBluetoothSettingCallbackResponse named by the BluetoothActions action.
 */
public class BluetoothCenter implements EventListener, ICDeviceManager.ICDeviceManagerDelegate {

    /**
     * The field is volatile so that a thread reading it outside the lock never sees a reference to
     * an object whose construction has not finished. The double-checked locking in getInstance
     * depends on this.
     */
    public static volatile BluetoothCenter instance;

    public static BluetoothCenter getInstance() {
        // The first null check lets the common case, where the instance already exists, skip the
        // lock. The second check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (BluetoothCenter.class) {
                if (instance == null) {
                    instance = new BluetoothCenter();
                }
            }
        }
        return instance;
    }

    /** Listens to every Bluetooth request name. */
    public void registerNotifications(List<String> requestClassNames) {
        // Every name gets this same listener, and onEvent2 ignores the key and dispatches on the
        // payload type alone. A name whose payload matches no branch ends in keepOnDevice with a
        // null mac and does nothing.
        for (String name : requestClassNames) {
            EventBus.getInstance().register(name, this);
        }
    }

    /** The SDK manager (also reached as DeviceSdkManager/ScaleSdkManager.getDeviceManager()). */
    public ICDeviceManager getDeviceManager() {
        return ICDeviceManager.P();
    }

    private ICDeviceManagerSettingManager settings() {
        // The settings manager is fetched anew on every call and never cached in a field.
        return getDeviceManager().z();
    }

    private static void post(Object response) {
        // The key is the runtime class's full name, so a listener must register under getName() of
        // the exact response class it wants. A subclass instance would be posted under the
        // subclass name.
        EventBus.getInstance().post(response.getClass().getName(), response);
    }

    private static ICDevice icDevice(String mac) {
        // Each SDK call gets a fresh ICDevice built from nothing but the address string.
        return new ICDevice(mac);
    }

    /** A callback that answers a setting with the SettingCallback event of the given action. */
    private static ICDeviceManagerSettingManager.ICSettingCallback answer(String mac, String action) {
        // The lambda captures mac and action. Each time the SDK delivers a result code, exactly
        // one ICAFBluetoothSettingCallbackResponse carrying that code is posted, so a listener
        // matches it by mac and action.
        return code -> post(new ICAFBluetoothSettingCallbackResponse(mac, action, code));
    }

    private static <T extends Enum<T>> T byValue(T[] values, int value) {
        // Maps an int to an enum constant by position, falling back to the first constant when the
        // value is out of range. With four constants, 2 gives values[2], while -1 or 4 gives
        // values[0]. The array must not be empty, or the fallback itself throws
        // ArrayIndexOutOfBoundsException.
        return value >= 0 && value < values.length ? values[value] : values[0];
    }

    @Override
    public void onEvent2(String key, EventMessage event) {
        // Only the payload's type decides the branch. Each branch casts and reads its own request
        // fields.
        Object data = event.data;
        if (data instanceof ICAFBluetoothInitSDKRequest) {
            initSdk();
        } else if (data instanceof ICAFBluetoothScanDeviceRequest) {
            // scanDevice is given a method reference, so each device the scan reports becomes one
            // ICAFBluetoothScanDeviceResponse through onScanResult.
            getDeviceManager().scanDevice(this::onScanResult);
        } else if (data instanceof ICAFBluetoothStopScanDeviceRequest) {
            getDeviceManager().stopScan();
        } else if (data instanceof ICAFBluetoothAddDevicesRequest) {
            // One addDevice call per address, each with a null callback, so no answer event
            // follows. A null address list throws NullPointerException in the loop, and the same
            // holds for remove, upgrade and stop-upgrade.
            for (String mac : ((ICAFBluetoothAddDevicesRequest) data).getListMac()) {
                getDeviceManager().addDevice(icDevice(mac), null);
            }
        } else if (data instanceof ICAFBluetoothRemoveDevicesRequest) {
            for (String mac : ((ICAFBluetoothRemoveDevicesRequest) data).getListMac()) {
                getDeviceManager().removeDevice(icDevice(mac), null);
            }
        } else if (data instanceof ICAFBluetoothSyncUserInfoRequest) {
            syncUserInfo((ICAFBluetoothSyncUserInfoRequest) data);
        } else if (data instanceof ICAFBluetoothSyncUserListRequest) {
            syncUserList((ICAFBluetoothSyncUserListRequest) data);
        } else if (data instanceof ICAFBluetoothScaleUnitRequest) {
            ICAFBluetoothScaleUnitRequest r = (ICAFBluetoothScaleUnitRequest) data;
            // The unit arrives as an int and is turned into ICWeightUnit by position through
            // byValue, so an unknown number silently becomes the first unit.
            settings().setScaleUnit(icDevice(r.getMac()), byValue(ICConstant.ICWeightUnit.values(), r.getScaleUnit()),
                    answer(r.getMac(), BluetoothActions.scaleUnitAction));
        } else if (data instanceof ICAFBluetoothRulerUnitRequest) {
            ICAFBluetoothRulerUnitRequest r = (ICAFBluetoothRulerUnitRequest) data;
            // A ruler request without a device is dropped, and no callback event is posted for it.
            if (r.getIcafDevice() != null) {
                String mac = r.getIcafDevice().getMac();
                // Only the value 2 selects feet and inches. Any other int, 0 and 1 included,
                // selects centimetres.
                settings().setRulerUnit(icDevice(mac), r.getRulerUnit() == 2
                        ? ICConstant.ICRulerUnit.ICRulerUnitFtInch : ICConstant.ICRulerUnit.ICRulerUnitCM,
                        answer(mac, BluetoothActions.rulerUnitAction));
            }
        } else if (data instanceof ICAFBluetoothKitchenUnitRequest) {
            ICAFBluetoothKitchenUnitRequest r = (ICAFBluetoothKitchenUnitRequest) data;
            // The kitchen unit is chosen by position, like the scale unit, with out-of-range
            // values falling back to the first constant.
            settings().setKitchenScaleUnit(icDevice(r.getMac()), byValue(ICConstant.ICKitchenScaleUnit.values(), r.getKitchenUnit()),
                    answer(r.getMac(), BluetoothActions.kitchenUnitAction));
        } else if (data instanceof ICAFBluetoothKitchenTareRequest) {
            String mac = ((ICAFBluetoothKitchenTareRequest) data).getMac();
            settings().deleteTareWeight(icDevice(mac), answer(mac, BluetoothActions.kitchenTareAction));
        } else if (data instanceof ICAFBluetoothScaleSoundSettingRequest) {
            ICAFBluetoothScaleSoundSettingRequest r = (ICAFBluetoothScaleSoundSettingRequest) data;
            settings().setScaleSoundSetting(icDevice(r.getMac()), ScaleDataConverter.toScaleSoundSetting(r.getIcafScaleDeviceSoundSetting()),
                    answer(r.getMac(), BluetoothActions.scaleSetSoundParamsAction));
        } else if (data instanceof ICAFBluetoothScaleUIItemRequest) {
            ICAFBluetoothScaleUIItemRequest r = (ICAFBluetoothScaleUIItemRequest) data;
            // The list starts empty, so a request whose UI item list is null still sends an empty
            // list to the device.
            List<ICConstant.ICScaleUIItem> items = new ArrayList<>();
            if (r.getListUIItem() != null) {
                for (Integer value : r.getListUIItem()) {
                    // Null entries are skipped before valueOf is called, and numbers it maps to
                    // null are dropped. For example, values [1, null, 99] send at most the item
                    // for 1.
                    ICConstant.ICScaleUIItem item = value == null ? null : ICConstant.ICScaleUIItem.valueOf(value);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
            settings().setScaleUIItems(icDevice(r.getMac()), items, answer(r.getMac(), BluetoothActions.scaleSetUIItemAction));
        } else if (data instanceof ICAFBluetoothScaleLightSettingRequest) {
            ICAFBluetoothScaleLightSettingRequest r = (ICAFBluetoothScaleLightSettingRequest) data;
            ICAFScaleLightSettingInfo light = r.getIcafScaleLightSettingInfo();
            // A light request without setting info is dropped. light_on equal to 1 turns the light
            // on, and any other number turns it off.
            if (light != null) {
                settings().setScaleLight(icDevice(r.getMac()), light.getR(), light.getG(), light.getB(), light.getLight_on() == 1,
                        light.getBrightness(), answer(r.getMac(), BluetoothActions.scaleLightSettingAction));
            }
        } else if (data instanceof ICAFBluetoothScaleEcgRequest) {
            ICAFBluetoothScaleEcgRequest r = (ICAFBluetoothScaleEcgRequest) data;
            if (r.getEcgSettingInfo() != null) {
                // ecg_measure equal to 1 enables ECG measuring, and any other value disables it. A
                // request without ECG info sends nothing.
                settings().setScaleEcg(icDevice(r.getMac()), r.getEcgSettingInfo().getEcg_measure() == 1, r.getEcgSettingInfo().getSeconds(),
                        answer(r.getMac(), BluetoothActions.scaleEcgAction));
            }
        } else if (data instanceof ICAFBluetoothSkipSetLightEffectRequest) {
            ICAFBluetoothSkipSetLightEffectRequest r = (ICAFBluetoothSkipSetLightEffectRequest) data;
            settings().setSkipLightSetting(icDevice(r.getMac()), ScaleDataConverter.getSkipLightSettings(r.getLightSettingResult()),
                    answer(r.getMac(), BluetoothActions.skipSetLightEffectAction));
        } else if (data instanceof ICAFBluetoothSkipSetSoundParamsRequest) {
            ICAFBluetoothSkipSetSoundParamsRequest r = (ICAFBluetoothSkipSetSoundParamsRequest) data;
            settings().setSkipSoundSetting(icDevice(r.getMac()), ScaleDataConverter.toSkipSoundSetting(r.getVoiceParams()),
                    answer(r.getMac(), BluetoothActions.skipSetSoundParamsAction));
        } else if (data instanceof ICAFBluetoothSkipStartOrStopRequest) {
            ICAFBluetoothSkipStartOrStopRequest r = (ICAFBluetoothSkipStartOrStopRequest) data;
            // Start and stop answer under different actions, so a listener can tell which one a
            // result code belongs to. Start also maps the mode by position.
            if (r.isStart()) {
                settings().startSkip(icDevice(r.getMac()), byValue(ICConstant.ICSkipMode.values(), r.getMode()), r.getSetting(),
                        answer(r.getMac(), BluetoothActions.skipStartAction));
            } else {
                settings().stopSkip(icDevice(r.getMac()), answer(r.getMac(), BluetoothActions.skipStopAction));
            }
        } else if (data instanceof ICAFBluetoothDevicesUpgradeRequest) {
            ICAFBluetoothDevicesUpgradeRequest r = (ICAFBluetoothDevicesUpgradeRequest) data;
            // Every listed device gets the same package path in automatic OTA mode. No callback is
            // passed, and progress comes back through onReceiveUpgradePercent.
            for (String mac : r.getListMac()) {
                getDeviceManager().upgradeDevice(icDevice(mac), r.getZipPath(), ICConstant.ICOTAMode.ICOTAModeAuto);
            }
        } else if (data instanceof ICAFBluetoothDevicesStopUpgradeRequest) {
            for (String mac : ((ICAFBluetoothDevicesStopUpgradeRequest) data).getListMac()) {
                getDeviceManager().stopUpgradeDevice(icDevice(mac));
            }
        } else if (data instanceof ICAFBluetoothConfigWifiRequest) {
            ICAFBluetoothConfigWifiRequest r = (ICAFBluetoothConfigWifiRequest) data;
            ICDevice device = icDevice(r.getMac());
            // One result code yields two events, posted in this order: a ConfigWifiResponse whose
            // state is success only for the success code and fail for every other code, then the
            // usual setting callback under configWifiAction.
            settings().configWifi(device, r.getSsid(), r.getPassword(), code -> {
                post(new ICAFBluetoothConfigWifiResponse(device, code == ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess
                        ? ICConstant.ICConfigWifiState.ICConfigWifiStateSuccess : ICConstant.ICConfigWifiState.ICConfigWifiStateFail));
                post(new ICAFBluetoothSettingCallbackResponse(r.getMac(), BluetoothActions.configWifiAction, code));
            });
        } else if (data instanceof ICAFBluetoothKitchenReadHistoryDataRequest) {
            String mac = ((ICAFBluetoothKitchenReadHistoryDataRequest) data).getMac();
            // The answer carries only the command's result code. History records are posted
            // separately when the SDK calls onReceiveKitchenScaleHistoryData.
            settings().readKitchenHistory(icDevice(mac), answer(mac, BluetoothActions.kitchenReadHistoryDataAction));
        } else if (data instanceof ICAFBluetoothKitchenReadCommonFoodRequest) {
            String mac = ((ICAFBluetoothKitchenReadCommonFoodRequest) data).getMac();
            // The common-food list itself is posted by onReceiveKitchenCommonFoods, while this
            // answer reports only the command's code.
            settings().readKitchenCommonFoods(icDevice(mac), answer(mac, BluetoothActions.kitchenReadCommonFoodAction));
        } else if (data instanceof ICAFBluetoothScaleWyzeConfigWifiRequest) {
            configWyzeWifi((ICAFBluetoothScaleWyzeConfigWifiRequest) data);
        } else if (data instanceof ICAFBluetoothScaleWyzeWakeUpRequest) {
            String mac = ((ICAFBluetoothScaleWyzeWakeUpRequest) data).getMac();
            settings().wakeUp(icDevice(mac), answer(mac, BluetoothActions.scaleWyzeWakeUpAction));
        } else if (data instanceof ICAFBluetoothScaleWyzeStartScanWifiRequest) {
            ICAFDevice device = ((ICAFBluetoothScaleWyzeStartScanWifiRequest) data).getDevice();
            // A start-scan request without a device is dropped with no event.
            if (device != null) {
                settings().startScanWifi(icDevice(device.getMac()), answer(device.getMac(), BluetoothActions.scaleWyzeStartScanAction));
            }
        } else {
            // Every other type, known or not, goes to keepOnDevice, which acts only on the types
            // it lists.
            keepOnDevice(data);
        }
    }

    /** Requests that only hand a value to the device, which keeps it. */
    private void keepOnDevice(Object data) {
        // By default the whole request is the value kept, and a null action means nothing is
        // posted back. Branches below narrow value, set action, or both.
        String mac = null;
        String action = null;
        Object value = data;
        if (data instanceof ICAFBluetoothKitchenSetNutritionRequest) {
            mac = ((ICAFBluetoothKitchenSetNutritionRequest) data).getMac();
            action = BluetoothActions.kitchenSetNutritionAction;
        } else if (data instanceof ICAFBluetoothKitchenSetHistoryNutritionRequest) {
            mac = ((ICAFBluetoothKitchenSetHistoryNutritionRequest) data).getMac();
            action = BluetoothActions.kitchenSetNutritionHistoryAction;
        } else if (data instanceof ICAFBluetoothKitchenSetFoodConfirmRequest) {
            mac = ((ICAFBluetoothKitchenSetFoodConfirmRequest) data).getMac();
            action = BluetoothActions.kitchenSetFoodConfirmAction;
        } else if (data instanceof ICAFBluetoothKitchenSetCancelFoodSendRequest) {
            mac = ((ICAFBluetoothKitchenSetCancelFoodSendRequest) data).getMac();
            action = BluetoothActions.kitchenCancelFoodAction;
        } else if (data instanceof ICAFBluetoothKitchenSetCommonFoodRequest) {
            mac = ((ICAFBluetoothKitchenSetCommonFoodRequest) data).getMac();
            action = BluetoothActions.kitchenSetCommonFoodAction;
        } else if (data instanceof ICAFBluetoothKitchenDeleteCommonFoodRequest) {
            ICAFBluetoothKitchenDeleteCommonFoodRequest r = (ICAFBluetoothKitchenDeleteCommonFoodRequest) data;
            // Deleting common foods uses its own settings call and returns early, so it never
            // reaches keepSetting.
            settings().Q(icDevice(r.getMac()), r.getFoods(), answer(r.getMac(), BluetoothActions.kitchenDeleteCommonFoodAction));
            return;
        } else if (data instanceof ICAFBluetoothScaleWyzeScreenTimeRequest) {
            mac = ((ICAFBluetoothScaleWyzeScreenTimeRequest) data).getMac();
            action = BluetoothActions.scaleWyzeScreenTimeAction;
            // Only the seconds are kept, not the whole request.
            value = ((ICAFBluetoothScaleWyzeScreenTimeRequest) data).getSeconds();
        } else if (data instanceof ICAFBluetoothScaleWyzeStopScanWifiRequest) {
            ICAFDevice device = ((ICAFBluetoothScaleWyzeStopScanWifiRequest) data).getDevice();
            // A missing device leaves mac null, so the empty-address check below ends the request
            // without an event.
            mac = device == null ? null : device.getMac();
            action = BluetoothActions.scaleWyzeStopScanAction;
        } else if (data instanceof ICAFBluetoothScaleWyzeStartUpgradeRequest) {
            mac = ((ICAFBluetoothScaleWyzeStartUpgradeRequest) data).getMac();
            action = BluetoothActions.scaleWyzeStartUpgradeAction;
            // The kept value is the new version from the request.
            value = ((ICAFBluetoothScaleWyzeStartUpgradeRequest) data).getNewVersion();
        } else if (data instanceof ICAFBluetoothScaleWyzeDeleteSubListUserRequest) {
            ICAFDevice device = ((ICAFBluetoothScaleWyzeDeleteSubListUserRequest) data).getDevice();
            mac = device == null ? null : device.getMac();
            action = BluetoothActions.scaleWyzeDeleteListSubUserAction;
            // The kept value is the user-id collection, taken from the request even when the
            // device is null. In that case the request is still dropped by the address check.
            value = ((ICAFBluetoothScaleWyzeDeleteSubListUserRequest) data).getUids();
        } else if (data instanceof ICAFBluetoothScaleWyzeSettingRequest) {
            mac = ((ICAFBluetoothScaleWyzeSettingRequest) data).getMac();
            // This request has no action, so it is kept under its simple class name, with the
            // setting info as value and no answer.
            value = ((ICAFBluetoothScaleWyzeSettingRequest) data).getSettingInfo();
        } else if (data instanceof ICAFBluetoothScaleWyzeClearUserListRequest) {
            // Clear-user-list, bind-status and reset all keep the whole request under their simple
            // class names and post no answer.
            mac = ((ICAFBluetoothScaleWyzeClearUserListRequest) data).getMac();
        } else if (data instanceof ICAFBluetoothScaleWyzeGetBindStatusRequest) {
            mac = ((ICAFBluetoothScaleWyzeGetBindStatusRequest) data).getMac();
        } else if (data instanceof ICAFBluetoothScaleWyzeResetRequest) {
            mac = ((ICAFBluetoothScaleWyzeResetRequest) data).getMac();
        }
        // Null or empty addresses end here. This covers both requests whose device was missing and
        // types no branch matched.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        // Requests with a BluetoothActions action are answered under it; the others are only kept.
        settings().keepSetting(icDevice(mac), action != null ? action : data.getClass().getSimpleName(), value,
                action != null ? answer(mac, action) : null);
    }

    private void initSdk() {
        ICDeviceManager manager = getDeviceManager();
        // The delegate is set before init so that onInitFinish and every later callback reach this
        // object.
        manager.setDelegate(this);
        // When the manager is already initialised, onInitFinish(true) is called directly, so a
        // repeated init request still gets an SdkInit response and refreshes the shared flag.
        if (manager.isInit()) {
            onInitFinish(true);
        } else {
            manager.initMgr();
        }
    }

    private void onScanResult(ICScanDeviceInfo info) {
        // Type and subtype go into the constructor, and the other scan fields are copied one by
        // one. Each scan callback posts one response.
        ICAFDevice device = new ICAFDevice(info.type, info.subType);
        device.setMac(info.macAddr);
        device.setName(info.name);
        device.setCommunication(info.communicationType);
        device.setCommunication_sub(info.communicationSub);
        device.setRssi(info.rssi);
        post(new ICAFBluetoothScanDeviceResponse(device));
    }

    private static ICUserInfo toSdkUser(ICAFDevice device, ICAFUser user, boolean attachNutrition) {
        ICAFCommonlyCenter common = ICAFCommonlyCenter.getInstance();
        // The units come from the app-wide ICAFCommonlyCenter settings, not from the request. The
        // two nulls and the final false are fixed for every user built here.
        return ScaleDataConverter.toSdkUserInfo(device, user, common.getUnitWeight(), common.getUnitHeight(), common.getUnitKitchen(),
                null, null, attachNutrition, false);
    }

    /** The user the SDK measures for (body composition), also sent to the given device. */
    private void syncUserInfo(ICAFBluetoothSyncUserInfoRequest r) {
        // Without a user nothing happens: neither the SDK nor the device is updated.
        if (r.getIcafUser() == null) {
            return;
        }
        ICUserInfo userInfo = toSdkUser(r.getIcafDevice(), r.getIcafUser(), r.isNeedConfigKitchenRNI());
        // The SDK's own user is always updated first. The device send follows only when a device
        // with a non-empty address is given, and its null callback posts nothing.
        getDeviceManager().updateUserInfo(userInfo);
        if (r.getIcafDevice() != null && !TextUtils.isEmpty(r.getIcafDevice().getMac())) {
            settings().setUserInfo(icDevice(r.getIcafDevice().getMac()), userInfo, null);
        }
    }

    private void syncUserList(ICAFBluetoothSyncUserListRequest r) {
        // A null user list leaves this empty, and the empty list is still given to the SDK and, if
        // a device is named, to the device. Nutrition data is never attached here.
        List<ICUserInfo> users = new ArrayList<>();
        if (r.getListUser() != null) {
            for (ICAFUser user : r.getListUser()) {
                users.add(toSdkUser(r.getIcafDevice(), user, false));
            }
        }
        getDeviceManager().setUserList(users);
        if (r.getIcafDevice() != null && !TextUtils.isEmpty(r.getIcafDevice().getMac())) {
            settings().setUserList(icDevice(r.getIcafDevice().getMac()), users, null);
        }
    }

    private void configWyzeWifi(ICAFBluetoothScaleWyzeConfigWifiRequest r) {
        ICAFDeviceWyzeWifiInfo wifi = r.getWifiInfo();
        // A null Wi-Fi info passes a null SSID. The password always comes from the request itself,
        // not from the Wi-Fi info.
        settings().configWifi(icDevice(r.getMac()), wifi == null ? null : wifi.getSsid(), r.getPassword(),
                answer(r.getMac(), BluetoothActions.scaleWyzeConfigWifiAction));
    }

    // ---- the other faces of this class (DeviceSdkManager, JCAFBluetoothSDKManager, WyzeSdkManager) ----

    /** Sends a numbered command (3 delete users, 7 server URL) to a device. */
    public void sendCommand(String mac, int cmd, String param, ICDeviceManagerSettingManager.ICSettingCallback callback) {
        // The caller's callback goes straight to the SDK, so no hub event is posted. The command
        // meanings are listed in the comment above.
        settings().sendCommand(icDevice(mac), cmd, param, callback);
    }

    /** Sends a user's nickname (or a picture) to a device. */
    public void sendData(ICConstant.ICSendDataType type, String mac, long uid, ICUserInfo userInfo, ICDeviceManagerSettingManager.ICSettingCallback callback) {
        // With a null userInfo, 0 and null are passed in the two user-derived positions. The uid
        // and the literal 0 are passed unchanged.
        settings().r(icDevice(mac), type, uid, 0, userInfo == null ? 0 : userInfo.c(), userInfo == null ? null : userInfo.d(), callback);
    }

    public void setWyzeCustomDisplay(String mac, int page, int seconds, Object display) {
        // The page number, the seconds and the display object are packed in that order into one
        // array under a fixed key.
        settings().keepSetting(icDevice(mac), "wyzeCustomDisplay", new Object[]{page, seconds, display}, null);
    }

    public void clearWyzeState(String mac) {
        // Keeping null under the same fixed key is how this state is cleared.
        settings().keepSetting(icDevice(mac), "wyzeState", null, null);
    }

    public void updateWyzeUser(String mac, ICUserInfo userInfo, ICDeviceManagerSettingManager.ICSettingCallback callback) {
        // The key is built per user from "wyzeUser" and the user's value, so update and delete of
        // the same user address the same entry. A null userInfo throws NullPointerException.
        settings().keepSetting(icDevice(mac), "wyzeUser" + userInfo.f(), userInfo, callback);
    }

    public void deleteWyzeUser(String mac, ICUserInfo userInfo, ICDeviceManagerSettingManager.ICSettingCallback callback) {
        // Deleting keeps null under the key that updateWyzeUser filled for this user.
        settings().keepSetting(icDevice(mac), "wyzeUser" + userInfo.f(), null, callback);
    }

    // ---- SDK callbacks ----

    @Override
    public void onInitFinish(boolean success) {
        // The shared init flag is set before the event is posted, so listeners that read
        // ICAFCommonlyCenter while handling the event see the new value.
        ICAFCommonlyCenter.getInstance().setInitSdk(success);
        post(new ICAFBluetoothSdkInitResponse(success));
    }

    @Override
    public void onBleState(ICConstant.ICBleState state) {
        post(new ICAFBluetoothStateResponse(state));
    }

    @Override
    public void onDeviceConnectionChanged(ICDevice device, ICConstant.ICDeviceConnectState state) {
        // One connection change is posted twice, first as ConnectStatus and then as DeviceState,
        // so listeners of either type are told.
        post(new ICAFBluetoothConnectStatusResponse(device, state));
        post(new ICAFBluetoothDeviceStateResponse(device, state));
    }

    @Override
    public void onReceiveDeviceInfo(ICDevice device, ICDeviceInfo info) {
        post(new ICAFBluetoothDeviceInfoResponse(device, info));
    }

    @Override
    public void onReceiveBattery(ICDevice device, int battery) {
        post(new ICAFBluetoothScaleBatteryResponse(device, battery));
    }

    @Override
    public void onReceiveMeasureStepData(ICDevice device, ICConstant.ICMeasureStep step, Object data) {
        post(new ICAFBluetoothWeightStepDataResponse(device, step, data));
    }

    @Override
    public void onReceiveWeightData(ICDevice device, ICWeightData data) {
        post(new ICAFBluetoothWeightDataMeasureResponse(device, data));
    }

    @Override
    public void onReceiveWeightHistoryData(ICDevice device, ICWeightHistoryData data) {
        // This response is filled through setData rather than its constructor.
        ICAFBluetoothWeightHistoryDataResponse response = new ICAFBluetoothWeightHistoryDataResponse();
        response.setData(device, data);
        post(response);
    }

    @Override
    public void onReceiveWeightUnitChanged(ICDevice device, ICConstant.ICWeightUnit unit) {
        post(new ICAFBluetoothScaleUnitResponse(device, unit));
    }

    @Override
    public void onReceiveKitchenScaleData(ICDevice device, ICKitchenScaleData data) {
        post(new ICAFBluetoothKitchenDataResponse(device, data));
    }

    @Override
    public void onReceiveKitchenScaleUnitChanged(ICDevice device, ICConstant.ICKitchenScaleUnit unit) {
        post(new ICAFBluetoothScaleKitchenUnitResponse(device, unit));
    }

    @Override
    public void onReceiveRulerData(ICDevice device, ICRulerData data) {
        post(new ICAFBluetoothRulerDataResponse(device, data));
    }

    @Override
    public void onReceiveRulerHistoryData(ICDevice device, ICRulerData data) {
        post(new ICAFBluetoothRulerHistoryDataResponse(device, data));
    }

    @Override
    public void onReceiveRulerUnitChanged(ICDevice device, ICConstant.ICRulerUnit unit) {
        post(new ICAFBluetoothRulerUnitResponse(device, unit));
    }

    @Override
    public void onReceiveSkipData(ICDevice device, ICSkipData data) {
        post(new ICAFBluetoothSkipDataResponse(device, data));
    }

    @Override
    public void onReceiveHistorySkipData(ICDevice device, ICSkipData data) {
        post(new ICAFBluetoothSkipHistoryDataResponse(device, data));
    }

    @Override
    public void onReceiveKitchenScaleHistoryData(ICDevice device, List<ICKitchenScaleData> list) {
        post(new ICAFBluetoothKitchenHistoryDataResponse(device, list));
    }

    @Override
    public void onReceiveKitchenCommonFoods(ICDevice device, List<ICFoodInfo> foods) {
        post(new ICAFBluetoothKitchenReadCommonFoodResponse(device, foods));
    }

    @Override
    public void onReceiveRulerMeasureModeChanged(ICDevice device, ICConstant.ICRulerMeasureMode mode) {
        post(new ICAFBluetoothRulerModeChangeResponse(device, mode));
    }

    @Override
    public void onReceiveWifiInfo(ICDevice device, String ssid, boolean connected, int rssi) {
        // A connected device is marked STATUS_CONFIGURED and any other as STATUS_PENDING. The
        // entry is stamped with the current time.
        ICAFDeviceWyzeWifiInfo info = new ICAFDeviceWyzeWifiInfo(device.a(), connected ? WyzeWifiConfigDispatcher.STATUS_CONFIGURED
                : WyzeWifiConfigDispatcher.STATUS_PENDING, null, ssid, rssi, System.currentTimeMillis());
        // The info is stored in the dispatcher before the event is posted, so a listener that
        // queries the dispatcher finds it.
        WyzeWifiConfigDispatcher.getInstance().putWifiInfo(info);
        post(new ICAFBluetoothScaleWyzeCurrentWifiInfoResponse(device, info));
    }

    @Override
    public void onReceiveWifiScanResult(ICDevice device, String ssid, int method, int rssi) {
        // Scan results are only posted, one per reported network, and never stored in the
        // dispatcher.
        post(new ICAFBluetoothScaleWyzeScanWifiInfoResponse(device, new ICAFDeviceWyzeWifiInfo(device.a(), ssid, method, rssi)));
    }

    @Override
    public void onReceiveUserInfoList(ICDevice device, List<ICUserInfo> users) {
        // User lists from a device are not posted to the hub. They go only to
        // NicknameUploadManager.
        NicknameUploadManager.getInstance().onUserListReceived(device, users);
    }

    @Override
    public void onReceiveUpgradePercent(ICDevice device, ICConstant.ICUpgradeStatus status, int percent) {
        // The status and percent pass through exactly as the SDK reports them, one event per
        // progress callback.
        post(new ICAFBluetoothDevicesUpgradeResponse(device.a(), status, percent));
    }
}
