/*
 * Runs the home screen of the height ruler module. It shows a title bar, a two-tab bottom bar and
 * a ViewPager2 holding a ruler fragment and a "more" fragment, and the pager can't be swiped.
 * During data init it posts requests for height standards, stored heights and messages, shows the
 * active user in the title bar and builds the pager. It then listens on the event bus for
 * permission grants, user changes, page-switch requests, account settings, height query results
 * and device bind or unbind events. Each event refreshes the title bar, rebuilds the ruler
 * fragment's adapter, switches tabs, or passes a parsed MAC to the inherited device handling.
 */
package cn.galvilio.ui.ruler_height;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUnBindRequest;
import cn.galvilio.center.height.db.response.ICAFDBHeightQueryAllResponse;
import cn.galvilio.center.height_standard.request.ICAFHeightStandardInitRequest;
import cn.galvilio.center.message.request.ICAFDBMessageQueryRequest;
import cn.galvilio.center.page.response.ICAFPageRequestPermissionsResponse;
import cn.galvilio.center.page.response.ICAFPageRulerHeightHomeChangeVpResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserQueryRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserActiveResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.measure.ICAFUserPopWindow;
import cn.galvilio.ui.device.measure.pop.ICAFRulerHeightHomePopWindow;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.ruler_height.fragment.ICAFRulerHeightFragment;
import cn.galvilio.ui.ruler_height.fragment.ICAFRulerHeightMoreFragment;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import app.device.ApiNameResolver;
import app.device.DeviceManager;
import app.device.HeightRequests;
import app.event.EventBus;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.ruler.RulerConfig;
import app.theme2.ViewTintUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

@Route(
        path = "/ic_common/page/device_ruler_height_home"
)
public class ICAFRulerHeightHomeActivity extends ICAFRulerHeightBaseMeasuringActivity {

    /**
     * Pages in tab order: index 0 is the ruler fragment and index 1 the more fragment. initView
     * adds menu items in the same order, so a menu position maps straight to a pager position.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public BottomNavigationView bottomNavigationView;
    public ViewPager2 viewPager;
    public ICMTitleBar titleBar;
    public ICMHomeViewPagerAdapter pagerAdapter;

    public ICAFRulerHeightFragment rulerFragment;
    public ICAFRulerHeightMoreFragment moreFragment;

    public ICAFUserPopWindow userPopWindow;
    public ICAFRulerHeightHomePopWindow homePopWindow;

    /**
     * Cleared by the first height-query-all result. It decides whether a result refreshes the
     * ruler at once or goes through the 300 ms delay.
     */
    public boolean isFirstLoad = true;

    /**
     * Created on the thread that builds the activity, the main thread. It carries only the delayed
     * ruler refresh, so clearing all of its callbacks affects nothing else.
     */
    public final Handler handler = new Handler();

    /**
     * Event names computed in registerTranslationListener. onEvent2 calls equals on them, so they
     * must be set before any event is dispatched here.
     */
    public String userQueryRequestName;
    public String accountSettingRequestName;
    public String heightQueryAllRequestName;
    public String unbindDeviceRequestName;
    public String bindDeviceRequestName;

    @Override
    public int getLayoutId(Bundle paramBundle) {
        return 2131493030;
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        LogHelper.logVerbose(getLogTag(), TAG, "activity life " + "setThemeParams()");
        // Puts the height module's theme params into the shared center before reading them back.
        // Screens that read their theme from the center, such as the standard source page, then
        // use the same values.
        ICAFCommonlyCenter.getInstance().setModuleThemeParams(ICAFModuleThemeParams.createModuleHeight());
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // One state list, built from the module theme color and a fixed resource color, tints both
        // icons and labels. Selected and unselected tabs therefore change color together.
        ColorStateList list = ViewTintUtils.createCheckedColorList(
                getModuleThemeParams().getThemeColor(),
                ColorUtils.getColor(2131100052)
        );
        bottomNavigationView.setItemIconTintList(list);
        bottomNavigationView.setItemTextColor(list);
    }

    @Override
    public void initView(Bundle paramBundle) {
        super.initView(paramBundle);

        bottomNavigationView = findViewById(2131296978);
        viewPager = findViewById(2131296979);
        titleBar = (ICMTitleBar) findViewById(2131297987);
        // Left click goes back, the right icon opens the home popup and the avatar opens the user
        // popup, both through the static helpers below.
        titleBar.setLeftTextSize(17.0F)
                .setLeftTextColor(ColorUtils.getColor(2131100118))
                .setRightIconResource(2131231243)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        ICAFRulerHeightHomeActivity.this.onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                        openHomePopWindow(ICAFRulerHeightHomeActivity.this);
                    }

                    @Override
                    public void onAvatarClick() {
                        openUserPopWindow(ICAFRulerHeightHomeActivity.this);
                    }
                });
        // Item ids are generated at runtime, so selections are resolved by menu position through
        // indexOfMenuItem, never by a fixed id.
        bottomNavigationView.getMenu().add(0, ViewCompat.generateViewId(), 0, StringResourceUtils.getString(2131821795))
                .setIcon(2131231234);
        bottomNavigationView.getMenu().add(0, ViewCompat.generateViewId(), 0, StringResourceUtils.getString(2131821796))
                .setIcon(2131231251);
        // The handler always returns true, so the tapped item is shown as selected even when its
        // position isn't found.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                item -> ICAFRulerHeightHomeActivity.this.onBottomNavItemSelected(item)
        );
    }

    @Override
    public void initData3(Bundle paramBundle) {
        super.initData3(paramBundle);

        // Requests go out as a post to a topic made of "ICAFApiConfigRequestPrefix_" plus the
        // request class name, the same pattern requestMessageQuery uses.
        EventBus.getInstance().post(
                "ICAFApiConfigRequestPrefix_" + ICAFHeightStandardInitRequest.class.getName(),
                new ICAFHeightStandardInitRequest()
        );
        HeightRequests.getInstance().queryAllDbHeight();
        HeightRequests.getInstance().queryNoSysDbHeight(ICAFCommonlyCenter.getInstance().getAccountID());
        requestMessageQuery();
        refreshUserInfo();
        // rulerFragment stays null until this runs. That is why every event handler and
        // onHeightSaved checks it before use.
        initViewPager();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821089));
    }

    @Override
    public void onHeightSaved() {
        // After a save, the ruler page updates the user's height. The update is skipped if the
        // pager hasn't been built yet.
        super.onHeightSaved();
        if (rulerFragment != null) {
            rulerFragment.updateUserHeight();
        }
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();

        // Each resolver maps a class name to the event name its response is published under. User
        // and setting names come from ApiNameResolver, the height name from HeightRequests and the
        // device names from DeviceManager.
        userQueryRequestName = ApiNameResolver.getInstance().toResponseName(ICAFDBUserQueryRequest.class.getName());
        accountSettingRequestName = ApiNameResolver.getInstance().toResponseName(
                ICAFDBAccountSettingUpdateRequest.class.getName()
        );
        heightQueryAllRequestName = HeightRequests.getInstance().toResponseName(
                ICAFDBHeightQueryAllResponse.class.getName()
        );
        unbindDeviceRequestName = DeviceManager.getInstance().toResponseName(
                ICAFNetworkDeviceUnBindRequest.class.getName()
        );
        bindDeviceRequestName = DeviceManager.getInstance().toResponseName(
                ICAFNetworkDeviceBindRequest.class.getName()
        );

        // These eight subscriptions are mirrored one for one in unregisterTranslationListener. A
        // name added here must also be removed there, or it stays subscribed after unregistering.
        EventBus.getInstance().register(ICAFPageRequestPermissionsResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFDBUserActiveResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageRulerHeightHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().register(userQueryRequestName, this);
        EventBus.getInstance().register(accountSettingRequestName, this);
        EventBus.getInstance().register(heightQueryAllRequestName, this);
        EventBus.getInstance().register(unbindDeviceRequestName, this);
        EventBus.getInstance().register(bindDeviceRequestName, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();

        EventBus.getInstance().unregister(ICAFPageRequestPermissionsResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFDBUserActiveResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageRulerHeightHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().unregister(userQueryRequestName, this);
        EventBus.getInstance().unregister(accountSettingRequestName, this);
        EventBus.getInstance().unregister(heightQueryAllRequestName, this);
        EventBus.getInstance().unregister(unbindDeviceRequestName, this);
        EventBus.getInstance().unregister(bindDeviceRequestName, this);
    }

    @Override
    public void onEvent2(String eventName, EventMessage message) {
        super.onEvent2(eventName, message);

        // Events are dispatched by comparing names, and the first match wins. A permission grant
        // runs onDataReady through runWithPermissions for this page.
        if (ICAFPageRequestPermissionsResponse.class.getName().equals(eventName)) {
            runWithPermissions(pageName, this::onDataReady);
        } else if (ICAFDBUserActiveResponse.class.getName().equals(eventName)) {
            // After the active user changes, the avatar is refreshed and all heights are queried
            // again. The ruler refresh happens later, when the query result comes back as the
            // height-query-all event.
            refreshUserInfo();
            HeightRequests.getInstance().queryAllDbHeight();
        } else if (userQueryRequestName.equals(eventName)) {
            refreshUserInfo();
            if (rulerFragment != null) {
                rulerFragment.setupAdapter();
            }
        } else if (ICAFPageRulerHeightHomeChangeVpResponse.class.getName().equals(eventName)) {
            // getnCurrentPage is used as a menu position and must be 0 or 1, one of the two items
            // added in initView. For example, 1 selects the second tab, and its listener moves the
            // pager to page 1.
            ICAFPageRulerHeightHomeChangeVpResponse response = (ICAFPageRulerHeightHomeChangeVpResponse) message.data;
            if (bottomNavigationView != null) {
                int itemId = bottomNavigationView.getMenu().getItem(response.getnCurrentPage()).getItemId();
                bottomNavigationView.setSelectedItemId(itemId);
            }
        } else if (accountSettingRequestName.equals(eventName)) {
            ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) message.data;
            // Only the height unit setting matters here. The ruler adapter is rebuilt for the new
            // unit, then syncRulerUnits runs.
            if ("AccountHeightUnit".equals(response.getSettingName())) {
                if (rulerFragment != null) {
                    rulerFragment.setupAdapter();
                }
                syncRulerUnits();
            }
        } else if (heightQueryAllRequestName.equals(eventName)) {
            // The first result refreshes at once, later ones are debounced
            if (isFirstLoad) {
                isFirstLoad = false;
                refreshRulerFragment();
            } else {
                // For example, if three results arrive 100 ms apart, each one cancels the pending
                // refresh. A single refresh then runs 300 ms after the last result.
                delayRefreshRuler();
            }
        } else if (bindDeviceRequestName.equals(eventName)) {
            // The bound device's MAC is parsed from the message and handed to the inherited
            // add-and-sync handling. Unbind events below follow the same pattern with removal.
            String mac = DeviceManager.getInstance().parseBindMac(message);
            LogHelper.logVerbose(
                    getLogTag(),
                    TAG,
                    "onReceiveNotification() device bind strResponseNameBindDevice mac" + mac
            );
            addDeviceAndSync(mac);
        } else if (unbindDeviceRequestName.equals(eventName)) {
            String mac = DeviceManager.getInstance().parseUnbindMac(message);
            LogHelper.logVerbose(
                    getLogTag(),
                    TAG,
                    "onReceiveNotification() device unbind strResponseNameUnbindDevice mac" + mac
            );
            removeDevice(mac);
        }
    }

    private void onDataReady() {
        LogHelper.logVerbose(getLogTag(), TAG, "onReceiveNotification() ICAFPageRequestPermissionsResponse onGranter()");
        // Re-applies the current connection status once permissions are granted, so the screen
        // reflects it.
        setConnectStatus(getConnectStatus());
    }

    /**
     * super isn't called, so the framework's default restoring of view state through this callback
     * doesn't run.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Static entry points the title bar listener uses to reach the private popup methods of the
     * given activity.
     */
    public static void openHomePopWindow(ICAFRulerHeightHomeActivity activity) {
        activity.showHomePopWindow();
    }

    public static void openUserPopWindow(ICAFRulerHeightHomeActivity activity) {
        activity.showUserPopWindow();
    }

    private boolean onBottomNavItemSelected(MenuItem menuItem) {
        int index = ViewTintUtils.indexOfMenuItem(bottomNavigationView, menuItem);
        // indexOfMenuItem returns -1 for an item not in the menu. In that case the pager stays on
        // its current page.
        if (index != -1) {
            viewPager.setCurrentItem(index);
        }
        return true;
    }

    private void requestMessageQuery() {
        // Message query for the current account, keyed by its long account id.
        EventBus.getInstance().post(
                "ICAFApiConfigRequestPrefix_" + ICAFDBMessageQueryRequest.class.getName(),
                new ICAFDBMessageQueryRequest(ICAFCommonlyCenter.getInstance().getLongAccountID())
        );
    }

    private void refreshUserInfo() {
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
        titleBar.showUserInfo(
                user.getAvatar(),
                ICAFCommonlyCenter.getInstance().isActiveIsMain(),
                getModuleThemeParams().getThemeColor()
        );
        // The user list is pushed only into a visible popup. showUserPopWindow reloads the list
        // itself each time it opens.
        if (userPopWindow != null && userPopWindow.isShowing()) {
            userPopWindow.setUsers(ICAFCommonlyCenter.getInstance().getListUser());
        }
    }

    private void refreshRulerFragment() {
        if (rulerFragment != null) {
            rulerFragment.setupAdapter();
        }
    }

    /**
     * fragments is appended to and never cleared here.
     */
    private void initViewPager() {
        rulerFragment = new ICAFRulerHeightFragment();
        moreFragment = new ICAFRulerHeightMoreFragment();
        fragments.add(rulerFragment);
        fragments.add(moreFragment);

        pagerAdapter = new ICMHomeViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive. Turning off user input means only tab taps and the
        // page-change event switch pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(false);
    }

    private void showHomePopWindow() {
        // A fresh popup is built on every open from RulerConfig.getItems(), after dismissing one
        // that is still showing.
        if (homePopWindow != null && homePopWindow.isShowing()) {
            homePopWindow.dismiss();
        }
        homePopWindow = new ICAFRulerHeightHomePopWindow(getContext(), RulerConfig.getItems());
        // Without the right-icon anchor, the popup is created but never shown.
        if (titleBar == null || titleBar.getRightIconByScaleHome() == null) {
            return;
        }
        homePopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        homePopWindow.showPopupWindow(titleBar.getRightIconByScaleHome());
    }

    private void showUserPopWindow() {
        // The user popup is created once and reused. Later opens reload the user list and dismiss
        // a visible instance before showing it again, so a tap re-shows it instead of toggling it.
        // The 55 dp offset is converted to pixels for this display.
        if (userPopWindow == null) {
            userPopWindow = new ICAFUserPopWindow(this, ICAFCommonlyCenter.getInstance().getListUser());
            userPopWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM | Gravity.LEFT);
            userPopWindow.setOffsetY(AutoSizeUtils.dp2px(this, 55.0F));
        } else {
            userPopWindow.setUsers(ICAFCommonlyCenter.getInstance().getListUser());
            if (userPopWindow.isShowing()) {
                userPopWindow.dismiss();
            }
        }

        // The list height is adjusted after the users are set, so it matches the current number of
        // users.
        userPopWindow.adjustListHeight();
        if (titleBar == null) {
            return;
        }
        userPopWindow.showPopupWindow(titleBar.getIvUserAvatar());
    }

    private void delayRefreshRuler() {
        // Cancelling first means only the most recent delayed refresh survives.
        cancelDelayedRefresh();
        if (handler == null) {
            return;
        }
        handler.postDelayed(this::onDelayedRefresh, 300);
    }

    /**
     * Target of the method reference posted by delayRefreshRuler. It rebuilds the ruler adapter
     * once the delay ends.
     */
    public final void onDelayedRefresh() {
        refreshRulerFragment();
    }

    private void cancelDelayedRefresh() {
        if (handler == null) {
            return;
        }
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.logVerbose(getLogTag(), TAG, "activity life " + "onDestroy()");
    }

    @Override
    public String getLogTag() {
        // Tag passed with every verbose log call from this screen.
        return "RULER_HEIGHT";
    }
}
