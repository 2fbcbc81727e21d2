/*
 * Searches foods by the typed keyword and lets the user pick one, either to pass on to a meal
 * detail page or to weigh in a kitchen-scale food dialog. Search requests go out through
 * FoodRequestSender with a timestamp, and the replies arrive in onEvent2 under the response names
 * registered in registerTranslationListener. Search replies fill searchFoods and, for local fuzzy
 * queries, translations; rebuildFoodList merges both into the adapter list. The text watcher,
 * scroll paging and reply handlers share keyword, searchMode, nextToken, lastSearchTime and
 * canRefresh, and a network search reply is only applied when its request timestamp equals the
 * newest lastSearchTime.
 */
package cn.galvilio.ui.scale_kitchen.library.search;

import cn.galvilio.fitdayspro.R;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiNameResolver;
import app.device.FoodRequestSender;
import app.event.EventBus;
import app.event.EventMessage;
import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.KitchenScaleUiHolder;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodFuzzyQueryRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByFoodIdRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryRequest;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodFuzzyQueryResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryByFoodIdResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodSearchRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodDetailResponse;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodSearchResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenBaseMeasuringActivity;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFFoodSearchAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.LocaleUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMEditText;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;
import cn.galvilio.uikit.ICMTitleBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kitchen.ui.ScaleKitchenFoodDialog;

import v4.ListDialog;

/**
 * ICAFRouter postcards open this page by this path string. The loadingDialog field used throughout
 * holds the food dialog that selectFood opens.
 */
@Route(path = "/ic_common/page/device_scale_kitchen_food_search")
public class ICAFScaleKitchenFoodAllSearchActivity extends ICAFScaleKitchenBaseMeasuringActivity {
    private ICMTitleBar titleBar;
    private ICMEditText searchEdit;
    private LottieAnimationView loadingView;
    private TextView headerTip;
    private RecyclerView resultList;
    private ICMHistoryNoDataLayout noDataLayout;
    private CardView addFoodCard;
    private TextView addFoodLabel;
    private LinearLayout onlineSearchLayout;
    private LinearLayoutCompat rootLayout;
    private TextView searchHintText;

    /**
     * Bound to the main looper, so the delayed spinner runnable and its removal in stopLoading
     * both run on the UI thread.
     */
    private Handler handler3 = new Handler(Looper.getMainLooper());
    /**
     * Posted 500 ms after each search request, so the spinner appears only when no reply has come
     * back in that time; stopLoading removes it again.
     */
    private Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            loadingView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Trimmed text of the search box, set on each text change and sent as the query by every
     * search path.
     */
    private String keyword;
    /**
     * 0 for the search sent while typing, 1 for an explicit online search; it is passed as the
     * mode argument of sendFoodSearch and decides whether the online-search row and the header tip
     * are shown.
     */
    private int searchMode;
    /**
     * Paging token from the last network reply. A non-empty value enables scroll loading and a
     * trailing loading item, and it is reset to null before each first-page search so that the
     * next reply replaces the list instead of appending to it.
     */
    private String nextToken;
    /**
     * Copied from is_can_refresh of the last search reply; when it is 1, the add-food card and the
     * no-data link repeat the online search instead of opening the custom food page.
     */
    private int canRefresh;
    /**
     * Timestamp of the newest search request; a search reply whose request carries another
     * timestamp is ignored.
     */
    private long lastSearchTime;

    private String language;
    private String languageCode = "en";

    /**
     * Filled by indexFoods from the local query result, so that rebuildFoodList can find the food
     * each translation belongs to.
     */
    private HashMap<String, ICAFFood> foodsById = new HashMap<>();
    private HashMap<String, ICAFFood> foodsByName = new HashMap<>();
    /**
     * Rebuilt on every rebuildFoodList call as searchFoods followed by one renamed copy per
     * matched translation.
     */
    private List<ICAFFood> displayFoods = new ArrayList<>();
    private List<ICAFFood> searchFoods = new ArrayList<>();
    private List<ICAFFoodTranslation> translations = new ArrayList<>();

    private ICAFFoodSearchAdapter foodAdapter;
    /**
     * The response-name keys below are set in registerTranslationListener and compared in
     * onEvent2, so they must be set before any reply arrives.
     */
    private String dbQueryKey;
    private String dbFuzzyQueryKey;
    private String networkSearchKey;
    private String dbQueryByIdKey;
    private String accountSettingKey;
    private String networkDetailKey;
    /**
     * Timestamp of the last detail request made from scale data; a type 1 detail reply is applied
     * only when its timestamp matches this value.
     */
    private long detailRequestTime;
    /**
     * Read from the intent with -1 as default; the value 11 marks a page opened from a meal page.
     */
    private int fromPage;
    /**
     * Read from the intent with -1 as default, then replaced by onUnitSelected with a value from 1
     * to 4.
     */
    private int mealType;
    /**
     * List dialog whose four entries select the meal type shown in the title.
     */
    private ListDialog unitDialog;

    private void onScanIconClick() {
        // The value -2 is the same request type that onEvent2 handles by opening or selecting the
        // recognised food.
        requestCameraScan(-2);
    }

    /**
     * Forwards an update to the food dialog, if one exists; callers send 1017 and then 1016 with
     * the same UI data.
     */
    private void updateUnitDialog(int eventType, ICKitchenScaleUiExtData uiData){
        if(loadingDialog != null){
            loadingDialog.updateItems(eventType, uiData, true);
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493048;
    }

    /**
     * Runs on every global layout. It lifts the add-food card above the part of the window that is
     * not visible, such as the area covered by the soft keyboard, plus a fixed dimension.
     */
    private void adjustBottomMargin() {
        final Rect r = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(r);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) addFoodCard.getLayoutParams();
        // Example: root height 2000 px, visible frame bottom 1200 px and a dimension of 48 px give
        // a margin of 848 px; once the frame bottom is back at 2000 px, the margin is 48 px.
        int bottomMargin = rootLayout.getHeight() - r.bottom + getResources().getDimensionPixelSize(2131166915);
        // Setting the same margin again would request another layout pass, and so on without end.
        if (params.bottomMargin == bottomMargin) return;
        params.bottomMargin = bottomMargin;
        addFoodCard.setLayoutParams(params);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // Set after super.onInitData so that the header text is filled once the base setup has
        // run.
        headerTip.setText(StringResourceUtils.getString(2131820718));
    }

    /**
     * Explicit online search: it clears the token so that the reply replaces the list, cancels any
     * pending spinner, switches to mode 1, stamps a new timestamp and requests the first page. The
     * same steps run from the add-food card and the no-data link when canRefresh is 1.
     */
    private void searchOnline(View v) {
        nextToken = null;
        stopLoading();
        searchMode = 1;
        lastSearchTime = System.currentTimeMillis();
        // A null token asks for the first page; the timestamp travels with the request, and the
        // network reply handler compares it with lastSearchTime.
        FoodRequestSender.getInstance().sendFoodSearch(keyword, null, 1, 1, lastSearchTime, "ICAFApiConfigRequestPrefix_");
        handler3.postDelayed(showLoadingRunnable, 500L);
    }

    @Override
    public void registerTranslationListener() {
        // Computes the six response names and registers this page under each;
        // unregisterTranslationListener removes the same names, so this method must run first.
        super.registerTranslationListener();
        dbQueryKey = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodQueryRequest.class.getName());
        dbFuzzyQueryKey = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodFuzzyQueryRequest.class.getName());
        networkSearchKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodSearchRequest.class.getName());
        dbQueryByIdKey = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodQueryByFoodIdRequest.class.getName());
        // The account-setting name comes from ApiNameResolver, unlike the food request names.
        accountSettingKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        networkDetailKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodDetailRequest.class.getName());

        EventBus.getInstance().register(dbQueryKey, this);
        EventBus.getInstance().register(dbFuzzyQueryKey, this);
        EventBus.getInstance().register(networkSearchKey, this);
        EventBus.getInstance().register(dbQueryByIdKey, this);
        EventBus.getInstance().register(accountSettingKey, this);
        EventBus.getInstance().register(networkDetailKey, this);
    }

    /**
     * When canRefresh is 1, the card repeats the online search with the same steps as
     * searchOnline; otherwise it opens the custom food page.
     */
    private void onAddFoodClick(View v) {
        if (canRefresh == 1) {
            nextToken = null;
            stopLoading();
            searchMode = 1;
            lastSearchTime = System.currentTimeMillis();
            FoodRequestSender.getInstance().sendFoodSearch(keyword, null, 1, 1,
                    lastSearchTime, "ICAFApiConfigRequestPrefix_");
            handler3.postDelayed(showLoadingRunnable, 500L);
        } else {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_add_custom_food").navigation();
        }
    }

    @Override
    public void unregisterTranslationListener() {
        // Removes the same six names that registerTranslationListener added.
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(dbQueryKey, this);
        EventBus.getInstance().unregister(dbFuzzyQueryKey, this);
        EventBus.getInstance().unregister(networkSearchKey, this);
        EventBus.getInstance().unregister(dbQueryByIdKey, this);
        EventBus.getInstance().unregister(accountSettingKey, this);
        EventBus.getInstance().unregister(networkDetailKey, this);
    }

    /**
     * Called once the Lottie asset has loaded. The view stays hidden until showLoadingRunnable
     * makes it visible.
     */
    private void playLoadingAnimation(LottieComposition composition) {
        loadingView.setComposition(composition);
        loadingView.playAnimation();
    }

    private void onFoodItemClick(RecyclerHolder holder, int position) {
        // When opened from a meal page, the food goes to the detail page together with the meal
        // type and the origin; otherwise selectFood opens the weighing dialog.
        ICAFFood food = foodAdapter.getItem(position);
        if (isFromMealPage()) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_select_detail")
                    .withSerializable("PAGE_TRANSPORT_FOOD_DATA", food)
                    .withInt("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", mealType)
                    .withSerializable("PAGE_TRANSPORT_FROM", fromPage).navigation();
        } else {
            selectFood(food);
        }
    }

    public boolean isFromMealPage() {
        return fromPage == 11;
    }

    @Override
    public void initData3(Bundle paramBundle) {
        // Wires the scan icon, the layout and scroll listeners, both click actions and the text
        // watcher, then loads the spinner animation.
        searchEdit.setOnScanIconClickListener(this::onScanIconClick);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            adjustBottomMargin();
        });

        // Load the next page once the list is scrolled to the bottom
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy != 0 skips scroll callbacks without movement, canScrollVertically(1) is false
                // at the bottom, and a non-empty nextToken means more pages exist.
                if (dy != 0 && !recyclerView.canScrollVertically(1) &&
                        !TextUtils.isEmpty(nextToken)) {
                    // The timestamp is renewed here, so a reply to an earlier request is ignored.
                    // The reply is appended because nextToken is still non-empty when the reply
                    // handler checks it.
                    FoodRequestSender.getInstance().sendFoodSearch(keyword, nextToken, 1,
                            searchMode, lastSearchTime = System.currentTimeMillis(), "ICAFApiConfigRequestPrefix_");
                }
            }
        });

        onlineSearchLayout.setOnClickListener(this::searchOnline);
        addFoodCard.setOnClickListener(this::onAddFoodClick);
        initSearchInput();

        language = ICAFCommonlyCenter.getInstance().getLanguage();
        // The title drawable is added only when the title is clickable, which onTitleClick also
        // limits to pages not opened from a meal page.
        if (!isFromMealPage()) {
            titleBar.setTitleDrawables(null, null, ColorUtils.getDrawable(2131231332), null);
        }

        // Loads the animation asynchronously; the listener sets the composition and starts playing
        // it.
        LottieCompositionFactory.fromAsset(this, "animation/scale_kitchen_searching_food.json")
                .addListener(this::playLoadingAnimation);
    }

    @Override
    public void initView(Bundle paramBundle) {
        rootLayout = findViewById(R.id.rootLayout);
        titleBar = findViewById(R.id.title_bar);
        searchEdit = findViewById(R.id.edit_search);
        loadingView = findViewById(R.id.loadingView);
        headerTip = findViewById(R.id.tv_result_header);
        resultList = findViewById(R.id.recycler_result);
        noDataLayout = findViewById(R.id.no_data_layout);
        addFoodCard = findViewById(R.id.card_add_food);
        addFoodLabel = findViewById(R.id.tv_add_food_label);
        onlineSearchLayout = findViewById(R.id.ll_search_online);
        searchHintText = findViewById(R.id.tv_search_hint);

        // Both extras fall back to -1 when absent, which is not 11, so a plain launch counts as
        // not coming from a meal page.
        fromPage = getIntent().getIntExtra("PAGE_TRANSPORT_FROM", -1);
        mealType = getIntent().getIntExtra("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", -1);

        // From a meal page, the title is empty and the left text is set; otherwise the title shows
        // the meal type name and the left text is empty.
        titleBar.setTitleTextSize(17f).setLeftTextSize(17f).setAvatarVisible(false)
                .setTitle(isFromMealPage() ? "" : FoodCategoryRepository.getInstance().getMealTypeName(mealType))
                .setLeftTextColor(ColorUtils.getColor(2131100118))
                .setLeftText(isFromMealPage() ? StringResourceUtils.getString(2131822039) : "")
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {

                    }

                    @Override
                    public void onTitleClick() {
                        if (!isFromMealPage()) {
                            showUnitDialog();
                        }
                    }

                    @Override
                    public void onAvatarClick() {

                    }
                });
    }

    private void onCloseClick(View v) {
        // Callback of the food dialog; only the close icon finishes the whole page, not just the
        // dialog.
        if (v.getId() == R.id.iv_dialog_close) {
            finish();
        }
    }

    /**
     * Clearing loadingDialog after dismissing it lets selectFood open a new dialog later.
     */
    public void dismissUnitDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onEvent2(String eventType, EventMessage eventMessage) {
        // Each branch matches the event name against a key set in registerTranslationListener,
        // after the base class has handled the event.
        super.onEvent2(eventType, eventMessage);
        if (dbQueryKey.equals(eventType)) {
            // Indexes the full food list held by ICAFCommonlyCenter instead of reading the event
            // payload.
            indexFoods(ICAFCommonlyCenter.getInstance().getListEnFoodResult());
        } else if (dbFuzzyQueryKey.equals(eventType)) {
            ICAFDBCommandResponse commandResponse = (ICAFDBCommandResponse) eventMessage.data;
            ICAFDBFoodFuzzyQueryResponse foodFuzzyQueryResponse = (ICAFDBFoodFuzzyQueryResponse) commandResponse.getData();
            LogUtil.logDebug(TAG, "ICAFDBFoodFuzzyQueryResponse查询回来食物 " + foodFuzzyQueryResponse.getFoods().size());
            LogUtil.logDebug(TAG, "ICAFDBFoodFuzzyQueryResponse查询回来翻译 " + foodFuzzyQueryResponse.getTranslations().size());
            // A local fuzzy reply replaces both the search results and the translations before the
            // list is rebuilt.
            addSearchFoods(foodFuzzyQueryResponse.getFoods(), false);
            setTranslations(foodFuzzyQueryResponse.getTranslations());
            rebuildFoodList(false);
        } else if (networkSearchKey.equals(eventType)) {
            // The spinner stops for every search reply, including failed or outdated ones.
            stopLoading();
            if (responseSuccess(eventMessage.data)) {
                ICAFResponse<ICAFNetworkFoodSearchResponse> response = (ICAFResponse<ICAFNetworkFoodSearchResponse>) eventMessage.data;
                ICAFNetworkFoodSearchRequest request = (ICAFNetworkFoodSearchRequest) response.getRequestNetwork();
                // Example: typing "ap" and then "app" sends two requests; if the "ap" reply
                // arrives after the "app" request was stamped, its timestamp differs and the reply
                // is dropped.
                if (request.getTimestamp() == lastSearchTime) {
                    // Read before nextToken is overwritten: a non-empty token means this reply is
                    // a further page and is appended, while after a fresh search the token is null
                    // and the list is replaced.
                    boolean addMode = !TextUtils.isEmpty(nextToken);
                    ICAFNetworkFoodSearchResponse resultResponse = response.getData();
                    nextToken = resultResponse.getPageInfo().getNextToken();
                    canRefresh = resultResponse.getIs_can_refresh();
                    addSearchFoods(resultResponse.getList(), addMode);
                    rebuildFoodList(false);
                }
            }
        } else if (dbQueryByIdKey.equals(eventType)) {
            ICAFDBCommandResponse commandResponse = (ICAFDBCommandResponse) eventMessage.data;
            ICAFDBFoodQueryByFoodIdResponse foodResponse = (ICAFDBFoodQueryByFoodIdResponse) commandResponse.getData();
            // A null or empty result opens nothing; otherwise the first food goes to the detail
            // page.
            if(foodResponse.getFoods() != null && foodResponse.getFoods().size() > 0){
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_select_detail").withSerializable("PAGE_TRANSPORT_FOOD_DATA", (Serializable) foodResponse.getFoods().get(0)).navigation();
            }

        } else if(accountSettingKey.equals(eventType)){
            ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) eventMessage.data;
            // Only the kitchen unit setting refreshes the unit and clears the manual weight in an
            // open dialog.
            if("AccountScaleKitchenUnit".equals(response.getSettingName())){
                refreshUnit();

                if(loadingDialog != null){
                    loadingDialog.clearManualWeight();
                }

            }
        } else if(networkDetailKey.equals(eventType)){
            //获取食物成功了
            if(responseSuccess(eventMessage.data)){
                ICAFResponse<ICAFNetworkFoodDetailResponse> networkResponse = (ICAFResponse<ICAFNetworkFoodDetailResponse>) eventMessage.data;
                ICAFNetworkFoodDetailRequest networkDetailResponse = (ICAFNetworkFoodDetailRequest) networkResponse.getRequestNetwork();
                List<ICAFFood> list = networkResponse.getData().getList();
                if (!list.isEmpty()) {
                    ICAFFood food = networkResponse.getData().getList().get(0);
                    // Type 1 replies answer the request made in onScaleDataUpdate. The food is
                    // applied with the unit carried in the request only when its timestamp is the
                    // newest one.
                    if(networkDetailResponse.getType() == 1){
                        //根据食物id获取食物数据请求消息到达
                        if(networkDetailResponse.getTimestamp() == detailRequestTime && food != null){
                            KitchenScaleUiHolder.getInstance().setFood(food).setFoodAndUnit(networkDetailResponse.getUnit());
                            ICAFCommonlyCenter.getInstance().setLatestFoodSelect(food);
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                updateUnitDialog(1017, KitchenScaleUiHolder.getInstance().getUiData());
                                updateUnitDialog(1016, KitchenScaleUiHolder.getInstance().getUiData());
                            }
                        }
                    } else if(networkDetailResponse.getType() == -2) {
                        //识别食物
                        if(isFromMealPage()){
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_select_detail").withSerializable("PAGE_TRANSPORT_FOOD_DATA", food).withInt("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", mealType).withSerializable("PAGE_TRANSPORT_FROM", fromPage).navigation();
                        } else{
                            selectFood(food);
                        }


                    }
                }

            }
        }

    }

    /**
     * Example: searchFoods [A] and a translation whose food id maps to food B give [A, copy of B
     * with the translated name and language]. Translations with an unindexed food id are skipped.
     * Copying through the constructor leaves the indexed food unrenamed.
     */
    private void rebuildFoodList(boolean langChange) {
        displayFoods.clear();
        displayFoods.addAll(searchFoods);
        for (ICAFFoodTranslation trans : translations) {
            ICAFFood parent = foodsById.get(trans.getFood_id());
            if (parent != null) {
                ICAFFood child = new ICAFFood(parent);
                child.setName(trans.getName());
                child.setLanguage(trans.getLanguage());
                displayFoods.add(child);
            }
        }
        refreshFoodAdapter(displayFoods);
    }

    @Override
    public void onKitchenDataUpdated(boolean isChildSettingPage, int toState, ICKitchenScaleData scaleData) {
        // The scale state passed as toState is used as the unit.
        onScaleDataUpdate(isChildSettingPage, toState, scaleData);

        // Close the food dialog and leave the page when the scale data flags it
        if(scaleData.D){
            dismissUnitDialog();
            finish();
        }
    }

    private void refreshFoodAdapter(List<ICAFFood> foods) {
        LogUtil.logDebug(TAG, "refreshEnFoodAdapter " + foods.size());
        // The online-search row is shown only for a non-empty keyword, food source 2 and mode 0.
        onlineSearchLayout.setVisibility(keyword.isEmpty() ||
                ICAFCommonlyCenter.getInstance().getFoodSource() != 2 || searchMode != 0 ? View.GONE : View.VISIBLE);

        if (foods.isEmpty()) {
            headerTip.setVisibility(View.GONE);
            showNoDataTip();
            // The no-data layout stays invisible while the online-search row is shown, so the two
            // do not appear together.
            noDataLayout.setVisibility(onlineSearchLayout.getVisibility() != View.GONE ? View.INVISIBLE : View.VISIBLE);
            resultList.setVisibility(View.INVISIBLE);
            addFoodCard.setVisibility(View.INVISIBLE);
        } else {
            // A copy, so that appending the loading placeholder leaves displayFoods untouched.
            ArrayList<ICAFFood> li = new ArrayList<>(foods);
            if(!TextUtils.isEmpty(nextToken)){
                //添加一个无效对象，用于加载动画item
                li.add(null);
            }
            // The header tip appears only for online results (mode 1), and the add-food card is
            // hidden while the online-search row is visible.
            headerTip.setVisibility(searchMode == 1 ? View.VISIBLE : View.GONE);
            noDataLayout.setVisibility(View.INVISIBLE);
            resultList.setVisibility(View.VISIBLE);
            addFoodCard.setVisibility(onlineSearchLayout.getVisibility() != View.GONE ? View.INVISIBLE : View.VISIBLE);
            addFoodLabel.setText(StringResourceUtils.getString(canRefresh == 1 ? 2131822043 : 2131822005));
            // The adapter and its click listener are created on the first non-empty result; later
            // results only refresh its data.
            if (foodAdapter == null) {
                foodAdapter = new ICAFFoodSearchAdapter(this, li);
                foodAdapter.setOnItemClickListener(this::onFoodItemClick);
                resultList.setAdapter(foodAdapter);
            } else {
                foodAdapter.refreshData(li);
            }
        }
    }

    public void onScaleDataUpdate(boolean isChildSettingPage, int unit, ICKitchenScaleData scaleData) {
        // Stores the unit, connection state, weight in grams and raw data in the shared UI holder
        // before any comparison.
        KitchenScaleUiHolder.getInstance().setUnit2(unit).setConnectState(1006).setWeightGrams(scaleData.g()).setKitchenData(scaleData);
        ICAFFood food = KitchenScaleUiHolder.getInstance().getFood();
        // The scale reports another food than the selected one: fetch its details
        if (food != null && scaleData.d() != 0 && scaleData.d() != food.getData_id()) {
            // Example: the selected food has data id 12 and the scale reports 34; the request asks
            // for [34] as type 1 with a new detailRequestTime, and the type 1 branch of onEvent2
            // applies the reply.
            ICAFNetworkFoodDetailRequest request = new ICAFNetworkFoodDetailRequest();
            request.setData_ids(Collections.singletonList(scaleData.d()));
            request.setType(1);
            request.setTimestamp(detailRequestTime = System.currentTimeMillis());
            request.setUnit(unit);
            // Posted under the same prefix that the search requests pass to sendFoodSearch.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFoodDetailRequest.class.getName(), request);
        }
        // An open food dialog gets both updates on every scale reading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            updateUnitDialog(1017, KitchenScaleUiHolder.getInstance().getUiData());
            updateUnitDialog(1016, KitchenScaleUiHolder.getInstance().getUiData());
        }
    }

    private void showNoDataTip() {
        String s1 = StringResourceUtils.getString(2131822002);
        // A line break separates the two parts unless isChineseAll is true.
        String s1Final = s1 + (ICAFCommonlyCenter.getInstance().isChineseAll() ? "" : "\n");
        String s2 = StringResourceUtils.getString(canRefresh == 1 ? 2131822043 : 2131821928);

        SpannableString span = new SpannableString(s1Final + s2);
        // The span runs from the end of s1Final to the end of the whole text, so it covers exactly
        // s2; for example, 10 and 6 characters give the range [10, 16).
        span.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ColorUtils.getColor(2131099734));
                ds.setUnderlineText(true);
            }
        }, s1Final.length(), (s1Final + s2).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan smallClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Same action as the add-food card, except that the no-data layout is hidden
                // first.
                if (canRefresh == 1) {
                    nextToken = null;
                    noDataLayout.setVisibility(View.INVISIBLE);
                    stopLoading();
                    searchMode = 1;
                    lastSearchTime = System.currentTimeMillis();
                    FoodRequestSender.getInstance().sendFoodSearch(keyword, null, 1,
                            1, lastSearchTime, "ICAFApiConfigRequestPrefix_");
                    handler3.postDelayed(showLoadingRunnable, 500L);
                } else {
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_add_custom_food").navigation();
                }
            }
        };
        span.setSpan(smallClick, s1Final.length(), (s1Final + s2).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        noDataLayout.setNoData(2131231204, span);
    }

    /**
     * A null list leaves the results unchanged; with addMode false the results are replaced, so an
     * empty list clears them.
     */
    private void addSearchFoods(List<ICAFFood> foods, boolean addMode) {
        if (foods != null) {
            if (!addMode) {
                searchFoods.clear();
            }
            searchFoods.addAll(foods);
        }
    }

    /**
     * A null list keeps the previous translations.
     */
    private void setTranslations(List<ICAFFoodTranslation> translations) {
        if (translations != null) {
            this.translations.clear();
            this.translations.addAll(translations);
        }
    }

    /**
     * Sorts the given list itself by name length, ascending, then indexes it. Since later entries
     * overwrite earlier ones, for a duplicate id the entry with the longer name remains; for
     * example, "Rice" and "Brown rice" under the same id leave "Brown rice".
     */
    private void indexFoods(List<ICAFFood> foods) {
        if (foods != null) {
            foods.sort(Comparator.comparingInt(f -> f.getName().length()));
            for (ICAFFood food : foods) {
                foodsById.put(food.getFood_id(), food);
                foodsByName.put(food.getName(), food);
            }
        }
    }

    public void selectFood(ICAFFood f) {
        // Does nothing while a food dialog is showing, so a second tap cannot stack dialogs.
        if(loadingDialog == null || !loadingDialog.isShowing()){
            // The working copy is set to 100 with per-unit quantity cleared, while the original
            // food is recorded as the latest selection.
            ICAFFood tempFood = new ICAFFood(f, 100.0, f.getWeight());
            tempFood.setQuantity(100.0);
            tempFood.setQuantity_by_unit(null);
            tempFood.setWeight_g(f.getWeight_g());

            KitchenScaleUiHolder.getInstance().setFood(tempFood).setFoodAndUnit(ICAFCommonlyCenter.getInstance().getUnitKitchen());
            ICAFCommonlyCenter.getInstance().setLatestFoodSelect(f);
            //修改食物首先更新营养成分数据
            sendCurrentNutrition();
            // The dialog is built from the UI data just set in the holder, and its close icon
            // finishes the page through onCloseClick.
            loadingDialog = new ScaleKitchenFoodDialog(getContext(), currentMac, KitchenScaleUiHolder.getInstance().getUiData(), v -> onCloseClick(v));
            loadingDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending spinner runnable so it cannot run after the page is destroyed.
        stopLoading();
    }

    private void stopLoading() {
        // Both steps are needed, because the runnable may already have run and shown the spinner.
        handler3.removeCallbacks(showLoadingRunnable);
        loadingView.setVisibility(View.GONE);
    }

    private void initSearchInput() {
        searchEdit.setHint(StringResourceUtils.getString(2131821979));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit clears the token and renews the timestamp, so any reply still pending
                // for the previous text is ignored.
                nextToken = null;
                keyword = s.toString().trim();
                lastSearchTime = System.currentTimeMillis();
                searchHintText.setText(StringResourceUtils.getString(2131821941) + "“" + keyword + "”");
                if (!keyword.isEmpty()) {
                    // A single character that does not start with CJK or kana sends no request and
                    // leaves the list as it was; for example, "a" sends nothing, while "ap"
                    // searches.
                    if (!LocaleUtils.startsWithCjkOrKana(keyword) && keyword.length() < 2) {
                        onlineSearchLayout.setVisibility(View.GONE);
                        return;
                    }
                    onlineSearchLayout.setVisibility(ICAFCommonlyCenter.getInstance().getFoodSource() != 2 ? View.GONE : View.VISIBLE);
                    languageCode = LocaleUtils.detectLanguageCode(keyword);
                    searchMode = 0;
                    FoodRequestSender.getInstance().sendFoodSearch(keyword, null, 1,
                            0, lastSearchTime, "ICAFApiConfigRequestPrefix_");
                    handler3.postDelayed(showLoadingRunnable, 500L);
                } else {
                    onlineSearchLayout.setVisibility(View.GONE);
                    // Clearing the text empties the results, which makes refreshFoodAdapter build
                    // the no-data tip; the tip is then hidden and the spinner stopped.
                    addSearchFoods(new ArrayList<>(), false);
                    rebuildFoodList(false);
                    noDataLayout.setVisibility(View.INVISIBLE);
                    stopLoading();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        searchEdit.setBackground(ViewTintUtils.createCornerDrawable(ColorUtils.getColor(2131100071), CommonUtils.dpToPx(8.0f)));
    }

    private void showUnitDialog(){
        // Opens only when no list dialog is already showing.
        if(unitDialog == null || !unitDialog.isShowing()){
            ArrayList<String> items = new ArrayList<>();
            items.add(StringResourceUtils.getString(2131821987));
            items.add(StringResourceUtils.getString(2131821991));
            items.add(StringResourceUtils.getString(2131821989));
            items.add(StringResourceUtils.getString(2131821993));

            unitDialog = new ListDialog(this);
            unitDialog.setItems(items);
            unitDialog.setTitleText(StringResourceUtils.getString(2131822042));
            unitDialog.setCancelText(StringResourceUtils.getString(2131820727));
            unitDialog.setOnItemClickListener(this::onUnitSelected);
            unitDialog.setOnCancelListener(this::onUnitDialogCancel);
            unitDialog.show();
        }
    }

    private void onUnitSelected(View view, int position){
        unitDialog.dismiss();
        // Positions 0 to 3 map to meal types 1 to 4, so the third entry gives 3; any other
        // position keeps the current value.
        switch (position) {
            case 0:
                mealType = 1;
                break;
            case 1:
                mealType = 2;
                break;
            case 2:
                mealType = 3;
                break;
            case 3:
                mealType = 4;
                break;
        }

        // The chosen meal type is stored in the shared UI holder and shown in the title.
        KitchenScaleUiHolder.getInstance().setMealType(mealType);
        titleBar.setTitle(isFromMealPage() ? "" : FoodCategoryRepository.getInstance().getMealTypeName(mealType));
    }

    private void onUnitDialogCancel(DialogInterface dialogInterface){
        // Cancelling only closes the list and leaves mealType unchanged.
        unitDialog.dismiss();
    }
}
