/*
 * Hosts the scale home screen: three fragment pages in a ViewPager2 that only the bottom
 * navigation bar changes, a themed title bar that opens user and card popups, and a banner shown
 * above the first page. Scale callbacks inherited from ICAFBluetoothSDKManagerActivity (weight,
 * step and center-measure data) all go through openMeasuringPage. That method resolves the scale's
 * device and bind info and, once a chain of guards passes, routes to a measuring page. Event-bus
 * response names are resolved in registerTranslationListener, and they must be set before onEvent2
 * compares against them. onEvent2 then dispatches database, network and page events to refresh
 * fragments, sync devices and queue dialogs in dialogTool. The device, bindInfo, activeUser and
 * pageOpen fields and the static dialogShowing flag are shared state across these paths.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.BannerDialog;
import app.dialog.NumberedListDialog;
import app.dialog.SingleButtonDialog;
import app.device.ApiNameResolver;
import app.device.DeviceManager;
import app.device.HeartRateRequests;
import app.device.CommonNameResolver;
import app.device.WeightIncrementsSender;
import app.event.EventBus;
import app.event.EventMessage;
import app.fitbit.FitbitManager;
import app.fitbit.SamsungHealthCallback;
import app.fitbit.SamsungHealthManager;
import app.image.ImageLoader;
import app.logging.LogHelper;
import app.metrics.MetricRegistry;
import app.model.WyzeWifiConfigDispatcher;
import app.scale.HomeCardBuilder;
import app.scale.ScaleHistoryManager;
import app.scale.WeightTargetManager;
import app.support.PrefKeys;
import app.support.PrefsCache;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.AppManager;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceInfoResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightCenterMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightDataMeasureResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightHistoryDataResponse;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothWeightStepDataResponse;
import cn.galvilio.center.bluetooth.response.wyze.ICAFBluetoothScaleWyzeCurrentWifiInfoResponse;
import cn.galvilio.center.common.request.ICAFInFrontBackgroundRequest;
import cn.galvilio.center.common.response.ICAFInFrontBackgroundResponse;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.center.device.request.ICAFNetworkDeviceAddUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceGetUserRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOTAUrlRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceScanUnBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUnBindRequest;
import cn.galvilio.center.device.response.ICAFNetworkDeviceAddUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceGetUserResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceScanUnBindResponse;
import cn.galvilio.center.device.response.ICAFNetworkDeviceUnBindResponse;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRateExt;
import cn.galvilio.center.message.request.ICAFDBMessageQueryRequest;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageBluetoothChangeUnitResponse;
import cn.galvilio.center.page.response.ICAFPageBluetoothRemoveDeviceResponse;
import cn.galvilio.center.page.response.ICAFPageBluetoothRequestUserListResponse;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.center.page.response.ICAFPageMainActivityChangeVpResponse;
import cn.galvilio.center.page.response.ICAFPageRequestPermissionsResponse;
import cn.galvilio.center.page.response.ICAFPageScaleHomeChangeVpResponse;
import cn.galvilio.center.page.response.ICAFPageScaleHomeSetMeasureEnableResponse;
import cn.galvilio.center.page.response.ICAFPageShowNoBfrResponse;
import cn.galvilio.center.page.response.ICAFPageThemeChangeResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserQueryRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserActiveResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkUserActiveRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryLast30Request;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryNoSysRequest;
import cn.galvilio.center.weight.db.response.ICAFDBWeightQueryNoSysResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.request.ICAFNetworkWeightNotSyncSaveRequest;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICDevice;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;
import cn.galvilio.ui.device.measure.pop.ICAFScaleHomePopWindow;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManagerActivity;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.DidConfigManager;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.device_bind.ICAFDeviceAutoAddUserManagerManger;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;
import cn.galvilio.ui.utils.scale_function.ICAFScaleTrendManager;
import cn.galvilio.ui.utils.scale_page.ICAFScaleHomeDialogTool;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.adapter.BannerInfo;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

import java.util.ArrayList;
import java.util.List;

import heartrate.HeartRateFactory;

import me.jessyan.autosize.utils.AutoSizeUtils;

import weight.WeightLastManager;

/**
 * The route path lets ARouter postcards open this page by path. Everything Bluetooth-related, such
 * as addDevices, removeAllDevices, checkPermissions and the on* scale callbacks, comes from the
 * base activity; this class only overrides and feeds it.
 */
@Route(path = "/ic_common/page/device_scale_home")
public class ICAFScaleHomeActivity extends ICAFBluetoothSDKManagerActivity {

    /**
     * Static, so it is shared by every instance of this activity and outlives any single one. In
     * this class it is only ever assigned true, by showPendingScaleDialog and
     * showWyzeDeviceDialog. Once it is true, showWyzeDeviceDialog returns at its first check.
     */
    public static boolean dialogShowing;

    /**
     * Menu items are added in initView in the same order as the fragments in initViewPager, so a
     * menu index doubles as a page index. Both onBottomNavItemSelected and the change-page event
     * rely on this.
     */
    public BottomNavigationView bottomNavigationView;
    /**
     * Swiping is turned off in initView, so pages change only through setCurrentItem. Page 0 is
     * the only page that shows the banner and the only one from which openMeasuringPage will
     * navigate.
     */
    public ViewPager2 viewPager;
    /**
     * Used as the anchor for both popups, so the popup methods check it for null before showing.
     */
    public ICMTitleBar titleBar;
    /**
     * Container for the banner; refreshScaleBanner resizes it from the screen-width value and
     * toggles it between VISIBLE and GONE.
     */
    public RelativeLayout messageLayout;
    public AppCompatImageView userAvatarView;
    public AppCompatImageView bannerImage;
    
    /**
     * Its alpha is driven from outside through setShadowAlpha. refreshScaleBanner makes it
     * INVISIBLE rather than GONE when the banner is hidden, so it keeps its layout space.
     */
    public AppCompatImageView shadowImage;
    public ICMHomeViewPagerAdapter pagerAdapter;
    /**
     * The order is fixed by initViewPager: index 0 is ICAFScaleTotalMeasureFragment, 1 is
     * ICAFScaleTrendFragment2 and 2 is ICAFScaleMoreFragment. onEvent2 casts entries by index, so
     * reordering or inserting pages breaks those casts.
     */
    public final List fragments = new ArrayList<>();
    public BannerDialog bannerDialog;
    // 标志页面是否是已经打开，主要解决测量页面多次重复打开问题
    public boolean pageOpen = false;
    /**
     * Created lazily on the first showUserPopWindow call and reused afterwards; only its user list
     * is refreshed.
     */
    public ICAFUserPopWindow userPopWindow;
    /**
     * Unlike userPopWindow, this popup is rebuilt on every showScaleHomePopWindow call, so its
     * cards always come from a fresh HomeCardBuilder result.
     */
    public ICAFScaleHomePopWindow scaleHomePopWindow;
    /**
     * Reused between calls of showElectrodeDialog when the electrode type is not 8; if it is
     * already showing, it is dismissed first and then shown again.
     */
    public NumberedListDialog loadingDialog;
    /**
     * Queue of home dialogs: pending-bind guides, the WiFi prompt and OTA update prompts. While it
     * reports a dialog showing, openMeasuringPage refuses to navigate, and showWyzeDeviceDialog
     * does not enqueue.
     */
    public final ICAFScaleHomeDialogTool dialogTool = ICAFScaleHomeDialogTool.create(this);

    /**
     * Created on first use by showPeopleTypeDialog; dismissBottomDialog assumes it already exists.
     */
    public SingleButtonDialog bottomDialog;

    /**
     * First taken from the launching intent in initData3. It is then overwritten by
     * findDeviceByMac on every measurement, so after a reading it refers to the scale that sent
     * that reading.
     */
    public ICAFDevice device;

    /**
     * Updated together with device, but only when the device lookup succeeds. If the lookup fails,
     * device becomes null while this keeps its previous value.
     */
    public ICAFBindInfo bindInfo;

    /**
     * Carries the delayed loadBindScaleList posted when the app returns to the foreground. All of
     * its callbacks are dropped when the app goes to the background and in onDestroy, so no reload
     * runs on a dead or hidden page.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    // 保存登录用户信息
    public ICAFUser activeUser;

    /**
     * Response event names for the weight queries; they are resolved through
     * WeightIncrementsSender, while the other names come from ApiNameResolver, CommonNameResolver
     * or DeviceManager.
     */
    public String weightLast30ResponseName;
    public String userActiveRequestName;
    public String userQueryRequestName;

    /**
     * All of these stay null until registerTranslationListener runs. onEvent2 calls equals on them
     * directly, so an event arriving earlier would fail.
     */
    public String weightNoSysRequestName;
    public String accountSettingUpdateName;
    public String inFrontBackgroundName;
    public String unbindRequestName;
    public String scanUnbindRequestName;

    public String scanBindRequestName;
    public String bindRequestName;
    public String getUserRequestName;
    public String otaUrlRequestName;

    public String addUserRequestName;

    /**
     * Static entry used by the anonymous title bar listener to reach the instance method.
     */
    public static void openScaleHomePopWindow(ICAFScaleHomeActivity context) {
        context.showScaleHomePopWindow();
    }

    /**
     * Static entry used by the avatar click in the title bar listener.
     */
    public static void openUserPopWindow(ICAFScaleHomeActivity context) {
        context.showUserPopWindow();
    }

    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_a_total_measure_layout;
    }

    /**
     * 将主题色应用到底部导航栏、标题栏和顶部横幅
     */
    @Override
    public void applyThemeBackground() {
        // The base class applies its own theme first; this method then retints the widgets owned
        // by this page.
        super.applyThemeBackground();
        // A single ColorStateList built from the module theme color and a second color is used for
        // both the icon tint and the label color. Selected and unselected items therefore change
        // together.
        ColorStateList itemColors = ViewTintUtils.createCheckedColorList(getModuleThemeParams().getThemeColor(),
                ColorUtils.b(R.color.ic_a_color_D9D9D9));
        bottomNavigationView.setItemIconTintList(itemColors);
        bottomNavigationView.setItemTextColor(itemColors);
        bottomNavigationView
                .setItemRippleColor(ViewTintUtils.createSelectorColorList(getModuleThemeParams().getThemeColor()));
        titleBar.setMainUserIcon(getModuleThemeParams().getThemeColor());
        // The banner's overlay color also depends on the theme, so it is re-laid out here. This
        // requires viewPager and messageLayout to have been found in initView already.
        refreshScaleBanner();
    }

    /**
     * Each request class name is translated into the event name its reply is posted under, and
     * this activity subscribes to those names. The name fields set here are what onEvent2 matches
     * against.
     */
    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        weightLast30ResponseName = WeightIncrementsSender.getInstance()
                .toResponseName(ICAFDBWeightQueryLast30Request.class.getName());
        weightNoSysRequestName = WeightIncrementsSender.getInstance()
                .toResponseName(ICAFDBWeightQueryNoSysRequest.class.getName());
        userActiveRequestName = ApiNameResolver.getInstance()
                .toResponseName(ICAFNetworkUserActiveRequest.class.getName());
        userQueryRequestName = ApiNameResolver.getInstance()
                .toResponseName(ICAFDBUserQueryRequest.class.getName());
        accountSettingUpdateName = ApiNameResolver.getInstance()
                .toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        inFrontBackgroundName = CommonNameResolver.getInstance()
                .toResponseName(ICAFInFrontBackgroundRequest.class.getName());
        unbindRequestName = DeviceManager.getInstance()
                .toResponseName(ICAFNetworkDeviceUnBindRequest.class.getName());
        bindRequestName = DeviceManager.getInstance()
                .toResponseName(ICAFNetworkDeviceBindRequest.class.getName());
        scanBindRequestName = DeviceManager.getInstance()
                .toResponseName(ICAFNetworkDeviceScanBindRequest.class.getName());
        scanUnbindRequestName = DeviceManager.getInstance()
                .toResponseName(ICAFNetworkDeviceScanUnBindRequest.class.getName());
        getUserRequestName = DeviceManager.getInstance().
                toResponseName(ICAFNetworkDeviceGetUserRequest.class.getName());
        otaUrlRequestName = DeviceManager.getInstance()
                .toResponseName(ICAFNetworkDeviceOTAUrlRequest.class.getName());

        addUserRequestName = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceAddUserRequest.class.getName());

        // Page-level events are registered under their own class names, while replies to requests
        // use the translated names stored in the fields above.
        EventBus.getInstance().register(ICAFPageScaleHomeSetMeasureEnableResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageScaleHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageRequestPermissionsResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageShowNoBfrResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFDBUserActiveResponse.class.getName(), this);
        EventBus.getInstance().register(weightLast30ResponseName, this);
        EventBus.getInstance().register(userActiveRequestName, this);
        EventBus.getInstance().register(userQueryRequestName, this);
        EventBus.getInstance().register(weightNoSysRequestName, this);
        EventBus.getInstance().register(accountSettingUpdateName, this);
        EventBus.getInstance().register(inFrontBackgroundName, this);
        EventBus.getInstance().register(bindRequestName, this);
        EventBus.getInstance().register(scanBindRequestName, this);
        EventBus.getInstance().register(unbindRequestName, this);
        EventBus.getInstance().register(scanUnbindRequestName, this);
        EventBus.getInstance().register(ICAFPageThemeChangeResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageBluetoothRemoveDeviceResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageBluetoothRequestUserListResponse.class.getName(), this);
        EventBus.getInstance().register(getUserRequestName, this);
        EventBus.getInstance().register(otaUrlRequestName, this);
        EventBus.getInstance().register(ICAFPageBluetoothChangeUnitResponse.class.getName(), this);
        EventBus.getInstance().register(addUserRequestName,this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Unregisters exactly the 22 names registered in registerTranslationListener. Any event
        // added there must also be removed here, or the bus keeps a reference to a finished
        // activity.
        EventBus.getInstance().unregister(ICAFPageScaleHomeSetMeasureEnableResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageScaleHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageRequestPermissionsResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageShowNoBfrResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFDBUserActiveResponse.class.getName(), this);
        EventBus.getInstance().unregister(weightLast30ResponseName, this);
        EventBus.getInstance().unregister(userActiveRequestName, this);
        EventBus.getInstance().unregister(userQueryRequestName, this);
        EventBus.getInstance().unregister(weightNoSysRequestName, this);
        EventBus.getInstance().unregister(accountSettingUpdateName, this);
        EventBus.getInstance().unregister(inFrontBackgroundName, this);
        EventBus.getInstance().unregister(bindRequestName, this);
        EventBus.getInstance().unregister(scanBindRequestName, this);
        EventBus.getInstance().unregister(unbindRequestName, this);
        EventBus.getInstance().unregister(scanUnbindRequestName, this);
        EventBus.getInstance().unregister(ICAFPageThemeChangeResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageBluetoothRemoveDeviceResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageBluetoothRequestUserListResponse.class.getName(), this);
        EventBus.getInstance().unregister(getUserRequestName, this);
        EventBus.getInstance().unregister(otaUrlRequestName, this);

        EventBus.getInstance().unregister(ICAFPageBluetoothChangeUnitResponse.class.getName(), this);

        EventBus.getInstance().unregister(addUserRequestName, this);
    }

    /**
     * Copies the bound-scale list into a new list before handing it to the SDK device queue. It is
     * called after permissions are granted, in initData3, in onRestart, and 2000 ms after the app
     * returns to the foreground.
     */
    private void loadBindScaleList() {
        List listDevice = new ArrayList<>();
        listDevice.addAll(ICAFCommonlyCenter.getInstance().getListMacBindScale());
        super.addDevices(listDevice); // 添加到 sdk 设备队列中
    }

    /**
     * Passed to checkPermissions in onEvent2 as the action to run afterwards; it only logs and
     * reloads the bound scales.
     */
    private void onDataReady() {
        LogHelper.logVerbose(getLogTag(), TAG, "onReceiveNotification() ICAFPageRequestPermissionsResponse onGranter()");
        loadBindScaleList();
    }

    @Override
    public void onWeightCenterMeasure(ICAFBluetoothWeightCenterMeasureResponse res) {
        super.onWeightCenterMeasure(res);
        // Center-measure results carry no weight data and no step, so the page opens only if
        // WeightDataConverter yields a record of at least 0.2 kg from null data. If it does, the
        // default step is sent.
        openMeasuringPage(null, res.getIcDevice(), null, false);
    }

    /**
     * 不在设备详情页时, 为已知设备请求 OTA 信息
     */
    @Override
    public void onDeviceInfo2(ICAFBluetoothDeviceInfoResponse res) {
        super.onDeviceInfo2(res);
        // The same detail-page guard appears in the getUser and OTA branches of onEvent2, so while
        // that page exists this activity neither requests nor answers OTA checks.
        if (AppManager.getInstance().hasActivity(ICAFDeviceDetailActivity.class.getName())){
            return;
        }
        // The key returned by a() is looked up in the device map keyed by MAC. A null device, a
        // null key or an unknown device all end the call without a request.
        if (res.getIcDevice() == null || res.getIcDevice().a() == null) {
            return;
        }
        ICAFDevice icafDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac()
                .get(res.getIcDevice().a());
        if (null == icafDevice) {
            return;
        }
        // The reply arrives under otaUrlRequestName and is evaluated in onEvent2, which decides
        // whether to queue an update dialog.
        DeviceManager.getInstance().requestOtaUrl(icafDevice);
    }

    /**
     * Calling this more than once would append a second set of pages, because fragments is never
     * cleared; initData3 calls it once.
     */
    public final void initViewPager() {
        //  测量首页, 趋势首页, 更多首页
        fragments.add(new ICAFScaleTotalMeasureFragment());
        fragments.add(new ICAFScaleTrendFragment2());
        fragments.add(new ICAFScaleMoreFragment());
        // The adapter receives the same list object the activity indexes into, so the instances
        // onEvent2 refreshes are the ones the pager shows.
        pagerAdapter = new ICMHomeViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with three pages keeps every page alive once created, so onEvent2 can
        // refresh off-screen fragments by index.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * On later calls the same window gets the current user list. If it is open, it is dismissed
     * and then shown again, so a second tap reopens it instead of toggling it closed.
     */
    public final void showUserPopWindow() {
        if (userPopWindow == null) {
            userPopWindow = new ICAFUserPopWindow(this,
                    ICAFCommonlyCenter.getInstance().getListUser());
            userPopWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                    Gravity.BOTTOM | Gravity.LEFT);
            // The window sits at the bottom-left of the avatar anchor, shifted down by 55 dp
            // converted to pixels for the current screen.
            userPopWindow.setOffsetY(AutoSizeUtils.dp2px(this, 55.0f));
            userPopWindow.setTransportFrom(4);
        } else {
            userPopWindow.setUsers(ICAFCommonlyCenter.getInstance().getListUser());
            if (userPopWindow.isShowing()) {
                userPopWindow.dismiss();
            }
        }
        // List height is adjusted before every show, because the user list may have changed size
        // since the window was created.
        userPopWindow.adjustListHeight();
        if (titleBar == null) {
            return;
        }
        userPopWindow.showPopupWindow(titleBar.getIvUserAvatar());
    }

    // -------------------------------------------------------------- 数据页相关 --------------------------------------------------------------------------------

    public final void showPeopleTypeDialog() {
        // Without an active user there is no people type to describe, so nothing is shown.
        if (activeUser ==null ) {
            return;
        }
        final int peopleType = activeUser.getPeople_type();

        if (bottomDialog == null) {
            bottomDialog = new SingleButtonDialog(this);
        }
        // Title and content are both looked up in MetricRegistry by the user's people type. The
        // only button dismisses through dismissBottomDialog.
        bottomDialog.setTitleText(MetricRegistry.getInstance().getDescription(peopleType))
                .setContentText(MetricRegistry.getInstance().getUnit(peopleType))
                .setButtonText(StringResourceUtils.c(R.string.ic_a_998))
                .setButtonListener(this::dismissBottomDialog).show();

    }

    /**
     * View-listener adapter so the title bar's user-info click can reuse showPeopleTypeDialog.
     */
    private void onPeopleTypeClick(View v) {
        showPeopleTypeDialog();
    }

    /**
     * An empty or null MAC leaves both fields untouched. A MAC that is missing from the map sets
     * device to null, and openMeasuringPage then stops at its device check.
     */
    public final void findDeviceByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(mac);
            if (device != null) {
                bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(device.getDevice_id());
            }
        }
    }

    /**
     * 同步当前活跃用户所有设备用户信息
     */
    public final void syncAllDevices() {
        // One getUsers call per device; each reply returns under getUserRequestName and is handled
        // in onEvent2, where users, settings and pending users are synced.
        List<ICAFDevice> listDevice = ICAFCommonlyCenter.getInstance().getListDevice();
        for (ICAFDevice device : listDevice) {
            DeviceManager.getInstance().getUsers(device);
        }
    }

    /**
     * 设置称数据同步时间
     */
    public final void syncWeightSyncTime() {
        final int timeWeightSync = ICAFCommonlyCenter.getInstance().getWeightSyncTime();
        // The same "ICAFApiConfigRequestPrefix_" string prefixes every request this activity posts
        // or forwards; replies come back under the translated names resolved in
        // registerTranslationListener.
        WeightIncrementsSender.getInstance().sendWeightIncrements(timeWeightSync, "ICAFApiConfigRequestPrefix_");
    }

    /**
     * 同步当前活跃用户所有设备用户信息
     */
    public final void syncRemoteScaleDevices() {
        // Only devices that pass both DeviceTypeUtils checks get a resource request; for example,
        // a device that passes the first check but has no WiFi function in its function list is
        // skipped.
        List<ICAFDevice> listDevice = ICAFCommonlyCenter.getInstance().getListDevice();
        for (ICAFDevice device : listDevice) {
            if (DeviceTypeUtils.isType1Sub2Or4(device)
                    && DeviceTypeUtils.containsWiFiFunction(device.getListFunction())) {
                DeviceManager.getInstance().sendResourceRequest(DeviceManager.getInstance()
                        .buildResourceRequest(device, 0, RemoteScaleUserManager.forDevice(device)));
            }
        }
    }

    /**
     * The request is posted under the prefixed class name; this activity does not register for the
     * reply.
     */
    public final void requestMessageQuery() {
        // 查询消息
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageQueryRequest.class.getName(),
                new ICAFDBMessageQueryRequest(ICAFCommonlyCenter.getInstance().getLongAccountID()));
    }

    /**
     * The reply comes back under weightLast30ResponseName, where the first two pages are refreshed
     * and weight targets are re-initialized.
     */
    public final void requestWeightLast30(long userID) {
        ICAFDBWeightQueryLast30Request req = new ICAFDBWeightQueryLast30Request(userID);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightQueryLast30Request.class.getName(), req);
    }

    public final void requestWeightNoSys() {
        ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
        // Without an account there is no ID to query by, so no unsynced-weight request is made,
        // and the heart-rate handling in onEvent2 never runs.
        if (account == null) {
            return;
        }
        ICAFDBWeightQueryNoSysRequest request = new ICAFDBWeightQueryNoSysRequest(account.getAccount_id());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightQueryNoSysRequest.class.getName(),request);
    }

    // -------------------------------------------------------------- 其他 --------------------------------------------------------------------------------

    @Override
    public String getLogTag() {
        // Passed to every LogHelper call in this class as the log category.
        return "SCALE";
    }

    // -------------------------------------------------------------- 初始化 --------------------------------------------------------------------------------

    @Override
    public void initData3(Bundle savedInstanceState) {
        // device and bindInfo must be read from the intent first, because the trend check at the
        // end of this method uses device.
        bindInfo = (ICAFBindInfo) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_BIND");
        device = (ICAFDevice) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE");
        // The weight query is posted before initViewPager has filled fragments. The reply handler
        // checks the list size, so an early reply skips the fragment refresh but still initializes
        // weight targets.
        requestWeightLast30(ICAFCommonlyCenter.getInstance().getUserActive().getUid());
        requestWeightNoSys();
        requestMessageQuery();
        // The smoothing manager is initialized before its query is posted, and that order is kept
        // here.
        ICAFSmoothManager.getInstance().init();
        ICAFSmoothManager.getInstance().postQueryAllUserSmoothDeviceOut();
        initViewPager();
        loadBindScaleList();
        syncAllUsers();
        // Runs during initialization so that a bind guide saved before this page opened is queued
        // straight away.
        showPendingScaleDialog();
        // 标记正在查询称数据
        ScaleHistoryManager.getInstance().markInitProcedure();
        // Runs after ScaleHistoryManager is marked as initializing, the mark that onDestroy
        // clears.
        syncWeightSyncTime();
        syncAllDevices();
        syncRemoteScaleDevices();
        connectSamsungHealth();
        // handlerUsers and queryUsers both receive the same current user list, in that order.
        WeightLastManager.getInstance().handlerUsers(ICAFCommonlyCenter.getInstance().getListUser());
        WeightLastManager.getInstance().queryUsers(ICAFCommonlyCenter.getInstance().getListUser());
        // Trend UI items are sent only for a device that supports trends, keyed by that device's
        // MAC.
        if (DeviceTypeUtils.hasTrendSupport(device)) {
            sendScaleUIItems(device.getMac(), ICAFScaleTrendManager.getInstance().getListCurrent(device));
        }
    }

    @Override
    public void setThemeParams() {
        // The module theme is stored both on the shared common center and on this activity before
        // setTheme applies its resource. The theme-change event calls this again and then
        // applyThemeBackground.
        super.setThemeParams();
        ICAFCommonlyCenter.getInstance().setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void onWeightData(ICAFBluetoothWeightDataMeasureResponse res) {
        super.onWeightData(res);
        ICWeightData icWeightData = res.getIcWeightData();
        if (icWeightData == null) {
            return;
        }
        // The step comes from the data's b flag: when b is true the step is MeasureOver, otherwise
        // MeasureWeightData. In both cases isMeasuring is false, unlike step data, which passes
        // true.
        openMeasuringPage(res.getIcWeightData(), res.getIcDevice(),
                icWeightData.b ? ICConstant.ICMeasureStep.ICMeasureStepMeasureOver : ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData, false);
    }


    public final void connectSamsungHealth() {
        // Nothing happens unless the stored Samsung Health preference flag is true. The callbacks
        // ignore every result. initData3 and onRestart both reach this, and onDestroy disconnects.
        if (PrefsCache.getInstance().getBoolean(PrefKeys.samsungHealthFlag)) {
            LogUtil.logError("connectSamsungHealth", "flag:" + SamsungHealthManager.getInstance(this).isPermissionGranted());
            SamsungHealthManager.getInstance(this).setCallback(new SamsungHealthCallback() {
                @Override
                public void onConnectionStatus(int status, HealthConnectionErrorResult errorResult) {

                }

                @Override
                public void onPermissionResult(boolean isGranted) {

                }

                @Override
                public void onError(Exception exception) {

                }
            }).connect(this);
        }
    }

    // --------------------------------------------------------------ui 相关 --------------------------------------------------------------------------------

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without an active user the activity finishes before any view lookup, so every view field
        // stays null for that instance.
        activeUser = ICAFCommonlyCenter.getInstance().getUserActive();

        if (null == activeUser) {
            finish();
            return;
        }

        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        viewPager = findViewById(R.id.viewPager);
        titleBar = findViewById(R.id.ic_scale_head_title_bar);
        messageLayout = findViewById(R.id.layout_scale_head_message);
        userAvatarView = findViewById(R.id.iv_scale_head_message_avatar);
        bannerImage = findViewById(R.id.iv_scale_head_message_banner);
        shadowImage = findViewById(R.id.iv_scale_head_mask_top);

        // With swiping disabled, the bottom navigation is the only way to move between pages.
        viewPager.setUserInputEnabled(false);
        // Each item gets a generated ID and the same order value 0, so items keep insertion order.
        // Lookups by position, not by ID, map them to pages.
        bottomNavigationView.getMenu().add(Menu.NONE, ViewCompat.generateViewId(), 0, StringResourceUtils.c(R.string.ic_a_908)).setIcon(R.drawable.ic_a_nav_measure_selector);
        bottomNavigationView.getMenu().add(Menu.NONE, ViewCompat.generateViewId(), 0, StringResourceUtils.c(R.string.ic_a_933)).setIcon(R.drawable.ic_a_nav_trend_selector);
        bottomNavigationView.getMenu().add(Menu.NONE, ViewCompat.generateViewId(), 0, StringResourceUtils.c(R.string.ic_a_910)).setIcon(R.drawable.ic_a_nav_more_selector);
        FitbitManager.getInstance().checkToken();
        // The left text is emptied and the left click finishes the activity. The avatar click and
        // the right icon click open the two popups through the static helpers.
        titleBar.setLeftText("").setLeftTextSize(17.0f).setLeftTextColor(ColorUtils.b(R.color.ic_a_color_212326)).setRightIconResource(R.drawable.ic_a_head_title_right_icon_selector).showUserInfo(activeUser.getAvatar(), ICAFCommonlyCenter.getInstance().isActiveIsMain(), getModuleThemeParams().getThemeColor()).setUser(activeUser).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onAvatarClick() {
                ICAFScaleHomeActivity.openUserPopWindow(ICAFScaleHomeActivity.this);
            }

            @Override
            public void onRightIconClick() {
                ICAFScaleHomeActivity.openScaleHomePopWindow(ICAFScaleHomeActivity.this);
            }
        }).setUserInfoClickListener(ICAFScaleHomeActivity.this::onPeopleTypeClick);
        // Selection is routed to onBottomNavItemSelected, which converts the item into a page
        // index.
        bottomNavigationView.setOnNavigationItemSelectedListener(ICAFScaleHomeActivity.this::onBottomNavItemSelected);

        // Only onPageSelected does real work: it re-evaluates the banner so that the banner
        // disappears as soon as a page other than 0 is selected.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                refreshScaleBanner();
            }
        });

    }

    public final boolean onBottomNavItemSelected(MenuItem item) {
        // The item's position in the menu becomes the page index. If the item cannot be found
        // (-1), the page stays as it is.
        int itemIndex = ViewTintUtils.indexOfMenuItem(bottomNavigationView, item);
        if (itemIndex != -1) {
            viewPager.setCurrentItem(itemIndex);
        }
        // Returning true in every case lets the navigation bar mark the tapped item as selected.
        return true;
    }

    public final void refreshActiveUser() {
        // The user is re-read from the common center with no null check, so this expects an active
        // user to exist.
        activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
        titleBar.showUserInfo(activeUser.getAvatar(), ICAFCommonlyCenter.getInstance().isActiveIsMain(), getModuleThemeParams().getThemeColor());
        titleBar.setUser(activeUser);
        // The popup list is refreshed only while the popup is showing; a closed popup gets fresh
        // users on its next showUserPopWindow call.
        if (userPopWindow != null && userPopWindow.isShowing()) {
            userPopWindow.setUsers(ICAFCommonlyCenter.getInstance().getListUser());
        }
    }

    /**
     * 仅在首页且已配置横幅地址时显示顶部横幅
     */
    public void refreshScaleBanner() {
        // An empty configured URL is enough to hide the banner, so no layout work or image load
        // runs without it.
        String url = DidConfigManager.getInstance().getScaleHomeUrl();
        boolean isFirstTab = viewPager.getCurrentItem() == 0;
        boolean isSpecial = TextUtils.isEmpty(url);
        // The banner is also hidden when the latest weight has electrode value 8 and its electrode
        // object reports values, whatever page is selected.
        boolean isClearElectrodeData = ICAFCommonlyCenter.getInstance().getWeightLast().getElectrode() == 8
                && ICAFCommonlyCenter.getInstance().getWeightLast().getIcafElectrode().isHadValues();
        // The banner shows only when all three conditions are false; for example, page 1 with a
        // valid URL still hides it.
        if (!isFirstTab || isSpecial || isClearElectrodeData) {
            messageLayout.setVisibility(View.GONE);
            shadowImage.setVisibility(View.INVISIBLE);
        } else {
            messageLayout.setVisibility(View.VISIBLE);
            shadowImage.setVisibility(View.VISIBLE);
            shadowImage.setBackgroundColor(getModuleThemeParams().getThemeBgColor());
            // Every size below is derived from this width value w. For w = 1080, the layout height
            // is (int) 1425.6 = 1425, the top margin is 0 or (int) 345.6 negated to -345, and the
            // banner height is 576.
            int width = CommonUtils.l();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageLayout.getLayoutParams();
            layoutParams.height = (int) (width * 1.32f);
            // When the common center reports no scale message, a negative margin of 32% of w
            // shifts the layout upward by that amount.
            int topMargin = ICAFCommonlyCenter.getInstance().isHadScaleMessage() ? 0 : -((int) (width * 0.32f));
            layoutParams.topMargin = topMargin;
            messageLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();
            // The banner height keeps a 200:375 ratio to w, so on any width it scales with the
            // same proportions.
            layoutParams2.height = (int) (width * 200.0f / 375.0f);
            bannerImage.setLayoutParams(layoutParams2);
            ViewTintUtils.setImageColorFilters(getModuleThemeParams().getThemeBgColor(), bannerImage);
            // The configured URL is loaded into userAvatarView, while bannerImage itself only
            // receives the theme background color filter.
            ImageLoader.loadWithShapes(this, url, userAvatarView);
        }

    }

    /**
     * Public so that code outside this activity can fade the shadow; the value is passed to
     * setAlpha unchanged.
     */
    public void setShadowAlpha(float f) {
        shadowImage.setAlpha(f);
    }

    public final void showScaleHomePopWindow() {
        // An open popup is dismissed before a new one replaces the field, so only one is ever
        // shown at a time.
        if (scaleHomePopWindow != null && scaleHomePopWindow.isShowing()) {
            scaleHomePopWindow.dismiss();
        }
        scaleHomePopWindow = new ICAFScaleHomePopWindow(getContext(), HomeCardBuilder.buildWeightCards());
        // The popup is built in every case but shown only when the title bar and its right icon
        // exist to anchor it.
        if (titleBar != null && titleBar.getRightIconByScaleHome() != null) {
            scaleHomePopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
            scaleHomePopWindow.showPopupWindow(titleBar.getRightIconByScaleHome());
        }
    }

    public final void showElectrodeDialog(int type, int typeNoImp) {
        // Electrode type 8 shows a paged banner dialog. Any other type shows the reusable
        // NumberedListDialog instead.
        if (type == 8) {
            // The seven content strings, seven icons and seven point images line up by index. Each
            // BannerInfo takes the same index from all three arrays.
            String[] tittles = new String[]{StringResourceUtils.c(R.string.ic_a_1011), StringResourceUtils.c(R.string.ic_a_0258), StringResourceUtils.c(R.string.ic_a_1010), StringResourceUtils.c(R.string.ic_a_1012)};
            String[] contents = new String[]{StringResourceUtils.c(R.string.ic_a_0243), StringResourceUtils.c(R.string.ic_a_0244), StringResourceUtils.c(R.string.ic_a_0245), StringResourceUtils.c(R.string.ic_a_0246), StringResourceUtils.c(R.string.ic_a_0247), StringResourceUtils.c(R.string.ic_a_0248), StringResourceUtils.c(R.string.ic_a_0249)};
            ArrayList<BannerInfo> listBanner = new ArrayList<>();
            int[] icons = new int[]{R.mipmap.ic_a_ele_reason1, R.mipmap.ic_a_ele_reason2, R.mipmap.ic_a_ele_reason3, R.mipmap.ic_a_ele_reason4, R.mipmap.ic_a_ele_reason5, R.mipmap.ic_a_ele_reason6, R.mipmap.ic_a_ele_reason7};
            int[] resIds = new int[]{R.mipmap.ic_a_ele_reason_point1, R.mipmap.ic_a_ele_reason_point2, R.mipmap.ic_a_ele_reason_point3, R.mipmap.ic_a_ele_reason_point4, R.mipmap.ic_a_ele_reason_point5, R.mipmap.ic_a_ele_reason_point6, R.mipmap.ic_a_ele_reason_point7};
            final BannerInfo info1 = new BannerInfo(tittles[0], contents[0], icons[0], resIds[0]);
            final BannerInfo info2 = new BannerInfo(tittles[0], contents[1], icons[1], resIds[1]);
            final BannerInfo info3 = new BannerInfo(tittles[0], contents[2], icons[2], resIds[2]);
            final BannerInfo info4 = new BannerInfo(tittles[0], contents[3], icons[3], resIds[3]);
            final BannerInfo info5 = new BannerInfo(tittles[0], contents[4], icons[4], resIds[4]);
            final BannerInfo info6 = new BannerInfo(tittles[0], contents[5], icons[5], resIds[5]);
            final BannerInfo info7 = new BannerInfo(tittles[0], contents[6], icons[6], resIds[6]);
            // typeNoImp selects the pages: 8 gives info1 and info3, 9 gives info4, 11 gives info5
            // and info6, and any other value shows all seven. For example, typeNoImp 11 yields a
            // two-page dialog built from contents[4] and contents[5].
            if (typeNoImp == 8) {
                listBanner.add(info1);
                listBanner.add(info3);
            } else if (typeNoImp == 9) {
                listBanner.add(info4);
            } else if (typeNoImp == 11) {
                listBanner.add(info5);
                listBanner.add(info6);
            } else {
                listBanner.add(info1);
                listBanner.add(info2);
                listBanner.add(info3);
                listBanner.add(info4);
                listBanner.add(info5);
                listBanner.add(info6);
                listBanner.add(info7);
            }
            // A new BannerDialog is created for every call and replaces the previous reference.
            bannerDialog = new BannerDialog(getContext(), listBanner);
            bannerDialog.show();
        } else {
            if (loadingDialog == null) {
                loadingDialog = new NumberedListDialog(getContext());
            } else if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        }
    }

    /**
     * Assumes bottomDialog was created by showPeopleTypeDialog, the only place that installs this
     * listener.
     */
    public final void dismissBottomDialog(View v) {
        bottomDialog.dismiss();
    }

    // --------------------------------------------------------------other --------------------------------------------------------------------------------

    @Override
    public void onConnectStatusChanged(int status) {
        super.onConnectStatusChanged(status);
        // Rebroadcasts every connection status change as a page event so that other listeners,
        // such as the fragments, can react without talking to the SDK.
        EventBus.getInstance().post(ICAFPageConnectStatueResponse.class.getName(), new ICAFPageConnectStatueResponse(status));
    }

    @Override
    public void onWeightHistoryData(ICAFBluetoothWeightHistoryDataResponse res) {
        super.onWeightHistoryData(res);
        // History records are handed to ScaleHistoryManager, whose init procedure is marked in
        // initData3 and cleared in onDestroy.
        ScaleHistoryManager.getInstance().onHistoryWeightData(res);
    }

    @Override
    public void onWeightStepData(ICAFBluetoothWeightStepDataResponse res) {
        super.onWeightStepData(res);
        // Step data passes its own step and isMeasuring true, which the measuring page receives as
        // PAGE_TRANSPORT_MEASURE_IS_NEW.
        openMeasuringPage(res.getObject(), res.getIcDevice(), res.getIcMeasureStep(), true);
    }

    @Override
    public void onWyzeCurrentWifiInfo(ICAFBluetoothScaleWyzeCurrentWifiInfoResponse res) {
        // Every WiFi info report goes through the guards in showWyzeDeviceDialog, so most reports
        // end without a dialog.
        super.onWyzeCurrentWifiInfo(res);
        showWyzeDeviceDialog(res.getWyzeWifiInfo());
    }

    // 显示设备新的设置去的dialog
    public final void showPendingScaleDialog() {
        // isBeOwn defaults to false when the preference has never been written.
        String strMac = PrefsCache.getInstance().getString(PrefKeys.deviceBindNeedShowGuide);
        boolean isBeOwn = PrefsCache.getInstance().getBoolean(PrefKeys.deviceBindNeedShowGuideIsBeOwn, false);
        if (TextUtils.isEmpty(strMac)) {
            return;
        }
        // The stored MAC is cleared before the dialog is queued, so each pending guide is shown at
        // most once, even if queuing fails later.
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        dialogShowing = true;
        dialogTool.enqueue(new ICAFScaleHomeDialogTool.ICAFScaleDialogData(strMac, isBeOwn));
    }

    /**
     * 设备 WiFi 已连接时显示提示 dialog, 只显示一次
     */
    public final void showWyzeDeviceDialog(ICAFDeviceWyzeWifiInfo wyzeWifiInfo) {
        // The checks run in order: the static flag, the "no more" preference, a non-empty MAC,
        // connected status, a known device, a logged-in main user, and an active page. Any one of
        // them failing ends the call.
        if (dialogShowing) {
            return;
        }
        if (PrefsCache.getInstance().getBoolean(PrefKeys.wifiConfigNoMoreAgain, false)) {
            return;
        }
        if (wyzeWifiInfo == null || TextUtils.isEmpty(wyzeWifiInfo.getMac())) {
            return;
        }
        if (WyzeWifiConfigDispatcher.STATUS_CONNECTED != wyzeWifiInfo.getStatus()) {
            return;
        }
        ICAFDevice findDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(wyzeWifiInfo.getMac());
        if (findDevice == null) {
            return;
        }
        if (!RemoteScaleUserManager.forDevice(findDevice).isMainUserLoggedIn()) {
            return;
        }
        if (isOnPause()) {
            return;
        }
        // The flag is set even when dialogTool is already busy and nothing is queued, so this
        // instance will not try again after that.
        dialogShowing = true;
        if (!dialogTool.isDialogShowing()) {
            dialogTool.enqueue(new ICAFScaleHomeDialogTool.ICAFScaleDialogData(findDevice.getDevice_id(), true, true));
        }
    }

    /**
     * @param data          测量数据, 可能有阻抗等信息, 会自动转化
     * @param isMeasuring   是否是测量中发送的称数据
     */
    public final void openMeasuringPage(Object data, ICDevice d, ICConstant.ICMeasureStep step, boolean isMeasuring) {
        // Navigation is refused while the page is paused, while pageOpen is set, without a device
        // key, while any queued dialog is showing, or when page 0 is not selected.
        if (isOnPause()) {
            return;
        }
        if (pageOpen) {
            return;
        }
        if (d == null || TextUtils.isEmpty(d.a())) {
            return;
        }
        // 检测到弹窗出现就不在进入下一页面
        if (dialogTool.isDialogShowing()) {
            return;
        }
        // 只在第一个页签时打开测量页
        if (viewPager.getCurrentItem() != 0){
            return;
        }

        // Data of any type is converted here. A null result, or a weight below 0.2 kg, is treated
        // as no reading; for example, 0.15 kg returns, while 0.2 kg continues.
        ICAFWeight weight = WeightDataConverter.toWeightRecord(data);

        if (weight == null) {
            return;
        }

        if (weight.getWeight_kg() < 0.2) {
            return;
        }
        // Refreshes the device and bindInfo fields from the reporting scale; both must be set for
        // navigation to continue.
        findDeviceByMac(d.a());

        if (bindInfo == null || device == null) {
            return;
        }

        // For users whose people type is a special level, measuring is disabled through the same
        // event this activity handles (which sets pageOpen), and the baby-mode page opens instead.
        if (activeUser != null && MetricRegistry.isSpecialLevel(activeUser.getPeople_type())) {
            EventBus.getInstance().post(ICAFPageScaleHomeSetMeasureEnableResponse.class.getName(), new ICAFPageScaleHomeSetMeasureEnableResponse(false));
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_baby_mode").navigation();
            return;
        }

        // Only device_type 1 leads to a measuring page; any other type falls through and nothing
        // happens.
        if (device.getDevice_type() == 1) {
            // The raw SDK data is kept for the measuring page only when the reading is final and
            // really is an ICWeightData.
            if (step != null && step == ICConstant.ICMeasureStep.ICMeasureStepMeasureOver
                    && data instanceof ICWeightData) {
                ICAFScaleBaseMeasuringActivity.setLastWeightData((ICWeightData) data);
            }
            String strUrl = "";
            // The first test wins: a type 1 sub 2 device with the property, or any weight whose
            // electrode value is 8, goes to the new electrode page, even if the device would also
            // match the second test.
            if (DeviceTypeUtils.isType1Sub2WithProperty(device) ||
                    weight.getElectrode() == 8) {
                strUrl = "/ic_common/page/device_scale_ele_measuring_new";
            } else if (DeviceTypeUtils.isType1Sub2Or4(device) || DeviceTypeUtils.isType1Sub1(device)
                    || DeviceTypeUtils.isSubType4(device)) {
                strUrl = "/ic_common/page/device_scale_fat_body_or_weight_measuring";
            } else {
                // A type-1 device that matches neither route is logged, and this home activity
                // finishes itself.
                LogHelper.logVerbose(getLogTag(), TAG, "NO SUPPORT device:" + device.toString());
                finish();
                return;
            }

            LogHelper.logVerbose(getLogTag(), TAG, "openMeasuringActivity isPageOpen:" + pageOpen);

            // Set before navigating so that further readings are ignored until onStart, onResume,
            // onRestart or onDestroy resets it.
            pageOpen = true;
            // The step is sent as an ordinal, with a null step falling back to MeasureWeightData's
            // ordinal, together with the bind, device, converted weight and the isMeasuring flag.
            ICAFRouter.getInstance().buildPostcard(strUrl).withSerializable("PAGE_TRANSPORT_ICAF_BIND", bindInfo).withSerializable("PAGE_TRANSPORT_ICAF_DEVICE", device).withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", weight).withSerializable("PAGE_TRANSPORT_MEASURE_STEP_VALUE", step == null ? ICConstant.ICMeasureStep.ICMeasureStepMeasureWeightData.ordinal() : step.ordinal()).withBoolean("PAGE_TRANSPORT_MEASURE_IS_NEW", isMeasuring).navigation(getContext());
        }

    }

    @Override
    public void onBackPressed() {
        // Tells the main activity to switch to its first page before this page is popped.
        EventBus.getInstance().post(ICAFPageMainActivityChangeVpResponse.class.getName(), new ICAFPageMainActivityChangeVpResponse(0));
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Resetting pageOpen, cancelling delayed reloads, clearing the SDK device queue,
        // disconnecting Samsung Health and clearing the history init mark undo what initData3 and
        // the foreground handler set up.
        super.onDestroy();
        LogHelper.logVerbose(getLogTag(), TAG, "onDestroy");
        pageOpen = false;
        mainHandler2.removeCallbacksAndMessages(null);
        removeAllDevices();
        SamsungHealthManager.getInstance(this).disconnect(this);
        ScaleHistoryManager.getInstance().clearInitProcedure();
    }

    @Override
    public void onRestart() {
        // Repeats most of the sync from initData3, without the weight queries or pager setup, each
        // time the page becomes visible again after being stopped.
        super.onRestart();
        LogHelper.logVerbose(getLogTag(), TAG, "onRestart()");
        pageOpen = false;
        loadBindScaleList();
        connectSamsungHealth();
        syncWeightSyncTime();
        syncAllDevices();
        syncAllUsers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this page, for example from a measuring page, re-enables navigation to the
        // measuring page.
        pageOpen = false;
        LogHelper.logVerbose(getLogTag(), TAG, "onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared here as well as in onResume.
        pageOpen = false;
        LogHelper.logVerbose(getLogTag(), TAG, "onStart()---");
    }


    @Override
    public void onEvent2(String eventName, EventMessage eventMessage) {
        // Names are checked in order and only the first match runs. Several later comparisons use
        // equalsIgnoreCase while earlier ones are case-sensitive.
        super.onEvent2(eventName, eventMessage);
        if (ICAFPageRequestPermissionsResponse.class.getName().equals(eventName)) {
            if (!isOnPause()) {
                // Permission checks run only while the page is active; the granted path reloads
                // bound scales through onDataReady.
                checkPermissions(this.pageName, this::onDataReady);
            }
        } else if (weightLast30ResponseName.equals(eventName)) {
            // The fragment refresh relies on the initViewPager order: index 0 is checked by type,
            // but index 1 is cast directly as the trend page. Weight targets are re-initialized
            // even when the fragments are not there yet.
            LogHelper.logVerbose(getLogTag(), TAG, "onReceiveNotification() ICAFScaleHomeActivity strResponseNameDBWeightQueryLast30");

            if (this.fragments != null && this.fragments.size() > 0 && this.fragments.get(0) instanceof ICAFScaleTotalMeasureFragment) {
                final ICAFScaleTotalMeasureFragment fragment = (ICAFScaleTotalMeasureFragment) this.fragments.get(0);
                //首页刷新列表
                fragment.refreshAdapter();
                ((ICAFScaleTrendFragment2) this.fragments.get(1)).reloadWeights();
            }
            WeightTargetManager.getInstance().initTargetStartValues(ICAFCommonlyCenter.getInstance().getLongUserActiveID(), ICAFCommonlyCenter.getInstance().getListAllWeightData());
        } else if (ICAFDBUserActiveResponse.class.getName().equals(eventName)) {
            // A change of active user refreshes the title bar, re-queries that user's last 30
            // weights and re-syncs users.
            refreshActiveUser();
            titleBar.showUserInfo(activeUser.getAvatar(), ICAFCommonlyCenter.getInstance().isActiveIsMain(), getModuleThemeParams().getThemeColor());
            titleBar.setUser(activeUser);
            requestWeightLast30(activeUser.getUid());
            syncAllUsers();
        } else if (userQueryRequestName.equals(eventName)) {
            // After a user query, remote scales, users and connected devices are all synced again.
            refreshActiveUser();
            syncRemoteScaleDevices();
            syncAllUsers();
            syncAllConnectedDevices();
        } else if (this.weightNoSysRequestName.equals(eventName)) {
            // 查询到未同步结果, 处理心率数据
            @SuppressWarnings("unchecked") final ICAFDBCommandResponse<ICAFDBWeightQueryNoSysResponse> dbCommandResponse = (ICAFDBCommandResponse) eventMessage.data;
            // The data is read through an ICAFDBCommandResponse wrapper. A null payload, null list
            // or empty list posts nothing.
            final ICAFDBWeightQueryNoSysResponse iCAFDBWeightQueryNoSysResponse = dbCommandResponse.getData();

            if(iCAFDBWeightQueryNoSysResponse != null && iCAFDBWeightQueryNoSysResponse.getWeights() != null
                    && iCAFDBWeightQueryNoSysResponse.getWeights().size() > 0){

                iCAFDBWeightQueryNoSysResponse.getWeights().forEach(weight -> {
                    // Only weights with a non-zero heart rate produce a heart-rate record. Each
                    // record is linked back to its weight's data_id with source 1, then saved
                    // locally and sent to the network.
                    if (weight.getIcafComposition().getHr() != 0) {
                        ICAFHeartRate heartRate = HeartRateFactory.fromWeight(weight);

                        ICAFHeartRateExt extObject = heartRate.getExtObject();
                        extObject.setSource(1);
                        extObject.setSource_data_id(weight.getData_id());

                        heartRate.setExtObject(extObject);

                        // 保存心率数据
                        HeartRateRequests.getInstance().saveDbHeartRate(heartRate);
                        HeartRateRequests.getInstance().saveNetworkHeartRate(heartRate, "ICAFApiConfigRequestPrefix_");

                    }
                });
                // All unsynced weights, including those without a heart rate, go to the network in
                // one request after the loop.
                final ICAFNetworkWeightNotSyncSaveRequest iCAFNetworkWeightNotSyncSaveRequest = new ICAFNetworkWeightNotSyncSaveRequest(iCAFDBWeightQueryNoSysResponse.getWeights());
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightNotSyncSaveRequest.class.getName(), iCAFNetworkWeightNotSyncSaveRequest);
            }

        } else if (accountSettingUpdateName.equals(eventName)) {
             final ICAFDBAccountSettingUpdateResponse iCAFDBAccountSettingUpdateResponse = (ICAFDBAccountSettingUpdateResponse) eventMessage.data;
             "AccountWeightUnit".equals(iCAFDBAccountSettingUpdateResponse.getSettingName());
        } else if (ICAFPageShowNoBfrResponse.class.getName().equals(eventName)) {
            // Forwards the electrode and typeNoImp values unchanged; showElectrodeDialog decides
            // which dialog and pages to show.
            ICAFPageShowNoBfrResponse iCAFPageShowNoBfrResponse = (ICAFPageShowNoBfrResponse) eventMessage.data;
            // 展示阻抗异常步骤
            showElectrodeDialog(iCAFPageShowNoBfrResponse.getElectrode(), iCAFPageShowNoBfrResponse.getTypeNoImp());

        } else if (ICAFPageScaleHomeSetMeasureEnableResponse.class.getName().equals(eventName)) {
            ICAFPageScaleHomeSetMeasureEnableResponse iCAFPageScaleHomeSetMeasureEnableResponse = (ICAFPageScaleHomeSetMeasureEnableResponse) eventMessage.data;
            // Only false changes state here: it sets pageOpen so readings are ignored. true does
            // not clear it; only the lifecycle methods do.
            if (!iCAFPageScaleHomeSetMeasureEnableResponse.isMeasureEnable()) {
                pageOpen = true;
            }
        } else if (ICAFPageScaleHomeChangeVpResponse.class.getName().equals(eventName)) {
            ICAFPageScaleHomeChangeVpResponse iCAFPageScaleHomeChangeVpResponse = (ICAFPageScaleHomeChangeVpResponse) eventMessage.data;
            // Selecting the menu item goes through the navigation listener, which moves the pager.
            // The page index must be a valid menu position (0–2), or getItem fails.
            if (bottomNavigationView != null) {
                bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(iCAFPageScaleHomeChangeVpResponse.getnCurrentPage()).getItemId());
            }
        } else if (this.inFrontBackgroundName.equals(eventName)) {
            final ICAFInFrontBackgroundResponse iCAFInFrontBackgroundResponse = (ICAFInFrontBackgroundResponse) eventMessage.data;
            // In the foreground, the bound scales are reloaded after 2000 ms. In the background,
            // that reload is cancelled, all SDK devices are removed and both measuring pages are
            // finished.
            if (iCAFInFrontBackgroundResponse.isInFront()) {
                this.mainHandler2.postDelayed(this::loadBindScaleList, 2000);
            } else {
                this.mainHandler2.removeCallbacksAndMessages(null);
                this.removeAllDevices();
                // 结束体脂秤和body测量中页面
                AppManager.getInstance().finishActivitiesOfClass(ICAFScaleFatBodyOrWeightMeasuringActivity.class);
                AppManager.getInstance().finishActivitiesOfClass(ICAFScaleEleMeasuringActivity.class);
            }

        } else if (this.bindRequestName.equals(eventName)) {
            // Proceeds only on a successful ICAFResponse with bind data. A response without device
            // info passes an empty MAC to addDeviceAndSync, and a pending bind guide is queued
            // afterwards.
            if (eventMessage.data != null) {
                if (eventMessage.data instanceof ICAFResponse) {
                    ICAFResponse iCAFResponse = (ICAFResponse) eventMessage.data;
                    if (iCAFResponse.getData() != null && iCAFResponse.isSuccess()) {
                        if (iCAFResponse.getData() instanceof ICAFNetworkDeviceBindResponse) {
                            ICAFNetworkDeviceBindResponse iCAFNetworkDeviceBindResponse = (ICAFNetworkDeviceBindResponse) iCAFResponse.getData();
                            String strMacAddress = "";
                            if (iCAFNetworkDeviceBindResponse.getDevices() != null) {
                                strMacAddress = iCAFNetworkDeviceBindResponse.getDevices().getMac();
                            }
                            LogHelper.logVerbose(this.getLogTag(), TAG, "onReceiveNotification() device bind strResponseNameBindDevice mac" + strMacAddress);
                            this.addDeviceAndSync(strMacAddress);
                            showPendingScaleDialog();
                        }
                    }
                }
            }
        } else if (this.scanBindRequestName.equals(eventName)) {
            // Same as a normal bind, with one addition: trend UI items are sent for the device
            // held in the device field, not for the device just bound.
            if (eventMessage.data != null) {
                if (eventMessage.data instanceof ICAFResponse) {
                    final ICAFResponse iCAFResponse = (ICAFResponse) eventMessage.data;
                    if (iCAFResponse.getData() != null && iCAFResponse.isSuccess()) {
                        if (iCAFResponse.getData() instanceof ICAFNetworkDeviceScanBindResponse) {
                            final ICAFNetworkDeviceScanBindResponse iCAFNetworkDeviceBindResponse = (ICAFNetworkDeviceScanBindResponse) iCAFResponse.getData();
                            String macAddress = "";
                            if (iCAFNetworkDeviceBindResponse.getDevices() != null) {
                                macAddress = iCAFNetworkDeviceBindResponse.getDevices().getMac();
                            }
                            LogHelper.logVerbose(this.getLogTag(), TAG, "onReceiveNotification() device bind strResponseNameScanBindDevice mac" + macAddress);
                            this.addDeviceAndSync(macAddress);
                            showPendingScaleDialog();
                            if (DeviceTypeUtils.hasTrendSupport(device)) {
                                sendScaleUIItems(device.getMac(),
                                        ICAFScaleTrendManager.getInstance().getListCurrent(device));
                            }
                        }
                    }
                }
            }
        } else if (this.unbindRequestName.equals(eventName)) {
            if (eventMessage.data != null) {
                if (eventMessage.data instanceof ICAFResponse) {
                    final ICAFResponse iCAFResponse = (ICAFResponse) eventMessage.data;
                    if (iCAFResponse.getData() != null && iCAFResponse.isSuccess()) {
                        if (iCAFResponse.getData() instanceof ICAFNetworkDeviceUnBindResponse) {
                            final ICAFNetworkDeviceUnBindResponse iCAFNetworkDeviceUnBindResponse = (ICAFNetworkDeviceUnBindResponse) iCAFResponse.getData();
                            String macAddress = "";
                            List<String> listID = iCAFNetworkDeviceUnBindResponse.getIds();
                            if (listID != null && listID.size() > 0) {
                                macAddress = listID.get(0);
                            }
                            LogHelper.logVerbose(this.getLogTag(), TAG, "onReceiveNotification() device unbind strResponseNameUnbindDevice data id" + macAddress);
                        }
                    }
                }
            }
        } else if (this.scanUnbindRequestName.equalsIgnoreCase(eventName)) {
            if (eventMessage.data != null) {
                if (eventMessage.data instanceof ICAFResponse) {
                    final ICAFResponse iCAFResponse = (ICAFResponse) eventMessage.data;
                    if (iCAFResponse.getData() != null && iCAFResponse.isSuccess()) {
                        if (iCAFResponse.getData() instanceof ICAFNetworkDeviceScanUnBindResponse) {
                            final ICAFNetworkDeviceScanUnBindResponse iCAFNetworkDeviceUnBindResponse = (ICAFNetworkDeviceScanUnBindResponse) iCAFResponse.getData();
                            String macAddress = "";
                            List<String> listID = iCAFNetworkDeviceUnBindResponse.getIds();
                            if (listID != null && listID.size() > 0) {
                                macAddress = listID.get(0);
                            }
                            LogHelper.logVerbose(this.getLogTag(), TAG, "onReceiveNotification() device unbind strResponseNameUnbindDevice data id" + macAddress);
                        }
                    }
                }
            }
        } else if (ICAFPageThemeChangeResponse.class.getName().equalsIgnoreCase(eventName)) {
            // The theme is re-read and reapplied, then each page re-runs its view setup. This
            // happens only when exactly three fragments exist, and each one is type-checked first.
            setThemeParams();
            applyThemeBackground();
            if (this.fragments != null && this.fragments.size() == 3) {
                if (this.fragments.get(0) instanceof ICAFScaleTotalMeasureFragment) {
                    final ICAFScaleTotalMeasureFragment fragment = (ICAFScaleTotalMeasureFragment) this.fragments.get(0);
                    fragment.onBeforeInitView();
                    fragment.refreshAdapter();
                }
                if (this.fragments.get(1) instanceof ICAFScaleTrendFragment2) {
                    final ICAFScaleTrendFragment2 fragment2 = (ICAFScaleTrendFragment2) this.fragments.get(1);
                    fragment2.onBeforeInitView();
                    fragment2.onViewReady();
                }
                if (this.fragments.get(2) instanceof ICAFScaleMoreFragment) {
                    final ICAFScaleMoreFragment fragment = (ICAFScaleMoreFragment) this.fragments.get(2);
                    fragment.onBeforeInitView();
                    fragment.onViewReady();
                }
            }
        } else if (ICAFPageBluetoothRemoveDeviceResponse.class.getName().equalsIgnoreCase(eventName)) {
            // Only a non-null MAC list is removed from the SDK device queue.
            final ICAFPageBluetoothRemoveDeviceResponse iCAFPageBluetoothRemoveDeviceResponse = (ICAFPageBluetoothRemoveDeviceResponse) eventMessage.data;
            if (iCAFPageBluetoothRemoveDeviceResponse.getListMac() != null) {
                LogHelper.logVerbose(this.getLogTag(), TAG, "onReceiveNotification() ICAFPageBluetoothRemoveDeviceResponse remove sdk device");
                this.removeDevices(iCAFPageBluetoothRemoveDeviceResponse.getListMac());
            }
        } else if (ICAFPageBluetoothRequestUserListResponse.class.getName().equalsIgnoreCase(eventName)) {
            // Triggered by a page asking for the user list; all connected devices are synced.
            syncAllConnectedDevices();
        } else if (getUserRequestName.equalsIgnoreCase(eventName)) {
            // SOS 去除详情页
            if (AppManager.getInstance().hasActivity(ICAFDeviceDetailActivity.class.getName())){
                return;
            }
            // The cast assumes this event always carries an ICAFResponse. On success, the device
            // is looked up by ID, then its users and settings are synced and pending users are
            // added automatically.
            ICAFResponse iCAFResponse = (ICAFResponse) eventMessage.data;
            if (iCAFResponse.isSuccess()){
                ICAFNetworkDeviceGetUserResponse iCAFNetworkDeviceGetUserResponse = (ICAFNetworkDeviceGetUserResponse) iCAFResponse.getData();
                ICAFDevice iCAFDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(iCAFNetworkDeviceGetUserResponse.getDevice_id());
                if (iCAFDevice != null) {
                    syncDeviceUsers(iCAFDevice);
                    // 同步设置
                    syncDeviceSetting(iCAFDevice);

                    ICAFDeviceAutoAddUserManagerManger.getInstance().addPendingUsers(this, iCAFDevice.getDevice_id());
                }
            }
        } else if (otaUrlRequestName.equals(eventName)) {
            // SOS 去除详情页
            if (AppManager.getInstance().hasActivity(ICAFDeviceDetailActivity.class.getName())){
                return;
            }
            // Only successful replies whose original request was an OTA URL request are used, and
            // the device is looked up by that request's MAC.
            ICAFResponse iCAFResponse = (ICAFResponse) eventMessage.data;
            if (iCAFResponse.isSuccess() && iCAFResponse.getRequestNetwork() instanceof ICAFNetworkDeviceOTAUrlRequest){
                ICAFNetworkDeviceOTAUrlRequest iCAFNetworkDeviceOTAUrlRequest1 = (ICAFNetworkDeviceOTAUrlRequest) iCAFResponse.getRequestNetwork();
                if (TextUtils.isEmpty(iCAFNetworkDeviceOTAUrlRequest1.getMac())){
                    return;
                }
                ICAFDevice iCAFDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(iCAFNetworkDeviceOTAUrlRequest1.getMac());
                if (iCAFDevice == null){
                    return;
                }
                // 此时只有体脂秤添加版本更新弹窗
                if (!DeviceTypeUtils.isType1Sub1Sub2Or4(iCAFDevice) && !DeviceTypeUtils.isType1Sub3(iCAFDevice)){
                    // Only scale types that pass one of the two DeviceTypeUtils checks get an
                    // update prompt; other devices return here.
                    return;
                }
                ICMDeviceCache iCMDeviceCache = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(iCAFNetworkDeviceOTAUrlRequest1.getMac());
                if (iCMDeviceCache == null){
                    return;
                }
                // A prompt needs three things: local version, remote version and OTA path all
                // non-empty, the versions different, and is_open_prompt equal to 1.
                boolean canDo = true;
                if (TextUtils.isEmpty(iCMDeviceCache.getFirmware_ver()) ||
                        TextUtils.isEmpty(iCMDeviceCache.getRemote_firmware_ver()) || TextUtils.isEmpty(iCMDeviceCache.getOta_path())){
                    canDo = false;
                }

                if (canDo && !iCMDeviceCache.getFirmware_ver().equals(iCMDeviceCache.getRemote_firmware_ver())) {

                    // Forced upgrades (is_direct_upgrade 1) always prompt, otherwise the remote
                    // version must not be one the user skipped. For example, local "1.0", remote
                    // "1.1", prompt 1, direct 0 and not skipped gives a queued dialog.
                    if (iCMDeviceCache.getIs_open_prompt() == 1) {
                        // 强制升级的弹窗必定展示
                        if (iCMDeviceCache.getIs_direct_upgrade() == 1) {
                            canDo = true;
                        } else {
                            // 不是强制升级且用户设置的忽略的版本不提示
                            canDo = !ICAFCommonlyCenter.getInstance().isOtaSkipVersion(iCAFDevice.getMac(), iCMDeviceCache.getRemote_firmware_ver());
                        }
                    } else {
                        canDo = false;
                    }

                } else {
                    canDo = false;
                }


                // The prompt is queued in dialogTool rather than shown directly, so it waits
                // behind any other home dialog.
                if (canDo){
                    // 显示体脂秤版本更新dialog
                    dialogTool.enqueue(new ICAFScaleHomeDialogTool.ICAFScaleDialogData(iCAFDevice, iCMDeviceCache));
                }

            }

        } else if (ICAFPageBluetoothChangeUnitResponse.class.getName().equals(eventName)) {
            // Only a change to the "AccountWeightUnit" setting pushes units to the scales; other
            // keys are ignored.
            Object data = eventMessage.data;
            if (data instanceof ICAFPageBluetoothChangeUnitResponse) {
                ICAFPageBluetoothChangeUnitResponse res = (ICAFPageBluetoothChangeUnitResponse) data;
                if ("AccountWeightUnit".equals(res.getStrSettingKey())) {
                    syncScaleUnits();
                }
            }
        } else if (addUserRequestName.equals(eventName)){
            // 三方用户添加成功时获去设备列表同步
            if (RemoteScaleUserManagerActivity.class.getName().equals(AppManager.getInstance().currentActivity().getClass().getName())) {
                return;
            }
            // Reached only when RemoteScaleUserManagerActivity is not the current activity. A
            // successful add refetches that device's users and syncs its resources.
            ICAFResponse iCAFResponse = (ICAFResponse) eventMessage.data;
            if (iCAFResponse.getData() != null && iCAFResponse.isSuccess()
                    && iCAFResponse.getData() instanceof ICAFNetworkDeviceAddUserResponse){
                ICAFNetworkDeviceAddUserResponse iCAFNetworkDeviceAddUserResponse = (ICAFNetworkDeviceAddUserResponse) iCAFResponse.getData();
                ICAFDevice iCAFDevice = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(iCAFNetworkDeviceAddUserResponse.getDevice_id());
                if (iCAFDevice != null){
                    DeviceManager.getInstance().getUsers(iCAFDevice);
                    DeviceManager.getInstance().syncResources(iCAFDevice, RemoteScaleUserManager.getInstance());
                }
            }
        }
    }
}
