/*
 * Walks the host activity through the checks needed before Bluetooth use, in order: location
 * permission, nearby-devices permission, location service, then the Bluetooth switch.
 * requestPermissionsOrProceed asks getPermissionStatus for the first unmet condition. It then
 * starts the matching permission request or settings screen and records what it is waiting for in
 * the awaiting flags. The host must forward its permission results to onPermissionResult, its
 * activity results to onBluetoothEnableResult, and its onResume to onResumeCheck. Each of these
 * re-enters requestPermissionsOrProceed when the missing condition is now met, or calls clearState
 * when it is not.
 */
package cn.galvilio.ui.permission;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import app.event.EventBus;
import cn.galvilio.base.SystemUtils;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;
import cn.galvilio.ui.utils.SystemSettingsUtils;

/**
 * 统一的蓝牙权限申请流程工具
 * <p>
 * 功能：
 * 1. 检查并申请蓝牙权限
 * 2. 引导用户跳转系统设置（支持临时拒绝和永久拒绝两种场景）
 * 3. 检查蓝牙开关状态
 * 4. 检查定位服务状态
 * 5. 发送蓝牙初始化请求
 * <p>
 * 使用示例：
 * <pre>
 * BluetoothPermissionFlow flow = new BluetoothPermissionFlow(activity);
 * flow.start("MyActivity", new BluetoothPermissionFlow.PermissionCallback() {
 *     {@literal @}Override
 *     public void onPermissionsGranted() {
 *         // 权限已就绪，执行业务逻辑
 *     }
 * });
 * </pre>
 */
public class BluetoothPermissionFlow {

    /**
     * Host activity used for every permission check, system service lookup and settings launch; it
     * is set once in the constructor.
     */
    public Activity activity;
    /**
     * Receiver of onPermissionsGranted; start sets it and clearState nulls it, so a finished or
     * abandoned flow cannot call it again.
     */
    public PermissionCallback callback;
    /**
     * Simple class name that isTargetActivityVisible compares with the host activity; once
     * clearState nulls it, onResumeCheck and onBluetoothEnableResult do nothing until start runs
     * again.
     */
    public String targetActivityName;

    // 简单的状态标志
    public boolean awaitingBluetoothEnable = false;
    /**
     * Raised after the location service settings screen opens; onResumeCheck re-checks the service
     * and then resets the flag.
     */
    public boolean awaitingLocationSettings = false;
    /**
     * Raised when the nearby-devices permission was denied without a dialog and app settings were
     * opened; onResumeCheck reads and resets it.
     */
    public boolean awaitingNearbySettings = false;
    /**
     * Same as the nearby flag, but for the location permission.
     */
    public boolean awaitingLocationPermissionSettings = false;
    /**
     * Time of the last runtime permission request in milliseconds; onPermissionResult subtracts it
     * to tell an instant denial from one made in a dialog.
     */
    public long lastRequestTime = 0L;

    public BluetoothPermissionFlow(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启动权限检查流程
     *
     * @param targetActivityName 需要拦截的 Activity 名称
     * @param callback           权限就绪后的回调
     */
    public void start(String targetActivityName, PermissionCallback callback) {
        // Both fields must be set before the first check, because a fully ready device gets its
        // callback synchronously inside requestPermissionsOrProceed.
        this.targetActivityName = targetActivityName;
        this.callback = callback;
        requestPermissionsOrProceed();
    }

    /**
     * 核心流程：检查权限状态并决策下一步
     */
    public final void requestPermissionsOrProceed() {
        // Only the first unmet condition is handled per call; each result handler re-enters this
        // method once that condition is resolved.
        int status = getPermissionStatus();

        // The SDK init request is posted before the callback, and also on the -4 and -3 paths, so
        // the Bluetooth layer starts while location or the switch may still need the user.
        if (status == 200) {
            // 蓝牙 SDK 初始化
            sendBluetoothInitRequest();
            // ✅ 所有权限已就绪
            if (callback != null) {
                callback.onPermissionsGranted();
            }
            // Runs after the callback; from then on onResumeCheck and onBluetoothEnableResult
            // return without acting, because targetActivityName is null.
            clearState();
        } else if (status == -2) {
            // 未授权：定位权限先检查
            ActivityCompat.requestPermissions(
                    activity,
                    ICAPermissionControl.getPermissionLocation(),
                    888
            );
            // The timestamp is taken right after the request so onPermissionResult can measure how
            // fast the answer came back; code 888 must match the branch there.
            lastRequestTime = System.currentTimeMillis();
        } else if (status == -5) {
            // 未授权：附近设备
            ActivityCompat.requestPermissions(
                    activity,
                    ICAPermissionControl.getPermissionNearby(),
                    889
            );
            // Same timing rule, with request code 889 for the nearby-devices branch in
            // onPermissionResult.
            lastRequestTime = System.currentTimeMillis();
        } else if (status == -4) {
            // 定位服务未开启
            // 蓝牙 SDK 初始化
            sendBluetoothInitRequest();
            openLocationSettings();
            // The flag makes the next onResumeCheck, after the user returns from settings, test
            // the location service again.
            awaitingLocationSettings = true;
        } else if (status == -3) {
            // 蓝牙未打开
            // 蓝牙 SDK 初始化
            sendBluetoothInitRequest();
            // requestBluetoothEnable raises awaitingBluetoothEnable itself; the user's answer
            // arrives through onBluetoothEnableResult.
            requestBluetoothEnable();
        }
    }

    /**
     * 检查权限状态
     *
     * @return 200=就绪, -2=未授权(定位), -5=未授权(附近设备), -4=未开启定位服务, -3=未打开蓝牙
     */
    public int getPermissionStatus() {
        // The first failing check wins. On API 31 and above the location check always passes, so
        // the nearby permission is the first stop. Below 31 the nearby check always passes
        // instead.
        if (!hasLocationPermission()) {
            return -2;
        }
        if (!hasNearbyPermission()) {
            return -5;
        }
        if (!isLocationServiceEnabled()) {
            return -4;
        }
        if (!isBluetoothEnabled()) {
            return -3;
        }
        return 200;
    }

    /**
     * 检查定位权限
     *
     * @return true 表示已授权或不需要权限（Android 12+）
     */
    public boolean hasLocationPermission() {
        // From API level 31 the location permission is skipped and hasNearbyPermission is checked
        // instead.
        if (Build.VERSION.SDK_INT >= 31) {
            return true;
        }
        return ICAPermissionControl.checkPermission(activity, "FUNCTION_LOCATION");
    }

    /**
     * 检查定位服务是否开启
     * 仅 Android 10-11 设备需要检查
     *
     * @return true 表示已开启或无需检查
     */
    public boolean isLocationServiceEnabled() {
        if (SystemUtils.isAndroid10To11Device()) {
            return SystemUtils.isLocationEnabled(activity);
        }
        // On every other Android version the location service is not queried at all.
        return true;
    }

    /**
     * 检查蓝牙是否已打开
     *
     * @return true 表示已打开
     */
    public boolean isBluetoothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A device with no adapter counts as Bluetooth off, so getPermissionStatus reports -3 for
        // it.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * 检查附近设备权限（Android 12+）
     *
     * @return true 表示已授权或不需要权限（Android 12 以下）
     */
    public boolean hasNearbyPermission() {
        if (Build.VERSION.SDK_INT >= 31) {
            return ICAPermissionControl.checkPermission(activity, "FUNCTION_NEARBY");
        }
        return true;
    }

    /**
     * 请求权限结果处理
     *
     * @param requestCode  请求码（888 = 定位，889 = 附近设备）
     * @param permissions  权限数组
     * @param grantResults 授权结果数组
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is read; an empty array counts as a denial.
        if (requestCode == 888) {
            // 定位权限申请结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // ✅ 权限已授予，继续后续流程
                requestPermissionsOrProceed();
            } else {
                // 权限被拒绝，判断是否是永久拒绝
                long requestDuration = System.currentTimeMillis() - lastRequestTime;
                // A denial arriving under 200 ms after the request is taken as one returned
                // without a dialog. For example, a request at 1000 and a result at 1120 give 120,
                // so app settings open. A result at 2500 gives 1500, and the flow stops until the
                // next check.
                if (requestDuration < 200) {
                    // 立即返回 = 永久拒绝（不弹窗）
                    awaitingLocationPermissionSettings = true;
                    openAppSettings();
                }
                // 否则是正常拒绝（弹窗），直接返回，等待下次检查
            }
        } else if (requestCode == 889) {
            // 附近设备权限申请结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // ✅ 权限已授予，继续后续流程
                requestPermissionsOrProceed();
            } else {
                // 权限被拒绝，判断是否是永久拒绝
                long requestDuration = System.currentTimeMillis() - lastRequestTime;
                // Same 200 ms rule as the location branch, but it raises awaitingNearbySettings
                // instead.
                if (requestDuration < 200) {
                    // 立即返回 = 永久拒绝（不弹窗）
                    awaitingNearbySettings = true;
                    openAppSettings();
                }
                // 否则是正常拒绝（弹窗），直接返回，等待下次检查
            }
        }
    }

    /**
     * 检查用户从系统设置返回的情况
     */
    public void onResumeCheck() {
        // This only compares the stored name with this flow's own activity class, so it is false
        // after clearState or when start got another activity's name.
        if (isTargetActivityVisible()) {
            if (awaitingLocationSettings) {
                if (isLocationServiceEnabled()) {
                    // ✅ 定位服务已开启，继续后续流程
                    requestPermissionsOrProceed();
                } else {
                    // 定位服务仍未开启，清理状态
                    clearState();
                }
                // Each flag is reset after its branch, either way, so a later resume does not
                // repeat the same check.
                awaitingLocationSettings = false;
            }

            // 检查定位权限是否已授权
            if (awaitingLocationPermissionSettings) {
                if (hasLocationPermission()) {
                    // ✅ 定位权限已授予，继续后续流程
                    requestPermissionsOrProceed();
                } else {
                    // 权限仍未授权，清理状态
                    clearState();
                }
                awaitingLocationPermissionSettings = false;
            }

            // 检查附近设备权限是否已授权
            if (awaitingNearbySettings) {
                if (hasNearbyPermission()) {
                    // ✅ 权限已授予，继续后续流程
                    requestPermissionsOrProceed();
                } else {
                    // 权限仍未授权，清理状态
                    clearState();
                }
                awaitingNearbySettings = false;
            }
        }
    }

    /**
     * 蓝牙开关请求结果处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     */
    public void onBluetoothEnableResult(int requestCode, int resultCode) {
        if (!isTargetActivityVisible()) {
            return;
        }

        // 666 matches requestBluetoothEnable and -1 is Activity.RESULT_OK. Any other code, a
        // refusal, or a result with no pending enable request ends the flow through clearState.
        if (requestCode == 666 && resultCode == -1 && awaitingBluetoothEnable) {
            // 用户点击"同意"启用蓝牙，重新检查
            requestPermissionsOrProceed();
        } else {
            // 用户点击"拒绝"或不处理，清理状态
            clearState();
        }
        awaitingBluetoothEnable = false;
    }

    /**
     * 发送蓝牙 SDK 初始化请求
     */
    public void sendBluetoothInitRequest() {
        ICAFBluetoothInitSDKRequest request = new ICAFBluetoothInitSDKRequest();
        // Posted under the request's class name, so only listeners on that key receive it.
        EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), request);
    }

    /**
     * 检查目标 Activity 是否正在显示
     */
    public final boolean isTargetActivityVisible() {
        // TextUtils.isEmpty also covers null, so a cleared flow never counts as visible.
        return !TextUtils.isEmpty(targetActivityName) && targetActivityName.equals(activity.getClass().getSimpleName());
    }

    /**
     * 打开应用系统设置（用于权限永久拒绝的场景）
     */
    public final void openAppSettings() {
        SystemSettingsUtils.openAppSettings(activity);
    }

    /**
     * 请求用户启用蓝牙
     */
    public final void requestBluetoothEnable() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, 666);
        // Set after launching; onBluetoothEnableResult requires it before it continues the flow.
        awaitingBluetoothEnable = true;
    }

    /**
     * 打开定位服务设置
     */
    public final void openLocationSettings() {
        SystemSettingsUtils.openLocationSettings(activity);
    }

    /**
     * 清理所有状态（流程完成或中断时调用）
     */
    public final void clearState() {
        // Only the callback and target name are cleared; the awaiting flags and lastRequestTime
        // keep their values.
        callback = null;
        targetActivityName = null;
    }

    /**
     * 权限就绪回调
     */
    public interface PermissionCallback {
        /**
         * Fires each time requestPermissionsOrProceed finds all four conditions met, just before
         * the flow clears itself.
         */
        void onPermissionsGranted();
    }
}
