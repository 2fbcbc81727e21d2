/*
 * Lets the user choose foods for one meal from recent, collection and custom lists, collects them
 * in a pending food card record, and saves that record. The meal type, selected food and current
 * scale reading live in the shared KitchenScaleUiHolder; the activity reads them at start and
 * writes back each change. Scale readings come in through onKitchenDataUpdated, which updates the
 * holder, may ask for food details and may push nutrition to the scale while the food dialog is
 * open. Requests go out and answers come back as EventBus messages: keys are registered in
 * registerTranslationListener and dispatched in onEvent2. When transportFrom is 11 the page runs
 * in select mode, with the title, toolbar, mode view and meal picker turned off.
 */
package cn.galvilio.ui.scale_kitchen.library;

import cn.galvilio.fitdayspro.R;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.bluetooth.response.ICAFBluetoothDeviceInfoResponse;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageKitchenFoodSelectResponse;
import cn.galvilio.center.page.response.ICAFPageScaleKitchenAddFoodCarResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodRecentQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQuerySingleRequest;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodTranslationQuerySingleResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICAFRecentFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCategoryQueryRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordSaveRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordUpdateRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodDetailResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenBaseMeasuringActivity;
import cn.galvilio.ui.utils.HealthConnectManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditText;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_item.ICMScaleTrendTimeHeaderLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.EventBus;
import app.event.EventMessage;

import app.theme2.ViewTintUtils;

import app.fitbit.FitbitManager;
import app.fitbit.SamsungHealthManager;

import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.KitchenScaleUiHolder;
import app.kitchen2.NutritionRecordUtils;

import v4.ListDialog;

import w4.BindCallback;

import kitchen.ui.ScaleKitchenFoodDialog;

import app.device.ApiNameResolver;
import app.device.FoodRequestSender;

import app.support.PrefKeys;
import app.support.PrefsCache;

/**
 * Registered with the router under this path; openSearch reaches the search page the same way,
 * through a postcard built from a path string.
 */
@Route(path = "/ic_common/page/device_scale_kitchen_food_category")
public class ICAFScaleKitchenFoodCategoryActivity extends ICAFScaleKitchenBaseMeasuringActivity {

    /**
     * The confirm button sets this to true and showFoodDialog sets it to false; onSaveSuccess
     * closes the page only while it is true.
     */
    public boolean finishOnSave;
    /**
     * Read from the PAGE_TRANSPORT_FROM extra, and -1 when that extra is absent; the value 11
     * turns on select mode and also keeps the latest food selection in onDestroy.
     */
    public int transportFrom;
    public ViewPager2 viewPager;
    public ICMTitleBar titleBar;
    public ICMEditText searchEdit;
    public View modeView;
    public ICMScaleTrendTimeHeaderLayout timeHeader;
    /**
     * Raw list of pages in pager order: 0 recent, 1 collection, 2 custom. initViewPager clears and
     * rebuilds it, and onTimeModeChanged picks pages by these indexes.
     */
    public final List fragments = new ArrayList<>();
    public ICAFScaleKitchenFoodCategoryRecentFragment recentFragment;
    public ICAFScaleKitchenFoodCollectionFragment collectionFragment;
    public ICAFScaleKitchenFoodCustomFragment customFragment;
    public View maskView;
    public AppCompatImageView iconImage;
    public ICMTextButton confirmButton;
    public ICMCommonTextView summaryText;
    public ICMCommonTextView caloriesText;
    public LinearLayoutCompat panel;
    public RecyclerView recyclerView;
    public RadioGroup radioGroup;
    public RadioButton firstTab;
    public RadioButton secondTab;
    public RadioButton thirdTab;
    public RadioButton fourthTab;
    public RelativeLayout toolbarContainer;
    /**
     * True from the start of expandPanel until the start of collapsePanel; the mask and summary
     * click handlers use it to decide which of the two to run.
     */
    public boolean panelShown;
    /**
     * Starts as an empty record, but loadFoodCardRecord replaces it with whatever the common
     * center returns, so the confirm handler still checks it for null.
     */
    public ICAFNutritionRecord nutritionRecord = new ICAFNutritionRecord();
    public ICMHomeViewPagerAdapter pagerAdapter;
    /**
     * Rows built for the current meal in the same refreshSummary call that creates the adapter;
     * the item click handler looks rows up by adapter position, so the two must stay in step.
     */
    public List rowInfos;
    /**
     * Meal type 1 to 4, set from the tabs, the picker or the shared holder. Other values leave the
     * tabs unchecked and their backgrounds unchanged.
     */
    public int mealType;
    public ListDialog mealTypePicker;
    /**
     * Event keys from here down to foodDetailKey3 are filled in by registerTranslationListener.
     * onEvent2 calls equals on them, so registration has to happen before any event arrives.
     */
    public String foodCategoryKey;
    public String accountSettingKey;
    public ICAFScaleKitchenMealsFoodAdapter mealsAdapter;
    public String translationKey;
    public String recentQueryKey;
    public String nutritionUpdateKey;
    public String nutritionSaveKey;
    public String addFoodCarKey;
    public String foodDetailKey3;
    /**
     * Timestamp of the most recent type-1 food detail request; onEvent2 drops type-1 answers that
     * carry any other timestamp.
     */
    public long requestTimestamp;
    /**
     * Time of the last nutrition push from onKitchenDataUpdated, in milliseconds; 0 means no push
     * has happened yet.
     */
    public long lastTriggerTime;

    /**
     * Fixed layout resource id; every view that initView looks up must exist in that layout.
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492903;
    }

    /**
     * Binds the views and wires their listeners. Data is loaded later in initData3, so the
     * handlers set here read mealType and nutritionRecord at the moment they run.
     */
    @Override
    public void initView(Bundle bundle) {
        titleBar = (ICMTitleBar) findViewById(R.id.titleBar);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        searchEdit = (ICMEditText) findViewById(R.id.search);
        modeView = findViewById(R.id.modeView);
        timeHeader = (ICMScaleTrendTimeHeaderLayout) findViewById(R.id.mh);
        maskView = findViewById(R.id.mask);
        iconImage = (AppCompatImageView) findViewById(R.id.logoII);
        confirmButton = (ICMTextButton) findViewById(R.id.confirmButton);
        summaryText = (ICMCommonTextView) findViewById(R.id.tx2);
        caloriesText = (ICMCommonTextView) findViewById(R.id.tx1);
        panel = (LinearLayoutCompat) findViewById(R.id.panel);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        firstTab = (RadioButton) findViewById(R.id.radioButton1);
        secondTab = (RadioButton) findViewById(R.id.radioButton2);
        thirdTab = (RadioButton) findViewById(R.id.radioButton3);
        fourthTab = (RadioButton) findViewById(R.id.radioButton4);
        toolbarContainer = (RelativeLayout) findViewById(R.id.toolbarContainer);

        // In select mode the title is empty and the subtitle carries a fixed string; otherwise the
        // title shows the current meal name and the subtitle is empty.
        titleBar
                .setTitleSize(17.0F)
                .setSubTitleSize(17.0F)
                .showBottomLine(false)
                .setBarBackgroundColor(ColorUtils.getColor(2131100118))
                .setTitle(isSelectMode() ? "" : FoodCategoryRepository.getInstance().getMealName(mealType))
                .setSubTitle(isSelectMode() ? StringResourceUtils.getString(2131822039) : "")
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        ICAFScaleKitchenFoodCategoryActivity.this.onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                    }

                    @Override
                    public void onAvatarClick() {
                    }

                    // Tapping the title opens the meal picker only outside select mode.
                    @Override
                    public void onTitleClick() {
                        if (isSelectMode()) return;
                        showMealTypePicker();
                    }
                });
        // The field is clickable but not focusable, so a tap opens the search page rather than
        // bringing up a keyboard on this screen.
        searchEdit.setFocusable(false);
        searchEdit.setClickable(true);
        searchEdit.setText(StringResourceUtils.getString(2131821979));
        searchEdit.setBackground(ViewTintUtils.createRoundRectDrawable(Color.WHITE, CommonUtils.dpToPx(8.0F)));
        searchEdit.setOnClickListener(v -> openSearch(v));
        confirmButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // A null record, or one with zero or fewer foods, is ignored, so the button does
                // nothing on an empty card.
                if(nutritionRecord == null || nutritionRecord.getFoodSize() <= 0){
                    return;
                }
                // Makes onSaveSuccess close the page once the server answer arrives.
                finishOnSave = true;
                showLoading();
                // Hands the record to the three health sync managers before the server save
                // starts; none of these calls waits for a result.
                FitbitManager.getInstance().syncNutritionRecord(nutritionRecord);
                SamsungHealthManager.getInstance().handleNutritionRecord(nutritionRecord);
                HealthConnectManager.SyncNutritionTask.getInstance().writeNutritionRecord(nutritionRecord);
                // Each food in each meal is also saved as a recent food; a null meal list or food
                // list is skipped.
                List<ICAFMeal> meals = nutritionRecord.getMeals();
                if(meals != null){
                    for(ICAFMeal meal:meals){
                        List<ICAFFood> foods = meal.getFoods();
                        if(foods != null){
                            for(ICAFFood food:foods){
                                ICAFRecentFood recentFood = NutritionRecordUtils.buildRecentFood(food);
                                FoodRequestSender.getInstance().saveRecentFood(recentFood);
                            }
                        }
                    }
                }
                // If a record already exists for today, the pending record is merged into it and
                // sent as an update; otherwise the pending record is sent as a new save. Both
                // answers are handled in onEvent2.
                ICAFNutritionRecord todayRecord = ICAFCommonlyCenter.getInstance().getTodayNutritionRecord();
                if(todayRecord != null){
                    ICAFNutritionRecord mergedRecord = FoodCategoryRepository.getInstance().mergeNutritionRecord(todayRecord, nutritionRecord);
                    FoodRequestSender.getInstance().sendNutritionRecordUpdate(mergedRecord, "ICAFApiConfigRequestPrefix_");
                }else {
                    FoodRequestSender.getInstance().sendNutritionRecordSave(nutritionRecord, "ICAFApiConfigRequestPrefix_");
                }
                // The device cache entry for the current scale decides the next step; only devices
                // with a valid kitchen data type get a food pushed to them.
                ICMDeviceCache deviceCache = (ICMDeviceCache) ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(currentMac);
                if(deviceCache != null && deviceCache.isValidKitchenDataType()){
                    // The latest food comes from today's record, read before the merge, when one
                    // exists, and from the pending record otherwise.
                    ICAFFood food = todayRecord != null ? todayRecord.getLatestFood() : nutritionRecord.getLatestFood();
                    // Devices without the per-100 g function receive a food select event; the rest
                    // go through syncCurrentDevice.
                    if(!deviceCache.isValidKitchenFunctionEvery100g()){
                        EventBus.getInstance().post(ICAFPageKitchenFoodSelectResponse.class.getName(), new ICAFPageKitchenFoodSelectResponse(food));
                    }else{
                        syncCurrentDevice();
                    }
                }
            }
        });
        summaryText.setOnClickListener(v -> onSummaryClick(v));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a meal type 1 to 4. An unknown id keeps the previous
                // mealType but still runs the refresh steps below.
                if (checkedId == R.id.radioButton1) {
                    mealType = 1;
                } else if (checkedId == R.id.radioButton2) {
                    mealType = 2;
                } else if (checkedId == R.id.radioButton3) {
                    mealType = 3;
                } else if (checkedId == R.id.radioButton4) {
                    mealType = 4;
                }
                // Repaints the tabs, rebuilds the summary for the new meal, stores the meal in the
                // shared holder and retitles the bar.
                updateTabBackgrounds();
                refreshSummary();
                KitchenScaleUiHolder.getInstance().setMealType(mealType);
                titleBar.setTitle(isSelectMode() ? "" : FoodCategoryRepository.getInstance().getMealName(mealType));
            }
        });
        // A tap on the mask collapses the panel only while it is shown.
        maskView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(panelShown){
                    collapsePanel();
                }
            }
        });
    }

    /**
     * Order matters: the pager, time header and pending record are set up before refreshSummary,
     * which reads nutritionRecord. The translation and recent-food queries answer on keys handled
     * in onEvent2.
     */
    @Override
    public void initData3(Bundle bundle) {
        initViewPager();
        initTimeHeader();
        loadFoodCardRecord();
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        String accountId = ICAFCommonlyCenter.getInstance().getAccountID();
        FoodRequestSender.getInstance().queryFoodTranslation(language);
        FoodRequestSender.getInstance().queryRecentFoods(language, accountId);
        Intent intent = getIntent();
        // transportFrom must be read before the isSelectMode calls below; until then it holds the
        // field default.
        transportFrom = intent.getIntExtra("PAGE_TRANSPORT_FROM", -1);
        mealType = KitchenScaleUiHolder.getInstance().getMealType();
        toolbarContainer.setVisibility(isSelectMode() ? View.GONE : View.VISIBLE);
        modeView.setVisibility(isSelectMode() ? View.GONE : View.VISIBLE);
        // Checking a tab fires the radio group listener when the checked button changes, which
        // also repaints the tab backgrounds.
        syncTabSelection();
        refreshSummary();
        titleBar.setTitle(isSelectMode() ? "" : FoodCategoryRepository.getInstance().getMealName(mealType));
        // The end drawable on the title is added only when the title can be tapped to open the
        // picker.
        if(isSelectMode() == false){
            titleBar.setTitleDrawables(null, null, ColorUtils.getDrawable(2131231332), null);
        }
        boolean fast = intent.getBooleanExtra("PAGE_TRANSPORT_FAST_SELECT_FOOD", false);
        boolean needQuery = intent.getBooleanExtra("PAGE_TRANSPORT_QUERY_FOOD_NAME", false);
        currentMac = KitchenScaleUiHolder.getInstance().getUiData().getMac();
        // A weight of zero or less is replaced with 100, so a fresh holder reading 0.0 starts the
        // dialog at 100.0 for both weight and grams.
        if(KitchenScaleUiHolder.getInstance().getWeightGrams() <= 0.0){
            KitchenScaleUiHolder.getInstance().setWeight(100.0);
            KitchenScaleUiHolder.getInstance().setWeightGrams(100.0);
        }
        // Fast select opens the food dialog directly for the food passed in the intent. A null
        // food returns at once, which also skips the scanOnStart check below.
        if(fast){
            ICAFFood foodIn = (ICAFFood) intent.getSerializableExtra("PAGE_TRANSPORT_FOOD_DATA");
            if(foodIn == null) return;
            // An optional single-food translation lookup; onEvent2 renames the food when the
            // answer's id matches the selected food.
            if(needQuery){
                FoodRequestSender.getInstance().queryFoodTranslationSingle(Collections.singletonList(foodIn.getFood_id()));
            }
            showFoodDialog(foodIn);
        }
        // When the intent asks for it, a camera scan starts once the rest of setup has run.
        if(getIntent().getBooleanExtra("scanOnStart", false)){
            requestCameraScan(-1);
        }
    }

    /**
     * Writes the unit, connect state 1006, the reading's g() value and the reading itself into the
     * shared holder. If a food is selected and the reading's d() is nonzero and differs from that
     * food's data id, a type-1 detail request is posted. For example, selected data id 12 and d()
     * of 34 request details for [34]; a d() of 0 requests nothing.
     */
    public void handleScaleMeasurement(boolean stable, int unit, ICKitchenScaleData data) {
        KitchenScaleUiHolder.getInstance().setUnit2(unit).setConnectState(1006).setWeightGrams(data.g()).setKitchenData(data);
        ICAFFood food = KitchenScaleUiHolder.getInstance().getFood();
        if (food != null && data.d() != 0 && data.d() != food.getData_id()) {
            // The scale reports a different food than the selected one: fetch its details
            ICAFNetworkFoodDetailRequest request = new ICAFNetworkFoodDetailRequest();
            request.setData_ids(Collections.singletonList(data.d()));
            request.setType(1);
            // The same timestamp goes into the field and the request, so onEvent2 can tell the
            // latest answer from older ones.
            request.setTimestamp(requestTimestamp = System.currentTimeMillis());
            request.setUnit(unit);
            // Posted under the prefixed request name; the answer comes back on foodDetailKey3.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFoodDetailRequest.class.getName(), request);
        }
        // Dialog items 1017 and 1016 are refreshed only while the food dialog is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            updateFoodDialog(1017, KitchenScaleUiHolder.getInstance().getUiData());
            updateFoodDialog(1016, KitchenScaleUiHolder.getInstance().getUiData());
        }
    }

    /**
     * The holder is always updated first. A reading with D and a both true and g() above zero
     * applies the food card, closes the dialog and ends here.
     */
    @Override
    public void onKitchenDataUpdated(final boolean stable, final int unit, final ICKitchenScaleData data) {
        handleScaleMeasurement(stable, unit, data);
        if(data.D && data.a && data.g() > 0.0) {
            applyFoodCard();
            dismissFoodDialog();
            return;
        }
        // Otherwise nutrition is pushed only while the dialog is open for a known device that
        // supports the each-nutrition-set function, with d() equal to 0, D and a both false, g()
        // above zero and a latest food selection present.
        if(loadingDialog != null && loadingDialog.isShowing() && currentMac != null){
            ICMDeviceCache deviceCache = (ICMDeviceCache) ICAFCommonlyCenter.getInstance().getHashMapCacheDevice().get(currentMac);
            if(deviceCache == null || deviceCache.isValidKitchenFunctionSupportEachNutritionSet() == false || data.d() != 0 || data.D != false || data.a != false || data.g() <= 0.0 || ICAFCommonlyCenter.getInstance().getLatestFoodSelect() == null){
                return;
            }
            // Throttle: send the nutrition to the scale at most once per second
            long currentTimeMillis = System.currentTimeMillis();
            // With the last push at 10000 ms, a reading at 10800 ms (800 ms later) is skipped. A
            // reading at 11001 ms is pushed and becomes the new lastTriggerTime.
            if (this.lastTriggerTime != 0L && currentTimeMillis - this.lastTriggerTime <= 1000L) {
                return;
            }
            this.lastTriggerTime = currentTimeMillis;
            LogUtil.logError(this.TAG, "foodSetTriggerTime1 setNutritionToScaleKitchenBySelect");
            sendCurrentNutrition();
        }
    }

    @Override
    public void onDeviceInfo2(final ICAFBluetoothDeviceInfoResponse response) {
        super.onDeviceInfo2(response);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Clears the fast-select flag only when a device was set. Outside select mode the latest food
     * selection is cleared too; select mode keeps it after this page closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentMac != null) {
            KitchenScaleUiHolder.getInstance().setFastFoodSelect(false);
        }
        if (transportFrom != 11) {
            ICAFCommonlyCenter.getInstance().setLatestFoodSelect(null);
        }
    }

    /**
     * Builds every key before registering any. Most keys are the response names of request
     * classes; the add-food-car key is the response class name itself, and the account-setting key
     * comes from a different resolver.
     */
    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        addFoodCarKey = ICAFPageScaleKitchenAddFoodCarResponse.class.getName();
        translationKey = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodTranslationQuerySingleRequest.class.getName());
        nutritionUpdateKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionRecordUpdateRequest.class.getName());
        nutritionSaveKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionRecordSaveRequest.class.getName());
        recentQueryKey = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodRecentQueryRequest.class.getName());
        foodCategoryKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodCategoryQueryRequest.class.getName());
        accountSettingKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        foodDetailKey3 = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodDetailRequest.class.getName());

        EventBus.getInstance().register(recentQueryKey, this);
        EventBus.getInstance().register(foodCategoryKey, this);
        EventBus.getInstance().register(nutritionSaveKey, this);
        EventBus.getInstance().register(nutritionUpdateKey, this);
        EventBus.getInstance().register(addFoodCarKey, this);
        EventBus.getInstance().register(accountSettingKey, this);
        EventBus.getInstance().register(translationKey, this);
        EventBus.getInstance().register(foodDetailKey3, this);
    }

    /**
     * Unregisters exactly the keys registered above, so those fields must not change in between.
     */
    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(recentQueryKey, this);
        EventBus.getInstance().unregister(foodCategoryKey, this);
        EventBus.getInstance().unregister(nutritionUpdateKey, this);
        EventBus.getInstance().unregister(nutritionSaveKey, this);
        EventBus.getInstance().unregister(addFoodCarKey, this);
        EventBus.getInstance().unregister(accountSettingKey, this);
        EventBus.getInstance().unregister(translationKey, this);
        EventBus.getInstance().unregister(foodDetailKey3, this);
    }

    /**
     * Hands the current meal type and transport source to the search page, so it works in the same
     * context as this page.
     */
    private void openSearch(View view) {
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_search")
            .withInt("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", mealType)
            .withInt("PAGE_TRANSPORT_FROM", transportFrom)
            .navigation();
    }

    /**
     * Clearing first prevents duplicate pages if this runs again. An offscreen limit of 2 keeps
     * all three pages alive, and with swiping off only the time header changes pages.
     */
    public final void initViewPager() {
        fragments.clear();
        recentFragment = new ICAFScaleKitchenFoodCategoryRecentFragment();
        collectionFragment = new ICAFScaleKitchenFoodCollectionFragment();
        customFragment = new ICAFScaleKitchenFoodCustomFragment();
        fragments.add(recentFragment);
        fragments.add(collectionFragment);
        fragments.add(customFragment);
        pagerAdapter = new ICMHomeViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(false);
        viewPager.setCurrentItem(0);
    }

    /**
     * Starts on mode 1012, which onTimeModeChanged maps to page 0. The first header tab is hidden
     * and gets title 0, and the other three get string titles.
     */
    public final void initTimeHeader() {
        timeHeader.setOnChangeTimeModeListener(timeMode -> onTimeModeChanged(timeMode));
        timeHeader.selectTimeMode(1012);
        timeHeader.setTabsVisible(false, true, true, true);
        timeHeader.setTitles(0, 2131820788, 2131822001, 2131821964);
    }

    /**
     * Maps mode 1012 to page 0, 1013 to page 1 and 1014 to page 2; any other mode leaves the page
     * unchanged.
     */
    public final void onTimeModeChanged(int timeMode) {
        if (timeMode == 1012) {
            viewPager.setCurrentItem(0);
        } else if (timeMode == 1013) {
            viewPager.setCurrentItem(1);
        } else if (timeMode == 1014) {
            viewPager.setCurrentItem(2);
        }
    }

    public boolean isSelectMode() {
        return transportFrom == 11;
    }

    /**
     * Replaces the pending record with the stored food card. It is called after every change to
     * that card, so the summary reflects what is stored.
     */
    public final void loadFoodCardRecord() {
        nutritionRecord = ICAFCommonlyCenter.getInstance().getFoodCardRecord();
    }

    /**
     * Returns when a food dialog is already showing. Otherwise it builds a copy of the food with
     * quantity 100, no unit quantity and the source's weight_g, puts it in the holder with the
     * kitchen unit, marks the original as the latest selection and pushes nutrition to the scale.
     * Only then does it open the dialog on the holder's data.
     */
    public void showFoodDialog(final ICAFFood food) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        finishOnSave = false;
        ICAFFood kitchenFood = new ICAFFood(food, 100.0, food.getWeight());
        kitchenFood.setQuantity(100.0);
        kitchenFood.setQuantity_by_unit(null);
        kitchenFood.setWeight_g(food.getWeight_g());
        KitchenScaleUiHolder.getInstance().setFood(kitchenFood).setFoodAndUnit(ICAFCommonlyCenter.getInstance().getUnitKitchen());
        ICAFCommonlyCenter.getInstance().setLatestFoodSelect(food);
        sendCurrentNutrition();
        loadingDialog = new ScaleKitchenFoodDialog(this.getContext(), currentMac, KitchenScaleUiHolder.getInstance().getUiData(), new View.OnClickListener(){
            public void onClick(View view){
            }
        });
        loadingDialog.show();
    }

    /**
     * Nulling the field after dismissal lets the guard in showFoodDialog accept the next food.
     */
    public void dismissFoodDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Update and save answers both hide the loading view, but only a successful response reaches
     * onSaveSuccess; a failure leaves the pending record in place. The add-food-car key is
     * compared without regard to case. A translation is applied only when its first entry's food
     * id matches the selected food, ignoring case. Food detail answers go through responseSuccess
     * first, and an empty list is ignored.
     */
    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        if (recentQueryKey.equals(key)) {
            refreshRecentFragment();
        } else if (nutritionUpdateKey.equals(key)) {
            hideLoading();
            if (((ICAFResponse) message.data).isSuccess()) {
                onSaveSuccess();
            }
        } else if (nutritionSaveKey.equals(key)) {
            hideLoading();
            if (((ICAFResponse) message.data).isSuccess()) {
                onSaveSuccess();
            }
        } else if (addFoodCarKey.equalsIgnoreCase(key)) {
            applyFoodCard();
        } else if (translationKey.equals(key)) {
            ICAFDBFoodTranslationQuerySingleResponse response = (ICAFDBFoodTranslationQuerySingleResponse) ((ICAFDBCommandResponse) message.data).getData();
            List<ICAFFoodTranslation> translations = response.getTranslations();
            if (translations != null && translations.size() > 0) {
                ICAFFoodTranslation foodTranslation = translations.get(0);
                ICAFFood food = KitchenScaleUiHolder.getInstance().getFood();
                if (foodTranslation != null && food != null && foodTranslation.getFood_id().equalsIgnoreCase(food.getFood_id())) {
                    food.setName(foodTranslation.getName());
                    KitchenScaleUiHolder.getInstance().setFood(food);
                    ICAFCommonlyCenter.getInstance().setLatestFoodSelect(food);
                    updateFoodDialog(1016, KitchenScaleUiHolder.getInstance().getUiData());
                }
            }
        } else if (foodDetailKey3.equals(key) && responseSuccess(message.data)) {
            ICAFResponse response = (ICAFResponse) message.data;
            ICAFNetworkFoodDetailRequest request = (ICAFNetworkFoodDetailRequest) response.getRequestNetwork();
            if (!((ICAFNetworkFoodDetailResponse) response.getData()).getList().isEmpty()) {
                ICAFFood food = (ICAFFood) ((ICAFNetworkFoodDetailResponse) response.getData()).getList().get(0);
                if (request.getType() == 1) {
                    // Only apply the answer to the latest detail request
                    if (request.getTimestamp() == requestTimestamp && food != null) {
                        KitchenScaleUiHolder.getInstance().setFood(food).setFoodAndUnit(request.getUnit());
                        ICAFCommonlyCenter.getInstance().setLatestFoodSelect(food);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            updateFoodDialog(1017, KitchenScaleUiHolder.getInstance().getUiData());
                            updateFoodDialog(1016, KitchenScaleUiHolder.getInstance().getUiData());
                        }
                    }
                } else if (request.getType() == -1) {
                    showFoodDialog(food);
                }
            }
        }
    }

    /**
     * Does nothing when no dialog exists; passes the item id and data straight to the dialog with
     * a true flag.
     */
    public final void updateFoodDialog(int i, ICKitchenScaleUiExtData kitchenScaleUiExtData) {
        ScaleKitchenFoodDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.updateItems(i, kitchenScaleUiExtData, true);
        }
    }

    /**
     * Saves the holder's current food into the stored food card, then reloads and redraws so the
     * summary shows it.
     */
    public final void applyFoodCard() {
        saveRecordLocally(KitchenScaleUiHolder.getInstance().getUiData(), ICAFCommonlyCenter.getInstance().getFoodCardRecord());
        loadFoodCardRecord();
        refreshSummary();
    }

    /**
     * Clears the stored card by writing an empty string under its key, then reloads and redraws.
     * The page finishes only on the confirm path.
     */
    public final void onSaveSuccess() {
        PrefsCache.getInstance().putString(PrefKeys.kitchenScaleFoodCardRecord, "");
        loadFoodCardRecord();
        refreshSummary();
        if (finishOnSave) {
            finish();
        }
    }

    /**
     * Creates a new adapter on each call instead of updating the old one. Tapping a row removes
     * its food from the card; rows whose data is not an ICAFFood are ignored.
     */
    public final void refreshSummary() {
        summaryText.setText(FoodCategoryRepository.getInstance().getMealName(mealType));
        iconImage.setImageResource(FoodCategoryRepository.getInstance().getMealIconRes(mealType));
        caloriesText.setText(String.valueOf(FoodCategoryRepository.getInstance().getMealCalories(nutritionRecord, mealType)));
        rowInfos = FoodCategoryRepository.buildMealRows(nutritionRecord, mealType);
        mealsAdapter = new ICAFScaleKitchenMealsFoodAdapter(this, rowInfos);
        mealsAdapter.setOnItemClickListener(new BindCallback(){
            @Override
            public void onItemClick(View view1,int pos){
                ICAFRvCommonInfo info = (ICAFRvCommonInfo) rowInfos.get(pos);
                if(info == null || info.getData() instanceof ICAFFood == false){
                    return;
                }
                ICAFFood food = (ICAFFood) info.getData();
                removeFoodCardRecord(food);
            }
        });
        recyclerView.setAdapter(mealsAdapter);
    }

    /**
     * Flips the summary view's selected state and toggles the panel.
     */
    private void onSummaryClick(View view) {
        view.setSelected(!view.isSelected());
        if (panelShown) {
            collapsePanel();
        } else {
            expandPanel();
        }
    }

    /**
     * Rebuilds the rows before showing them, then slides the panel from its own height to 0 over
     * 300 ms.
     */
    public final void expandPanel() {
        refreshSummary();
        panelShown = true;
        maskView.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
        float parentTranslation = (float) panel.getHeight();
        ObjectAnimator y = ObjectAnimator.ofFloat(panel, "translationY", new float[]{parentTranslation, 0});
        y.setDuration(300);
        y.setInterpolator(new AccelerateDecelerateInterpolator());
        y.start();
    }

    /**
     * The mask hides at once, but the panel is set GONE only when the 300 ms slide ends.
     * panelShown turns false at the start, so a second tap during the slide expands again.
     */
    public final void collapsePanel() {
        panelShown = false;
        maskView.setVisibility(View.INVISIBLE);
        float parentTranslation = (float) panel.getHeight();
        ObjectAnimator y = ObjectAnimator.ofFloat(panel, "translationY", new float[]{0, parentTranslation});
        y.setDuration(300);
        y.setInterpolator(new AccelerateDecelerateInterpolator());
        y.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                panel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        y.start();
    }

    /**
     * Removes the food from the stored card under the current meal type, then reloads and redraws.
     */
    public final void removeFoodCardRecord(ICAFFood food) {
        ICAFCommonlyCenter.getInstance().removeLocalFoodCardRecord(food, mealType);
        loadFoodCardRecord();
        refreshSummary();
    }

    public final void refreshRecentFragment() {
        if (recentFragment != null) {
            recentFragment.loadRecentFoods();
        }
    }

    /**
     * Returns while a picker is already showing. The four items use the same strings, in the same
     * order, as the tabs labelled in onInitData, so picker position p stands for meal type p + 1.
     */
    public final void showMealTypePicker() {
        if (mealTypePicker != null && mealTypePicker.isShowing()) {
            return;
        }
        ArrayList<String> items = new ArrayList<>();
        items.add(StringResourceUtils.getString(2131821987));
        items.add(StringResourceUtils.getString(2131821991));
        items.add(StringResourceUtils.getString(2131821989));
        items.add(StringResourceUtils.getString(2131821993));
        mealTypePicker = new ListDialog(this);
        mealTypePicker.setItems(items);
        mealTypePicker.setDialogTitle(StringResourceUtils.getString(2131822042));
        mealTypePicker.setCancelText(StringResourceUtils.getString(2131820727));
        mealTypePicker.setOnItemClickListener((view, position) -> onMealTypeSelected(view, position));
        mealTypePicker.setOnCancelListener(dialog -> onMealTypePickerCancel(dialog));
        mealTypePicker.show();
    }

    /**
     * Positions 0 to 3 become meal types 1 to 4; any other position keeps the old meal type but
     * still runs the refresh steps.
     */
    public final void onMealTypeSelected(View view, int position) {
        mealTypePicker.dismiss();
        if (position == 0) {
            mealType = 1;
        } else if (position == 1) {
            mealType = 2;
        } else if (position == 2) {
            mealType = 3;
        } else if (position == 3) {
            mealType = 4;
        }
        syncTabSelection();
        refreshSummary();
        KitchenScaleUiHolder.getInstance().setMealType(mealType);
        titleBar.setTitle(isSelectMode() ? "" : FoodCategoryRepository.getInstance().getMealName(mealType));
    }

    /**
     * Cancelling just dismisses the picker and leaves the meal type unchanged.
     */
    public final void onMealTypePickerCancel(DialogInterface dialog) {
        mealTypePicker.dismiss();
    }

    /**
     * The tab for the current meal gets the selected color and the others get the unselected one.
     * Corner flags change with both position and selection, and some tabs take a plain color fill
     * with no corner shape.
     */
    public final void updateTabBackgrounds() {
        int selectedColor = ColorUtils.getColor(2131100672);
        int unselectedColor = ColorUtils.getColor(2131100071);
        if (mealType == 1) {
            firstTab.setBackground(ViewTintUtils.createCustomCornerDrawable(selectedColor, 8, true, false, true, false));
            secondTab.setBackground(ViewTintUtils.createCustomCornerDrawable(unselectedColor, 8, false, true, false, false));
            thirdTab.setBackgroundColor(unselectedColor);
            fourthTab.setBackgroundColor(unselectedColor);
        } else if (mealType == 2) {
            firstTab.setBackground(ViewTintUtils.createCustomCornerDrawable(unselectedColor, 8, true, false, true, false));
            secondTab.setBackground(ViewTintUtils.createCustomCornerDrawable(selectedColor, 8, false, true, true, false));
            thirdTab.setBackground(ViewTintUtils.createCustomCornerDrawable(unselectedColor, 8, false, true, false, false));
            fourthTab.setBackgroundColor(unselectedColor);
        } else if (mealType == 3) {
            firstTab.setBackground(ViewTintUtils.createCustomCornerDrawable(unselectedColor, 8, true, false, false, false));
            secondTab.setBackground(ViewTintUtils.createCustomCornerDrawable(unselectedColor, 8, false, false, true, false));
            thirdTab.setBackground(ViewTintUtils.createCustomCornerDrawable(selectedColor, 8, false, true, true, false));
            fourthTab.setBackground(ViewTintUtils.createCustomCornerDrawable(unselectedColor, 8, false, true, false, false));
        } else if (mealType == 4) {
            firstTab.setBackground(ViewTintUtils.createCustomCornerDrawable(unselectedColor, 8, true, false, false, false));
            secondTab.setBackgroundColor(unselectedColor);
            thirdTab.setBackground(ViewTintUtils.createCustomCornerDrawable(unselectedColor, 8, false, false, true, false));
            fourthTab.setBackground(ViewTintUtils.createCustomCornerDrawable(selectedColor, 8, false, true, false, false));
        }
    }

    /**
     * Sets the confirm label and the four tab labels; the tab labels match the picker items one
     * for one.
     */
    @Override
    public void onInitData() {
        super.onInitData();
        confirmButton.setText(StringResourceUtils.getString(2131820729));
        firstTab.setText(StringResourceUtils.getString(2131821987));
        secondTab.setText(StringResourceUtils.getString(2131821991));
        thirdTab.setText(StringResourceUtils.getString(2131821989));
        fourthTab.setText(StringResourceUtils.getString(2131821993));
    }

    /**
     * Only checks the matching tab. The radio group listener then carries out the rest of the meal
     * change.
     */
    public final void syncTabSelection() {
        if (mealType == 1) {
            firstTab.setChecked(true);
        } else if (mealType == 2) {
            secondTab.setChecked(true);
        } else if (mealType == 3) {
            thirdTab.setChecked(true);
        } else if (mealType == 4) {
            fourthTab.setChecked(true);
        }
    }
}
