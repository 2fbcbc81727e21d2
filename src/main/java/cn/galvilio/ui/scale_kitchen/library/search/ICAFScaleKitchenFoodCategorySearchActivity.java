/*
 * Lists the foods of one category passed in the intent for a kitchen scale. Tapping a food either
 * forwards it to a select-detail page (select mode, fromType 11) or makes it the current food and
 * opens a measuring dialog. initView reads the intent extras and builds the title bar, then
 * initData3 queries foods by cid. onEvent2 handles the responses on the keys that
 * registerTranslationListener subscribes to, and calls refreshFoods to rebuild the list. Scale
 * readings go through onKitchenDataUpdated to handleScaleData, which updates the shared
 * KitchenScaleUiHolder and requests details when the scale reports another food; the reply is
 * matched by detailRequestTimestamp.
 */
package cn.galvilio.ui.scale_kitchen.library.search;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiNameResolver;
import app.device.FoodRequestSender;
import app.event.EventBus;
import app.event.EventMessage;
import app.kitchen2.FoodCategoryRepository;
import app.kitchen2.KitchenScaleUiHolder;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByCidRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQueryRequest;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryByCidResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodDetailResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenBaseMeasuringActivity;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFFoodSearchAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kitchen.ui.ScaleKitchenFoodDialog;
import divider.DividerStyle;
import divider.DividerStyleBuilder;
import v4.ListDialog;

/**
 * Callers pass PAGE_TRANSPORT_FOOD_CATEGORY_DATA, PAGE_TRANSPORT_FROM and
 * PAGE_TRANSPORT_FROM_VALUE_MEALTYPE extras to this route.
 */
@Route(path = "/ic_common/page/device_scale_kitchen_category_food_search")
public class ICAFScaleKitchenFoodCategorySearchActivity extends ICAFScaleKitchenBaseMeasuringActivity {

    public ICAFFoodSearchAdapter adapter;
    public ICAFFoodCategory foodCategory;
    public ICMHistoryNoDataLayout noDataLayout;
    public RecyclerView recyclerView;
    public ICMTitleBar titleBar;
    /**
     * This key and the three below are filled in registerTranslationListener. onEvent2 calls
     * equals on them, so they must be set before any event arrives.
     */
    public String accountSettingUpdateKey;
    /**
     * Holds the time of the newest food detail request. onEvent2 drops replies carrying any other
     * timestamp, so only the latest request can change the food.
     */
    public long detailRequestTimestamp;
    public String foodDetailKey4;
    public String foodQueryByCidKey;
    public String foodTranslationQueryKey;
    /**
     * Read in initData3. Through needsTranslation it decides whether foods are queried in English
     * and renamed from translations.
     */
    public String language;
    public ListDialog mealTypeDialog;
    /**
     * Holds the foods from the last non-empty query-by-cid response. It starts empty, so the first
     * refresh shows the no-data layout, and translated names overwrite entries in place.
     */
    public List foods = new ArrayList();
    /**
     * Is -1 when the extra is absent; only 11 turns on select mode.
     */
    public int fromType;

    /**
     * Is -1 when the extra is absent and 1 to 4 once chosen in the meal type dialog.
     */
    public int mealType;

    /**
     * Gives every row the same divider, using the fixed values passed to setDivider.
     */
    public static class FoodDividerDecoration extends ICMDividerItemDecoration {

        /**
         * The color is resolved once per decoration instance, not per row.
         */
        public final int dividerColor = ColorUtils.getColor(2131100001);

        public FoodDividerDecoration(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int i) {
            // The position argument is ignored, so all rows get an identical style.
            return new DividerStyleBuilder().setDivider(true, dividerColor, 1.0f, 16.0f, 16.0f).build();
        }
    }

    public static void openMealTypeDialog(ICAFScaleKitchenFoodCategorySearchActivity activity) {
        activity.showMealTypeDialog();
    }

    /**
     * Maps dialog rows 0 to 3 onto meal types 1 to 4; for example, row 2 gives mealType 3. Any
     * other position leaves mealType unchanged, but it is still saved and the title is still
     * redrawn.
     */
    private void onMealTypeSelected(View view, int position) {
        mealTypeDialog.dismiss();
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

        // 保存用户选择
        KitchenScaleUiHolder.getInstance().setMealType(mealType);

        // 更新标题
        titleBar.setTitle(isSelectMode() ? "" :
                FoodCategoryRepository.getInstance().getMealTypeName(mealType));
    }

    private void onMealTypeDialogCancelled(DialogInterface dialog) {
        mealTypeDialog.dismiss();
    }

    /**
     * Null or empty input shows the no-data layout and hides the list. Otherwise the given list is
     * sorted in place by name length, shortest first, so "Egg" comes before "Apple". The sort can
     * reorder this.foods itself.
     */
    private void refreshFoodList(List<ICAFFood> foods) {
        if (foods == null || foods.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            noDataLayout.setNoData(2131231204, StringResourceUtils.getString(2131821256));
            return;
        }
        foods.sort(Comparator.comparingInt(food -> food.getName().length()));
        noDataLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        // The adapter and its click listener are created only once; later calls just swap the
        // data.
        if (adapter == null) {
            adapter = new ICAFFoodSearchAdapter(this, foods);
            adapter.setOnItemClickListener((holder, position) -> onFoodItemClick(holder, position));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(foods);
        }
    }

    /**
     * Reads the food from the adapter at the clicked position, which follows the sorted order.
     */
    public final void onFoodItemClick(RecyclerHolder holder, int position) {
        ICAFFood food = (ICAFFood) adapter.getItem(position);
        if (isSelectMode()) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_select_detail")
                    .withSerializable("PAGE_TRANSPORT_FOOD_DATA", food)
                    .withSerializable("PAGE_TRANSPORT_FROM", fromType)
                    .withInt("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", mealType)
                    .navigation();
            return;
        }
        selectFood(food);
    }

    /**
     * Only the button with this view id closes the page; the dialog's other buttons are ignored
     * here.
     */
    public final void onMeasuringDialogButtonClick(View view) {
        if (view.getId() == 2131297373) {
            finish();
        }
    }

    /**
     * Returns true for any other language, including a null one.
     */
    public final boolean needsTranslation() {
        return !"en".equals(language) &&
                !"zh_hans".equals(language) &&
                !"zh_hant".equals(language);
    }

    /**
     * The reading is always stored first. When the data's D flag is set, the dialog is then closed
     * and the page finished.
     */
    @Override
    public void onKitchenDataUpdated(boolean success, int unit, ICKitchenScaleData data) {
        handleScaleData(success, unit, data);
        if (data.D) {
            dismissMeasuringDialog();
            finish();
        }
    }

    /**
     * Derives each response name from its request class name and subscribes this activity to it.
     * unregisterTranslationListener removes the same four keys, so it relies on this having run.
     */
    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        accountSettingUpdateKey = ApiNameResolver.getInstance()
                .toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        EventBus eventBus = EventBus.getInstance();
        foodQueryByCidKey = FoodRequestSender.getInstance()
                .toResponseName(ICAFDBFoodQueryByCidRequest.class.getName());
        foodTranslationQueryKey = FoodRequestSender.getInstance()
                .toResponseName(ICAFDBFoodTranslationQueryRequest.class.getName());
        foodDetailKey4 = FoodRequestSender.getInstance()
                .toResponseName(ICAFNetworkFoodDetailRequest.class.getName());
        eventBus.register(foodQueryByCidKey, this);
        eventBus.register(foodTranslationQueryKey, this);
        eventBus.register(accountSettingUpdateKey, this);
        eventBus.register(foodDetailKey4, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus eventBus = EventBus.getInstance();
        eventBus.unregister(foodQueryByCidKey, this);
        eventBus.unregister(foodTranslationQueryKey, this);
        eventBus.unregister(accountSettingUpdateKey, this);
        eventBus.unregister(foodDetailKey4, this);
    }

    /**
     * Nulls the field after dismissing it, so that selectFood and the dialog refresh checks treat
     * the dialog as gone.
     */
    public void dismissMeasuringDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493040;
    }

    public boolean isSelectMode() {
        return fromType == 11;
    }

    /**
     * Pushes the unit, the weight and the raw reading into the shared holder before comparing food
     * ids.
     */
    public void handleScaleData(boolean success, int unit, ICKitchenScaleData data) {
        KitchenScaleUiHolder.getInstance().setUnit2(unit).setConnectState(1006).setWeightGrams(data.g()).setKitchenData(data);
        ICAFFood food = KitchenScaleUiHolder.getInstance().getFood();
        // A request is sent only when a food is selected and the scale reports a non-zero id that
        // differs from it. For example, current id 5 and reported 8 request details for [8], while
        // a reported 0 sends nothing.
        if (food != null && data.d() != 0 && data.d() != food.getData_id()) {
            ICAFNetworkFoodDetailRequest request = new ICAFNetworkFoodDetailRequest();
            request.setData_ids(Collections.singletonList(data.d()));
            request.setType(1);
            // The timestamp is stored before posting so the reply check in onEvent2 can match it,
            // and a newer reading supersedes an older pending request.
            long timestamp = System.currentTimeMillis();
            detailRequestTimestamp = timestamp;
            request.setTimestamp(timestamp);
            request.setUnit(unit);
            // The request goes out under the request-prefixed event name; its reply arrives on
            // foodDetailKey4.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" +
                    ICAFNetworkFoodDetailRequest.class.getName(), request);
        }

        // Both dialog item types are refreshed from the holder, but only while the dialog is
        // visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            updateMeasuringDialog(1017, KitchenScaleUiHolder.getInstance().getUiData());
            updateMeasuringDialog(1016, KitchenScaleUiHolder.getInstance().getUiData());
        }
    }

    /**
     * When translating, builds a new list in translation order. It keeps only foods whose food_id
     * matches a translation and renames each in place; a food matched by two translations appears
     * twice. Otherwise this.foods is passed on unchanged.
     */
    public void refreshFoods() {
        if (needsTranslation()) {
            List foods = new ArrayList<>();
            // Translations come from the shared center, not from the event message, so this result
            // must already be stored there when the event fires.
            List<ICAFFoodTranslation> translations = ICAFCommonlyCenter.getInstance().getFoodTranslationSearchResult();

            for (ICAFFoodTranslation translation : translations) {
                for (ICAFFood food : (List<ICAFFood>) this.foods) {
                    if (food.getFood_id().equals(translation.getFood_id())) {
                        food.setName(translation.getName());
                        foods.add(food);
                    }
                }
            }
            refreshFoodList(foods);
        } else {
            refreshFoodList(this.foods);
        }
    }

    /**
     * Ignored while a measuring dialog is showing, so repeated taps cannot stack dialogs.
     */
    public void selectFood(ICAFFood food) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        KitchenScaleUiHolder.getInstance().setFood(food);

        ICAFCommonlyCenter.getInstance().setLatestFoodSelect(food);

        // Runs after the food is stored, so it sees the new selection.
        sendCurrentNutrition();

        // The dialog is built from the holder's UI data, which now reflects the chosen food.
        loadingDialog = new ScaleKitchenFoodDialog(getContext(), currentMac, KitchenScaleUiHolder.getInstance().getUiData(), (view) -> {
            onMeasuringDialogButtonClick(view);
        });
        loadingDialog.show();
    }

    @Override
    public void initData3(Bundle bundle) {
        foodCategory = (ICAFFoodCategory) getIntent().getSerializableExtra("PAGE_TRANSPORT_FOOD_CATEGORY_DATA");
        // Without a category there is nothing to query, so the page closes at once.
        if (foodCategory == null) {
            finish();
            return;
        }
        titleBar.setLeftText(isSelectMode() ? foodCategory.getName() : "");
        language = ICAFCommonlyCenter.getInstance().getLanguage();
        // Draws the current list, empty at first, before any query answers.
        refreshFoods();
        if (needsTranslation()) {
            // In translation mode, English foods give the food_id set and the translation query
            // supplies the localized names.
            FoodRequestSender.getInstance().queryFoodByCid("en", foodCategory.getCid());
            FoodRequestSender.getInstance().queryFoodTranslationFor(language,
                    foodCategory.getCid());
        } else {
            FoodRequestSender.getInstance().queryFoodByCid(language, foodCategory.getCid());
        }
        titleBar.setTitle(isSelectMode() ? "" :
                FoodCategoryRepository.getInstance().getMealTypeName(mealType));
        if (!isSelectMode()) {
            titleBar.setTitleDrawables(null, null, ColorUtils.getDrawable(2131231332), null);
        }
    }

    /**
     * Runs before initData3; fromType must be read first because isSelectMode drives the title
     * text.
     */
    @Override
    public void initView(Bundle bundle) {
        fromType = getIntent().getIntExtra("PAGE_TRANSPORT_FROM", -1);
        mealType = getIntent().getIntExtra("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", -1);
        titleBar = findViewById(2131297987);
        noDataLayout = findViewById(2131296324);
        recyclerView = findViewById(2131297785);
        titleBar.setTitleTextSize(17.0f)
                .setLeftTextSize(17.0f)
                .setAvatarVisible(false)
                .setTitle(
                        isSelectMode() ? "" : FoodCategoryRepository.getInstance().getMealTypeName(mealType)
                ).setLeftTextColor(ColorUtils.getColor(2131100118))
                .setLeftText(isSelectMode() ? StringResourceUtils.getString(2131822039) : "")
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override // cn.galvilio.uikit.ICMTitleBar.OnTitleBarClickListener
                    public void onAvatarClick() {
                    }

                    @Override // cn.galvilio.uikit.ICMTitleBar.OnTitleBarClickListener
                    public void onLeftClick() {
                        ICAFScaleKitchenFoodCategorySearchActivity.this.onBackPressed();
                    }

                    @Override // cn.galvilio.uikit.ICMTitleBar.OnTitleBarClickListener
                    public void onRightIconClick() {
                    }

                    // Outside select mode, the title acts as the meal type picker.
                    @Override // cn.galvilio.uikit.ICMTitleBar.OnTitleBarClickListener
                    public void onTitleClick() {
                        if (isSelectMode()) {
                            return;
                        }
                        openMealTypeDialog(ICAFScaleKitchenFoodCategorySearchActivity.this);
                    }
                });
        recyclerView.addItemDecoration(new FoodDividerDecoration(getContext()));
    }

    /**
     * The first check uses a separate if, so a query-by-cid event can still fall through to the
     * chain below. It matches none of those keys, though, so nothing more runs.
     */
    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        if (foodQueryByCidKey.equals(key)) {
            ICAFDBFoodQueryByCidResponse data = (ICAFDBFoodQueryByCidResponse) ((ICAFDBCommandResponse) message.data).getData();
            // A null or empty response keeps the previous list, but the list is still redrawn.
            if (data.getFoods() != null && data.getFoods().size() > 0) {
                foods = data.getFoods();
            }
            refreshFoods();
        }
        if (foodTranslationQueryKey.equals(key)) {
            refreshFoods();
        } else if (accountSettingUpdateKey.equals(key)) {
            ICAFDBAccountSettingUpdateResponse data2 = (ICAFDBAccountSettingUpdateResponse) message.data;
            if ("AccountScaleKitchenUnit".equals(data2.getSettingName())) {
                // Only a change of the kitchen unit setting matters. A manual weight typed in the
                // old unit is cleared.
                refreshUnit();
                if (loadingDialog != null) {
                    loadingDialog.clearManualWeight();
                }
            }
        } else if (foodDetailKey4.equals(key) && responseSuccess(message.data)) {
            ICAFResponse response = (ICAFResponse) message.data;
            ICAFNetworkFoodDetailRequest request2 = (ICAFNetworkFoodDetailRequest) response.getRequestNetwork();
            // Replies to other request types, or to an older request, are dropped.
            if (request2.getType() != 1 || request2.getTimestamp() != this.detailRequestTimestamp) {
                return;
            }
            // An empty result leaves the current food as it was.
            if (((ICAFNetworkFoodDetailResponse) response.getData()).getList().isEmpty()) {
                return;
            }
            ICAFFood foodItem = (ICAFFood) ((ICAFNetworkFoodDetailResponse) response.getData()).getList().get(0);
            if (foodItem != null) {
                // The unit comes from the original request, so the food and unit stay paired even
                // if the scale unit has changed since.
                KitchenScaleUiHolder.getInstance()
                        .setFood(foodItem)
                        .setFoodAndUnit(request2.getUnit());

                ICAFCommonlyCenter.getInstance().setLatestFoodSelect(foodItem);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    updateMeasuringDialog(1017, KitchenScaleUiHolder.getInstance().getUiData());
                    updateMeasuringDialog(1016, KitchenScaleUiHolder.getInstance().getUiData());
                }
            }
        }


    }

    /**
     * Does nothing once the dialog has been dismissed and nulled.
     */
    private void updateMeasuringDialog(int type, ICKitchenScaleUiExtData uiData) {
        ScaleKitchenFoodDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.updateItems(type, uiData, true);
        }
    }

    /**
     * Returns early if the dialog is already open. The order of rows added here fixes the index
     * mapping used in onMealTypeSelected.
     */
    private void showMealTypeDialog() {
        if (mealTypeDialog != null && mealTypeDialog.isShowing()) {
            return;
        }

        List<String> mealTypes = new ArrayList<>();
        mealTypes.add(StringResourceUtils.getString(2131821987));
        mealTypes.add(StringResourceUtils.getString(2131821991));
        mealTypes.add(StringResourceUtils.getString(2131821989));
        mealTypes.add(StringResourceUtils.getString(2131821993));
        mealTypeDialog = new ListDialog(this);
        mealTypeDialog.setItems(mealTypes);
        mealTypeDialog.setTitle(StringResourceUtils.getString(2131822042));
        mealTypeDialog.setCancelText(StringResourceUtils.getString(2131820727));
        mealTypeDialog.setOnItemClickListener((view, position) -> onMealTypeSelected(view, position));
        mealTypeDialog.setOnCancelListener((dialog) -> onMealTypeDialogCancelled(dialog));
        mealTypeDialog.show();
    }
}
