/*
 * Renders one food entry of a meal's detail list as a swipeable row. bindFoodInfo stores the food
 * and its view info, then fills the name, kcal, weight and round photo. Tapping the card opens a
 * FoodBottomSheetDialog built from the food, the view info's record and its meal type. The
 * swipe-revealed delete button first asks for confirmation through ConfirmDialog2, and choosing
 * delete posts an ICAFPageKitchenFoodDeleteResponse on EventBus under that class's name.
 * bindFoodInfo has to run before the card is tapped, since that handler dereferences both stored
 * objects.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.page.response.ICAFPageKitchenFoodDeleteResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.swipe.SwipeMenuLayout;

import app.event.EventBus;

import listener.ItemClickListener;

import app.dialog.ConfirmDialog2;

import app.image.ImageLoader;

import app.report2.UnitFormatter;

import kitchen.ui.FoodBottomSheetDialog;

import app.device.ApiConfig;

public class ICMNutritionMealsDetailFoodItemLayout extends RelativeLayout {
    private AppCompatImageView photoView;
    private ICMCommonTextView nameText;
    private ICMCommonTextView kcalText;
    private ICMCommonTextView detailText;
    private ICMCommonTextView deleteButton;
    private SwipeMenuLayout swipeLayout;
    /**
     * Supplied by bindFoodInfo; onEditClick creates an empty one when none was bound, so the
     * delete event still has an object to carry the food.
     */
    private ICAFFoodViewInfo viewInfo;
    private ICAFFood food;
    private ItemClickListener scaleKitchenListener;
    /**
     * Last sheet opened from this row, kept so that a second tap while it is still showing does
     * nothing.
     */
    private FoodBottomSheetDialog dialog;
    private RelativeLayout container;

    public ICMNutritionMealsDetailFoodItemLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMNutritionMealsDetailFoodItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionMealsDetailFoodItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setData(Object data) {
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeLayout.setSwipeEnable(enabled);
    }

    public void setupViews() {
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the inflated views become children of this layout
        // and the lookups below search this subtree.
        View itemView = inflater.inflate(R.layout.ic_meal_detali_food_item_layout, this, true);
        photoView = itemView.findViewById(R.id.ic_meal_detali_food_item_photo_image);
        swipeLayout = itemView.findViewById(R.id.ic_meal_detali_food_item_edit_rl);
        nameText = itemView.findViewById(R.id.ic_meal_detali_food_item_name);
        kcalText = itemView.findViewById(R.id.ic_meal_detali_food_item_kcal);
        detailText = itemView.findViewById(R.id.ic_meal_detali_food_item_detail);
        deleteButton = itemView.findViewById(R.id.ic_meal_detali_food_item_delete_btn);
        container = itemView.findViewById(R.id.ic_meal_detali_food_item_card);
        setupViews();
        setDeleteText();
        // The swipe-revealed button does not delete directly; it routes through onEditClick, which
        // shows the confirmation dialog first.
        deleteButton.setOnClickListener(this::onEditClick);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires bindFoodInfo to have run, because food and viewInfo are dereferenced
                // here; the food, its weight and unit, the record and the meal type are copied
                // into the sheet's payload.
                ICKitchenScaleUiExtData itemInnerData = new ICKitchenScaleUiExtData(food);
                // Page style 3 is the same value the meal group layout passes when it opens this
                // sheet for a tapped food.
                itemInnerData.setPageStyle(3);
                itemInnerData.setNutritionRecord(viewInfo.getRecord());
                itemInnerData.setWeight_g(food.getWeight_g());
                itemInnerData.setMealType(viewInfo.getMealType());
                itemInnerData.setUnit(food.getUnit());
                // Only one food dialog at a time
                if (dialog == null || !dialog.isShowing()) {
                    // The reference is replaced only once the previous sheet is no longer showing,
                    // so a dismissed sheet is dropped and a new one is built with the current
                    // food.
                    dialog = new FoodBottomSheetDialog(ICMNutritionMealsDetailFoodItemLayout.this.getContext(), itemInnerData);
                    dialog.show();
                }
            }
        });
    }


    private void onEditClick(View view) {
        // A row bound without view info gets a fresh one here, holding just the food, before the
        // confirmation is shown.
        if (viewInfo == null) {
            viewInfo = new ICAFFoodViewInfo();
        }
        viewInfo.setFood(food);
        showDeleteDialog();

    }

    private void onDeleteConfirm(View view) {
        // The whole view info, with the food set in onEditClick, travels in the event; this row
        // changes nothing itself and leaves the removal to subscribers of that key.
        ICAFPageKitchenFoodDeleteResponse response = new ICAFPageKitchenFoodDeleteResponse(viewInfo);
        EventBus.getInstance().post(ICAFPageKitchenFoodDeleteResponse.class.getName(), response);
    }

    public void showFood(ICAFFood food) {
        nameText.setText(food.getName());
        // Calories go through UnitFormatter.formatNumber with 1 as its second argument and get a
        // literal kcal suffix; the weight text comes from formatFoodWeight applied to the whole
        // food.
        kcalText.setText(UnitFormatter.formatNumber(food.getKcal(), 1) + "kcal");
        detailText.setText(UnitFormatter.formatFoodWeight(food));
        String photo = food.getPhoto();
        // A null or empty photo key shows the bundled default head image and returns before any
        // image load.
        if (TextUtils.isEmpty(photo)) {
            photoView.setImageResource(R.mipmap.food_head_default);
            return;
        }
        // ApiConfig turns the photo key into a full URL; the default image is passed for both
        // fallback slots, and the picture is cropped to a circle with a border of width 2 in the
        // border colour.
        ImageLoader.loadCrossFade(getContext(), ApiConfig.resolveFoodImageUrl(photo), photoView,
                R.mipmap.food_head_default, R.mipmap.food_head_default, ImageShapes.CIRCLE, ImageShapes.BORDER.setWidth(2).setColor(ColorUtils.getColor(R.color.border)));
    }

    public void bindFoodInfo(ICAFFood food, ICAFFoodViewInfo viewInfo) {
        this.food = food;
        this.viewInfo = viewInfo;
        showFood(food);
    }

    public void setDeleteText() {
        deleteButton.setText(StringResourceUtils.getString(R.string.ic_kitchen_delete));
    }

    private void showDeleteDialog() {
        // Delete is wired as the negative button, drawn in warning red, and cancel as the positive
        // one; only the negative choice reaches onDeleteConfirm.
        new ConfirmDialog2(getContext())
                .setTitleText(StringResourceUtils.getString(R.string.ic_kitchen_delete_prompt))
                .setMessageText(StringResourceUtils.getString(R.string.ic_kitchen_delete_des))
                .setNegativeText(StringResourceUtils.getString(R.string.ic_kitchen_delete))
                .setPositiveText(StringResourceUtils.getString(R.string.ic_common_cancel))
                .setNegativeTextColor(ColorUtils.getColor(R.color.warning_red))
                .setNegativeListener(this::onDeleteConfirm)
                .show();
    }

    public void setScaleKitchenViewClickListener(ItemClickListener listener) {
        this.scaleKitchenListener = listener;
    }
}
