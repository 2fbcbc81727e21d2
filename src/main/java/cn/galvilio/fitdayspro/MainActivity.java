/*
 * Hosts the app's main screen with three tabs (home, device, mine) and acts as the hub for many
 * background exchanges. Requests go out on the app's string-keyed event bus under
 * "ICAFApiConfigRequestPrefix_" plus the request class name. Their replies come back to onEvent2
 * under key names that registerTranslationListener resolves. A second, type-based EventBus drives
 * the migration-progress polling loop. Startup runs initView and then initData3, which builds the
 * fragments, fires the first requests and starts a weighing-reminder timer and a Bluetooth state
 * receiver; onDestroy undoes the bus registration, the receiver and the timer.
 */
package cn.galvilio.fitdayspro;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import center.CenterHelper;
import cn.galvilio.base.AppManager;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothSdkInitResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothStateResponse;
import cn.galvilio.center.common.request.ICAFInFrontBackgroundRequest;
import cn.galvilio.center.common.request.ICAFTokenInvalidRequest;
import cn.galvilio.center.common.response.ICAFInFrontBackgroundResponse;
import cn.galvilio.center.device.db.request.ICAFDeviceBindBothQueryRequest;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.height_standard.request.ICAFHeightStandardInitRequest;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageActionResponse;
import cn.galvilio.center.page.response.ICAFPageMainActivityChangeVpResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserQueryRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserActiveResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.entity.ICAFMigrateProgress;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.user.request.ICAFNetworkGetAccountSettingRequest;
import cn.galvilio.center.user.request.ICAFNetworkGetMigrationProgressRequest;
import cn.galvilio.center.user.request.ICAFNetworkThirdListRequest;
import cn.galvilio.center.user.response.ICAFNetworkGetMigrationProgressResponse;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserLastWeightRequest;
import cn.galvilio.component.ICBlueStateBroadcastReceiver;
import cn.galvilio.model.ICMPasswordExpiredTimeData;
import cn.galvilio.ui.account.login.ICAFLoginActivity;
import cn.galvilio.ui.account.login.ICAFRegisterLoginEntranceActivity;
import cn.galvilio.ui.account.register.ICAFEmailVerifyActivity;
import cn.galvilio.ui.account.register.ICAFRegisterActivity;
import cn.galvilio.ui.device.ICAFDeviceFragment;
import cn.galvilio.ui.device.measure.ICAFScaleHomeActivity;
import cn.galvilio.ui.home.ICAFHealthFragment;
import cn.galvilio.ui.home.ICAFHomePopWindow;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.home.ICMPopWindowModel;
import cn.galvilio.ui.home.mine.ICAFMineFragment;
import cn.galvilio.ui.setting.ReminderChecker;
import cn.galvilio.ui.setting.WeighingReminderSetting;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DidConfigManager;
import cn.galvilio.ui.utils.LauncherIconManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;
import cn.galvilio.ui.utils.skip.sound.MusicManager;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

import app.device.ApiNameResolver;
import app.device.CommonNameResolver;
import app.device.DeviceManager;
import app.device.HeartRateRequests;
import app.device.WeightIncrementsSender;
import app.dialog.PromptDialog;
import app.event.EventMessage;
import app.fitbit.FitbitManager;
import app.fitbit.SamsungHealthCallback;
import app.fitbit.SamsungHealthManager;
import app.logging.LogHelper;
import migration.MigrationProgressEvent;
import migration.MigrationStartEvent;
import notification.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permission.PermissionManager;
import app.skip.SkipSettingUtils;
import app.theme2.ViewTintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import weight.WeightLastManager;

/**
 * The router reaches this screen at this path. It also implements the health-data callback
 * interface, but all three of those methods are empty, so errors, connection status and permission
 * results from that source have no effect here.
 */
@Route(path = "/ic_common/page/main")
public class MainActivity extends ICMRequestPermissionActivity implements SamsungHealthCallback {
    public BottomNavigationView bottomNav;
    public ViewPager2 viewPager;
    /**
     * Page fragments in tab order: index 0 is health, 1 is device and 2 is mine. The bottom menu
     * order, the pager adapter and the cast in refreshHealthFragment all depend on this order.
     */
    public final List<ICAFBaseFragment> fragments = new ArrayList<>();
    public ICMHomeViewPagerAdapter homeAdapter;
    public ICMTitleBar titleBar;
    public ImageView rightIcon;
    /**
     * Read from the "PAGE_TRANSPORT_FROM" intent extra; it is -1 when the extra is absent.
     */
    public int fromPage;
    /**
     * Time of the previous back press in milliseconds. Because it starts at 0, the first press
     * always takes the toast branch, since the current time is far more than 2000 ms later.
     */
    public long lastBackPressTime = 0L;
    public ICBlueStateBroadcastReceiver blueStateReceiver;
    /**
     * Response keys for the app bus, resolved from request class names in
     * registerTranslationListener. onEvent2 calls equals on them, so they must be set before any
     * event is dispatched.
     */
    public String accountSettingGetName, userQueryName, thirdListName, tokenInvalidName, accountSettingUpdateName, lastWeightQueryName, frontBackgroundName, deviceBindQueryName, migrationProgressName;
    /**
     * Parsed content of the "WeighingReminder" account setting. The timer task reads it on every
     * tick. It keeps its previous value when the setting lookup returns null.
     */
    public WeighingReminderSetting weighingReminderSetting;
    public TimerTask weightRemindTask;
    public Timer weightRemindTimer;
    /**
     * Set when a "GPSPermissionRequest" page action arrives, just before the connect permission
     * request is made.
     */
    public boolean gpsPermissionPending;
    /**
     * Copied from the "PAGE_TRANSPORT_VALUE_IS_ACCOUNT_DELETE" extra, or false when that extra is
     * missing. It is cleared once the deletion notice has been shown.
     */
    public boolean accountDeleteFlag;

    public MainActivity() {
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    /**
     * Sets the three tab titles again from string resources, then copies the selected item's title
     * into the title bar, so the labels follow the current strings. Fragments that are not
     * attached yet are skipped; attached ones get onInitListeners again.
     */
    @Override
    public void onInitData() {
        super.onInitData();
        this.bottomNav.getMenu().getItem(0).setTitle(StringResourceUtils.getString(R.string.ic_main_tab_home));
        this.bottomNav.getMenu().getItem(1).setTitle(StringResourceUtils.getString(R.string.ic_main_tab_device));
        this.bottomNav.getMenu().getItem(2).setTitle(StringResourceUtils.getString(R.string.ic_main_tab_mine));
        int selectedMenuId = this.bottomNav.getSelectedItemId();
        MenuItem selectTitle = this.bottomNav.getMenu().findItem(selectedMenuId);
        this.titleBar.setLeftText(selectTitle.getTitle().toString());

        for (ICAFBaseFragment fragment : fragments) {
            if (fragment.isAdded()) {
                fragment.onInitListeners();
            }
        }

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onConnectionStatus(int connectionResult, HealthConnectionErrorResult error) {

    }

    @Override
    public void onPermissionResult(boolean allGranted) {

    }


    /**
     * Each response key is resolved from its request class name through the matching resolver
     * singleton, then this activity is registered for it. The resolved names are kept because
     * unregisterTranslationListener must pass exactly the same strings. Page change, page action,
     * Bluetooth state and user-active events are registered directly under their own class names.
     */
    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        this.accountSettingGetName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkGetAccountSettingRequest.class.getName());
        this.userQueryName = ApiNameResolver.getInstance().toResponseName(ICAFDBUserQueryRequest.class.getName());
        this.thirdListName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkThirdListRequest.class.getName());
        this.tokenInvalidName = CommonNameResolver.getInstance().toResponseName(ICAFTokenInvalidRequest.class.getName());
        this.accountSettingUpdateName = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        this.lastWeightQueryName = WeightIncrementsSender.getInstance().toResponseName(ICAFDBWeightQueryUserLastWeightRequest.class.getName());
        this.frontBackgroundName = CommonNameResolver.getInstance().toResponseName(ICAFInFrontBackgroundRequest.class.getName());
        this.deviceBindQueryName = DeviceManager.getInstance().toResponseName(ICAFDeviceBindBothQueryRequest.class.getName());
        this.migrationProgressName = ApiNameResolver.getInstance().toResponseName(ICAFNetworkGetMigrationProgressRequest.class.getName());
        app.event.EventBus.getInstance().register(ICAFPageMainActivityChangeVpResponse.class.getName(), this);
        app.event.EventBus.getInstance().register(this.userQueryName, this);
        app.event.EventBus.getInstance().register(this.accountSettingGetName, this);
        app.event.EventBus.getInstance().register(this.thirdListName, this);
        app.event.EventBus.getInstance().register(this.tokenInvalidName, this);
        app.event.EventBus.getInstance().register(this.accountSettingUpdateName, this);
        app.event.EventBus.getInstance().register(this.lastWeightQueryName, this);
        app.event.EventBus.getInstance().register(ICAFPageActionResponse.class.getName(), this);
        app.event.EventBus.getInstance().register(ICAFBluetoothStateResponse.class.getName(), this);
        app.event.EventBus.getInstance().register(this.frontBackgroundName, this);
        app.event.EventBus.getInstance().register(this.deviceBindQueryName, this);
        app.event.EventBus.getInstance().register(this.migrationProgressName, this);
        app.event.EventBus.getInstance().register(ICAFDBUserActiveResponse.class.getName(), this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        app.event.EventBus.getInstance().unregister(ICAFPageMainActivityChangeVpResponse.class.getName(), this);
        app.event.EventBus.getInstance().unregister(ICAFBluetoothSdkInitResponse.class.getName(), this);
        app.event.EventBus.getInstance().unregister(this.userQueryName, this);
        app.event.EventBus.getInstance().unregister(this.accountSettingGetName, this);
        app.event.EventBus.getInstance().unregister(this.thirdListName, this);
        app.event.EventBus.getInstance().unregister(this.tokenInvalidName, this);
        app.event.EventBus.getInstance().unregister(this.accountSettingUpdateName, this);
        app.event.EventBus.getInstance().unregister(this.lastWeightQueryName, this);
        app.event.EventBus.getInstance().unregister(ICAFPageActionResponse.class.getName(), this);
        app.event.EventBus.getInstance().unregister(ICAFBluetoothStateResponse.class.getName(), this);
        app.event.EventBus.getInstance().unregister(this.frontBackgroundName, this);
        app.event.EventBus.getInstance().unregister(this.deviceBindQueryName, this);
        app.event.EventBus.getInstance().unregister(this.migrationProgressName, this);
        app.event.EventBus.getInstance().unregister(ICAFDBUserActiveResponse.class.getName(), this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Teardown runs in this order: type-based bus, Bluetooth receiver, resource release, then the
     * reminder timer. Cancelling the timer stops the ten-second reminder checks once the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogHelper.logVerbose(this.getLogTag(), this.TAG, "onDestroy");
        unregisterBlueStateReceiver();
        releaseResources();
        cancelWeightRemindTimer();
    }


    /**
     * When the screen comes back from a stopped state, the health page list is refreshed and a
     * non-forced weight sync runs.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        refreshHealthFragment();
        refreshWeightSync();
    }

    /**
     * Creates a new receiver for BluetoothAdapter.ACTION_STATE_CHANGED broadcasts and keeps the
     * reference so unregisterBlueStateReceiver can remove it. initData3 calls this once.
     */
    public final void registerBlueStateReceiver() {
        this.blueStateReceiver = new ICBlueStateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(this.blueStateReceiver, intentFilter);
    }

    @Override
    public String getLogTag() {
        return "FRAME";
    }

    /**
     * Super is not called, so the framework's default restoring of view state from the bundle is
     * skipped.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Fires the first data requests in order: height standard setup on the app bus under the
     * request prefix, then translations, the center's bulk request, account settings and the
     * third-party list. Each reply arrives later through onEvent2.
     */
    public final void initNetworkData() {
        ICAFHeightStandardInitRequest heightStandardInitRequest = new ICAFHeightStandardInitRequest();
        app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFHeightStandardInitRequest.class.getName(), heightStandardInitRequest);
        this.requestTranslation();
        CenterHelper.getInstance().requestAll();
        this.requestAccountSettings();
        this.requestThirdList();
        // 日语/韩语环境下将单位重置为公制
        ICAFCommonlyCenter.getInstance().resetUnitToKgCmByLanguageJaOrKo();
    }

    /**
     * Main setup step. The login, registration, email verification, scale home and splash
     * activities are finished first so they do not stay beneath this screen. Fragments are then
     * added in tab order and given to the pager adapter before the network requests are fired.
     * After that come the account-delete notice, the reminder timer, the Bluetooth receiver, the
     * smoothing manager, device users, the weight sync and the heart-rate query.
     */
    @Override
    public void initData3(@Nullable Bundle savedInstanceState) {
        this.accountDeleteFlag = this.getIntent().getBooleanExtra("PAGE_TRANSPORT_VALUE_IS_ACCOUNT_DELETE", false);
        AppManager.getInstance().finishActivitiesOfClass(ICAFLoginActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFRegisterLoginEntranceActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFEmailVerifyActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFRegisterActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleHomeActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFSplashActivity.class);
        this.fragments.add(new ICAFHealthFragment());
        this.fragments.add(new ICAFDeviceFragment());
        this.fragments.add(new ICAFMineFragment());
        this.homeAdapter = new ICMHomeViewPagerAdapter(this.getSupportFragmentManager(), this.getLifecycle(), this.fragments);
        this.viewPager.setAdapter(this.homeAdapter);
        this.initPlaceholder();
        this.initNetworkData();
        this.showAccountDeleteDialog();
        this.startWeightRemindTimer();
        this.registerBlueStateReceiver();
        // The smoothing manager is initialised before it is asked to query every user's smoothing
        // devices.
        ICAFSmoothManager.getInstance().init();
        ICAFSmoothManager.getInstance().postQueryAllUserSmoothDeviceOut();
        this.registerAllDevices();
        this.refreshWeightSync();
        HeartRateRequests.getInstance().queryAllDbHeartRate();
        // The result of getInstance is not stored; the call only passes this activity in as
        // context.
        SamsungHealthManager.getInstance(this);
    }

    /**
     * Shows a notice after an account deletion, but only when the intent flag is set. The flag is
     * cleared before the dialog is built, so a second call does nothing. Both callbacks are empty,
     * so neither button starts any further work here.
     */
    public final void showAccountDeleteDialog() {
        if (this.accountDeleteFlag) {
            this.accountDeleteFlag = false;
            PromptDialog dialog = new PromptDialog(this, 1);
            dialog.hideMessage();
            dialog.boldTitle();
            dialog.setTitleColor(ColorUtils.getColor(R.color.common_999999));
            dialog.withTitle(ColorUtils.getString(R.string.ic_modify_password_page_title));
            dialog.withSecondText(ColorUtils.getString(R.string.common_i_know));
            dialog.setSecondBackground(R.drawable.common_823ff8_corner_3);
            dialog.withMessage(ColorUtils.getString(R.string.ic_account_delete_dialog_message));
            dialog.withMessageColor(ColorUtils.getColor(R.color.common_999999));
            dialog.setCallback(new PromptDialog.NoOpListener() {

                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    /**
     * Puts the scale module theme params on the shared center, copies them to this activity and
     * applies their theme resource. onResume calls this before super.onResume, so the theme is
     * applied again each time the screen returns.
     */
    @Override
    public void setThemeParams() {
        super.setThemeParams();
        ICAFCommonlyCenter.getInstance().setModuleThemeParams(ICAFModuleThemeParams.createModuleScale());
        this.setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        this.setTheme(this.getModuleThemeParams().getThemeResID());
    }

    /**
     * Builds a popup with two entries, product feedback and the support forum, each holding a
     * router path, and anchors it to the title bar's right icon. It returns early if that icon is
     * null.
     */
    public final void showMorePopupWindow() {
        if (this.rightIcon == null) {
            return;
        }
        List<ICMPopWindowModel> list = new ArrayList();
        ICMPopWindowModel help = new ICMPopWindowModel();
        help.setName(StringResourceUtils.getString(R.string.ic_product_feedback));
        help.setRouterPath("/ic_common/page/feedback_product_category_list");
        ICMPopWindowModel forum = new ICMPopWindowModel();
        forum.setName(StringResourceUtils.getString(R.string.ic_modify_forum));
        forum.setRouterPath("/ic_common/page/group_support");
        list.add(help);
        list.add(forum);
        BasePopupWindow popupWindow = new ICAFHomePopWindow(this, list);
        popupWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        popupWindow.showPopupWindow(this.rightIcon);
    }

    /**
     * Looks up the views, then adds three menu items with generated ids in home, device, mine
     * order, which must match the fragment order. Swiping the pager is turned off, so pages change
     * only through the bottom navigation.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        this.bottomNav = (BottomNavigationView) this.findViewById(R.id.bottomNav);
        this.viewPager = (ViewPager2) this.findViewById(R.id.viewPager);
        this.titleBar = (ICMTitleBar) this.findViewById(R.id.titleBar);
        this.rightIcon = this.titleBar.getRightIcon();
        this.viewPager.setUserInputEnabled(false);
        this.bottomNav.getMenu().add(0, ViewCompat.generateViewId(), 0, StringResourceUtils.getString(R.string.ic_main_tab_home)).setIcon(R.drawable.ic_main_tab_home_select);
        this.bottomNav.getMenu().add(0, ViewCompat.generateViewId(), 0, StringResourceUtils.getString(R.string.ic_main_tab_device)).setIcon(R.drawable.ic_main_tab_device_select);
        this.bottomNav.getMenu().add(0, ViewCompat.generateViewId(), 0, StringResourceUtils.getString(R.string.ic_main_tab_mine)).setIcon(R.drawable.ic_main_tab_mine_select);
        this.fromPage = this.getIntent().getIntExtra("PAGE_TRANSPORT_FROM", -1);
        this.titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_main_tab_home)).setLeftTextSize(22.0F).setRightIconResource(R.drawable.ic_more_dot).setLeftTextColor(ColorUtils.getColor(R.color.common_999fb0)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightTextClick() {
            }

            @Override
            public void onRightIconClick() {
                MainActivity.this.showMorePopupWindow();
            }
        });
        // Turns the tapped item into its menu position and uses that as the pager index. A
        // position of -1 leaves the page unchanged, but the title still follows the item.
        // Returning true shows the item as selected.
        this.bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int destinationIndex = ViewTintUtils.indexOfMenuItem(MainActivity.this.bottomNav, item);
                if (destinationIndex != -1) {
                    MainActivity.this.viewPager.setCurrentItem(destinationIndex);
                }

                MainActivity.this.titleBar.setLeftText(item.getTitle().toString());
                return true;
            }
        });
    }

    /**
     * Asks the user to change the password. Either button saves the current time as the new start
     * of the expiry period under settingId, so checkPasswordExpired will not prompt again until
     * another 90 days pass. Confirm also opens the verification-code page of the
     * forgotten-password flow.
     */
    public final void showPasswordExpiredDialog(long settingId) {
        PromptDialog promptDialog = new PromptDialog(this.getContext(), 0);
        promptDialog.hideMessage();
        promptDialog.setTitleColor(ColorUtils.getColor(R.color.common_999999));
        promptDialog.withConfirmText(ColorUtils.getString(R.string.ic_modify_password));
        promptDialog.withTitle(ColorUtils.getString(R.string.ic_modify_security_tip1));
        promptDialog.withSecondText(ColorUtils.getString(R.string.ic_modify_later));
        promptDialog.setCallback(new PromptDialog.NoOpListener() {
            @Override
            public void onCancel() {
                savePasswordExpiredTimeAsync(settingId);

            }

            @Override
            public void onConfirm() {
                savePasswordExpiredTimeAsync(settingId);
                ICAFRouter.getInstance().navigateTo("/ic_common/page/login_forget_password_verification_code");
            }
        });
        promptDialog.show();
    }

    public final void initPlaceholder() {
    }

    /**
     * Any running reminder is cancelled first, so two timers never run together. The setting is
     * then reloaded, and a new timer starts only when isOpen is "1" (case ignored). When the
     * reminder is off, no timer is left running. This runs at startup and after each
     * WeighingReminder setting update.
     */
    public final void startWeightRemindTimer() {
        this.cancelWeightRemindTimer();
        this.loadWeighingReminder();
        if (this.weighingReminderSetting != null && "1".equalsIgnoreCase(this.weighingReminderSetting.getIsOpen())) {
            this.weightRemindTask = new TimerTask() {
                @Override
                public void run() {
                    LogHelper.logVerbose(MainActivity.this.getLogTag(), MainActivity.this.TAG, "timerTaskWeightingRemind is running");
                    // This check runs on the Timer's own background thread. A notification with
                    // the setting's message is posted only on ticks where
                    // ReminderChecker.shouldRemind returns true.
                    if (ReminderChecker.shouldRemind(MainActivity.this.weighingReminderSetting)) {
                        LogHelper.logVerbose(MainActivity.this.getLogTag(), MainActivity.this.TAG, "提醒称重");
                        NotificationHelper.getInstance(MainActivity.this).showNotification(MainActivity.this, "", MainActivity.this.weighingReminderSetting.getReminderMessage(), "002");
                    }

                }
            };
            this.weightRemindTimer = new Timer();
            // A delay of 0 runs the first check at once; the period of 10000 ms repeats it every
            // ten seconds until the timer is cancelled.
            this.weightRemindTimer.schedule(this.weightRemindTask, 0L, 10000L);
        }

    }

    /**
     * Cancels both the task and the timer; the null checks allow calling this before either
     * exists. A cancelled Timer cannot schedule tasks again, so startWeightRemindTimer always
     * creates a new one.
     */
    public final void cancelWeightRemindTimer() {
        if (this.weightRemindTask != null) {
            this.weightRemindTask.cancel();
        }

        if (this.weightRemindTimer != null) {
            this.weightRemindTimer.cancel();
        }

    }

    /**
     * The unregister call is skipped when no receiver was ever created.
     */
    public final void unregisterBlueStateReceiver() {
        if (this.blueStateReceiver != null) {
            this.unregisterReceiver(this.blueStateReceiver);
        }

    }

    public final void releaseResources() {
    }

    /**
     * Chooses what to do by the reply's key. For account settings it runs the token check, then a
     * default-music reset (posting a settings update when that reset returns params), then the
     * password-expiry check and the migration check. Third-party list replies match the outer test
     * and fall through with no action. Other keys lead to logout, a page switch, a reminder
     * restart, a user sync, a heart-rate query, permission requests, a health page refresh, a
     * launcher icon update, a device bind refresh or a migration progress step.
     */
    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
        super.onEvent2(key, eventMessage);
        if (this.accountSettingGetName.equals(key)) {
            FitbitManager.getInstance().checkToken();
            ICAFVoiceBCSettingParams out = MusicManager.getInstance().resetDefaultMusic();
            if (out != null) {
                app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), new ICAFNetworkAccountSettingRequest(SkipSettingUtils.saveVoiceSetting(out)));
            }
            checkPasswordExpired();
            checkDataMigration();
        } else if (!this.thirdListName.equals(key)) {
            // An invalid token clears the stored account, closes every activity and routes to the
            // login/register entrance page.
            if (this.tokenInvalidName.equals(key)) {
                ICAFCommonlyCenter.getInstance().clearAccount();
                AppManager.getInstance().finishAllActivities();
                ICAFRouter.getInstance().navigateTo("/ic_common/page/login_register_entrance");
            } else if (ICAFPageMainActivityChangeVpResponse.class.getName().equals(key)) {
                ICAFPageMainActivityChangeVpResponse response = (ICAFPageMainActivityChangeVpResponse) eventMessage.data;
                if (this.bottomNav != null) {
                    // The page index is used as a menu position. setSelectedItemId fires the
                    // navigation listener, which then moves the pager and the title. An index
                    // outside 0 to 2 makes getItem throw.
                    this.bottomNav.setSelectedItemId(this.bottomNav.getMenu().getItem(response.getnCurrentPage()).getItemId());
                }
            } else if (this.accountSettingUpdateName.equals(key)) {
                // Only updates to the WeighingReminder setting restart the timer; updates to any
                // other setting are ignored here.
                if ("WeighingReminder".equals(((ICAFDBAccountSettingUpdateResponse) eventMessage.data).getSettingName())) {
                    this.startWeightRemindTimer();
                }
            } else if (this.userQueryName.equals(key)) {
                this.syncUsers();
            } else if (ICAFDBUserActiveResponse.class.getName().equals(key)) {
                HeartRateRequests.getInstance().queryAllDbHeartRate();
            } else if (ICAFPageActionResponse.class.getName().equals(key)) {
                ICAFPageActionResponse response = (ICAFPageActionResponse) eventMessage.data;
                if (!TextUtils.isEmpty(response.getStrAction())) {
                    String action = response.getStrAction();
                    // The action string is first mapped to 0 to 3. Unknown actions map to -1,
                    // which matches no case. All four known actions end in the same connect
                    // permission request; the GPS action also sets gpsPermissionPending first.
                    int actionType;
                    switch (action) {
                        case "NearbyPermissionRequest":
                            actionType = 0;
                            break;
                        case "GPSPermissionRequest":
                            actionType = 1;
                            break;
                        case "LocationPermissionRequest":
                            actionType = 2;
                            break;
                        case "BlueToothPermissionRequest":
                            actionType = 3;
                            break;
                        default:
                            actionType = -1;
                            break;
                    }

                    switch (actionType) {
                        case 0:
                            this.requestConnectPermission();
                            break;
                        case 1:
                            this.gpsPermissionPending = true;
                            this.requestConnectPermission();
                            break;
                        case 2:
                            this.requestConnectPermission();
                            break;
                        case 3:
                            this.requestConnectPermission();
                    }
                }
            } else if (ICAFBluetoothStateResponse.class.getName().equals(key)) {
                this.refreshHealthFragment();
            } else if (this.frontBackgroundName.equals(key)) {
                ICAFInFrontBackgroundResponse response = (ICAFInFrontBackgroundResponse) eventMessage.data;
                // Only a move to the background changes the launcher icon.
                if (!response.isInFront()) {
                    LauncherIconManager.getInstance().applyModelIcon();
                }
            } else if (this.deviceBindQueryName.equals(key)) {
                // After a bind query reply, the bound-device names are refreshed and the last
                // weight of every cached user is queried.
                DidConfigManager.getInstance().updateBindNames();
                WeightLastManager.getInstance().queryUsers(ICAFCommonlyCenter.getInstance().getListUser());
            } else if (this.migrationProgressName.equals(key)) {
                // One step of the progress polling. A failed response resets the stored migration
                // status to 0. On success the progress is posted on the type-based bus for any
                // listener, and then the state decides the next step.
                ICAFResponse response = (ICAFResponse) eventMessage.data;
                if (this.responseSuccess(response)) {
                    ICAFNetworkGetMigrationProgressResponse progressResponse = (ICAFNetworkGetMigrationProgressResponse) response.getData();
                    ICAFMigrateProgress json = progressResponse.getMigrate_progress();

                    MigrationProgressEvent edata = new MigrationProgressEvent();
                    edata.progress = json;
                    EventBus.getDefault().post(edata);

                    // States 4 and 5 end the loop: 4 shows the failure toast; 5 shows the success
                    // toast, then requests account settings again and runs a forced weight sync.
                    // State 3 schedules another query on the main thread. Any other state only
                    // posts the progress and stops polling.
                    if (json.getMigrate_state() == 4 || json.getMigrate_state() == 5) {
                        // 迁移结束：重置迁移状态并提示
                        this.updateMigrateState(0);
                        ToastUtil.showShortToast(StringResourceUtils.getString(json.getMigrate_state() == 4 ? R.string.ic_migration_fail : R.string.ic_migration_success));

                        if (json.getMigrate_state() == 5) {
                            this.requestAccountSettings();
                            this.syncWeight(true);
                        }
                    } else if (json.getMigrate_state() == 3) {
                        // 迁移进行中，5 秒后再次查询进度
                        new Handler(Looper.getMainLooper()).postDelayed(this::onDataReady, 5000L);
                    }
                } else {
                    this.updateMigrateState(0);
                }
            }
        }
    }

    /**
     * Runs 5000 ms after a state-3 reply and restarts the loop by posting MigrationStartEvent,
     * unless the activity has been destroyed by then.
     */
    private void onDataReady() {
        if (!isDestroyed()) {
            EventBus.getDefault().post(new MigrationStartEvent());
        }
    }

    /**
     * Takes MigrationStartEvent from the type-based bus and posts a progress query on the app bus.
     * The reply comes back to onEvent2 under migrationProgressName, which closes the polling loop.
     */
    @Subscribe
    public void onRequireGetMigrationProgress(MigrationStartEvent msg) {
        ICAFNetworkGetMigrationProgressRequest request = new ICAFNetworkGetMigrationProgressRequest();
        app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkGetMigrationProgressRequest.class.getName(), request);
    }

    /**
     * Parses the DataMigration setting's JSON content as a map and starts polling only when the
     * "status" entry equals Integer 1. A missing setting or any other status does nothing.
     */
    public final void checkDataMigration() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("DataMigration");
        if (setting != null) {
            Map map = ICAFJson.toJavaMap(setting.getCls_content());
            if (Objects.equals(map.get("status"), 1)) {
                // status 为 1 时查询迁移进度
                EventBus.getDefault().post(new MigrationStartEvent());
            }
        }
    }

    /**
     * The stored time is in seconds, as written by savePasswordExpiredTimeAsync. If the setting,
     * its content or its parsed form is missing, a fresh timestamp is saved with id 0 instead of
     * prompting.
     */
    public final void checkPasswordExpired() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("AccountPasswordExpired");
        if (setting != null && !TextUtils.isEmpty(setting.getCls_content())) {
            ICMPasswordExpiredTimeData data = ICAFJson.toJavaObject(setting.getCls_content(), ICMPasswordExpiredTimeData.class);
            if (data != null) {
                // 90*24*60*60 is 7,776,000 seconds; the sum is multiplied by 1000 to compare it
                // with the millisecond clock. Example: a stored 1,000,000 gives a limit of
                // 8,776,000,000 ms, and the dialog appears once the clock passes that value.
                if (System.currentTimeMillis() > (data.getTime() + 90 * 24 * 60 * 60) * 1000L) {
                    this.showPasswordExpiredDialog(setting.getSetting_id());
                }
            } else {
                this.savePasswordExpiredTimeAsync(0);
            }
        } else {
            this.savePasswordExpiredTimeAsync(0);
        }
    }

    /**
     * The callback returns true only when the reported permission key is "FUNCTION_CONNECT".
     */
    public final void requestConnectPermission() {
        PermissionManager.getInstance().requestPermission(this, (permission, isGranted) -> "FUNCTION_CONNECT".equals(permission));
    }

    /**
     * When the lookup returns null, the previously loaded reminder setting stays in place.
     */
    public final void loadWeighingReminder() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSettingWithInit("WeighingReminder");
        if (setting != null) {
            this.weighingReminderSetting = ICAFJson.toJavaObject(setting.getCls_content(), WeighingReminderSetting.class);
        }

    }

    /**
     * Replaces the DataMigration content with a map that holds only "status" and posts it as an
     * account setting update. It is called with 0 when a migration ends or when a progress query
     * fails.
     */
    public final void updateMigrateState(int state) {
        ICAFAccountSetting settingWithInit = ICAFCommonlyCenter.getInstance().getSettingWithInit("DataMigration");
        Map map = new HashMap();
        map.put("status", state);
        settingWithInit.setCls_content(ICAFJson.beanToJson(map));
        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(settingWithInit);
        app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
    }

    /**
     * Stores now/1000, which is seconds, under AccountPasswordExpired for the current account.
     * Example: a clock of 5,000,000 ms saves 5,000. An id above 0 is set on the record; with 0 the
     * id is left unset.
     */
    public final void savePasswordExpiredTimeAsync(long id) {
        long now = System.currentTimeMillis();
        ICMPasswordExpiredTimeData data = new ICMPasswordExpiredTimeData(now / 1000L);
        ICAFAccountSetting setting = new ICAFAccountSetting();
        setting.setAccount_id(ICAFCommonlyCenter.getInstance().getAccount().getAccount_id());
        setting.setCls_name("AccountPasswordExpired");
        setting.setCls_content(ICAFJson.beanToJson(data));
        if (id > 0L) {
            setting.setSetting_id(id);
        }

        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(setting);
        app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
    }

    /**
     * 同步最新数据
     */
    public final void syncWeight(boolean force) {
        // The stored sync time is passed as the starting point, and force is passed on unchanged.
        // Callers pass false at startup and on restart, and true after a successful migration.
        int syncTime = ICAFCommonlyCenter.getInstance().getWeightSyncTime();
        // 调用增量同步接口
        WeightIncrementsSender.getInstance().doSendWeightIncrements(syncTime, "ICAFApiConfigRequestPrefix_", force);
    }

    /**
     * Gives the cached user list to the last-weight manager; runs when a user query reply arrives.
     */
    public final void syncUsers() {
        WeightLastManager.getInstance().handlerUsers(ICAFCommonlyCenter.getInstance().getListUser());
    }

    /**
     * The reply, keyed by accountSettingGetName, drives the password and migration checks in
     * onEvent2.
     */
    public final void requestAccountSettings() {
        ICAFNetworkGetAccountSettingRequest request = new ICAFNetworkGetAccountSettingRequest();
        app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkGetAccountSettingRequest.class.getName(), request);
    }

    public final void requestThirdList() {
        ICAFNetworkThirdListRequest request = new ICAFNetworkThirdListRequest();
        app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkThirdListRequest.class.getName(), request);
    }

    /**
     * Relies on index 0 holding the health fragment. With an empty list, as before initData3 runs,
     * nothing happens. It is called on restart, on Bluetooth state replies and on a matching
     * activity result.
     */
    private void refreshHealthFragment() {
        if (this.fragments.size() > 0) {
            ICAFHealthFragment healthFragment = (ICAFHealthFragment) this.fragments.get(0);
            if (healthFragment != null) {
                healthFragment.refreshAdapter();
            }
        }

    }

    private void refreshWeightSync() {
        this.syncWeight(false);
    }

    /**
     * Asks the device manager for the users of each cached device; an empty list makes no calls.
     */
    private void registerAllDevices() {
        List<ICAFDevice> listDevice = ICAFCommonlyCenter.getInstance().getListDevice();

        for (ICAFDevice icafDevice : listDevice)
            DeviceManager.getInstance().getUsers(icafDevice);

    }

    /**
     * Only request code 66667 with result -1, which is Activity.RESULT_OK, refreshes the health
     * page; every other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66667 && resultCode == -1) {
            this.refreshHealthFragment();
        }

    }

    /**
     * Exiting needs two presses within 2000 ms. Example: a press at 10,000 ms is more than 2000
     * after 0, so it only shows the toast. A press at 11,500 is 1,500 later, so it finishes all
     * activities, kills the process and exits. The timestamp is updated after either branch. Super
     * is never called, so back never simply closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.common_exit));
        } else {
            AppManager.getInstance().finishAllActivities();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }

        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        // The theme is applied again through setThemeParams before super.onResume runs.
        LogHelper.logVerbose(this.getLogTag(), this.TAG, "activity life onResume()");
        this.setThemeParams();
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
