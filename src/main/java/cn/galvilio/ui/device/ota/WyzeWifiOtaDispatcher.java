/*
 * Tracks firmware upgrades of Wi-Fi scales per MAC for the whole app in one lazily created
 * singleton. A progress page calls enterOtaPage2 to create or reuse a session and attach its
 * callback, and startUpgrade then marks the session as upgrading (2), subscribes to event-bus
 * responses and posts a start request. A successful start acknowledgement arms a ten-minute
 * timeout, and an upgrade success or failure event cancels it and settles the session as 3 or 4,
 * notifying the page or showing a toast if no page is open. A session is removed once no page
 * holds it and it is not upgrading, and the bus listeners are dropped when the map becomes empty.
 * startUpgrade does nothing unless enterOtaPage2 created the session first.
 */
package cn.galvilio.ui.device.ota;

import cn.galvilio.fitdayspro.R;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.bluetooth.request.wyze.ICAFBluetoothScaleWyzeStartUpgradeRequest;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDevicesUpgradeResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSettingCallbackResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import app.device.BluetoothActions;

import app.report2.TimeFormat;

import java.util.HashMap;

public class WyzeWifiOtaDispatcher implements EventListener {

    /**
     * Volatile so that double-checked locking in getInstance never publishes a partly constructed
     * dispatcher to another thread.
     */
    public static volatile WyzeWifiOtaDispatcher instance;

    /**
     * Keyed by device MAC. Entries are added by enterOtaPage2 and removed only in
     * removeSessionIfIdle.
     */
    public HashMap<String, OtaSession> sessions;

    /**
     * Last device passed to enterOtaPage2. Only setting callbacks for this MAC are handled, and
     * currentSession is the session they update.
     */
    public ICAFDevice currentDevice;
    public OtaSession currentSession;

    public WyzeWifiOtaDispatcher() {
        sessions = new HashMap<>();
    }

    /**
     * Splits "major.minor.patch" into three ints; for example "1.4.12" gives {1, 4, 12}. An empty
     * string or one without exactly three dot-separated parts, such as "1.4", returns {-1, -1,
     * -1}. A part below zero leaves -1 in its slot, which isInvalidVersion then rejects.
     */
    public static int[] parseVersion(String version) {
        int[] result = new int[]{-1, -1, -1};
        if (TextUtils.isEmpty(version))
            return result;
        String[] versions = version.split("\\.");
        if (versions.length != 3)
            return result;
        for (int i = 0; i < 3; i++) {
            int part = NumberParser.parseIntOrDefault(versions[i], 0);
            if (part >= 0) {
                result[i] = part;
            }
        }
        return result;
    }

    public static WyzeWifiOtaDispatcher getInstance() {
        if (instance == null) {
            synchronized (WyzeWifiOtaDispatcher.class) {
                if (instance == null) {
                    instance = new WyzeWifiOtaDispatcher();
                }
            }
        }
        return instance;
    }

    public static boolean hasEnoughBattery(String mac) {
        // No cached battery entry means the level is unknown, which counts as not enough.
        ICMDeviceCache b = ICAFCommonlyCenter.getDeviceBattery(mac);
        if (b == null)
            return false;
        long now = TimeFormat.currentSeconds();
        // The sync time is divided by 1000 to compare it with the current time in seconds. A
        // reading synced 600 s ago at 45% passes, while one older than 1800 s, dated in the future
        // (negative difference) or below 20% fails.
        long diff = now - b.getBatterySyncTime() / 1000;
        return diff >= 0 && diff <= 1800 && b.getBattery() >= 20;
    }

    public static boolean hasGoodSignal(ICAFDeviceWyzeWifiInfo wyzeWifiInfo) {
        // The RSSI must lie strictly between -70 and 0: -65 passes, while -70 and 0 fail, as does
        // missing Wi-Fi info.
        return wyzeWifiInfo != null && wyzeWifiInfo.getRssi() < 0 && wyzeWifiInfo.getRssi() > -70;
    }

    /**
     * Reports true only for a three-element array holding a negative part; null or another length
     * counts as valid here.
     */
    public static boolean isInvalidVersion(int[] version) {
        if (version != null && version.length == 3) {
            for (int part : version) {
                if (part < 0)
                    return true;
            }
        }
        return false;
    }

    public static boolean isNewerVersion(String currentVersion, String newVersion) {
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(newVersion)) {
            return false;
        }
        int[] currentParts = parseVersion(currentVersion);
        int[] newParts = parseVersion(newVersion);
        if (isInvalidVersion(currentParts) || isInvalidVersion(newParts)) {
            return false;
        }
        // Compares major, then minor, then patch, and the first differing part decides. For
        // "1.2.3" to "1.3.0", minor 3 > 2 gives true; for "2.0.0" to "1.9.9", 1 < 2 gives false;
        // equal versions give false.
        for (int i = 0; i < currentParts.length; i++) {
            if (newParts[i] > currentParts[i]) {
                return true;
            } else if (newParts[i] != currentParts[i]) {
                return false;
            }
        }
        return false;
    }

    public final void cancelTimeout(String mac) {
        OtaSession session = getSession(mac);
        if (session == null)
            return;
        if (session.timeoutHandler != null) {
            // The handler is created only for the timeout runnable, so removing everything on it
            // cancels just this session's pending timeout.
            session.timeoutHandler.removeCallbacksAndMessages(null);
        }
        session.timeoutHandler = null;
    }

    public void enterOtaPage2(ICAFDevice device, OtaCallback callback) {
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            return;
        }
        currentDevice = device;
        LogUtil.logError("ICAFWyzeWifiOtaDispatcher", "enterOtaPage() mac:" + device.getMac());
        String mac = device.getMac();
        // An existing session is reused, so a state of 3 or 4 from an earlier upgrade survives for
        // the page to read with getState.
        currentSession = getSession(mac);
        if (currentSession == null) {
            currentSession = new OtaSession();
        }
        currentSession.callback = callback;
        // Set to true while a page shows this session; this keeps removeSessionIfIdle from
        // dropping it and stops finishOta from toasting.
        currentSession.inProgress = true;
        sessions.put(mac, currentSession);
    }

    public void exitOtaPage2(String mac) {
        OtaSession session = getSession(mac);
        if (session == null)
            return;

        LogUtil.logError("ICAFWyzeWifiOtaDispatcher", "exitOtaPage() mac:" + mac);
        session.callback = null;
        // A session still in state 2 survives this call, so a result arriving later still settles
        // it and shows a toast.
        session.inProgress = false;
        removeSessionIfIdle(mac);
    }

    public int getState(String mac) {
        OtaSession session = getSession(mac);
        if (session != null) {
            return session.state;
        }
        return 1;
    }

    public final OtaSession getSession(String mac) {
        if (TextUtils.isEmpty(mac))
            return null;
        return sessions.get(mac);
    }

    public final void onStartOtaTimeout(String mac) {
        LogUtil.logError("ICAFWyzeWifiOtaDispatcher", "startOtaTimeout() mac:" + mac + " timeout");
        finishOta(mac, false);
    }

    public final void finishOta(String mac, boolean success) {
        OtaSession session = getSession(mac);
        if (session == null)
            return;
        // Only an upgrading session is settled, so a second result or a late timeout after
        // completion changes nothing. The session is still offered for removal afterwards.
        if (session.state == 2) {
            session.state = success ? 3 : 4;
            notifyCallback(mac);
            // With a page attached, the callback leads to the result page; the toast only covers
            // upgrades that finish after the page has exited.
            if (!session.inProgress) {
                String resultText = StringResourceUtils.getString(success ? R.string.ic_text_A375 : R.string.ic_text_A371);
                ToastUtil.showShortToast(resultText);
            }
        }
        removeSessionIfIdle(mac);
    }

    public void completeOta(String mac, boolean success) {
        // The timeout is cancelled before settling, so it cannot fire later and report failure for
        // a finished upgrade.
        cancelTimeout(mac);
        finishOta(mac, success);
    }

    public void sendUpgradeRequest(ICAFDevice device, String currentVersion, String newVersion) {
        // The start request is posted only for the two matching device-type checks and a non-empty
        // MAC; otherwise nothing is sent.
        if ((DeviceTypeUtils.isSubType4(device) || DeviceTypeUtils.isType1Sub3WithFunction(device))
                && !TextUtils.isEmpty(device.getMac())) {
            ICAFBluetoothScaleWyzeStartUpgradeRequest upgradeRequest = new ICAFBluetoothScaleWyzeStartUpgradeRequest();
            upgradeRequest.setMac(device.getMac());
            upgradeRequest.setNewVersion(newVersion);
            upgradeRequest.setCurrentVersion(currentVersion);
            upgradeRequest.setDevice(device);
            EventBus.getInstance().post(ICAFBluetoothScaleWyzeStartUpgradeRequest.class.getName(), upgradeRequest);
        }
    }

    public final void notifyCallback(String mac) {
        OtaSession session = getSession(mac);
        if (session == null)
            return;
        if (session.callback != null) {
            session.callback.onStateChanged();
        }
    }

    public final void removeSessionIfIdle(String mac) {
        OtaSession session = getSession(mac);
        if (session != null) {
            // A page still showing the session or an upgrade still running keeps the entry, so its
            // state or result is not lost.
            if (session.inProgress)
                return;
            if (session.state == 2)
                return;
            sessions.remove(mac);
            if (sessions.isEmpty()) {
                // Listeners are dropped only with the last session, since one registration serves
                // every MAC.
                unregisterListeners();
            }
        }
    }

    public void startUpgrade(ICAFDevice device, String currentVersion, String newVersion) {
        if (device != null && !TextUtils.isEmpty(device.getMac())) {
            String mac = device.getMac();
            OtaSession session = getSession(mac);
            // Without a session from enterOtaPage2 the call is ignored. State 2 is set and
            // listeners registered before the request is posted, so a response is only accepted by
            // finishOta once the session is upgrading.
            if (session != null) {
                session.state = 2;
                notifyCallback(mac);
                registerListeners();
                sendUpgradeRequest(device, currentVersion, newVersion);
            }
        }
    }

    // Fails the upgrade if no result arrives within ten minutes.
    public final void scheduleTimeout(String mac) {
        OtaSession session = getSession(mac);
        if (session == null)
            return;

        // Clears any earlier timeout, so a repeated start acknowledgement leaves only one pending
        // timer.
        cancelTimeout(mac);
        Handler handler = new Handler(Looper.getMainLooper());
        // Posts to the main looper, so the timeout and the callback it triggers run on the UI
        // thread.
        handler.postDelayed(() -> onStartOtaTimeout(mac), 600000);
        session.timeoutHandler = handler;
    }

    public void registerListeners() {
        EventBus.getInstance().register(ICAFBluetoothDevicesUpgradeResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFBluetoothSettingCallbackResponse.class.getName(), this);
    }

    public void unregisterListeners() {
        EventBus.getInstance().unregister(ICAFBluetoothDevicesUpgradeResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFBluetoothSettingCallbackResponse.class.getName(), this);
    }

    @Override
    public void onEvent2(String eventName, EventMessage message) {
        if (ICAFBluetoothDevicesUpgradeResponse.class.getName().equals(eventName)) {
            ICAFBluetoothDevicesUpgradeResponse response = (ICAFBluetoothDevicesUpgradeResponse) message.data;
            String mac = response.getMac();
            if (TextUtils.isEmpty(mac))
                return;
            ICConstant.ICUpgradeStatus status = response.getIcUpgradeStatus();
            // Only success and the three failure statuses settle the session; any other status,
            // such as progress, is ignored.
            if (ICConstant.ICUpgradeStatus.ICUpgradeStatusSuccess == status) {
                LogUtil.logError("ICAFWyzeWifiOtaDispatcher", "onReceiveUpgradePercent() mac:" + mac + " success");
                completeOta(mac, true);
            } else if (ICConstant.ICUpgradeStatus.ICUpgradeStatusFailFileInvalid == status
                    || ICConstant.ICUpgradeStatus.ICUpgradeStatusFail.equals(status)
                    || ICConstant.ICUpgradeStatus.ICUpgradeStatusFailNotSupport.equals(status)) {
                LogUtil.logError("ICAFWyzeWifiOtaDispatcher", "onReceiveUpgradePercent() mac:" + mac + " fail");
                completeOta(mac, false);
            }
        } else if (ICAFBluetoothSettingCallbackResponse.class.getName().equals(eventName)) {
            ICAFBluetoothSettingCallbackResponse response = (ICAFBluetoothSettingCallbackResponse) message.data;
            String mac = response.getMac();
            // Acknowledgements for MACs other than the device last entered are ignored.
            if (!TextUtils.isEmpty(mac) && currentDevice.getMac().equals(response.getMac())) {
                String settingName = response.getSettingName();
                ICConstant.ICSettingCallBackCode code = response.getSettingCallBackCode();
                if (BluetoothActions.scaleWyzeStartUpgradeAction.equals(settingName)) {
                    if (code == ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess) {
                        // The timeout only starts once the device accepts the start command, so
                        // the ten minutes are counted from that acceptance.
                        scheduleTimeout(mac);
                    } else {
                        // A rejected start is marked failed directly rather than through
                        // finishOta, so no toast is shown and the session stays until the page
                        // exits.
                        currentSession.state = 4;
                        notifyCallback(mac);
                    }
                }
            }
        }
    }

    public interface OtaCallback {
        void onStateChanged();
    }

    public static class OtaSession {
        // 1: idle, 2: upgrading, 3: succeeded, 4: failed
        public int state;
        /**
         * True while a progress page holds the session; it decides both removal and whether
         * finishOta shows a toast.
         */
        public boolean inProgress;
        public OtaCallback callback;
        /**
         * Null unless a timeout is armed; cancelTimeout resets it to null.
         */
        public Handler timeoutHandler;

        public OtaSession() {
            this.state = 1;
            this.inProgress = false;
        }
    }
}
