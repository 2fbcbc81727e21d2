/*
 * Shows a list of permission items and lets the user grant each one, either through a runtime
 * request or by opening a system settings screen. initData3 and every onRestart call
 * loadPermissions, which builds the adapter once and afterwards only hands it new data. Returning
 * from a settings screen therefore refreshes each item's checked state. This activity is
 * registered as the adapter's HolderBinder, and bind chooses the action from the item id. A
 * request callback marks the item checked and redraws only its row when every permission was
 * granted; any other outcome opens the app's settings page.
 */
package cn.galvilio.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.permission.ICMPermissionType;
import cn.galvilio.ui.utils.permission.PermissionRequester;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import app.recycler.HolderBinder;

@Route(path = "/ic_common/page/permission")
public class ICAFSystemPermissionActivity extends ICMInitBaseActivity implements HolderBinder {

    /**
     * Request code checked in onActivityResult; only a result with this code and RESULT_OK marks
     * item 5 as checked.
     */
    public int settingRequestCode = 23;

    /**
     * Id of the item last handled in bind, or -1; onActivityResult resets it to -1 after marking
     * item 5.
     */
    public int pendingItemId = -1;

    /**
     * Items from PermissionInfoProvider, also handed to the adapter; onActivityResult uses list
     * positions as row positions, so its order must match the adapter's rows.
     */
    public List permissions;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493075;
    }

    public RecyclerView recyclerView;
    public ICMTitleBar titleBar;
    public ICAFPermissionDetailAdapter adapter;

    /**
     * Needs recyclerView from initView. The first call creates the adapter and registers this
     * activity as its binder; later calls, such as the one from onRestart, keep that adapter and
     * only pass it the fresh list.
     */
    public final void loadPermissions() {
        PermissionInfoProvider pip = PermissionInfoProvider.getInstance();
        permissions = pip.getItems();
        if (adapter == null) {
            adapter = new ICAFPermissionDetailAdapter(this, permissions);
            adapter.setHolderBinder(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(permissions);
        }
    }

    //获取通知权限
    public final void openNotificationSettings(Activity context) {

        // Both branches open the app notification settings action. From Android 8.0 (API 26) the
        // package goes in EXTRA_APP_PACKAGE; below that it goes in the "app_package" and "app_uid"
        // extras. No request code is used, so the outcome shows only when onRestart reloads the
        // list.
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0以上
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            context.startActivity(intent);
        } else {
            //8.0以下
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        }
    }

    @Override
    public void bind(RecyclerHolder recycleViewHolder, final int position) {
        // A null item ends the call and leaves pendingItemId unchanged. An item that is already
        // checked makes no request and just opens the app settings page.
        final ICAFRvCommonInfo info = (ICAFRvCommonInfo) adapter.getItem(position);
        if (info == null) {
            return;
        }
        if (info.isSBCheck()) {
            openAppSetting();
            return;
        }
        int id = info.getId();
        // Recorded before dispatch; an id not handled below, such as 5, only sets this value.
        pendingItemId = id;
        if (id == 1) {
            PermissionRequester.create(ICAFSystemPermissionActivity.this).setPermissions(ICMPermissionType.Bluetooth)  //设置需要的权限，支持链式调用
                    .start(new PermissionRequester.PermissionResultListener() {
                        @Override
                        public void onDenied(List deniedList, boolean alwaysDenied) {
                            LogUtil.logDebug("onDenied 蓝牙", " never " + alwaysDenied);

                            openSettingOnBluetoothDenied(ICAFSystemPermissionActivity.this);
                        }

                        @Override
                        public void onGranted(List grantedList, boolean allGranted) {
                            // The item is marked only when at least one permission came back and
                            // all were granted; an empty list with allGranted true still goes to
                            // the settings page.
                            if (grantedList.size() > 0 && allGranted) {
                                //权限申请成功
                                info.setSBCheck(true);
                                // position is captured from this bind call, so it must still point
                                // at the same item when the callback arrives; the adapter is read
                                // at callback time through getAdapter.
                                getAdapter(ICAFSystemPermissionActivity.this).notifyItemChanged((int) position);
                            } else {
                                openSettingOnBluetoothFailed(ICAFSystemPermissionActivity.this);
                                //权限申请失败
                            }
                            LogUtil.logDebug("hasPermission 蓝牙 ", " hasPermission ");

                        }
                    });
        } else if (id == 2) {
            PermissionRequester.create(ICAFSystemPermissionActivity.this).setPermissions(ICMPermissionType.Camera)  //设置需要的权限，支持链式调用
                    .start(new PermissionRequester.PermissionResultListener() {
                        @Override
                        public void onDenied(List deniedList, boolean alwaysDenied) {
                            openSettingOnCameraDenied(ICAFSystemPermissionActivity.this);

                        }

                        @Override
                        public void onGranted(List grantedList, boolean allGranted) {
                            if (grantedList.size() > 0 && allGranted) {
                                //权限申请成功
                                info.setSBCheck(true);
                                getAdapter(ICAFSystemPermissionActivity.this).notifyItemChanged((int) position);
                            } else {
                                openSettingOnCameraFailed(ICAFSystemPermissionActivity.this);
                                //权限申请失败

                            }
                        }
                    });
        } else if (id == 3) {
            // From API 33 (TIRAMISU) the media-images permission is requested, and on older
            // versions the storage permission.
            PermissionRequester.create(ICAFSystemPermissionActivity.this).setPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU? ICMPermissionType.ReadMediaImage: ICMPermissionType.Storage)  //设置需要的权限，支持链式调用
                    .start(new PermissionRequester.PermissionResultListener() {
                        @Override
                        public void onDenied(List deniedList, boolean alwaysDenied) {
                            openSettingOnStorageDenied(ICAFSystemPermissionActivity.this);
                        }

                        @Override
                        public void onGranted(List grantedList, boolean allGranted) {
                            if (grantedList.size() > 0 && allGranted) {
                                //权限申请成功
                                info.setSBCheck(true);
                                getAdapter(ICAFSystemPermissionActivity.this).notifyItemChanged((int) position);
                            } else {
                                openSettingOnStorageFailed(ICAFSystemPermissionActivity.this);
                                //权限申请失败
                            }
                            LogUtil.logDebug("hasPermission 蓝牙 ", " hasPermission ");

                        }
                    });
        }else if (id == 4) {
            // Only the location request calls setRequiredFlags(false) before start; its grant
            // handling otherwise matches the other ids.
            PermissionRequester.create(ICAFSystemPermissionActivity.this)
                    .setPermissions(ICMPermissionType.Location)  //设置需要的权限，支持链式调用
                    .setRequiredFlags(false)
                    .start(new PermissionRequester.PermissionResultListener() {
                        @Override
                        public void onDenied(List deniedList, boolean alwaysDenied) {
                            openSettingOnLocationDenied(ICAFSystemPermissionActivity.this);
                        }

                        @Override
                        public void onGranted(List grantedList, boolean allGranted) {
                            if (grantedList.size() > 0 && allGranted) {
                                //权限申请成功
                                info.setSBCheck(true);
                                getAdapter(ICAFSystemPermissionActivity.this).notifyItemChanged((int) position);

                                LogUtil.logDebug("hasPermission 定位 ", " hasPermission ");

                            } else {
                                openSettingOnLocationFailed(ICAFSystemPermissionActivity.this);
                                //权限申请失败

                            }
                        }
                    });
        }else if (id == 6) {
            // Id 6 goes straight to the notification settings screen with no runtime request, and
            // its row refreshes when onRestart reloads the list.
            openNotificationSettings(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finds the first item with id 5 and redraws only that row; if no item has id 5, nothing
        // changes and pendingItemId keeps its value.
        if (requestCode == settingRequestCode && resultCode == RESULT_OK) {
            for (int i = 0; i < permissions.size(); i ++) {
                ICAFRvCommonInfo info = (ICAFRvCommonInfo) permissions.get(i);
                if (info.getId() == 5) {
                    info.setSBCheck(true);
                    adapter.notifyItemChanged(i);
                    pendingItemId = -1;
                    break;
                }
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the list so that grant changes made in a settings screen appear when the user
        // returns.
        loadPermissions();
    }

    /**
     * Each of these static helpers only forwards to openAppSetting. A denied request and a partly
     * granted one therefore lead to the same page for every permission type.
     */
    public static void openSettingOnBluetoothFailed(ICAFSystemPermissionActivity activity) {
        activity.openAppSetting();//打开蓝牙权限设置
    }

    public static void openSettingOnBluetoothDenied(ICAFSystemPermissionActivity activity) {
        activity.openAppSetting();//打开蓝牙权限设置
    }

    public static void openSettingOnCameraFailed(ICAFSystemPermissionActivity activity) {
        activity.openAppSetting(); //打开相机权限设置
    }

    public static void openSettingOnCameraDenied(ICAFSystemPermissionActivity activity) {
        activity.openAppSetting();//打开相机权限设置
    }

    public static void openSettingOnStorageFailed(ICAFSystemPermissionActivity activity) {
        activity.openAppSetting();
    }

    public static void openSettingOnStorageDenied(ICAFSystemPermissionActivity activity) {
        activity.openAppSetting();
    }

    public static void openSettingOnLocationFailed(ICAFSystemPermissionActivity activity) {
        activity.openAppSetting();
    }

    public static void openSettingOnLocationDenied(ICAFSystemPermissionActivity activity) {
        activity.openAppSetting();
    }

    /**
     * Used by the anonymous result listeners to read the adapter field when the callback runs, not
     * when bind ran.
     */
    public static ICAFPermissionDetailAdapter getAdapter(ICAFSystemPermissionActivity page) {
        return page.adapter;
    }


    @Override
    public void initData3(Bundle saveInstanceState) {
        // Needs recyclerView set by initView before this runs.
        loadPermissions();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (ICMTitleBar) findViewById(2131297981);
        recyclerView = (RecyclerView) findViewById(2131297799);
        titleBar.setLeftText(StringResourceUtils.getStringById(2131821244));
    }

}
