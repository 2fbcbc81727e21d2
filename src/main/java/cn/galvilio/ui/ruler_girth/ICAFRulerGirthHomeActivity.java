/*
 * Runs the girth-measuring home screen, which holds three fragments (measure, trend, more) in a
 * ViewPager2 whose pages change only through a bottom navigation menu or page-change events. The
 * base measuring activity's hooks drive setup: initView builds the title bar and menu, initData3
 * posts startup requests and builds the fragments, and registerEvents subscribes the names that
 * onEvent2 dispatches on. Readings from onMeasurementData go to the measure fragment unless
 * MeasureState reports busy. Girth query-all responses share one main-thread Handler: the first
 * refreshes at once, and later ones are debounced by 300 ms. Back navigation exits directly, or
 * asks for confirmation while measuring or holding unsaved data.
 */
package cn.galvilio.ui.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUnBindRequest;
import cn.galvilio.center.girth.db.response.ICAFDBGirthQueryAllResponse;
import cn.galvilio.center.height_standard.request.ICAFHeightStandardInitRequest;
import cn.galvilio.center.page.response.ICAFPageBluetoothChangeUnitResponse;
import cn.galvilio.center.page.response.ICAFPageGirthSaveDataResponse;
import cn.galvilio.center.page.response.ICAFPageRequestPermissionsResponse;
import cn.galvilio.center.page.response.ICAFPageRulerHeightHomeChangeVpResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserQueryRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserActiveResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.measure.ICAFUserPopWindow;
import cn.galvilio.ui.device.measure.pop.ICAFRulerGirthHomePopWindow;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.ruler_girth.fragment.ICAFRulerGirthFragment;
import cn.galvilio.ui.ruler_girth.fragment.ICAFRulerGirthMoreFragment;
import cn.galvilio.ui.ruler_girth.fragment.ICAFRulerGirthTrendFragment;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog2;

import app.event.EventBus;
import app.event.EventMessage;

import app.logging.LogHelper;

import me.jessyan.autosize.utils.AutoSizeUtils;

import measure.MeasureState;

import app.ruler.RulerConfig;

import app.device.ApiNameResolver;
import app.device.DeviceManager;
import app.device.GirthRequests;

import app.theme2.ViewTintUtils;

/**
 * 尺围测量home页面
 */
@Route(path = "/ic_common/page/device_ruler_girth_home")
public class ICAFRulerGirthHomeActivity extends ICAFRulerGirthBaseMeasuringActivity {

    /**
     * Menu items are added in initView, and each item's index matches a page index in mFragments,
     * so lookups go by position.
     */
    public BottomNavigationView bottomNavigation;
    public ViewPager2 viewPager;
    public ICMTitleBar titleBar;

    public ICMHomeViewPagerAdapter viewpager2Adapter;
    public ICAFRulerGirthFragment icmGirthMeasureFragment;
    public ICAFRulerGirthTrendFragment icmGirthTrendFragment;
    public ICAFRulerGirthMoreFragment icmGirthMoreFragment;

    /**
     * These five names are filled in registerEvents, which registers them in the same step, so
     * onEvent2 compares against them only after they are set.
     */
    public String strResponseNameUserQuery;
    public String strResponseNameDBAccountSettingUpdate;
    public String strResponseNameGirthQueryAll;
    public String strResponseNameUnbindDevice;
    public String strResponseNameBindDevice;

    /**
     * Order matters: index 0 is the measure page selected by readings, and index 1 is the trend
     * page that refreshTrendFragment expects.
     */
    public final List<Fragment> mFragments = new ArrayList<>();

    // 是否是第一次加载数据
    public boolean isFirstLoad = true;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * and debounced refreshes run there.
     */
    public final Handler handler = new Handler();

    /**
     * Time of the last busy toast, used to show that toast at most once every 2000 ms; starting at
     * 0 lets the first one through.
     */
    public long mExitTime = 0L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the screen stays on for the whole measuring session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    // 初始化必要数据与 Fragment
    private void initFragments() {
        // Called from initData3 and needs viewPager, so initView must already have run.
        icmGirthMeasureFragment = new ICAFRulerGirthFragment();
        icmGirthTrendFragment = new ICAFRulerGirthTrendFragment();
        icmGirthMoreFragment = new ICAFRulerGirthMoreFragment();
        mFragments.add(icmGirthMeasureFragment);
        mFragments.add(icmGirthTrendFragment);
        mFragments.add(icmGirthMoreFragment);
        viewpager2Adapter = new ICMHomeViewPagerAdapter(getSupportFragmentManager()
                , getLifecycle(), mFragments);
        viewPager.setAdapter(viewpager2Adapter);
        // With three pages, a limit of 2 keeps every page alive once created, so refresh calls
        // reach fragments that are not on screen.
        viewPager.setOffscreenPageLimit(2);
        // Swiping is off, so only the bottom menu or a page-change event moves the pager, which
        // keeps the menu selection and the page in step.
        viewPager.setUserInputEnabled(false);
    }

    // Popup - Home
    public ICAFRulerGirthHomePopWindow homePopWindow;
    public static void openHomePopWindow(ICAFRulerGirthHomeActivity activity) { activity.showHomePopWindow(); }
    /**
     * Builds a fresh popup from RulerConfig items on every call after closing any open one; if the
     * anchor icon is missing, the new popup is built but not shown.
     */
    private void showHomePopWindow() {
        if (homePopWindow != null && homePopWindow.isShowing()) {
            homePopWindow.dismiss();
        }
        homePopWindow = new ICAFRulerGirthHomePopWindow(getContext(), RulerConfig.getItems());
        if (titleBar == null || titleBar.getRightIconByScaleHome() == null) return;
        homePopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        homePopWindow.showPopupWindow(titleBar.getRightIconByScaleHome());
    }

    // Popup - User
    public ICAFUserPopWindow userPopWindow;

    public static void openUserPopWindow(ICAFRulerGirthHomeActivity activity) {
        activity.showUserPopWindow();
    }

    /**
     * The popup is built once, with a 55 dp vertical offset from the avatar; later calls only swap
     * in the current user list and close it if open, so each call reopens it with fresh data.
     */
    private void showUserPopWindow() {
        if (userPopWindow == null) {
            userPopWindow = new ICAFUserPopWindow(this, ICAFCommonlyCenter.getInstance().getListUser());
            userPopWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.LEFT | Gravity.BOTTOM);
            userPopWindow.setOffsetY(AutoSizeUtils.dp2px(this, 55));
        } else {
            userPopWindow.setUsers( ICAFCommonlyCenter.getInstance().getListUser());
            if (userPopWindow.isShowing()) {
                userPopWindow.dismiss();
            }
        }
        // Resizes the list for the current user count before showing, and this runs even when the
        // title bar is missing.
        userPopWindow.adjustListHeight();
        if (titleBar == null) return;
        userPopWindow.showPopupWindow(titleBar.getIvUserAvatar());
    }

    // 权限授予后回调
    private void onDataReady() {
        // Runs once permissions are granted and pushes the current connection status back into the
        // UI.
        LogHelper.logVerbose(getLogTag(), TAG,
                "onReceiveNotification() ICAFPageRequestPermissionsResponse onGranter()");
        setConnectStatus(getConnectStatus());
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return 2131493027;
    }

    /**
     * The body is empty and super is not called, so the framework's saved view-hierarchy state is
     * not applied here.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public String getLogTag() {
        return "RULER_HEIGHT";
    }

    @Override
    public void onMeasurementData(boolean isMeasuring, int weight, int[] resistances) {
        // The base class handles the reading first; this override only forwards it to the UI.
        super.onMeasurementData(isMeasuring, weight, resistances);
        // The weight value is used as the height, and anything under 100 becomes 0: 85 gives 0,
        // 1200 stays 1200.
        int height = weight < 100 ? 0 : weight;
        // A paused screen drops the reading for display.
        if (isOnPause()) return;
        if (MeasureState.getInstance().isBusy()) {
            // Throttles the busy toast: readings at 0 s, 1.5 s and 2.1 s after the last toast show
            // a toast only at 2.1 s.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                // 吐司提示
                mExitTime = System.currentTimeMillis();
                ToastUtil.showShortToast(StringResourceUtils.getString(2131821768));
            }
        } else {
            if (bottomNavigation != null) {
                // Switches to the first tab so the measure page shows the incoming reading;
                // selecting it also moves the pager through onNavigationItemSelected.
                bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(0).getItemId());
            }
            if (icmGirthMeasureFragment != null) {
                icmGirthMeasureFragment.updateMeasureData(isMeasuring, height, resistances);
            }
        }
    }

    @Override
    public void initData3(@Nullable Bundle savedInstanceState) {
        // Order here: the height standard init request is posted under a prefixed request name,
        // the girth database queries start, the header is filled (titleBar must exist), and the
        // fragments are built last.
        super.initData3(savedInstanceState);
        // 请求初始化身高标准
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" +
                ICAFHeightStandardInitRequest.class.getName(), new ICAFHeightStandardInitRequest());
        // Its response arrives as strResponseNameGirthQueryAll and is handled in onEvent2.
        GirthRequests.getInstance().queryAllDbGirth();
        GirthRequests.getInstance().queryNoSysDbGirth(ICAFCommonlyCenter.getInstance().getAccountID());
        // 刷新用户信息
        refreshUserInfo();
        // 初始化Fragment
        initFragments();
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // Builds a selection-aware tint from the module theme color and a fixed color resource,
        // and applies it to both icons and labels so they follow the selected tab together.
        ColorStateList tabColorList = ViewTintUtils.createCheckedColorList(
                getModuleThemeParams().getThemeColor(),
                ColorUtils.getColor(2131100052)
        );
        bottomNavigation.setItemIconTintList(tabColorList);
        bottomNavigation.setItemTextColor(tabColorList);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        titleBar.setTitleText(StringResourceUtils.getString(2131821167));
    }

    // 注册事件监听
    @Override
    public void registerEvents() {
        super.registerEvents();
        // Some listened names come from resolvers that map a request or response class to its
        // response event name; the others are plain class names.
        strResponseNameUserQuery = ApiNameResolver.getInstance().toResponseName(ICAFDBUserQueryRequest.class.getName());
        strResponseNameDBAccountSettingUpdate = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        strResponseNameGirthQueryAll = GirthRequests.getInstance().toResponseName(ICAFDBGirthQueryAllResponse.class.getName());
        strResponseNameUnbindDevice = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceUnBindRequest.class.getName());
        strResponseNameBindDevice = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceBindRequest.class.getName());
        // Ten names are registered here, and unregisterEvents removes the same ten; a name added
        // to one list must be added to the other.
        EventBus.getInstance().register(ICAFPageGirthSaveDataResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageRequestPermissionsResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFDBUserActiveResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageRulerHeightHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().register(strResponseNameUserQuery, this);
        EventBus.getInstance().register(strResponseNameDBAccountSettingUpdate, this);
        EventBus.getInstance().register(strResponseNameGirthQueryAll, this);
        EventBus.getInstance().register(strResponseNameUnbindDevice, this);
        EventBus.getInstance().register(strResponseNameBindDevice, this);
        EventBus.getInstance().register(ICAFPageBluetoothChangeUnitResponse.class.getName(), this);
    }

    // 注销事件监听
    @Override
    public void unregisterEvents() {
        // Mirrors registerEvents name for name, so this activity stops receiving events after
        // teardown.
        super.unregisterEvents();
        EventBus.getInstance().unregister(ICAFPageGirthSaveDataResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageRequestPermissionsResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFDBUserActiveResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageRulerHeightHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().unregister(strResponseNameUserQuery, this);
        EventBus.getInstance().unregister(strResponseNameDBAccountSettingUpdate, this);
        EventBus.getInstance().unregister(strResponseNameGirthQueryAll, this);
        EventBus.getInstance().unregister(strResponseNameUnbindDevice, this);
        EventBus.getInstance().unregister(strResponseNameBindDevice, this);
        EventBus.getInstance().unregister(ICAFPageBluetoothChangeUnitResponse.class.getName(), this);
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The girth theme is stored globally first, then read back into this activity, then its
        // theme resource is applied; reversing these steps would read the previous module's theme.
        ICAFCommonlyCenter.getInstance().setModuleThemeParams(ICAFModuleThemeParams.createModuleGirth());
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // These views are needed by refreshUserInfo, the popups and initFragments, so this must
        // run before them.
        bottomNavigation = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.view_pager);
        titleBar = findViewById(R.id.icm_title_bar);
        titleBar.setTitleTextSize(17.0f)
                .setLeftTextColor(ColorUtils.getColor(2131100118))
                .setRightIconResource(2131231243)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Left clicks go through onBackPressed so that the measuring and
                        // unsaved-data check still applies.
                        ICAFRulerGirthHomeActivity.this.onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                        openHomePopWindow(ICAFRulerGirthHomeActivity.this);

                    }

                    @Override
                    public void onAvatarClick() {
                        openUserPopWindow(ICAFRulerGirthHomeActivity.this);
                    }
                });
        // Item ids are generated at runtime, so the code finds items by position; the three items
        // must stay in the same order as mFragments.
        bottomNavigation.getMenu().add(Menu.NONE, ViewCompat.generateViewId(), Menu.NONE, StringResourceUtils.getString(2131821766))
                .setIcon(2131231233);
        bottomNavigation.getMenu().add(Menu.NONE, ViewCompat.generateViewId(), Menu.NONE, StringResourceUtils.getString(2131821770))
                .setIcon(2131231257);
        bottomNavigation.getMenu().add(Menu.NONE, ViewCompat.generateViewId(), Menu.NONE, StringResourceUtils.getString(2131821767))
                .setIcon(2131231251);
        // A selected item is turned into a page change by its menu index.
        bottomNavigation.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
    }

    @Override
    public void onEvent2(String strEventName, EventMessage eventMessage) {
        super.onEvent2(strEventName, eventMessage);
        if (ICAFPageRequestPermissionsResponse.class.getName().equals(strEventName)) {
            // 权限申请完成
            runWithPermissions(pageName, this::onDataReady);
        } else if (ICAFDBUserActiveResponse.class.getName().equals(strEventName)) {
            // 刷新用户信息
            refreshUserInfo();
            // A new active user refreshes the header and queries girth data again; the response
            // then refreshes the pages through the query-all branch.
            GirthRequests.getInstance().queryAllDbGirth();
        } else if (strResponseNameUserQuery.equals(strEventName)) {
            // 刷新用户信息
            refreshUserInfo();
            // After a user query the measure page is cleared so it shows no earlier readings.
            if (icmGirthMeasureFragment != null) {
                icmGirthMeasureFragment.clearData();
            }
        } else if (ICAFPageRulerHeightHomeChangeVpResponse.class.getName().equals(strEventName)) {
            // 切换页面
            ICAFPageRulerHeightHomeChangeVpResponse rulerHeightResponse =
                    (ICAFPageRulerHeightHomeChangeVpResponse) eventMessage.data;
            if (bottomNavigation != null) {
                // The event's page number is used as a menu index, so it must be 0 to 2; selecting
                // the item moves the pager through the listener.
                bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(rulerHeightResponse
                        .getnCurrentPage()).getItemId());
            }
        } else if (strResponseNameDBAccountSettingUpdate.equals(strEventName)) {
            ICAFDBAccountSettingUpdateResponse icafDBAccountSettingUpdateResponse = (ICAFDBAccountSettingUpdateResponse) eventMessage.data;
            // Only the height unit and custom-object settings have an effect here; other setting
            // names are ignored.
            if ("AccountHeightUnit".equals(icafDBAccountSettingUpdateResponse.getSettingName())) {
                // 刷新单位相关显示
                refreshUnit();
                if (icmGirthMeasureFragment != null) {
                    icmGirthMeasureFragment.clearData();
                }
                if (icmGirthTrendFragment != null) {
                    icmGirthTrendFragment.reloadData();
                }
            } else if ("GirthCustomObject".equals(icafDBAccountSettingUpdateResponse.getSettingName())) {
                // 刷新尺围测量数据
                if (icmGirthMeasureFragment != null) {
                    icmGirthMeasureFragment.notifyDataChanged();
                }
                if (icmGirthTrendFragment != null) {
                    icmGirthTrendFragment.reloadData();
                }
            }
        } else if (strResponseNameGirthQueryAll.equals(strEventName)) {
            // The first query-all response refreshes at once; each later one goes through the 300
            // ms debounce.
            if (isFirstLoad) {
                isFirstLoad = false;
                // 刷新测量页面
                refreshMeasureFragment();
            } else {
                // 防抖处理
                scheduleRefresh();
            }
        } else if (strResponseNameBindDevice.equals(strEventName)) {
            // The MAC address is read from the bind response, logged, then added and synced.
            final String mac = DeviceManager.getInstance().parseBindMac(eventMessage);
            LogHelper.logVerbose(getLogTag(), TAG,
                    "onReceiveNotification() device bind strResponseNameBindDevice mac" + mac);
            addDeviceAndSync(mac);
        } else if (strResponseNameUnbindDevice.equals(strEventName)) {
            // The MAC address is read from the unbind response, logged, then removed.
            final String mac = DeviceManager.getInstance().parseUnbindMac(eventMessage);
            LogHelper.logVerbose(getLogTag(), TAG,
                    "onReceiveNotification() device unbind strResponseNameUnbindDevice mac" + mac);
            removeDevice(mac);
        } else if (ICAFPageGirthSaveDataResponse.class.getName().equals(strEventName)) {
            ICAFPageGirthSaveDataResponse icafPageGirthSaveDataResponse =
                    (ICAFPageGirthSaveDataResponse) eventMessage.data;
            // 保存高度数据
            saveHeight(icafPageGirthSaveDataResponse.isManual(), icafPageGirthSaveDataResponse.getIcafHeight());
            ToastUtil.showShortToast(StringResourceUtils.getString(2131820794));
        } else if (ICAFPageBluetoothChangeUnitResponse.class.getName().equals(strEventName)) {
            Object data = eventMessage.data;
            // The payload type is checked before the cast, and only a height-unit key triggers a
            // ruler unit sync.
            if (data instanceof ICAFPageBluetoothChangeUnitResponse) {
                ICAFPageBluetoothChangeUnitResponse resp = (ICAFPageBluetoothChangeUnitResponse) data;
                if ("AccountHeightUnit".equals(resp.getStrSettingKey())) {
                    syncRulerUnits();
                }
            }
        }
    }


    public final void cancelDelayedTasks() {
        if (handler == null) return;
        // A null token removes every pending callback and message on this handler, which cancels
        // any queued debounced refresh.
        handler.removeCallbacksAndMessages(null);
    }

    public final boolean onNavigationItemSelected(MenuItem item) {
        // The index comes from the item's position in the menu; -1 leaves the pager unchanged, and
        // returning true keeps the item shown as selected.
        int itemId = ViewTintUtils.indexOfMenuItem(bottomNavigation, item);
        if (itemId != -1) {
            viewPager.setCurrentItem(itemId);
        }
        return true;
    }

    public final void onExitConfirmClick(View view) {
        // The clicked view is not used; the signature only fits the dialog's listener.
        exitMeasuring();
    }
    
    public final void onDelayedRefresh() {
        refreshMeasureFragment();
    }

    public final void refreshTrendFragment() {
        // Refreshes only when index 1 exists and holds the trend fragment, so an empty list or a
        // different page order does nothing.
        if (mFragments != null && mFragments.size() > 1) {
            if (mFragments.get(1) instanceof ICAFRulerGirthTrendFragment) {
                ICAFRulerGirthTrendFragment trendFragment = ((ICAFRulerGirthTrendFragment) mFragments.get(1));
                trendFragment.reloadData();
            }
        }
    }

    public final void refreshUserInfo() {
        final ICAFUser icafUser = ICAFCommonlyCenter.getInstance().getUserActive();
        // Uses the active user's avatar and main-account flag, plus the theme color.
        titleBar.showUserInfo(icafUser.getAvatar(), ICAFCommonlyCenter.getInstance().isActiveIsMain(),
                getModuleThemeParams().getThemeColor());
        // The open popup's user list is refreshed in place; a closed popup gets the list when it
        // is next opened.
        if (userPopWindow != null && userPopWindow.isShowing()) {
            userPopWindow.setUsers(ICAFCommonlyCenter.getInstance().getListUser());
        }
    }

    public final void refreshMeasureFragment() {
        if (icmGirthMeasureFragment != null) {
            // Clears the measure page and then reloads the trend page, so both reflect newly
            // queried data.
            icmGirthMeasureFragment.clearData();
        }
        refreshTrendFragment();
    }

    public final void showExitDialog() {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getContext());
        confirmDialog.setNegativeText(StringResourceUtils.getString(2131820743));
        confirmDialog.setNegativeTextColor(ColorUtils.getColor(2131100087));
        // The negative button is the one wired to exit measuring.
        confirmDialog.setTitleText(StringResourceUtils.getString(2131821763))
                .setNegativeListener(this::onExitConfirmClick).show();
    }

    public final void scheduleRefresh() {
        // Restarts the delay on each call: responses at 0, 100 and 250 ms give one refresh at 550
        // ms.
        cancelDelayedTasks();
        if (handler == null) return;
        handler.postDelayed(this::onDelayedRefresh, 300);
    }

    @Override
    public void onBackPressed() {
        MeasureState icafBodyData = MeasureState.current();
        // Exits only when neither a measurement is running nor unsaved data exists; otherwise the
        // confirmation dialog decides.
        if (!(icafBodyData.isMeasuring() || icafBodyData.hasUnsavedData())) {
            exitMeasuring();
        } else {
            // 退出提示
            showExitDialog();
        }
    }

}
