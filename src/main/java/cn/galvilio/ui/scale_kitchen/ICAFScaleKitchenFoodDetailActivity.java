/*
 * Shows the details of one food entry from the kitchen scale and offers deleting or sharing it.
 * initData3 reads the entry passed in the intent, binds it to the header, list and weight views,
 * and starts a query for the stored food by id. Results come back as event-bus messages:
 * registerTranslationListener subscribes under response names derived from four request classes,
 * and onEvent2 matches them. A query result replaces the header data. A record delete, record
 * update or food delete result closes the page. Deleting only posts a page-level delete event;
 * this activity does not send the delete request itself.
 */
package cn.galvilio.ui.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.page.response.ICAFPageKitchenFoodDeleteResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByFoodIdRequest;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryByFoodIdResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordUpdateRequest;
import cn.galvilio.ui.device.measure.pop.ICAFRScaleKitchenHomePopWindow;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailHeader;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailListLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailWeightLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.event.EventBus;
import app.event.EventMessage;

import java.util.List;

import app.dialog.ConfirmDialog2;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;

import app.kitchen2.FoodCategoryRepository;

import app.device.FoodRequestSender;

@Route(path = "/ic_common/page/device_scale_kitchen_food_detail")
public class ICAFScaleKitchenFoodDetailActivity extends ICMInitBaseActivity {

    /**
     * Event-bus codes built in registerTranslationListener and reused by
     * unregisterTranslationListener and onEvent2, so registration must happen before either of
     * those runs.
     */
    public String recordDeleteTag;
    public String recordUpdateTag;
    public String foodDeleteTag;
    public String foodQueryTag;

    public ICAFRScaleKitchenHomePopWindow morePopWindow;
    public ConfirmDialog2 deleteDialog;
    public ICMTitleBar titleBar;
    public ICAFFood food;
    /**
     * First food from the id query, set in onEvent2; until that response arrives it stays unset,
     * and openFoodSelectDetail passes whatever it holds at that moment.
     */
    public ICAFFood queriedFood;
    public ICAFNutritionRecord nutritionRecord;
    public ICKitchenScaleUiExtData uiExtData;
    public ICMScaleKitchenFoodDetailHeader header;
    public ICMScaleKitchenFoodDetailListLayout listLayout;
    public ICMScaleKitchenFoodDetailWeightLayout weightLayout;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ic_a5_f_scale_kitchen_food_detail;
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each tag is the response name that FoodRequestSender derives from a request class name,
        // so events are matched by the request that produced them.
        recordDeleteTag = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionRecordDeleteRequest.class.getName());
        foodDeleteTag = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionFoodDeleteRequest.class.getName());
        recordUpdateTag = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionRecordUpdateRequest.class.getName());
        foodQueryTag = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodQueryByFoodIdRequest.class.getName());
        EventBus.getInstance().register(recordDeleteTag, this);
        EventBus.getInstance().register(recordUpdateTag, this);
        EventBus.getInstance().register(foodDeleteTag, this);
        EventBus.getInstance().register(foodQueryTag, this);

    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(recordDeleteTag, this);
        EventBus.getInstance().unregister(recordUpdateTag, this);
        EventBus.getInstance().unregister(foodDeleteTag, this);
        EventBus.getInstance().unregister(foodQueryTag, this);

    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // Without the transported UI data the page cannot bind anything, so it closes at once.
        uiExtData = (ICKitchenScaleUiExtData) getIntent().getSerializableExtra("PAGE_TRANSPORT_KITCHEN_DATA_UI");
        if (uiExtData == null) {
            finish();
            return;
        }
        this.food = uiExtData.getFood();
        this.nutritionRecord = uiExtData.getNutritionRecord();
        // The weight is forced to 100 g before any view is bound, so the weight and list layouts
        // show values for that amount rather than the recorded weight.
        uiExtData.setWeight_g(100.0);
        // Uses header, listLayout and weightLayout, which are assigned in initView, so initView
        // has to run before this method.
        refreshWeightLayout();
        listLayout.setData(uiExtData);
        header.bindData(food, false);
        // The result is not returned here; it arrives in onEvent2 under foodQueryTag.
        FoodRequestSender.getInstance().queryFoodByFoodId("en", food.getCid(), food.getFood_id());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.icmTitleBar);
        header = findViewById(R.id.icamc_header);
        listLayout = findViewById(R.id.icamc_list);
        weightLayout = findViewById(R.id.icamc_weight);
        titleBar.setLeftTextSize(17.0F)
                .setAvatarVisible(false)
                .setRightIconResource(R.drawable.ic_a5_f_more)
                .setLeftTextColor(ColorUtils.getColor(R.color.icmsk_nutrition_detail_title_color))
                .setLeftText(StringResourceUtils.getString(R.string.icmsk_nutrient_details))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        ICAFScaleKitchenFoodDetailActivity.this.onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                        showMorePopWindow();
                    }

                    @Override
                    public void onAvatarClick() {

                    }
                });
        header.setIvGoVis(View.VISIBLE);
        // The weight here is display-only.
        weightLayout.disableInput();
        header.setGoClick(v -> openFoodSelectDetail(v));
    }

    private void openFoodSelectDetail(View view) {
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_select_detail")
                .withSerializable("PAGE_TRANSPORT_FOOD_DATA", this.queriedFood)
                .withSerializable("PAGE_TRANSPORT_VALUE_BOOLE", Boolean.FALSE)
                .navigation();
    }

    private void showDeleteDialog() {
        // Stops a second dialog from stacking on one that is already showing.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        deleteDialog = new ConfirmDialog2(this);
        deleteDialog.setTitleText(StringResourceUtils.getString(R.string.warn_title))
                .setMessageText(StringResourceUtils.getString(R.string.icmsk_dialog_message_delete_food))
                .setNegativeText(StringResourceUtils.getString(R.string.common_sure))
                .setPositiveText(StringResourceUtils.getString(R.string.common_cancel))
                .setNegativeTextColor(ColorUtils.getColor(R.color.text_000))
                .setNegativeListener(v -> confirmFoodDelete(v))
                .show();
    }

    public final void confirmFoodDelete(View v) {
        deleteDialog.dismiss();
        // Bundles meal type, food and record so that a receiver of the page delete event can act
        // on them; the fromDetail flag marks the event as coming from this page.
        ICAFFoodViewInfo viewInfo = new ICAFFoodViewInfo(uiExtData.getMealType(), this.food, this.nutritionRecord);
        viewInfo.setFromDetail(true);
        EventBus.getInstance().post(ICAFPageKitchenFoodDeleteResponse.class.getName(), new ICAFPageKitchenFoodDeleteResponse(viewInfo));
    }

    /**
     * 显示更多操作弹窗
     */
    private void showMorePopWindow() {
        // A fresh pop window is built on every call, and any one still showing is dismissed first
        // so that two never overlap.
        if (morePopWindow != null && morePopWindow.isShowing()) {
            morePopWindow.dismiss();
        }
        morePopWindow = new ICAFRScaleKitchenHomePopWindow(getContext(), FoodCategoryRepository.getPopItems());
        morePopWindow.setListener((type, data) -> onPopItemSelected(type, data));
        // The window is shown only when the title bar's right icon exists to anchor it; otherwise
        // it is built but never shown.
        if (titleBar != null && titleBar.getRightIconByScaleHome() != null) {
            morePopWindow.setPopupGravityMode(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
            morePopWindow.showPopupWindow(titleBar.getRightIconByScaleHome());
        }
    }


    public final void onPopItemSelected(int type, Object data) {
        // Type 307 opens the delete confirmation and type 304 opens the share page with the
        // passed-in food; any other type does nothing.
        if (type == 307) {
            showDeleteDialog();
        } else if (type == 304) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_common_share")
                    .withSerializable("PAGE_TRANSPORT_FOOD_DATA", uiExtData.getFood())
                    .navigation();
        }
    }

    @Override
    public void onEvent2(String code, EventMessage message) {
        super.onEvent2(code, message);
        // A food delete shows a toast and then also falls through to the finish check below.
        if (foodDeleteTag.equals(code)) {
            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.icmsk_delete_success));
        }
        if (foodQueryTag.equals(code)) {
            // Assumes the message data is a command response wrapping a query-by-id response; any
            // other payload fails the casts.
            ICAFDBFoodQueryByFoodIdResponse foodQueryByFoodIdResponse = (ICAFDBFoodQueryByFoodIdResponse) ((ICAFDBCommandResponse) message.data).getData();
            List<ICAFFood> foods = foodQueryByFoodIdResponse.getFoods();
            if (foods != null && !foods.isEmpty()) {
                // Only the first match is used, and it takes the name of the passed-in food, so
                // the header keeps the displayed name. An empty or null list leaves the header as
                // bound in initData3.
                queriedFood = foods.get(0);
                queriedFood.setName(this.food.getName());
                refreshHeader(queriedFood);
            }
        }
        if (recordDeleteTag.equals(code) || recordUpdateTag.equals(code) || foodDeleteTag.equals(code)) {
            finish();
        }
    }

    public final void refreshHeader(ICAFFood food) {
        header.bindData(food, false);
    }

    /**
     * Binds the UI data, then overwrites the weight text and the right-hand title with values
     * formatted from the food's weight and time.
     */
    public final void refreshWeightLayout() {
        weightLayout.bindData(uiExtData);
        weightLayout.setWeightView(UnitFormatter.formatFoodWeight(food));
        weightLayout.setTitleRight(TimeFormat.formatDateTime(food.getTime()));
    }

}
