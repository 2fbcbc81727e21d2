/*
 * Runs the kitchen scale home screen: three fragments (home, trend, more) in a ViewPager2 that
 * only the bottom navigation or a page-change event can move. In registerTranslationListener it
 * subscribes to many EventBus names and then handles them all in onEvent2. Most of these names
 * come from request class names. Live scale readings flow through onKitchenDataUpdated into the
 * home fragment, and a reading can send a food detail lookup whose answer opens the food category
 * page. Timestamp fields drop stale search and detail answers, and a flag keeps WiFi food record
 * fetches to one at a time. OTA and WiFi answers may queue dialogs on the shared dialog tool.
 */
package cn.galvilio.ui.scale_kitchen;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.model.WyzeWifiConfigDispatcher;

import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.R;
import cn.galvilio.base.AppManager;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceInfoResponse;
import cn.galvilio.center.bluetooth.response.wyze.ICAFBluetoothScaleWyzeCurrentWifiInfoResponse;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.center.device.request.ICAFNetworkDeviceBindRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceOTAUrlRequest;
import cn.galvilio.center.device.request.ICAFNetworkDeviceUnBindRequest;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageBluetoothChangeUnitResponse;
import cn.galvilio.center.page.response.ICAFPageKitchenFoodDeleteResponse;
import cn.galvilio.center.page.response.ICAFPageKitchenFoodSelectResponse;
import cn.galvilio.center.page.response.ICAFPageKitchenNutritionSortResponse;
import cn.galvilio.center.page.response.ICAFPageRequestPermissionsResponse;
import cn.galvilio.center.page.response.ICAFPageScaleKitchenHomeChangeVpResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByIdsRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQueryByIdsRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryAllRequest;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkCommonFoodUpdateRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodSearchRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkWifiFoodRecordGetRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodDetailResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodSearchResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.device.ICAFDeviceDetailActivity;
import cn.galvilio.ui.device.measure.pop.ICAFRScaleKitchenHomePopWindow;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.scale_kitchen.fragment.ICAFScaleKitchenFragment;
import cn.galvilio.ui.scale_kitchen.fragment.ICAFScaleKitchenMoreFragment;
import cn.galvilio.ui.scale_kitchen.fragment.ICAFScaleKitchenTrendFragment;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.ObservableStore;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.ui.utils.scale_page.ICAFKitchenScaleHomeDialogTool;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.dialog.ConfirmDialog2;

import app.kitchen2.KitchenScaleUiHolder;
import app.kitchen2.NutritionRecordUtils;
import app.kitchen2.FoodCategoryRepository;

import app.device.ApiNameResolver;
import app.device.DeviceManager;
import app.device.FoodRequestSender;

import app.event.EventBus;
import app.event.EventMessage;

import app.logging.LogHelper;

import app.theme2.ViewTintUtils;

@Route(path = "/ic_common/page/device_scale_kitchen_home")
public class ICAFScaleKitchenHomeActivity extends ICAFScaleKitchenBaseMeasuringActivity {

    /**
     * initView adds its menu items in the same order as the fragments list, so a menu index is
     * also a page index.
     */
    public BottomNavigationView bottomNavigation;
    public ViewPager2 viewPager;
    public ICMTitleBar titleBar;

    public ICMHomeViewPagerAdapter pagerAdapter;
    public ICAFScaleKitchenFragment kitchenFragment;
    public ICAFScaleKitchenTrendFragment trendFragment;
    public ICAFScaleKitchenMoreFragment moreFragment;
    /**
     * Raw list in fixed order: home at 0, trend at 1, more at 2. The refresh helpers read these
     * indexes directly, so reordering the list changes what they refresh.
     */
    public final List fragments = new ArrayList();
    public ICAFRScaleKitchenHomePopWindow homePopWindow;
    /**
     * Response names like this one are filled in registerTranslationListener. onEvent2 calls
     * equals on them, so they must be set before any event arrives.
     */
    public String accountSettingUpdateAction;
    public String nutritionRecordQueryAction;
    public String unbindDeviceAction;
    public String bindDeviceAction;
    public String nutritionFoodDeleteAction;
    public String nutritionRecordDeleteAction;
    public String foodQueryByIdsAction;
    public String foodTranslationQueryAction;
    public String foodQueryAction;
    /**
     * Set when a WiFi food record fetch is sent and cleared when any wifiFoodGetAction answer
     * arrives, whether it succeeded or not.
     */
    public boolean wifiFetchInFlight;
    public String wifiFoodGetAction;
    public String otaUrlAction;
    public String commonFoodUpdateAction;
    public String foodSearchAction;
    public String foodDetailAction;
    /**
     * Only the first nutrition record query answer refreshes both fragments at once. Later answers
     * refresh the home fragment and schedule a debounced refresh.
     */
    public boolean firstLoad = true;
    /**
     * Record passed to the last delete request; the delete-success branches in onEvent2 check
     * whether its measure time is today.
     */
    public ICAFNutritionRecord selectedRecord;
    /**
     * Set when a food detail answer opens the food category page. While it is set, readings start
     * no new lookups, and onRestart clears it.
     */
    public boolean navigatingToFood = false;
    /**
     * Readings that arrive less than 2000 ms from this stamp start no food detail lookup.
     */
    public long lastRestartTime = 0;
    public ICAFKitchenScaleHomeDialogTool dialogTool;
    /**
     * Stamp of the latest food search. An answer whose request carries any other timestamp is
     * ignored, so only the newest search is applied.
     */
    public long foodSearchTimestamp;
    /**
     * Stamp of the latest reading-driven detail request. For example, requests sent at 1000 and
     * 1400 leave 1400 here, so the answer to the first one falls through to the else branch.
     */
    public long foodDetailTimestamp;
    /**
     * Once set, the WiFi configuration dialog is not queued again while this activity lives.
     */
    public boolean dialogShown;
    /**
     * Carries only the delayed refresh posted by scheduleRefresh.
     */
    public final Handler handler2 = new Handler();

    /**
     * Static entry point used by the title bar's right icon click.
     */
    public static void openHomePopWindow(ICAFScaleKitchenHomeActivity activity) {
        activity.showHomePopWindow();
    }

    /**
     * Queues the WiFi dialog only if all of these hold: it has not been shown yet, the "no more"
     * preference is off, the info has a MAC, and the status equals STATUS_CONNECTED. The MAC must
     * also map to a known device and the page must not be paused. dialogShown is set before the
     * showing check, so if another dialog is already up, this one is dropped rather than retried.
     */
    private void showDeviceDialog(ICAFDeviceWyzeWifiInfo ofDevice) {
        if (!dialogShown &&
                !PrefsCache.getInstance().getBoolean(PrefKeys.kitchenScaleWifiConfigNoMoreAgain, false) && ofDevice != null
                && !TextUtils.isEmpty(ofDevice.getMac()) && WyzeWifiConfigDispatcher.STATUS_CONNECTED == ofDevice.getStatus()) {
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(ofDevice.getMac());
            if (device == null) {
                return;
            }
            if (!isOnPause()) {
                dialogShown = true;
                if (dialogTool != null && !dialogTool.isDialogShowing()) {
                    dialogTool.enqueue(new ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData(device.getDevice_id(), true, true));
                }
            }
        }
    }

    /**
     * Clears every pending callback and message on handler2, so an earlier scheduled refresh is
     * cancelled.
     */
    private void removeRefreshCallbacks() {
        if (handler2 == null) return;
        handler2.removeCallbacksAndMessages(null);
    }

    /**
     * Maps the tapped item to its menu index and switches to the page at that index; NO_POSITION
     * does nothing. The trend page loads its data lazily the first time it is shown while its
     * records are null. Returns true even for an unknown item.
     */
    private boolean onBottomItemSelected(MenuItem item) {
        int position = ViewTintUtils.indexOfMenuItem(bottomNavigation, item);

        if (position != RecyclerView.NO_POSITION) {
            viewPager.setCurrentItem(position);

            Object fragment = fragments.get(position);
            if (fragment == trendFragment) {
                if (trendFragment.records == null) {
                    trendFragment.loadKitchenData();
                }
            }
        }

        return true;
    }


    /**
     * Reloads the trend data only when the list has an index 1 and the fragment there is a trend
     * fragment.
     */
    private void refreshTrendFragment() {
        if (fragments == null || fragments.size() <= 1) return;

        if (fragments.get(1) instanceof ICAFScaleKitchenTrendFragment) {
            ICAFScaleKitchenTrendFragment trend = (ICAFScaleKitchenTrendFragment) fragments.get(1);
            trend.loadKitchenData();
        }
    }

    /**
     * Home is reloaded before trend.
     */
    private void refreshFragments() {
        refreshHomeFragment();
        refreshTrendFragment();
    }

    /**
     * Needs viewPager, which initView finds, so it must run after initView. Fragment order here
     * sets the page order used everywhere else.
     */
    private void initFragments() {
        kitchenFragment = new ICAFScaleKitchenFragment();
        trendFragment = new ICAFScaleKitchenTrendFragment();
        moreFragment = new ICAFScaleKitchenMoreFragment();
        fragments.add(kitchenFragment);
        fragments.add(trendFragment);
        fragments.add(moreFragment);

        pagerAdapter = new ICMHomeViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps both other pages alive from any current page.
        viewPager.setOffscreenPageLimit(2);
        // Swiping is disabled, so the page changes only through bottom navigation or the
        // page-change event.
        viewPager.setUserInputEnabled(false);
    }

    /**
     * Builds a new pop window on every call and dismisses any one still showing first, so at most
     * one is visible.
     */
    private void showHomePopWindow() {
        if (homePopWindow != null && homePopWindow.isShowing()) {
            homePopWindow.dismiss();
        }
        homePopWindow = new ICAFRScaleKitchenHomePopWindow(getContext(), FoodCategoryRepository.getHomePopItems());
        homePopWindow.setListener((nResId, data) -> {
            // 304: the "latest food" entry of the pop window
            if (nResId == 304) {
                ICAFFood latestFood = ICAFCommonlyCenter.getInstance().getLatestFoodRecord();
                ICAFNutritionRecord record = ICAFCommonlyCenter.getInstance().getLastNutritionRecord();
                // If either the latest food or the last record is missing, the tap does nothing.
                if (latestFood != null && record != null) {
                    // The recorded values are for the recorded weight: the page gets them per 100 g.
                    ICAFFood recorded = new ICAFFood(latestFood);
                    recorded.setQuantity(latestFood.getWeight_g());
                    ICAFFood per100g = new ICAFFood(recorded, 100.0, latestFood.getWeight());
                    per100g.setQuantity(100.0);
                    // The meal type is taken from the record for this food.
                    ICAFFoodViewInfo info = new ICAFFoodViewInfo(record.getFoodMealsType(latestFood), per100g, record);
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_measure_food_detail")
                            .withSerializable("PAGE_TRANSPORT_ICAFFOODVIEWINFO_DATA", info)
                            .navigation();
                }
            }
        });
        // The window is anchored to the title bar's right icon; without a title bar or icon it is
        // built but not shown.
        if (titleBar != null) {
            View rightIcon = titleBar.getRightIconByScaleHome();
            if (rightIcon != null) {
                homePopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
                homePopWindow.showPopupWindow(titleBar.getRightIconByScaleHome());
            }
        }
    }

    /**
     * Debounce: each call cancels the pending refresh and posts a new one 300 ms out. For example,
     * calls at 0, 100 and 200 ms give a single refresh at about 500 ms.
     */
    private void scheduleRefresh() {
        removeRefreshCallbacks();
        if (handler2 == null) return;
        handler2.postDelayed(() -> {
            refreshDelayed();
        }, 300);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_scale_kitchen_home;
    }


    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // The checked item gets the module theme color and the others get gray 66; icons and text
        // share one list.
        int checked = getModuleThemeParams().getThemeColor();
        int normal = ResColorUtils.getColor(R.color.ic_af_color_gray_66);

        ColorStateList colorStateList = ViewTintUtils.createCheckedColorList(checked, normal);
        bottomNavigation.setItemIconTintList(
                colorStateList
        );
        bottomNavigation.setItemTextColor(
                colorStateList
        );
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821170));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each response name is derived from a request class name by the sender that handles it.
        // Registering under that name sends the answer to onEvent2.
        commonFoodUpdateAction = FoodRequestSender.getInstance().toResponseName(ICAFNetworkCommonFoodUpdateRequest.class.getName());
        accountSettingUpdateAction = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        unbindDeviceAction = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceUnBindRequest.class.getName());
        bindDeviceAction = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceBindRequest.class.getName());
        nutritionFoodDeleteAction = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionFoodDeleteRequest.class.getName());
        nutritionRecordQueryAction = FoodRequestSender.getInstance().toResponseName(ICAFDBNutritionRecordQueryAllRequest.class.getName());
        nutritionRecordDeleteAction = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionRecordDeleteRequest.class.getName());
        foodQueryByIdsAction = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodQueryByIdsRequest.class.getName());
        foodTranslationQueryAction = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodTranslationQueryByIdsRequest.class.getName());
        foodQueryAction = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodQueryRequest.class.getName());
        otaUrlAction = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceOTAUrlRequest.class.getName());
        foodSearchAction = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodSearchRequest.class.getName());
        foodDetailAction = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodDetailRequest.class.getName());
        wifiFoodGetAction = FoodRequestSender.getInstance().toResponseName(ICAFNetworkWifiFoodRecordGetRequest.class.getName());
        // Page-level events are registered under their own class names, with no conversion.
        EventBus.getInstance().register(ICAFPageRequestPermissionsResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageKitchenFoodSelectResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageKitchenFoodDeleteResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageKitchenNutritionSortResponse.class.getName(), this);
        EventBus.getInstance().register(accountSettingUpdateAction, this);
        EventBus.getInstance().register(unbindDeviceAction, this);
        EventBus.getInstance().register(bindDeviceAction, this);
        EventBus.getInstance().register(nutritionFoodDeleteAction, this);
        EventBus.getInstance().register(nutritionRecordDeleteAction, this);
        EventBus.getInstance().register(nutritionRecordQueryAction, this);
        EventBus.getInstance().register(foodQueryByIdsAction, this);
        EventBus.getInstance().register(foodTranslationQueryAction, this);
        EventBus.getInstance().register(foodQueryAction, this);
        EventBus.getInstance().register(ICAFPageBluetoothChangeUnitResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageScaleKitchenHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().register(otaUrlAction, this);
        EventBus.getInstance().register(commonFoodUpdateAction, this);
        EventBus.getInstance().register(foodSearchAction, this);
        EventBus.getInstance().register(foodDetailAction, this);
        EventBus.getInstance().register(wifiFoodGetAction, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Mirrors the register list; a new event name must be added to both methods, or it keeps
        // arriving after unregister or never arrives.
        EventBus.getInstance().unregister(ICAFPageRequestPermissionsResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageKitchenFoodSelectResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageKitchenFoodDeleteResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageKitchenNutritionSortResponse.class.getName(), this);
        EventBus.getInstance().unregister(accountSettingUpdateAction, this);
        EventBus.getInstance().unregister(nutritionRecordQueryAction, this);
        EventBus.getInstance().unregister(unbindDeviceAction, this);
        EventBus.getInstance().unregister(bindDeviceAction, this);
        EventBus.getInstance().unregister(nutritionFoodDeleteAction, this);
        EventBus.getInstance().unregister(nutritionRecordDeleteAction, this);
        EventBus.getInstance().unregister(foodQueryByIdsAction, this);
        EventBus.getInstance().unregister(foodTranslationQueryAction, this);
        EventBus.getInstance().unregister(foodQueryAction, this);
        EventBus.getInstance().unregister(ICAFPageBluetoothChangeUnitResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageScaleKitchenHomeChangeVpResponse.class.getName(), this);
        EventBus.getInstance().unregister(otaUrlAction, this);
        EventBus.getInstance().unregister(commonFoodUpdateAction, this);
        EventBus.getInstance().unregister(foodSearchAction, this);
        EventBus.getInstance().unregister(foodDetailAction, this);
        EventBus.getInstance().unregister(wifiFoodGetAction, this);
    }

    @Override
    public void onWyzeCurrentWifiInfo(ICAFBluetoothScaleWyzeCurrentWifiInfoResponse data) {
        super.onWyzeCurrentWifiInfo(data);
        showDeviceDialog(data.getWyzeWifiInfo());
    }

    @Override
    public void onKitchenDataUpdated(boolean isHeat, int nUnitType, ICKitchenScaleData kitchenData) {
        super.onKitchenDataUpdated(isHeat, nUnitType, kitchenData);
        LogHelper.logVerbose(getLogTag(), "refreshUI", "onKitchenData() Receive  MAC: Data:" + ICAFJson.beanToJson(this.kitchenData));
        ICKitchenScaleUiExtData uiData = new ICKitchenScaleUiExtData(nUnitType);
        uiData.setKitchenData(kitchenData);
        // The device is looked up only when a current MAC is known; otherwise the UI data keeps no
        // device.
        uiData.setMac(currentMac);
        if (currentMac != null) {
            uiData.setDevice(ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(currentMac));
        }
        // Publishes the latest reading under the "KitchenData" key so other views can read it.
        ObservableStore.getInstance().put("KitchenData", uiData);
        if (this.kitchenFragment != null) {
            this.kitchenFragment.refreshMeasuringData(false, nUnitType, kitchenData);
        }
        // A lookup is sent only if the page is visible, no food page is being opened, the last
        // restart was at least 2000 ms ago, and the home tab is selected.
        if (!isOnPause()) {
            if (navigatingToFood) {
                return;
            }
            long l = System.currentTimeMillis() - lastRestartTime;
            // The difference is taken as an absolute value. A restart at t and a reading at t +
            // 1500 ms returns here, while a reading at t + 2500 ms goes on.
            if (Math.abs(l) < 2000) {
                LogHelper.logVerbose(getLogTag(), "refreshUI", "onKitchenData() onRestartTime is too short, return");
                return;
            }
            // The navigation part passes only if bottomNavigation is not null and its selected
            // item is the first menu item, which is the home tab.
            if (kitchenData != null && !kitchenData.a && kitchenData.o > 0 && !(bottomNavigation == null || bottomNavigation.getSelectedItemId() != bottomNavigation.getMenu().getItem(0).getItemId())) {
                ICAFNetworkFoodDetailRequest foodDetail = new ICAFNetworkFoodDetailRequest();
                foodDetail.setData_ids(Collections.singletonList(kitchenData.d()));
                foodDetail.setType(1);
                // The stamp is stored before posting, so any answer to an older request fails the
                // timestamp match.
                foodDetailTimestamp = System.currentTimeMillis();
                foodDetail.setTimestamp(foodDetailTimestamp);
                // The request carries the reading, the UI data and the unit, so the answer handler
                // can rebuild the measurement state from the request alone.
                foodDetail.setIcKitchenScaleUiExtData(uiData);
                foodDetail.setUnit(nUnitType);
                foodDetail.setKitchenScaleData(kitchenData);
                // Posted with the request prefix. The answer comes back under foodDetailAction.
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFoodDetailRequest.class.getName(), foodDetail);
            }
        }
    }

    /**
     * Shows loading and sends a delete for the given food and record through deleteFood2, then
     * keeps the record. The next onEvent2 call hides the loading indicator.
     */
    public final void showFoodDetail(ICAFFoodViewInfo data, View v) {
        showLoading();
        deleteFood2(data.getFood(), data.getRecord(), data.getMealType());
        selectedRecord = data.getRecord();
    }

    public final void refreshDelayed() {
        refreshFragments();
    }

    /**
     * Runs after permissions are granted and re-applies the current connection status.
     */
    private void onDataReady() {
        LogHelper.logVerbose(getLogTag(), TAG, "onReceiveNotification() ICAFPageRequestPermissionsResponse onGranter()");

        setConnectStatus(currentConnectStatus());
    }

    /**
     * Sends a WiFi food record fetch starting from the stored sync time. It does nothing if the
     * English food list is empty. The list comes from the English food query in initData3, and
     * that query's answer calls this method again.
     */
    public final void requestWifiFoodData() {
        List<ICAFFood> listEnFood = ICAFCommonlyCenter.getInstance().getListEnFoodResult();
        if (listEnFood == null || listEnFood.isEmpty()) {
            LogHelper.logVerbose(getLogTag(), TAG, "postFoodWifiDataGet() listEnFood is empty, return");
            return;
        }
        int scaleKitchenWifiSyncTime = ICAFCommonlyCenter.getInstance().getScaleKitchenWifiSyncTime();
        // One fetch at a time: a second one sent before the answer moves the sync time would
        // fetch (and import) the same weighings again.
        if (wifiFetchInFlight) {
            return;
        }
        wifiFetchInFlight = true;
        FoodRequestSender.getInstance().sendWifiFoodRecordGet(scaleKitchenWifiSyncTime);
    }

    /**
     * The timestamp is assigned inside the argument list, so foodSearchTimestamp already holds the
     * new value when the send happens.
     */
    public final void requestFoodSyncData() {
        FoodRequestSender.getInstance().sendFoodSearch(null
                , null, 3, 0, foodSearchTimestamp = System.currentTimeMillis(), "ICAFApiConfigRequestPrefix_");
    }

    /**
     * Reloads the food list of the fragment at index 0, if that fragment is a home fragment.
     */
    public final void refreshHomeFragment() {
        if (fragments == null || fragments.size() <= 0) return;

        if (fragments.get(0) instanceof ICAFScaleKitchenFragment) {
            ICAFScaleKitchenFragment homeFragment = (ICAFScaleKitchenFragment) fragments.get(0);
            homeFragment.reloadFoodList();
        }
    }

    /**
     * Like refreshHomeFragment, but calls reloadAndRefreshMeasuring, which a food selection event
     * needs.
     */
    public final void reloadFoodFragment() {
        if (fragments == null || fragments.size() <= 0) return;

        if (fragments.get(0) instanceof ICAFScaleKitchenFragment) {
            ICAFScaleKitchenFragment homeFragment = (ICAFScaleKitchenFragment) fragments.get(0);
            homeFragment.reloadAndRefreshMeasuring();
        }
    }

    /**
     * A delete that starts on the detail page runs at once. Any other delete first asks for
     * confirmation: the neutral button runs the delete through showFoodDetail, and cancel does
     * nothing.
     */
    public final void onFoodDelete(ICAFPageKitchenFoodDeleteResponse data) {
        ICAFFoodViewInfo info = data.getFoodViewInfo();
        if (info.isFromDetail()) {
            showLoading();
            deleteFood2(info.getFood(), info.getRecord(), info.getMealType());
            selectedRecord = info.getRecord();
        } else {
            new ConfirmDialog2(this)
                    .setTitleText(StringResourceUtils.getString(R.string.ics_homepage_confirm_title_delete_food))
                    .setMessageText(StringResourceUtils.getString(R.string.ics_homepage_confirm_description_delete_food))
                    .setNeutralText(new android.text.SpannableString(StringResourceUtils.getString(R.string.ics_delete)))
                    .setNegativeText(StringResourceUtils.getString(R.string.ics_cancel))
                    .setNegativeTextColor(ResColorUtils.getColor(R.color.ic_af_color_black_33))
                    .setNeutralListener(view -> {
                        showFoodDetail(info, view);
                    })
                    .show();
        }
    }

    @Override
    public void onDeviceInfo2(ICAFBluetoothDeviceInfoResponse data) {
        super.onDeviceInfo2(data);
        if (!AppManager.getInstance().hasActivity(ICAFDeviceDetailActivity.class.getName()) && (data.getIcDevice() != null && data.getIcDevice().a() != null)) {
            ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(data.getIcDevice().a());
            if (device != null) {
                DeviceManager.getInstance().requestOtaUrl(device);
            }
        }
    }

    @Override
    public void onBackPressed() {
        closeAndFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 创建 Activity 时设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The keep-screen-on flag is added to the window before the base onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears connection counters, removes the connected devices, clears the base handler and
        // resets the latest food selection.
        super.onDestroy();
        connectTimes.clear();
        removeAllDevices();
        LogUtil.logDebug(TAG, "---connectDevices    disConnectDevice ");
        handler.removeCallbacksAndMessages(null);
        ICAFCommonlyCenter.getInstance().setLatestFoodSelect(null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        navigatingToFood = false;
        requestWifiFoodData();
        lastRestartTime = System.currentTimeMillis();
        refreshFragments();
    }

    @Override
    public void onStart() {
        // Runs an OTA check for the last connected device when DeviceTypeUtils.isType1Sub3 accepts
        // it; the OTA answer arrives under otaUrlAction.
        super.onStart();
        ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(getLastConnectedMac());
        if (DeviceTypeUtils.isType1Sub3(device)) {
            DeviceManager.getInstance().requestOtaUrl(device);
        }
    }

    @Override
    public String getLogTag() {
        return "SCALE_KITCHEN";
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void initData3(Bundle saveInstanceState) {
        super.initData3(saveInstanceState);
        String uid = ICAFCommonlyCenter.getInstance().getAccountID();
        FoodRequestSender.getInstance().queryAllNutritionRecords(uid);
        FoodRequestSender.getInstance().queryNutritionRecordNoSys(uid);

        FoodRequestSender.getInstance().sendCommonFoodGet("ICAFApiConfigRequestPrefix_");
        FoodRequestSender.getInstance().sendFoodCategoryQuery("ICAFApiConfigRequestPrefix_");

        initFragments();
        requestFoodSyncData();
        dialogTool = ICAFKitchenScaleHomeDialogTool.create(this);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBFoodQueryRequest.class.getName(), new ICAFDBFoodQueryRequest("en"));
        requestWifiFoodData();

    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        ICAFCommonlyCenter.getInstance().setModuleThemeParams(ICAFModuleThemeParams.createModuleKitchen());
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        bottomNavigation = findViewById(R.id.navigation);

        viewPager = findViewById(R.id.view_pager);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftTextSize(17f).setAvatarVisible(false).setLeftTextColor(ResColorUtils.getColor(R.color.ic_af_color_white_FF)).setRightIconResource(R.drawable.ic_af_scale_kitchen_title_more)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onAvatarClick() {

                    }


                    @Override
                    public void onRightIconClick() {
                        openHomePopWindow(ICAFScaleKitchenHomeActivity.this);
                    }
                });

        bottomNavigation.getMenu()
                .add(Menu.NONE, ViewCompat.generateViewId(), Menu.NONE, StringResourceUtils.getString(R.string.ics_home))
                .setIcon(R.drawable.ic_af_scale_kitchen_home_selector);
        bottomNavigation.getMenu()
                .add(Menu.NONE, ViewCompat.generateViewId(), Menu.NONE, StringResourceUtils.getString(R.string.kitchen_trend_nav_tab_title))
                .setIcon(R.drawable.ic_af_scale_kitchen_trend_selector);
        bottomNavigation.getMenu()
                .add(Menu.NONE, ViewCompat.generateViewId(), Menu.NONE, StringResourceUtils.getString(R.string.ics_mine))
                .setIcon(R.drawable.ic_af_scale_kitchen_wo_selector);

        // Selection is routed through onBottomItemSelected, which moves the pager and loads the
        // trend page lazily.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> onBottomItemSelected(item));
    }

    @Override
    public void onEvent2(String aPageName, EventMessage msg) {
        super.onEvent2(aPageName, msg);
        hideLoading();
        if (ICAFPageRequestPermissionsResponse.class.getName().equals(aPageName)) {
            // onDataReady runs only if the permissions for this page were granted.
            runIfPermissionsGranted(pageName, () -> {
                onDataReady();
            });
        } else if (ICAFPageKitchenFoodSelectResponse.class.getName().equals(aPageName)) {
            reloadFoodFragment();
            syncCurrentDevice();
        } else if (ICAFPageKitchenFoodDeleteResponse.class.getName().equals(aPageName)) {
            onFoodDelete((ICAFPageKitchenFoodDeleteResponse) msg.data);
        } else if (ICAFPageKitchenNutritionSortResponse.class.getName().equals(aPageName)) {
            if (kitchenFragment != null) {
                kitchenFragment.resumeAdapter();
            }
        } else if (accountSettingUpdateAction.equals(aPageName)) {
            ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) msg.data;
            // A kitchen unit change refreshes the unit and resets the displayed measurement; a
            // target change clears the list selection and syncs user info.
            if ("AccountScaleKitchenUnit".equals(response.getSettingName())) {
                refreshUnit();
                if (kitchenFragment != null) {
                    kitchenFragment.resetMeasuringData();
                }
            } else if ("KitchenTarget".equals(response.getSettingName())) {
                kitchenFragment.clearAdapterSelection();
                postSyncUserInfo();
            }
        } else if (nutritionRecordQueryAction.equals(aPageName)) {
            // The first answer refreshes both fragments right away. Later answers refresh home at
            // once and trend after the 300 ms debounce.
            if (firstLoad) {
                firstLoad = false;
                refreshFragments();
                return;
            }
            refreshHomeFragment();
            scheduleRefresh();
        } else if (bindDeviceAction.equals(aPageName)) {
            // Both MAC parsing and device handling are done by DeviceManager and the base class;
            // this branch only routes the result.
            String mac = DeviceManager.getInstance().parseBindMac(msg);
            LogHelper.logVerbose(getLogTag(), TAG, "onReceiveNotification() device bind strResponseNameBindDevice mac" + mac);
            addDeviceAndSync(mac);
        } else if (unbindDeviceAction.equals(aPageName)) {
            String mac = DeviceManager.getInstance().parseUnbindMac(msg);
            LogHelper.logVerbose(getLogTag(), TAG, "onReceiveNotification() device unbind strResponseNameUnbindDevice mac" + mac);
            removeDevice(mac);
        } else if (nutritionFoodDeleteAction.equals(aPageName)) {
            ToastUtils.showShortToast(StringResourceUtils.getString(R.string.ics_common_delete_success));
            ICAFNutritionRecord record = selectedRecord;
            // measure_time is in seconds and is multiplied by 1000 for DateUtils, so 3600 becomes
            // 3,600,000 ms. User info is synced only when the deleted record is from today.
            if (record != null && DateUtils.isToday(record.getMeasure_time() * 1000L)) {
                postSyncUserInfo();
            }

        } else if (nutritionRecordDeleteAction.equals(aPageName)) {
            ToastUtils.showShortToast(StringResourceUtils.getString(R.string.ics_common_delete_success));
            ICAFNutritionRecord record = selectedRecord;
            if (record != null && DateUtils.isToday(record.getMeasure_time() * 1000L)) {
                postSyncUserInfo();
            }

        } else if (ICAFPageBluetoothChangeUnitResponse.class.getName().equals(aPageName)) {
            // The payload is checked with instanceof before the cast; only the kitchen unit key
            // triggers a unit sync.
            if (msg.data instanceof ICAFPageBluetoothChangeUnitResponse) {
                if ("AccountScaleKitchenUnit".equals(((ICAFPageBluetoothChangeUnitResponse) msg.data).getStrSettingKey())) {
                    syncKitchenUnits();
                }
            }
        } else if (foodQueryByIdsAction.equals(aPageName)) {
            // Both food query answers only pause the home fragment's adapter.
            if (kitchenFragment != null) {
                kitchenFragment.pauseAdapter();
            }
        } else if (foodTranslationQueryAction.equals(aPageName)) {
            if (kitchenFragment != null) {
                kitchenFragment.pauseAdapter();
            }
        } else if (commonFoodUpdateAction.equals(aPageName)) {
            // common food updates need no handling on this page
        } else if (foodDetailAction.equals(aPageName)) {
            // Acts only on a successful answer to the newest reading-driven request, with type 1
            // and a matching timestamp, whose list is not empty. Any other successful answer
            // pauses the adapter instead.
            if (responseSuccess(msg.data)) {
                ICAFResponse responseFoodDetail = (ICAFResponse) msg.data;
                ICAFNetworkFoodDetailRequest request = (ICAFNetworkFoodDetailRequest) responseFoodDetail.getRequestNetwork();
                ICAFNetworkFoodDetailResponse response = (ICAFNetworkFoodDetailResponse) responseFoodDetail.getData();
                if (request.getType() == 1 && request.getTimestamp() == foodDetailTimestamp && !response.getList().isEmpty()) {
                    ICAFFood food = (ICAFFood) response.getList().get(0);
                    // The first food in the list is used. Nothing opens while a dialog from the
                    // dialog tool is showing.
                    if (food != null && !dialogTool.isDialogShowing()) {
                        navigatingToFood = true;
                        ICAFCommonlyCenter.getInstance().setLatestFoodSelect(food);
                        // The holder gets the full measurement context before navigation, so the
                        // food category page can read it. The meal type is chosen from the current
                        // time in seconds.
                        KitchenScaleUiHolder.getInstance()
                                .setUiData(request.getIcKitchenScaleUiExtData())
                                .setFastFoodSelect(true)
                                .setFood(food)
                                .setMac(currentMac)
                                .setFoodAndUnit(request.getUnit())
                                .setKitchenData(request.getKitchenScaleData())
                                .setConnectState(getConnectStatus())
                                .setWeightGrams(request.getKitchenScaleData().g())
                                .setPageStyle(2)
                                .setMealType(NutritionRecordUtils.mealTypeByHour(System.currentTimeMillis() / 1000));
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_category")
                                .withBoolean("PAGE_TRANSPORT_QUERY_FOOD_NAME", true)
                                .withBoolean("PAGE_TRANSPORT_FAST_SELECT_FOOD", true)
                                .withSerializable("PAGE_TRANSPORT_FOOD_DATA", food)
                                .navigation();
                    }
                } else {
                    if (kitchenFragment != null) {
                        kitchenFragment.pauseAdapter();
                    }
                }
            }
        } else if (foodQueryAction.equals(aPageName)) {
            // The English food list is now loaded, so the WiFi fetch that may have returned early
            // in initData3 is retried.
            requestWifiFoodData();
        } else if (wifiFoodGetAction.equals(aPageName)) {
            // Clearing the flag lets the next requestWifiFoodData call send a new fetch.
            wifiFetchInFlight = false;
        } else if (ICAFPageScaleKitchenHomeChangeVpResponse.class.getName().equals(aPageName)) {
            ICAFPageScaleKitchenHomeChangeVpResponse page = (ICAFPageScaleKitchenHomeChangeVpResponse) msg.data;
            if (bottomNavigation != null) {
                // The event's page number must be a valid menu index (0 to 2), and selecting that
                // item moves the pager through onBottomItemSelected.
                bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(page.getnCurrentPage()).getItemId());
            }
        } else if (otaUrlAction.equals(aPageName)) {
            ICAFResponse response = (ICAFResponse) msg.data;
            // An upgrade dialog is queued only if the request MAC is still connected and maps to a
            // known device that passes isType1Sub3. The cached entry must also have a local
            // version, a remote version and an OTA path, and the two versions must differ.
            if (response.isSuccess() && response.getRequestNetwork() instanceof ICAFNetworkDeviceOTAUrlRequest) {
                ICAFNetworkDeviceOTAUrlRequest request = (ICAFNetworkDeviceOTAUrlRequest) response.getRequestNetwork();
                if (!TextUtils.isEmpty(request.getMac()) && isConnected(request.getMac())) {
                    ICAFDevice device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyMac().get(request.getMac());
                    if (device != null && DeviceTypeUtils.isType1Sub3(device)) {
                        ICMDeviceCache data = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(request.getMac());
                        if (data != null && !TextUtils.isEmpty(data.getFirmware_ver()) && !TextUtils.isEmpty(data.getRemote_firmware_ver()) && !TextUtils.isEmpty(data.getOta_path()) && !data.getFirmware_ver().equals(data.getRemote_firmware_ver())) {
                            boolean isSkip = false;
                            // isSkip true means the dialog is shown. That needs is_open_prompt 1,
                            // plus either is_direct_upgrade 1 or this remote version not marked as
                            // skipped. For example, prompt 1, direct 0 and a skipped version give
                            // no dialog.
                            if (data.getIs_open_prompt() == 1) {
                                isSkip = data.getIs_direct_upgrade() == 1
                                        || !ICAFCommonlyCenter.getInstance().isOtaSkipVersion(device.getMac(), data.getRemote_firmware_ver());
                            }
                            if (isSkip) {
                                if (!isOnPause()) {
                                    dialogTool.enqueue(new ICAFKitchenScaleHomeDialogTool.ICAFScaleDialogData(device, data));
                                }

                            }
                        }
                    }
                }
            }
        } else if (foodSearchAction.equals(aPageName)) {
            if (responseSuccess(msg.data)) {
                ICAFResponse response = (ICAFResponse) msg.data;
                ICAFNetworkFoodSearchRequest request = (ICAFNetworkFoodSearchRequest) response.getRequestNetwork();
                // Only the newest search is applied; its food data ids become the repository's
                // sync id list.
                if (request.getTimestamp() == foodSearchTimestamp) {
                    ICAFNetworkFoodSearchResponse data = (ICAFNetworkFoodSearchResponse) response.getData();
                    FoodCategoryRepository.getInstance().setSyncFoodIds(data.getList().stream().map(ICAFFood::getData_id).collect(Collectors.toList()));
                }
            }
        }
    }
}
