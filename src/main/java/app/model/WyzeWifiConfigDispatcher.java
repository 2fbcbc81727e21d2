/*
 * Drives a device's Wi-Fi setup through a chain of pages, sending Bluetooth requests over the app
 * EventBus and reacting to the responses it subscribes to. A start method records the device,
 * subscribes, and opens either the wait page or the scan page, depending on how fresh and usable
 * the cached wifi info for that MAC is. currentPage then tracks which page is shown: 11 is wait,
 * 12 scan, 13 password, 14 configuring and 15 result. Incoming wifi info, Bluetooth power and
 * connection events, and setting answers move the flow forward or end it on a failure result.
 * resetConfigFlow closes all flow pages and clears per-run state, while per-MAC results are also
 * persisted as a JSON map in preferences.
 */
package app.model;

import cn.galvilio.fitdayspro.R;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeConfigWifiRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeScreenTimeRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeStartScanWifiRequest;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeStopScanWifiRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothConnectStatusResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSettingCallbackResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothStateResponse;
import cn.galvilio.center.bluetooth.response.wyze.ICAFBluetoothScaleWyzeCurrentWifiInfoResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.icdevicemanager.ICDeviceManagerSettingManager;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.device.ap.ICAFApSettingHelpActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiConfiguringActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiPasswordActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiResultActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiScanActivity;
import cn.galvilio.ui.device.wyze.ICAFWyzeWifiWaitActiveActivity;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.ConfirmDialog2;
import app.device.BluetoothActions;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.support.PrefKeys;
import app.support.PrefsCache;

/**
 * One shared instance from getInstance holds all flow state, so every page reads and writes the
 * same fields. The step timer posts to the main looper, so step runnables run on the UI thread.
 */
public class WyzeWifiConfigDispatcher implements EventListener {

    public static volatile WyzeWifiConfigDispatcher INSTANCE = null;
    /**
     * Status codes from the wifi info: hasValidStatus accepts 1, 2 and 3, isStatusDone accepts 2
     * and 3, isStatusConnected matches 0 and isNoPowerStatus matches 4.
     */
    public static int STATUS_ACTIVE = 2;
    public static int STATUS_CONFIGURED = 3;
    public static int STATUS_CONNECTED = 0;
    public static int STATUS_NO_POWER = 4;
    public static int STATUS_PENDING = 1;
    public static int WIFI_TIMEOUT_MILLIS = 6000;
    /**
     * True when the run was started by startActiveWifi2, where the caller only waits for the
     * device to become ready and no result page is shown; false for the full configuration flow.
     */
    public boolean activeMode = false;
    public ActiveCallback activeCallback;
    /**
     * False between a start method and resetConfigFlow; the Bluetooth state, connection and wifi
     * info handlers ignore events while it is true.
     */
    public boolean isIdle = true;
    /**
     * -1 when no flow page is shown; otherwise one of the page codes set by the show*Page methods.
     */
    public int currentPage = -1;
    public boolean resultSuccess = false;
    public String wifiPassword;
    public String currentSsid;
    public boolean passwordRequired;
    public ICAFDevice currentDevice;
    public ICAFDeviceWyzeWifiInfo currentWifiInfo;
    /**
     * Latest wifi info keyed by MAC string; putWifiInfo replaces an entry, and only removeWifiInfo
     * or clearWifiInfos remove entries, so resetConfigFlow keeps them.
     */
    public final HashMap wifiInfoMap = new HashMap();
    public ICDeviceManagerSettingManager.ICSettingCallback pendingWifiCallback;
    /**
     * One-shot handler for the next screen-time setting answer; onEvent2 clears it after invoking
     * it.
     */
    public ICDeviceManagerSettingManager.ICSettingCallback pendingSettingCallback;
    /**
     * Step codes stored in stepList; stepStartScan also selects the long 6000 ms delay before the
     * next step.
     */
    public final int stepStartScan = 3;
    public final int stepStopScan = 4;
    public final int screenTimeSeconds = 180;
    public final int longDelayMillis = 6000;
    public final int shortDelayMillis = 1000;
    /**
     * Queue of Integer step codes consumed by runCurrentStep, with stepIndex pointing at the one
     * to run; when stepRunning is false, the pending timer clears the queue instead of advancing.
     */
    public List stepList = new ArrayList();
    public int stepIndex = 0;
    public boolean stepRunning = true;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public CompleteCallback completeCallback;

    public interface ActiveCallback {
        void onWifiActive();
    }

    public interface CompleteCallback {
        void onComplete();
    }

    /**
     * True only for the scan, password and configuring pages, so power-off, disconnect and
     * no-power events fail the flow there, but not on the wait page (11) or the result page (15).
     */
    public final boolean isInWifiFlow() {
        int i = this.currentPage;
        return i == 12 || i == 13 || i == 14;
    }

    public boolean isResultSuccess() {
        return this.resultSuccess;
    }

    public boolean isWifiActive2(String mac) {
        // An empty MAC or a missing cache entry gives false; otherwise both the age and the status
        // must pass. For example, an entry stamped at t and read at t+2999 passes, while one read
        // at t+3000 fails.
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        ICAFDeviceWyzeWifiInfo deviceWyzeWifiInfo = (ICAFDeviceWyzeWifiInfo) this.wifiInfoMap.get(mac);
        if (deviceWyzeWifiInfo != null) {
            // wifi info only counts when it was received within the last 3 seconds
            boolean isInTimeRange = System.currentTimeMillis() - deviceWyzeWifiInfo.getTime() < 3000;
            boolean isNotNoPower = !isNoPowerStatus(deviceWyzeWifiInfo.getStatus());
            LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "isWifiActive() isInTimeRange:" + isInTimeRange + " current time:" + System.currentTimeMillis() + " wifi data:" + deviceWyzeWifiInfo);
            return isNotNoPower && isInTimeRange;
        }
        LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "isWifiActive() deviceWyzeWifiInfo is null");
        return false;
    }

    /**
     * Reached through pendingSettingCallback once the screen-time answer arrives; the code is not
     * checked, so a failed screen-time setting still starts the scan steps.
     */
    public final void onSettingCallback(ICConstant.ICSettingCallBackCode code) {
        runCurrentStep();
    }

    public void showFailureResult() {
        // The reset runs first, so every flow page is finished before the result page is opened.
        resetConfigFlow();
        showResultPage(false);
    }

    public void showSuccessResult() {
        // resetConfigFlow does not clear currentDevice, so it can still be read here to persist
        // its MAC as configured.
        resetConfigFlow();
        ICAFDevice device = this.currentDevice;
        if (device != null) {
            saveState(device.getMac(), true);
        }
        showResultPage(true);
    }

    public void showConfiguringPage() {
        this.currentPage = 14;
        ICAFRouter.getInstance().navigateTo("/ic_common/page/device_item_detail_wyze_wifi_configuring");
    }

    public void showPasswordPage() {
        this.currentPage = 13;
        ICAFRouter.getInstance().navigateTo("/ic_common/page/device_item_detail_wyze_wifi_password");
    }

    public final void showResultPage(boolean success) {
        // The result page reads this flag through isResultSuccess; resetConfigFlow sets it back to
        // false.
        this.currentPage = 15;
        this.resultSuccess = success;
        ICAFRouter.getInstance().navigateTo("/ic_common/page/device_item_detail_wyze_wifi_result");
    }

    public final void showScanPage() {
        this.currentPage = 12;
        ICAFRouter.getInstance().navigateTo("/ic_common/page/device_item_detail_wyze_wifi_scan");
    }

    public final void showWaitActivePage() {
        this.currentPage = 11;
        ICAFRouter.getInstance().navigateTo("/ic_common/page/device_item_detail_wyze_wifi_active");
    }

    public void sendConfigWifiRequest(ICAFDevice device, ICAFDeviceWyzeWifiInfo wifiInfo, String password) {
        // Requests are posted only for devices passing hasKitchenFunctionOrSub4 that have a
        // non-empty MAC; otherwise the call posts nothing.
        if (DeviceTypeUtils.hasKitchenFunctionOrSub4(device)) {
            if (TextUtils.isEmpty(device.getMac())) {
                return;
            }
            // Carries the chosen network and the password; its answer comes back as a config-wifi
            // setting event, which onEvent2 turns into the result page.
            ICAFBluetoothScaleWyzeConfigWifiRequest request = new ICAFBluetoothScaleWyzeConfigWifiRequest(device, device.getMac(), wifiInfo, password);
            EventBus.getInstance().post(ICAFBluetoothScaleWyzeConfigWifiRequest.class.getName(), request);
        }
    }

    public void sendScreenTimeRequest(ICAFDevice device, int seconds) {
        // The seconds value goes straight into the request: startScanSequence sends 180 and
        // exitActiveFlow sends 0.
        if (DeviceTypeUtils.hasKitchenFunctionOrSub4(device)) {
            if (TextUtils.isEmpty(device.getMac())) {
                return;
            }
            ICAFBluetoothScaleWyzeScreenTimeRequest request = new ICAFBluetoothScaleWyzeScreenTimeRequest(device.getMac(), seconds);
            EventBus.getInstance().post(ICAFBluetoothScaleWyzeScreenTimeRequest.class.getName(), request);
        }
    }

    public void sendStartScanRequest(ICAFDevice device) {
        if (DeviceTypeUtils.hasKitchenFunctionOrSub4(device)) {
            if (TextUtils.isEmpty(device.getMac())) {
                return;
            }
            LogHelper.logVerbose("ICAFWyzeWifiConfigDispatcher", "ICAFWyzeWifiConfigDispatcher", "postBLEWyzeStartScanWifi:" + device.getMac());
            ICAFBluetoothScaleWyzeStartScanWifiRequest request = new ICAFBluetoothScaleWyzeStartScanWifiRequest(device);
            EventBus.getInstance().post(ICAFBluetoothScaleWyzeStartScanWifiRequest.class.getName(), request);
        }
    }

    public void sendStopScanRequest(ICAFDevice device) {
        if (DeviceTypeUtils.hasKitchenFunctionOrSub4(device)) {
            if (TextUtils.isEmpty(device.getMac())) {
                return;
            }
            ICAFBluetoothScaleWyzeStopScanWifiRequest request = new ICAFBluetoothScaleWyzeStopScanWifiRequest(device);
            EventBus.getInstance().post(ICAFBluetoothScaleWyzeStopScanWifiRequest.class.getName(), request);
        }
    }

    public void putWifiInfo(ICAFDeviceWyzeWifiInfo wifiInfo) {
        // Ignores null info or an empty MAC.
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getMac())) {
            return;
        }
        LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "putMapWifiInfo() deviceWyzeWifiInfo:" + wifiInfo);
        this.wifiInfoMap.put(wifiInfo.getMac(), wifiInfo);
        // Persists only when the stored entry is fresh and not no-power: statuses 1, 2 and 3 save
        // true, and status 0 saves false. A stale or no-power entry is cached but leaves the saved
        // map unchanged.
        if (isWifiActive2(wifiInfo.getMac())) {
            saveState(wifiInfo.getMac(), hasValidStatus(wifiInfo));
        }
    }

    public void clearPendingSteps() {
        // Drops any pending step timer and resets the queue, completeCallback and
        // pendingWifiCallback, so a run stopped midway never reports completion;
        // pendingSettingCallback is left as it is.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.stepRunning = false;
        this.stepIndex = 0;
        this.stepList.clear();
        this.completeCallback = null;
        this.pendingWifiCallback = null;
    }

    public final void resetConfigFlow() {
        // The listener is unsubscribed and the step timer cancelled before the pages are finished,
        // so events or timer ticks do not act on a flow that is being torn down.
        this.isIdle = true;
        unregisterListeners();
        clearPendingSteps();
        AppManager.getInstance().finishActivitiesOfClass(ICAFWyzeWifiWaitActiveActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFWyzeWifiScanActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFApSettingHelpActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFWyzeWifiPasswordActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFWyzeWifiConfiguringActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFWyzeWifiResultActivity.class);
        // currentDevice, wifiPassword, passwordRequired and the cached wifi info map are kept;
        // exitActiveFlow and showSuccessResult both read currentDevice after this reset.
        this.currentPage = -1;
        this.currentWifiInfo = null;
        this.currentSsid = null;
        this.resultSuccess = false;
        this.activeMode = false;
        this.activeCallback = null;
    }

    public void removeWifiInfo(String mac) {
        LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "removeMapWifiInfo() mac:" + mac);
        this.wifiInfoMap.remove(mac);
    }

    // Runs the queued step and schedules the next one; completes when the queue is exhausted.
    public final void runCurrentStep() {
        ICAFDevice device = this.currentDevice;
        // Without a device that has a MAC, nothing runs and the queue is left untouched.
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            return;
        }
        // Past the end of the queue, the complete callback fires before clearPendingSteps nulls
        // it. With startScanSequence's three start-scan steps, indexes 0, 1 and 2 each send a
        // request 6000 ms apart, and the timer after the third moves the index to 3, reaching this
        // branch about 18 s after the first request.
        if (this.stepIndex >= this.stepList.size()) {
            CompleteCallback callback = this.completeCallback;
            if (callback != null) {
                callback.onComplete();
            }
            clearPendingSteps();
            return;
        }
        int action = ((Integer) this.stepList.get(this.stepIndex)).intValue();
        // Cancels any earlier timer, so only one advance is pending; if this method is re-entered,
        // the current step is resent and its delay restarts rather than two timers running.
        this.mainHandler.removeCallbacksAndMessages(null);
        if (this.stepRunning) {
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (WyzeWifiConfigDispatcher.this.stepRunning) {
                        WyzeWifiConfigDispatcher.this.stepIndex = WyzeWifiConfigDispatcher.this.stepIndex + 1;
                        WyzeWifiConfigDispatcher.this.runCurrentStep();
                    } else {
                        WyzeWifiConfigDispatcher.this.clearPendingSteps();
                    }
                }
            }, action == stepStartScan ? longDelayMillis : shortDelayMillis);
        } else {
            clearPendingSteps();
        }
        // The request is sent after the timer is scheduled; the queue is advanced by the timer,
        // not by the scan request's answer. Any other step code sends nothing but still waits the
        // 1000 ms delay.
        if (action == stepStartScan) {
            sendStartScanRequest(this.currentDevice);
        } else if (action == stepStopScan) {
            sendStopScanRequest(this.currentDevice);
        }
    }

    public void setCurrentWifiInfo(ICAFDeviceWyzeWifiInfo wifiInfo) {
        this.currentWifiInfo = wifiInfo;
    }

    public void setCurrentSsid(String ssid) {
        this.currentSsid = ssid;
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public void startActiveWifi2(ICAFDevice device, ActiveCallback callback) {
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            return;
        }
        unregisterListeners();
        registerListeners();
        this.isIdle = false;
        this.activeMode = true;
        this.activeCallback = callback;
        this.currentDevice = device;
        // isWifiReady needs a fresh entry with status 0, 2 or 3. If the device is already ready,
        // the callback fires at once and exitActiveFlow ends the run without showing any page.
        if (isWifiReady(device.getMac())) {
            LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "startActiveWifi() is active");
            ActiveCallback activeCallback = this.activeCallback;
            if (activeCallback != null) {
                activeCallback.onWifiActive();
            }
            exitActiveFlow();
            return;
        }
        LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "startActiveWifi() -> pageWaitActive()");
        showWaitActivePage();
    }

    /** Keeps the callback the next startScanSequence reports to. */
    public void setCompleteCallback(CompleteCallback callback) {
        this.completeCallback = callback;
    }

    public void startScanSequence(CompleteCallback callback) {
        ICAFDevice device = this.currentDevice;
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            return;
        }
        clearPendingSteps();
        // clearPendingSteps above already emptied the list and nulled completeCallback, so the
        // callback has to be assigned after it, as done below.
        this.stepList.clear();
        this.stepList.add(Integer.valueOf(stepStartScan));
        this.stepList.add(Integer.valueOf(stepStartScan));
        this.stepList.add(Integer.valueOf(stepStartScan));
        this.stepRunning = true;
        this.stepIndex = 0;
        this.completeCallback = callback;
        // the scan steps begin once the screen time setting has been answered
        this.pendingSettingCallback = new ICDeviceManagerSettingManager.ICSettingCallback() {
            @Override
            public final void J(ICConstant.ICSettingCallBackCode code) {
                onSettingCallback(code);
            }
        };
        sendScreenTimeRequest(this.currentDevice, 180);
    }

    public void startWifiConfig2(ICAFDevice device, String password) {
        // passwordRequired defaults to false here.
        startWifiConfigWithFlag(device, password, false);
    }

    public void startWifiConfigWithFlag(ICAFDevice device, String password, boolean passwordRequired) {
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            return;
        }
        unregisterListeners();
        registerListeners();
        this.isIdle = false;
        this.activeMode = false;
        this.wifiPassword = password;
        this.passwordRequired = passwordRequired;
        this.currentDevice = device;
        // Unlike startActiveWifi2, only freshness and a status other than no-power matter here, so
        // a fresh entry with status 1 opens the scan page directly.
        if (isWifiActive2(device.getMac())) {
            LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "startWifiConfig() -> pageScanWifi()");
            showScanPage();
            return;
        }
        LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "startWifiConfig() -> pageWaitActive()");
        showWaitActivePage();
    }

    public void registerListeners() {
        // These four event names are the ones onEvent2 handles; each start method calls
        // unregisterListeners just before this.
        EventBus.getInstance().register(ICAFBluetoothStateResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothConnectStatusResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothScaleWyzeCurrentWifiInfoResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothSettingCallbackResponse.class.getName(), this);
    }

    public void unregisterListeners() {
        EventBus.getInstance().unregister(ICAFBluetoothStateResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothConnectStatusResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothScaleWyzeCurrentWifiInfoResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothSettingCallbackResponse.class.getName(), this);
    }

    public void clearWifiInfos() {
        LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "clearMapWifiInfo()");
        this.wifiInfoMap.clear();
    }

    public void exitActiveFlow() {
        // activeMode is read before resetConfigFlow sets it to false, because it decides whether
        // the device is also told to stop scanning and to drop its screen time.
        boolean isActive = this.activeMode;
        resetConfigFlow();
        // In the configuration flow, a stop-scan request and a 0-second screen-time request (sent
        // with a clone of the device) are posted, and currentDevice is then cleared; in active
        // mode currentDevice is kept.
        if (!isActive && this.currentDevice != null) {
            ICAFDevice deviceCopy = this.currentDevice.clone();
            sendStopScanRequest(this.currentDevice);
            sendScreenTimeRequest(deviceCopy, 0);
        }
        if (!isActive) {
            this.currentDevice = null;
        }
    }

    public ICAFDevice getCurrentDevice() {
        return this.currentDevice;
    }

    public ICAFDeviceWyzeWifiInfo getCurrentWifiInfo() {
        return this.currentWifiInfo;
    }

    public ConfirmDialog2 buildWifiErrorDialog(Activity activity, int textColor) {
        // The negative button leaves through the shared instance's exitActiveFlow; the positive
        // button only gets its text here.
        return new ConfirmDialog2(activity)
                        .setTitleText(StringResourceUtils.getString(R.string.Unable_Connect_Wifi_Title))
                        .setMessageText(StringResourceUtils.getString(R.string.Unable_Connect_Wifi_Content))
                        .setNegativeTextColor(textColor)
                        .setPositiveText(StringResourceUtils.getString(R.string.Same_Account_Wifi_Help_Button))
                        .setNegativeText(StringResourceUtils.getString(R.string.Active_Wifi_Failed_Btn_Quit))
                        .setNegativeListener(view -> getInstance().exitActiveFlow());
    }

    public int getWifiSignalIcon(int rssi) {
        // There are three bands: -60 and above gives the first resource, -70 to -61 the second,
        // and below -70 the third. For example, rssi -65 fails the first test and passes the
        // second.
        return rssi >= -60 ? 2131558544 : rssi >= -70 ? 2131558543 : 2131558542;
    }

    public String getCurrentSsid() {
        return this.currentSsid;
    }

    public String getWifiPassword() {
        return this.wifiPassword;
    }

    public ICAFDeviceWyzeWifiInfo getWifiInfo(ICAFDevice device) {
        // Returns the cached entry without the age check that isWifiActive2 applies, so it may be
        // old.
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            return null;
        }
        return (ICAFDeviceWyzeWifiInfo) this.wifiInfoMap.get(device.getMac());
    }

    public void handleBack() {
        // Active mode has no result page, so back only tears the flow down; otherwise back counts
        // as a failed configuration and opens the failure result.
        if (this.activeMode) {
            resetConfigFlow();
        } else {
            showFailureResult();
        }
    }

    public boolean hasValidStatus(ICAFDeviceWyzeWifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return false;
        }
        // Status 0 is not counted here, so putWifiInfo saves false for a fresh status-0 entry,
        // even though isWifiReady treats that entry as ready.
        int status = wifiInfo.getStatus();
        return status == STATUS_PENDING || status == STATUS_ACTIVE || status == STATUS_CONFIGURED;
    }

    public boolean isStatusDone(ICAFDeviceWyzeWifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return false;
        }
        int status = wifiInfo.getStatus();
        return status == STATUS_ACTIVE || status == STATUS_CONFIGURED;
    }

    public boolean isWifiDone(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        return isStatusDone((ICAFDeviceWyzeWifiInfo) this.wifiInfoMap.get(mac));
    }

    public boolean isStatusConnected(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        ICAFDeviceWyzeWifiInfo wifiInfo = (ICAFDeviceWyzeWifiInfo) this.wifiInfoMap.get(mac);
        return wifiInfo != null && wifiInfo.getStatus() == STATUS_CONNECTED;
    }

    public final boolean isNoPowerStatus(int status) {
        return status == STATUS_NO_POWER;
    }

    public boolean isWifiReady(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        // Needs a fresh, non-no-power entry with status 0, 2 or 3; a fresh status-1 entry is not
        // ready, so the active flow keeps waiting.
        return isWifiActive2(mac) && (isStatusConnected(mac) || isWifiDone(mac));
    }

    @Override
    public void onEvent2(String eventName, EventMessage message) {
        // Dispatches on the event name, and each branch casts message.data to the matching
        // response type.
        if (ICAFBluetoothStateResponse.class.getName().equals(eventName)) {
            ICConstant.ICBleState state = ((ICAFBluetoothStateResponse) message.data).getIcBleState();
            // Bluetooth power-off fails the flow only while a run is active on the scan, password
            // or configuring page.
            if (!this.isIdle && state == ICConstant.ICBleState.ICBleStatePoweredOff && isInWifiFlow()) {
                showFailureResult();
            }
        } else if (ICAFBluetoothConnectStatusResponse.class.getName().equals(eventName)) {
            ICAFBluetoothConnectStatusResponse response = (ICAFBluetoothConnectStatusResponse) message.data;
            ICDevice icDevice = response.getIcDevice();
            ICConstant.ICDeviceConnectState connectState = response.getIcDeviceConnectState();
            // Events for other devices, or events arriving while idle, are ignored; icDevice.a()
            // is compared with currentDevice's MAC.
            if (icDevice != null && !TextUtils.isEmpty(icDevice.a()) && !this.isIdle && this.currentDevice != null) {
                if (TextUtils.isEmpty(this.currentDevice.getMac())) {
                    return;
                }
                if (this.currentDevice.getMac().equals(icDevice.a()) && connectState == ICConstant.ICDeviceConnectState.ICDeviceConnectStateDisconnected && isInWifiFlow()) {
                    showFailureResult();
                }
            }
        } else if (ICAFBluetoothScaleWyzeCurrentWifiInfoResponse.class.getName().equals(eventName)) {
            ICAFBluetoothScaleWyzeCurrentWifiInfoResponse response = (ICAFBluetoothScaleWyzeCurrentWifiInfoResponse) message.data;
            ICDevice icDevice = response.getIcDevice();
            ICAFDeviceWyzeWifiInfo wifiInfo = response.getWyzeWifiInfo();
            if (icDevice != null && !TextUtils.isEmpty(icDevice.a()) && wifiInfo != null && !this.isIdle && this.currentDevice != null) {
                if (TextUtils.isEmpty(this.currentDevice.getMac())) {
                    return;
                }
                if (this.currentDevice.getMac().equals(icDevice.a())) {
                    // In active mode only readiness matters: a ready device fires the callback and
                    // ends the run, and anything else waits for the next info event.
                    if (this.activeMode) {
                        if (isWifiReady(this.currentDevice.getMac())) {
                            ActiveCallback activeCallback = this.activeCallback;
                            if (activeCallback != null) {
                                activeCallback.onWifiActive();
                            }
                            exitActiveFlow();
                            return;
                        }
                        return;
                    }
                    // On the wait page, the flow moves to scanning once the cached entry is fresh
                    // and not no-power; the wait page is finished first, so it leaves the activity
                    // stack.
                    if (this.currentPage == 11) {
                        if (isWifiActive2(icDevice.a())) {
                            AppManager.getInstance().finishActivitiesOfClass(ICAFWyzeWifiWaitActiveActivity.class);
                            showScanPage();
                            return;
                        }
                        return;
                    } else if (isInWifiFlow() && isNoPowerStatus(wifiInfo.getStatus())) {
                        LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "wifi status no power");
                        showFailureResult();
                        return;
                    }
                }
            }
        } else if (ICAFBluetoothSettingCallbackResponse.class.getName().equals(eventName)) {
            ICAFBluetoothSettingCallbackResponse response = (ICAFBluetoothSettingCallbackResponse) message.data;
            // Setting answers are matched by MAC only and are not gated on isIdle.
            if (this.currentDevice == null) {
                return;
            }
            if (TextUtils.isEmpty(this.currentDevice.getMac())) {
                return;
            }
            if (this.currentDevice.getMac().equals(response.getMac())) {
                String action = response.getSettingName();
                ICConstant.ICSettingCallBackCode code = response.getSettingCallBackCode();
                if (BluetoothActions.scaleWyzeScreenTimeAction.equals(action)) {
                    // The callback is cleared after use, so only the first screen-time answer
                    // after startScanSequence runs the step queue.
                    ICDeviceManagerSettingManager.ICSettingCallback callback = this.pendingSettingCallback;
                    if (callback != null) {
                        callback.J(code);
                    }
                    this.pendingSettingCallback = null;
                } else if (!BluetoothActions.scaleWyzeStartScanAction.equals(action) && !BluetoothActions.scaleWyzeStopScanAction.equals(action)) {
                    if (BluetoothActions.scaleWyzeConfigWifiAction.equals(action)) {
                        // The config-wifi answer decides the result directly: success persists the
                        // MAC as configured and shows success, and any other code shows failure.
                        if (code == ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess) {
                            getInstance().showSuccessResult();
                        } else {
                            getInstance().showFailureResult();
                        }
                    }
                } else {
                    ICDeviceManagerSettingManager.ICSettingCallback callback2 = this.pendingWifiCallback;
                    if (callback2 != null) {
                        callback2.J(code);
                    }
                }
            }
        }
    }

    public boolean isPasswordRequired() {
        return this.passwordRequired;
    }

    public static WyzeWifiConfigDispatcher getInstance() {
        // Double-checked locking; because INSTANCE is volatile, the unlocked first check sees a
        // fully built instance.
        if (INSTANCE == null) {
            synchronized (WyzeWifiConfigDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WyzeWifiConfigDispatcher();
                }
            }
        }
        return INSTANCE;
    }

    public static HashMap loadSavedStateMap() {
        // The whole map is stored as one JSON string under a single preferences key, read here
        // with the default given.
        String mapJson = PrefsCache.getInstance().getString(PrefKeys.wyzeWifiAlreadyConfig, "");
        return ICAFJson.toJavaMapBoolean(mapJson);
    }

    public static boolean getSavedState(String mac) {
        HashMap mapConfig = loadSavedStateMap();
        // An unknown MAC or an unreadable map gives false.
        if (mapConfig == null || !mapConfig.containsKey(mac)) {
            return false;
        }
        return ((Boolean) mapConfig.get(mac)).booleanValue();
    }

    public static void saveState(String mac, boolean isConfigured) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        // Read-modify-write of the whole map: each save loads it, updates one MAC and rewrites the
        // JSON, so two MACs saved one after another both persist.
        HashMap mapConfig = loadSavedStateMap();
        mapConfig.put(mac, isConfigured);
        String mapJson = ICAFJson.beanToJson(mapConfig);
        PrefsCache.getInstance().putString(PrefKeys.wyzeWifiAlreadyConfig, mapJson);
    }

    public static void removeSavedState(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        HashMap mapConfig = loadSavedStateMap();
        // Same rewrite as saveState; removing a MAC that is absent still rewrites the unchanged
        // map.
        mapConfig.remove(mac);
        String mapJson = ICAFJson.beanToJson(mapConfig);
        PrefsCache.getInstance().putString(PrefKeys.wyzeWifiAlreadyConfig, mapJson);
    }
}
