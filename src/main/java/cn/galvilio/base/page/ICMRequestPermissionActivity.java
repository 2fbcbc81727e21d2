/*
 * Activity base that runs a caller's PermissionCallback only once location and Bluetooth
 * permissions are granted and GPS and Bluetooth are both on. requestPermissionProceed stores the
 * target page name and callback and asks PermissionManager to request. Its result reaches
 * proceedIfReady, which rechecks everything through checkPrerequisites, posts a Bluetooth SDK init
 * request once the permissions are present, and fires the callback and clears the stored state
 * only when every check passes. onActivityResult and onRestart re-enter proceedIfReady, or drop
 * the pending request, when targetActivity matches this class's simple name and the matching flag
 * is set. This class only reads and resets those flags.
 */
package cn.galvilio.base.page;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.event.EventBus;

import cn.galvilio.base.GpsUtils;
import cn.galvilio.center.bluetooth.request.ICAFBluetoothInitSDKRequest;

import permission.PermissionManager;

public class ICMRequestPermissionActivity extends ICMInitBaseActivity {
  /**
   * Simple class name of the page expected to take the result; compared in isTargetActivity and
   * cleared together with callback by clearPending.
   */
  public String targetActivity;
  public PermissionCallback callback;

  // 是否在等待 requestCode 666 的结果
  public boolean awaitingActivityResult = false;

  // 在 onRestart 中检查的 pending 标记
  public boolean pendingGpsCheck = false;
  public boolean pendingLocationCheck = false;
  public boolean pendingBluetoothCheck = false;

  public int getLayoutId(Bundle savedInstanceState) {
    return this.getLayoutResId(savedInstanceState);
  }

  public void initView(Bundle savedInstanceState) {
    this.onInitView(savedInstanceState);
  }

  public void initData(Bundle savedInstanceState) {
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public int checkPrerequisites() {
    // Checks run in this order and the first failure wins: location permission gives -2, Bluetooth
    // permission -5, GPS -4 and Bluetooth off -3; otherwise the result is 200. Example: with both
    // permissions granted but GPS and Bluetooth off, the result is -4.
    if (!this.hasLocationPermission()) {
      return -2;
    } else if (!this.hasBluetoothPermission()) {
      return -5;
    } else if (!this.isGpsEnabled()) {
      return -4;
    } else {
      return !this.isBluetoothEnabled() ? -3 : 200;
    }
  }

  public final boolean hasLocationPermission() {
    // From API level 31 on, location permission is not checked and counts as granted.
    if (Build.VERSION.SDK_INT < 31) {
      return ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    } else {
      return true;
    }
  }

  public final boolean isGpsEnabled() {
    // GPS counts as enabled whenever GpsUtils reports that location service is not required.
    return !GpsUtils.isLocationServiceRequired() || GpsUtils.isLocationEnabled(this);
  }

  public final boolean hasBluetoothPermission() {
    // Below API level 31 the Bluetooth runtime permissions are not checked and count as granted.
    if (Build.VERSION.SDK_INT >= 31) {
      return ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") == 0;
    } else {
      return true;
    }
  }

  public void initBluetoothSdk() {
    ICAFBluetoothInitSDKRequest initSDKRequest = new ICAFBluetoothInitSDKRequest();
    EventBus.getInstance().post(ICAFBluetoothInitSDKRequest.class.getName(), initSDKRequest);
  }

  public boolean isBluetoothEnabled() {
    BluetoothManager bluetoothManager = (BluetoothManager)this.getSystemService("bluetooth");
    BluetoothAdapter adapter = bluetoothManager.getAdapter();
    // A device without an adapter reports Bluetooth as off.
    return adapter != null && adapter.isEnabled();
  }

  public boolean isNotPermissionError(int errorCode) {
    // Only -2 and -5 are permission errors; -3, -4 and 200 all count as usable.
    return errorCode != -2 && errorCode != -5;
  }

  public boolean isBluetoothUsable(int errorCode) {
    return this.isNotPermissionError(errorCode);
  }

  public int getBluetoothStatus() {
    // This method and the four after it all return checkPrerequisites unchanged.
    return this.checkPrerequisites();
  }

  public int getBluetoothState() {
    return this.checkPrerequisites();
  }

  public int getBleState() {
    return this.checkPrerequisites();
  }

  public int queryConnectStatus() {
    return this.checkPrerequisites();
  }

  public int currentConnectStatus() {
    return this.checkPrerequisites();
  }

  // ========== 核心流程 ==========

  public final boolean isTargetActivity() {
    // False when no request is pending, so results and restarts are ignored after clearPending.
    return !TextUtils.isEmpty(targetActivity) && targetActivity.equals(this.getClass().getSimpleName());
  }

  public final void clearPending() {
    targetActivity = null;
    callback = null;
  }

  /**
   * 入口方法：记录目标页面和回调，并发起权限请求
   */
  public void requestPermissionProceed(String activityName, PermissionCallback callback) {
    // A new request overwrites any earlier target and callback that had not yet completed.
    this.targetActivity = activityName;
    this.callback = callback;
    PermissionManager.getInstance().request(this, this::onSettingsResult);
  }

  public void runWithPermissions(String activityName, PermissionCallback callback) {
    this.requestPermissionProceed(activityName, callback);
  }

  public void runIfPermissionsGranted(String activityName, PermissionCallback callback) {
    this.requestPermissionProceed(activityName, callback);
  }

  public void runOnPage(String activityName, PermissionCallback callback) {
    this.requestPermissionProceed(activityName, callback);
  }

  public void checkPermissions(String activityName, PermissionCallback callback) {
    this.requestPermissionProceed(activityName, callback);
  }

  public final void onSettingsResult(String name, boolean isOpenSettings) {
    proceedIfReady();
  }

  // ========== 核心检查逻辑 ==========

  /**
   * 权限齐全时初始化蓝牙 SDK；GPS 和蓝牙也都开启时执行回调并清除状态。
   */
  public void proceedIfReady() {
    int result = this.checkPrerequisites();

    // Missing permissions leave the target and callback in place, so a later onActivityResult or
    // onRestart can retry.
    if (result == -2 || result == -5) {
      return;
    }

    // The SDK init request is posted on every call that gets past the permission check, repeated
    // calls included.
    this.initBluetoothSdk();

    // GPS 或蓝牙未开启时不回调
    if (result == -3 || result == -4) {
      return;
    }

    // 全部通过，执行回调
    if (this.callback != null) {
      // The callback runs at most once per request, since clearPending nulls it right after.
      this.callback.onGranted();
    }
    this.clearPending();
  }

  // ========== Activity Result 处理 ==========

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 检查是否属于当前 Activity 的结果
    if (!isTargetActivity()) {
      return;
    }
    // Any other result for the target page, whatever its request code, drops the pending callback.
    if (requestCode == 666 && resultCode == Activity.RESULT_OK && awaitingActivityResult) {
      proceedIfReady();
    } else {
      clearPending();
    }
    awaitingActivityResult = false;
  }

  // ========== onRestart 处理 ==========

  public void onRestart() {
    super.onRestart();
    if (!isTargetActivity()) {
      return;
    }
    // The three flags are handled independently: a clearPending from an earlier flag does not stop
    // later ones from calling proceedIfReady, which then finds no callback.
    if (pendingGpsCheck) {
      if (isGpsEnabled()) {
        proceedIfReady();
      } else {
        clearPending();
      }
      pendingGpsCheck = false;
    }
    if (pendingLocationCheck) {
      if (hasLocationPermission()) {
        proceedIfReady();
      } else {
        clearPending();
      }
      pendingLocationCheck = false;
    }
    if (pendingBluetoothCheck) {
      if (hasBluetoothPermission()) {
        proceedIfReady();
      } else {
        clearPending();
      }
      pendingBluetoothCheck = false;
    }
  }

  // ========== 权限通过回调 ==========

  public interface PermissionCallback {
    void onGranted();
  }
}
