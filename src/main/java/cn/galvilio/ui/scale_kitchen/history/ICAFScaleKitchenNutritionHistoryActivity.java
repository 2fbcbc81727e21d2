/*
 * Hosts two history pages in a ViewPager2: today first and all records second. Swiping is
 * disabled, so the time header's tabs are the only way to switch pages. initData3 builds the
 * pages, wires the header, and starts translation and recent-food queries through
 * FoodRequestSender. Responses arrive on the EventBus under names derived from request class
 * names, and onEvent2 matches them to reload one or both pages. The keys are filled in
 * registerTranslationListener, which must run before onEvent2 compares them.
 */
package cn.galvilio.ui.scale_kitchen.history;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodRecentQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBNutritionRecordQueryAllRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCategoryQueryRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordDeleteRequest;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_item.ICMScaleTrendTimeHeaderLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.event.EventBus;
import app.event.EventMessage;

import app.device.FoodRequestSender;

import java.util.ArrayList;
import java.util.List;

/**
 * The router opens this page by this path.
 */
@Route(path = "/ic_common/page/device_scale_kitchen_food_history")
public class ICAFScaleKitchenNutritionHistoryActivity extends ICMInitBaseActivity {
    public ViewPager2 homePager;
    public ICMScaleTrendTimeHeaderLayout timeHeader;
    public ICMTitleBar userInfoTitleBar;
    public ICMHomeViewPagerAdapter vpAdapter;
    /**
     * The insertion order fixes the page indexes: 0 is today and 1 is all records.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public ICAFScaleKitchenHistoryAllFragment historyAllFragment;
    public ICAFScaleKitchenHistoryTodayFragment historyTodayFragment;


    /**
     * Each key is computed once at registration; the same string is used to register, unregister
     * and match in onEvent2.
     */
    public String eventKey4FoodRecentQueryResponse;
    public String eventKey4FoodQueryResponse;
    public String eventKey4FoodCategoryQueryResponse;
    public String eventKey4FoodNutritionRecordDeleteResponse;
    public String eventKey4FoodNutritionDeleteResponse;
    public String eventKey4FoodNutritionRecordQueryAllResponse;

    /**
     * Set to true when a record-deletion response arrives.
     */
    public boolean change = false;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_af_activity_history;
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each response name is derived by FoodRequestSender from a request class name, so events
        // are keyed by request type.
        eventKey4FoodRecentQueryResponse =
                FoodRequestSender.getInstance().toResponseName(ICAFDBFoodRecentQueryRequest.class.getName());
        eventKey4FoodQueryResponse =
                FoodRequestSender.getInstance().toResponseName(ICAFDBFoodQueryRequest.class.getName());
        eventKey4FoodCategoryQueryResponse =
                FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodCategoryQueryRequest.class.getName());
        eventKey4FoodNutritionRecordDeleteResponse =
                FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionRecordDeleteRequest.class.getName());
        eventKey4FoodNutritionDeleteResponse =
                FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionFoodDeleteRequest.class.getName());
        eventKey4FoodNutritionRecordQueryAllResponse =
                FoodRequestSender.getInstance().toResponseName(ICAFDBNutritionRecordQueryAllRequest.class.getName());


        // Six registrations; unregisterTranslationListener removes each one with the same key.
        EventBus.getInstance().register(eventKey4FoodNutritionDeleteResponse, this);
        EventBus.getInstance().register(eventKey4FoodQueryResponse, this);
        EventBus.getInstance().register(eventKey4FoodRecentQueryResponse, this);
        EventBus.getInstance().register(eventKey4FoodCategoryQueryResponse, this);
        EventBus.getInstance().register(eventKey4FoodNutritionRecordDeleteResponse, this);
        EventBus.getInstance().register(eventKey4FoodNutritionRecordQueryAllResponse, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(eventKey4FoodNutritionDeleteResponse, this);
        EventBus.getInstance().unregister(eventKey4FoodRecentQueryResponse, this);
        EventBus.getInstance().unregister(eventKey4FoodQueryResponse, this);
        EventBus.getInstance().unregister(eventKey4FoodCategoryQueryResponse, this);
        EventBus.getInstance().unregister(eventKey4FoodNutritionRecordDeleteResponse, this);
        EventBus.getInstance().unregister(eventKey4FoodNutritionRecordQueryAllResponse, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        homePager = findViewById(R.id.home_pager);
        timeHeader = findViewById(R.id.time_header);
        userInfoTitleBar = findViewById(R.id.ic_user_info_title_bar);
        // The left text acts as the back button; right-icon and avatar clicks do nothing.
        userInfoTitleBar.setTitleTextSize(17).setAvatarVisible(false).setLeftTextColor(ResColorUtils.getColor(R.color.ClrAccent)).setLeftText(ResUtils.getString(R.string.ApiKitchenPopupSettingsReturn)).setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();

            }

            @Override
            public void onRightIconClick() {

            }


            @Override
            public void onAvatarClick() {

            }
        });
    }

    private void initTimeHeader() {
        // The header reports mode values, not page indexes, and switchPage maps those values to
        // pages.
        timeHeader.setOnChangeTimeModeListener(this::switchPage);
        // Mode 1012 maps to page 0 in switchPage, which matches the setCurrentItem(0) in
        // initViewPager.
        timeHeader.selectTimeMode(1012);
        // Only the second and third tabs are visible, so the titles set for the first and fourth
        // tabs are left as 0.
        timeHeader.setTabsVisible(false, true, true, false);
        timeHeader.setTitles(0, R.string.ApiKitchenLogHistoryTitleToday, R.string.ic_kitchen_mode_all, 0);
    }

    private void initViewPager() {
        fragments.clear();
        historyAllFragment = new ICAFScaleKitchenHistoryAllFragment();
        historyTodayFragment = new ICAFScaleKitchenHistoryTodayFragment();
        fragments.add(historyTodayFragment);
        fragments.add(historyAllFragment);
        vpAdapter = new ICMHomeViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        homePager.setAdapter(vpAdapter);
        // A limit of 2 lets the offscreen page be created as well, so refresh calls can reach a
        // built view on either page.
        homePager.setOffscreenPageLimit(2);
        homePager.setUserInputEnabled(false);
        homePager.setCurrentItem(0);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The pager and fragments must exist before the header is wired, because switchPage uses
        // homePager.
        initViewPager();
        initTimeHeader();
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        String account = ICAFCommonlyCenter.getInstance().getAccountID();
        FoodRequestSender.getInstance().queryFoodTranslation(language);
        FoodRequestSender.getInstance().queryRecentFoods(language, account);
    }


    // 1012 shows the today page, 1013 the page with all records
    public final void switchPage(int index) {
        // Any other mode value leaves the current page unchanged.
        if (index == 1012) {
            homePager.setCurrentItem(0);
        } else if (index == 1013) {
            homePager.setCurrentItem(1);
        }
    }

    private void refreshTodayData() {
        // The fragment fields are set only in initViewPager; an event that arrives earlier
        // refreshes nothing.
        if (historyTodayFragment != null) {
            historyTodayFragment.refresh();
        }
    }

    public final void refreshAll() {
        if (historyAllFragment != null) {
            historyAllFragment.loadData();
        }
    }

    @Override
    public void onEvent2(String event, EventMessage message) {
        super.onEvent2(event, message);
        // A recent-food response reloads only the today page. Food query, record deletion and
        // query-all responses reload both pages. The other registered keys trigger no refresh
        // here.
        if (eventKey4FoodRecentQueryResponse.equals(event)) {
            refreshTodayData();
        } else if (eventKey4FoodQueryResponse.equals(event)) {
            refreshTodayData();
            refreshAll();
        } else if (eventKey4FoodNutritionRecordDeleteResponse.equals(event)) {
            change = true;
            refreshTodayData();
            refreshAll();
        } else if (eventKey4FoodNutritionRecordQueryAllResponse.equals(event)) {
            refreshTodayData();
            refreshAll();
        }
    }
}
