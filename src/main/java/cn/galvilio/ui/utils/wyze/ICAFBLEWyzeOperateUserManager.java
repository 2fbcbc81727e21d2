/*
 * Keeps per-device user data, keyed by MAC or a caller-chosen string, and one DeviceOperateTask
 * per MAC that pushes user updates and deletions to a scale one step at a time. A caller either
 * passes the app and scale user lists to handleReceiveUserList, which turns their differences into
 * delete and update steps, or asks deleteUsers to remove users by id. Both paths get or create the
 * task for that MAC and delegate to it. The task sends each step through BluetoothCenter, moves on
 * when the SDK answers, and reports once through OperateUserCallback. releaseSend ends a run from
 * any state so that a new run can start.
 */
package cn.galvilio.ui.utils.wyze;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.logging.LogHelper;
import app.model.UserInfoUtils;

import app.bluetooth.center.BluetoothCenter;

import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.icdevicemanager.ICDeviceManagerSettingManager;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICAFBLEWyzeOperateUserManager {
    public static volatile ICAFBLEWyzeOperateUserManager instance = null;
    /**
     * Keyed by whatever non-empty string the caller gives putUserInfo. isSameUserInfo compares
     * against the entry stored under the same key.
     */
    public final HashMap<String, ICUserInfo> userInfos = new HashMap<>();
    /**
     * Keyed by device MAC, because isSameUserList looks entries up by getMac().
     */
    public final HashMap<String, List<ICUserInfo>> scaleUserLists = new HashMap<>();
    public final HashMap<String, List<ICUserInfo>> appUserLists = new HashMap<>();
    /**
     * One task per MAC. The shown code never removes entries; releaseSend resets a task in place
     * so it can be reused.
     */
    public final HashMap<String, DeviceOperateTask> tasks = new HashMap<>();

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating one. The field is volatile so other threads see a
     * fully built object.
     */
    public static ICAFBLEWyzeOperateUserManager getInstance() {
        if (instance == null) {
            synchronized (ICAFBLEWyzeOperateUserManager.class) {
                if (instance == null) {
                    instance = new ICAFBLEWyzeOperateUserManager();
                }
            }
        }
        return instance;
    }

    public void clearUserInfos() {
        this.userInfos.clear();
    }

    /**
     * Ends any run on that MAC's task. If the run had not reported yet, releaseSend reports a
     * failure. An empty or unknown key does nothing.
     */
    public void releaseTask(String str) {
        if (!TextUtils.isEmpty(str)) {
            DeviceOperateTask task = this.tasks.get(str);
            if (task != null) {
                task.releaseSend();
            }
        }
    }

    public void clearAppUserLists() {
        this.appUserLists.clear();
    }

    public void clearScaleUserLists() {
        this.scaleUserLists.clear();
    }

    /**
     * A null device, a device with an empty MAC, or an empty id list returns without calling the
     * callback. If the task is already running, deleteUserList only logs, so the callback is not
     * called in that case either.
     */
    public void deleteUsers(ICAFDevice device, List<Long> list, OperateUserCallback operateUserCallback) {
        DeviceOperateTask task = null;
        if (device != null && !TextUtils.isEmpty(device.getMac()) && list != null && list.size() != 0) {
            DeviceOperateTask existingTask = this.tasks.get(device.getMac());
            if (existingTask == null) {
                DeviceOperateTask newTask = new DeviceOperateTask();
                this.tasks.put(device.getMac(), newTask);
                task = newTask;
            } else {
                task = existingTask;
            }
            task.deleteUserList(device, list, operateUserCallback);
        }
    }

    public List<ICUserInfo> getAppUserList(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return this.appUserLists.get(str);
    }

    public List<ICUserInfo> getScaleUserList(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return this.scaleUserLists.get(str);
    }

    public boolean hasScaleUserList(String str) {
        return this.scaleUserLists.containsKey(str);
    }

    /**
     * An empty key counts as unchanged. Otherwise the stored entry is compared using the
     * comparison whose third argument is true.
     */
    public boolean isSameUserInfo(String str, ICUserInfo userInfo) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        return UserInfoUtils.isSameUserInfo(userInfo, this.userInfos.get(str), true);
    }

    /**
     * A device without a MAC counts as unchanged. Otherwise the list is compared with the cached
     * scale list for that MAC.
     */
    public boolean isSameUserList(ICAFDevice AFDevice, List<ICUserInfo> list, RemoteScaleUserManager manager) {
        if (AFDevice == null || TextUtils.isEmpty(AFDevice.getMac())) {
            return true;
        }
        return UserInfoUtils.isSameUserList(list, this.scaleUserLists.get(AFDevice.getMac()), AFDevice, manager);
    }

    /**
     * True only between startOperate accepting a run and releaseSend ending it.
     */
    public boolean isUploading(ICAFDevice device) {
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            return false;
        }
        DeviceOperateTask task = this.tasks.get(device.getMac());
        if (task == null) {
            return false;
        }
        return DeviceOperateTask.isUploading(task);
    }

    /**
     * A null device, a device with an empty MAC, or an empty app list returns before any task is
     * created, and no callback is made.
     */
    public void handleReceiveUserList(ICAFDevice device, RemoteScaleUserManager manager, List<ICUserInfo> list, List<ICUserInfo> scaleList, OperateUserCallback operateUserCallback) {
        DeviceOperateTask task = null;
        if (device != null && !TextUtils.isEmpty(device.getMac()) && list != null && list.size() != 0) {
            DeviceOperateTask existingTask = this.tasks.get(device.getMac());
            if (existingTask == null) {
                DeviceOperateTask newTask = new DeviceOperateTask();
                this.tasks.put(device.getMac(), newTask);
                task = newTask;
            } else {
                task = existingTask;
            }
            task.handleReceiveUserList(device, manager, list, scaleList, operateUserCallback);
        }
    }

    public void putUserInfo(String str, ICUserInfo userInfo) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.userInfos.put(str, userInfo);
    }

    public void putAppUserList(String str, List<ICUserInfo> list) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.appUserLists.put(str, list);
    }

    public void putScaleUserList(String str, List<ICUserInfo> list) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.scaleUserLists.put(str, list);
    }

    /**
     * releaseTask never changes the map, so iterating keySet here is not disturbed. Callbacks for
     * unfinished runs may fire during the loop.
     */
    public void releaseAllTasks() {
        for (String str : this.tasks.keySet()) {
            releaseTask(str);
        }
    }

    public void removeUserInfo(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.userInfos.remove(str);
    }

    public void removeAppUserList(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.appUserLists.remove(str);
    }

    public void removeScaleUserList(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.scaleUserLists.remove(str);
    }

    /**
     * One step of a run: the operation, the user it applies to, and whether the SDK reported
     * success. success starts false and is set only in onOperateFinished.
     */
    public static class OperateUserInfo {
        public OperateType operateType;
        public boolean success = false;
        public ICUserInfo userInfo;

        public OperateUserInfo(OperateType operateType2, ICUserInfo icUserInfo) {
            this.userInfo = icUserInfo;
            this.operateType = operateType2;
        }

        public static boolean isSuccess(OperateUserInfo info) {
            return info.success;
        }

        public OperateType getOperateType() {
            return this.operateType;
        }

        public ICUserInfo getUserInfo() {
            return this.userInfo;
        }

        public void setSuccess(boolean z) {
            this.success = z;
        }

        @Override
        public String toString() {
            return "OperateUserInfo{operate=" + this.operateType.toString() + ", icUserInfo=" + UserInfoUtils.toDebugString(this.userInfo) + "}";
        }

        public enum OperateType {
            OPERATE_UPDATE(65),
            OPERATE_DELETE(66),
            OPERATE_UN_KNOW(-1);

            private final int value;

            private OperateType(int i) {
                this.value = i;
            }

            public int getValue() {
                return this.value;
            }

            /**
             * Maps 65 and 66 to their constants; any other code returns OPERATE_UN_KNOW instead of
             * throwing. It overloads the enum's built-in valueOf(String).
             */
            public static OperateType valueOf(int i) {
                if (i == 65) {
                    return OPERATE_UPDATE;
                }
                if (i == 66) {
                    return OPERATE_DELETE;
                }
                return OPERATE_UN_KNOW;
            }
        }
    }

    /**
     * State for one device's run. startOperate, operateNext, onOperateFinished and releaseSend all
     * read and write these fields. Results arrive through SDK callbacks, and timeouts run on the
     * main looper.
     */
    public static class DeviceOperateTask {
        public ICAFDevice AFDevice;
        public OperateUserCallback callback;
        /**
         * Both the index of the step now running and the number of finished steps. With 3 steps, a
         * value of 2 means the third is in progress, and 3 means the run is done.
         */
        public int completedCount;
        public Handler handler;
        /**
         * Ensures the callback fires at most once per run. Only startOperate clears it.
         */
        public boolean listenerNotified;
        public final List<OperateUserInfo> operateList;
        /**
         * Copies of the app list taken by handleReceiveUserList. A successful run reports these
         * back.
         */
        public final List<ICUserInfo> sdkUserList;
        public boolean uploading;

        public DeviceOperateTask() {
            this.uploading = false;
            this.completedCount = 0;
            this.operateList = new ArrayList();
            this.sdkUserList = new ArrayList();
            this.isDeleting = false;
            // Used only for the delete timeout. cancelTimeout clears everything posted to it.
            this.handler = new Handler(Looper.getMainLooper());
            this.listenerNotified = false;
        }

        public static boolean isUploading(DeviceOperateTask deviceOperateTask) {
            return deviceOperateTask.uploading;
        }

        /**
         * Set by deleteUserList before the run starts. It makes a failed step count as a recorded
         * miss instead of aborting the run, and it arms a timeout for each step.
         */
        public boolean isDeleting;

        public final void cancelTimeout() {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * On success the step is marked and the run continues. In a delete run, a failure is
         * counted and the run continues. In an update run, any failure aborts through releaseSend,
         * which reports failure to the caller.
         */
        public final void onOperateFinished(OperateUserInfo info, ICConstant.ICSettingCallBackCode code) {
            LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "operateSdkUser() finish settingCallbackCode:" + code.name() + " user:" + info);
            if (code == ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess) {
                info.setSuccess(true);
                this.completedCount++;
                operateNext();
                return;
            }
            // While deleting, a failed entry is recorded and the remaining ones still run
            if (this.isDeleting) {
                info.setSuccess(false);
                this.completedCount++;
                operateNext();
                return;
            }
            releaseSend();
        }

        /**
         * Chooses one of three cases: end the run if there is nothing valid to do, summarise if
         * every step has finished, or send the current step. Example with 2 steps: at count 0 it
         * sends step 0. Success raises the count to 1, and step 1 is sent. The next success raises
         * it to 2, and 2 >= 2 leads to the summary.
         */
        public final void operateNext() {
            ICAFDevice device = this.AFDevice;
            if (device == null || TextUtils.isEmpty(device.getMac()) || this.operateList.size() == 0) {
                releaseSend();
            } else if (this.completedCount >= this.operateList.size()) {
                // Any failed step produces one failure report. Later calls in the loop, and the
                // one in releaseSend, are absorbed by listenerNotified. Example: a delete run of 3
                // ids where the second fails still reaches a count of 3, then reports false once.
                boolean bAllSuccess = true;
                for (OperateUserInfo info : this.operateList) {
                    if (!OperateUserInfo.isSuccess(info)) {
                        bAllSuccess = false;
                        postOperateUserListListener(false, this.AFDevice.getMac(), null);
                    }
                }
                if (bAllSuccess) {
                    LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "operateSdkUser() all finish");
                    // Hands the callback a copy, because releaseSend clears sdkUserList straight
                    // after. That list is filled only by handleReceiveUserList.
                    ArrayList arrayList = new ArrayList(this.sdkUserList);
                    postOperateUserListListener(true, this.AFDevice.getMac(), arrayList);
                }
                releaseSend();
            } else {
                OperateUserInfo currentInfo = this.operateList.get(this.completedCount);
                if (!(currentInfo == null || currentInfo.getUserInfo() == null)) {
                    ICUserInfo userInfoCopy = currentInfo.getUserInfo().clone();
                    LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "operateSdkUser() doing:" + currentInfo);
                    // A result is applied only if the step it was issued for is still the current
                    // one. After releaseSend empties the list, or after the count has moved past
                    // that step, late or repeated answers fail the check. Example: a timeout
                    // resets the count to 0 and empties the list, so 0 < 0 is false and the answer
                    // is dropped.
                    ICDeviceManagerSettingManager.ICSettingCallback callBack = code -> {
                        if (this.completedCount < this.operateList.size() && this.operateList.get(this.completedCount) == currentInfo) {
                            onOperateFinished(currentInfo, code);
                        }
                    };
                    // The timer is armed before the SDK call. If the answer came back
                    // synchronously and ended the run, releaseSend cancels this timer; arming it
                    // afterwards would leave it alive past the end of the run.
                    if (this.isDeleting) {
                        startDeleteTimeout();
                    }
                    // Only update and delete steps are sent to the device.
                    if (currentInfo.getOperateType() == OperateUserInfo.OperateType.OPERATE_UPDATE) {
                        BluetoothCenter.getInstance().updateWyzeUser(this.AFDevice.getMac(), userInfoCopy, callBack);
                    } else if (currentInfo.getOperateType() == OperateUserInfo.OperateType.OPERATE_DELETE) {
                        BluetoothCenter.getInstance().deleteWyzeUser(this.AFDevice.getMac(), userInfoCopy, callBack);
                    }
                }
            }
        }

        /**
         * The first call in a run wins. Every later call is dropped until startOperate clears the
         * flag again.
         */
        public void postOperateUserListListener(boolean success, String mac, List<ICUserInfo> list) {
            if (!this.listenerNotified) {
                this.listenerNotified = true;
                LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "postOperateUserListListener() isSuccess:" + success + " mac:" + mac);
                OperateUserCallback operateUserCallback = this.callback;
                if (operateUserCallback != null) {
                    operateUserCallback.onOperateUserResult(success, mac, list);
                }
            }
        }

        /**
         * Ends the current operation from any state. If an operation was running and nothing was
         * reported yet, the caller gets a failure. The report must come before AFDevice is
         * cleared, because the MAC is read from it. A late SDK result after this no longer
         * matches the current step and is ignored.
         */
        public void releaseSend() {
            LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "releaseSend()");
            cancelTimeout();
            ICAFDevice device = this.AFDevice;
            if (device != null) {
                postOperateUserListListener(false, device.getMac(), null);
            }
            this.AFDevice = null;
            this.completedCount = 0;
            this.operateList.clear();
            this.sdkUserList.clear();
            this.uploading = false;
            this.isDeleting = false;
            this.callback = null;
        }

        /**
         * Runs on the main looper if a delete step gets no answer in time. It ends the whole run,
         * reporting failure if nothing was reported yet.
         */
        public final void onDeleteTimeout() {
            LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "startDeleteUserTimeout() timeout");
            releaseSend();
        }

        /**
         * Cancels the previous step's timer first, so only the current step is timed, with a 2000
         * ms limit.
         */
        public final void startDeleteTimeout() {
            cancelTimeout();
            Handler handler = this.handler;
            if (handler != null) {
                handler.postDelayed(() -> {
                    onDeleteTimeout();
                }, 2000);
            }
        }

        /**
         * Does nothing, and calls no callback, if a run is already in progress or the input is
         * empty. uploading is set before operateNext so that calls made while the run is active
         * are rejected.
         */
        public final void startOperate(ICAFDevice device, List<OperateUserInfo> list, OperateUserCallback operateUserCallback) {
            if (device != null && !TextUtils.isEmpty(device.getMac()) && list != null && list.size() != 0 && !this.uploading) {
                this.listenerNotified = false;
                this.AFDevice = device;
                this.callback = operateUserCallback;
                this.uploading = true;
                this.completedCount = 0;
                this.operateList.clear();
                this.operateList.addAll(list);
                operateNext();
            }
        }

        /**
         * Refused while a run is active. Each non-null id becomes a delete step built around a new
         * ICUserInfo passed to l; null ids are skipped.
         */
        public void deleteUserList(ICAFDevice AFDevice, List<Long> list, OperateUserCallback callback) {
            LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "deleteUserList()");
            if (this.uploading) {
                LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "deleteUserList() isUploading");
            } else if (AFDevice == null || TextUtils.isEmpty(AFDevice.getMac()) || list == null || list.size() == 0) {
                LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "deleteUserList() icDevice == null || listUserID == null || listUserID.size() == 0");
            } else {
                // Must be set before startOperate, because operateNext checks it when it sends the
                // first step.
                this.isDeleting = true;
                ArrayList<OperateUserInfo> deleteList = new ArrayList<>();
                for (Long l : list) {
                    if (l != null) {
                        ICUserInfo icUserInfo = new ICUserInfo();
                        icUserInfo.l(l);
                        deleteList.add(new OperateUserInfo(OperateUserInfo.OperateType.OPERATE_DELETE, icUserInfo));
                    }
                }
                startOperate(AFDevice, deleteList, callback);
            }
        }

        /**
         * Compares the app list with the scale list, keyed by f(). Scale users missing from the
         * app are queued for deletion first; app users that need changes are then queued as
         * updates. Example: app {1,2}, scale {2,3}, where 1 is the current user. Step 3 is a
         * delete, step 1 is an update because it is missing from the scale, and 2 is updated only
         * if it differs.
         */
        public void handleReceiveUserList(ICAFDevice AFDevice, RemoteScaleUserManager manager, List<ICUserInfo> list, List<ICUserInfo> scaleList, OperateUserCallback callback) {
            LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "handlerReceiveUserList()");
            if (this.uploading) {
                LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "handlerReceiveUserList() isUploading");
                return;
            } else if (AFDevice == null || TextUtils.isEmpty(AFDevice.getMac()) || list == null || list.size() == 0) {
                LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "handlerReceiveUserList() icDevice == null || listApp == null || listApp.size() == 0");
            } else {
                // If no manager is given, one is obtained for this device. It decides which app
                // user counts as the current one.
                RemoteScaleUserManager remoteScaleUserManager = manager == null ? RemoteScaleUserManager.forDevice(AFDevice) : manager;
                if (scaleList == null) {
                    // A missing scale list is treated as empty. That queues no deletes, and only
                    // the current user can then be queued, as missing from the scale.
                    scaleList = new ArrayList<>();
                }
                HashMap<Long, ICUserInfo> appUserMap = new HashMap<>();
                for (ICUserInfo icUserInfo : list) {
                    // If two entries share a key, the later one replaces the earlier one.
                    appUserMap.put(icUserInfo.f(), icUserInfo);
                }
                HashMap<Long, ICUserInfo> scaleUserMap = new HashMap<>();
                for (ICUserInfo scaleUserInfo : scaleList) {
                    scaleUserMap.put(scaleUserInfo.f(), scaleUserInfo);
                }
                ArrayList<OperateUserInfo> pendingList = new ArrayList<>();
                // Users on the scale that the app no longer has are deleted
                for (ICUserInfo info : scaleList) {
                    // Scale entries whose key is 0 are never queued for deletion.
                    if (info.f() != 0 && !appUserMap.containsKey(info.f())) {
                        pendingList.add(new OperateUserInfo(OperateUserInfo.OperateType.OPERATE_DELETE, info));
                    }
                }
                for (ICUserInfo appInfo : list) {
                    ICUserInfo clone = appInfo.clone();
                    if (clone != null) {
                        boolean needUpdate = false;
                        // The current user is updated when it is absent from the scale or differs
                        // under the comparison whose flag is true.
                        if (UserInfoUtils.isCurrentUser(appInfo, remoteScaleUserManager)) {
                            if (scaleUserMap.containsKey(appInfo.f())) {
                                ICUserInfo scaleInfo = scaleUserMap.get(appInfo.f());
                                if (scaleInfo == null) {
                                } else {
                                    needUpdate = !UserInfoUtils.isSameUserInfo(appInfo, scaleInfo, true);
                                }
                            } else {
                                needUpdate = true;
                            }
                        } else {
                            // Any other user is updated only if it is already on the scale and
                            // differs under the comparison whose flag is false. Before sending,
                            // the clone gets m and i called with g() and c() taken from the scale
                            // entry.
                            if (scaleUserMap.containsKey(appInfo.f())) {
                                ICUserInfo scaleInfo = scaleUserMap.get(appInfo.f());
                                if (scaleInfo == null) {
                                } else {
                                    if (!UserInfoUtils.isSameUserInfo(appInfo, scaleInfo, false)) {
                                        clone.m(scaleInfo.g());
                                        clone.i(scaleInfo.c());
                                        needUpdate = true;
                                    }
                                }
                            }
                        }
                        if (needUpdate) {
                            pendingList.add(new OperateUserInfo(OperateUserInfo.OperateType.OPERATE_UPDATE, clone));
                        }
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("\nlist app:");
                for (ICUserInfo appInfo : list) {
                    sb.append(UserInfoUtils.toDebugString(appInfo));
                    sb.append("\n");
                }
                LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", sb.toString());
                StringBuilder scaleBuilder = new StringBuilder();
                scaleBuilder.append("\nlist scale:");
                for (ICUserInfo scaleInfo : scaleList) {
                    scaleBuilder.append(UserInfoUtils.toDebugString(scaleInfo));
                    scaleBuilder.append("\n");
                }
                LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", scaleBuilder.toString());
                StringBuilder updateBuilder = new StringBuilder();
                updateBuilder.append("\nlist update:");
                for (OperateUserInfo operateUserInfo : pendingList) {
                    updateBuilder.append(operateUserInfo.toString());
                    updateBuilder.append("\n");
                }
                LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", updateBuilder.toString());
                // Filled before startOperate, because it is what a successful run reports, either
                // directly below or in operateNext.
                this.sdkUserList.clear();
                for (ICUserInfo appInfo : list) {
                    this.sdkUserList.add(appInfo.clone());
                }
                // With no differences, the caller gets success and the app copies at once. The
                // callback is called directly because no run was started.
                if (pendingList.size() == 0) {
                    LogHelper.logVerbose("GALVILIO_SDK", "SDK_WYZE", "operateSdkUser() nothing update");
                    ArrayList resultList = new ArrayList();
                    resultList.addAll(this.sdkUserList);
                    if (callback != null) {
                        callback.onOperateUserResult(true, AFDevice.getMac(), resultList);
                    }
                    // Resets state only. No run set AFDevice here, so no second report follows.
                    releaseSend();
                    return;
                }
                startOperate(AFDevice, pendingList, callback);
            }
        }
    }

    /**
     * On success the list holds the app users. A failure report from DeviceOperateTask carries
     * null.
     */
    public interface OperateUserCallback {
        void onOperateUserResult(boolean success, String mac, List<ICUserInfo> list);
    }
}
