/*
 * Shows one meal of a nutrition record: a header with the meal type's name and icon, the meal's
 * total kcal taken from the record, and a list of its foods. bindMeal stores the meal and record,
 * then fills the header, rebuilds the list and sets the kcal text, so it must run before any tap.
 * Tapping the header opens the meal detail page through ICAFRouter with both objects. The add text
 * forwards to the listener given to setClickListener. A tapped food either posts an
 * ICAFPageKitchenFoodDeleteResponse on EventBus or opens a FoodBottomSheetDialog.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.page.response.ICAFPageKitchenFoodDeleteResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenMealsFoodAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.List;

import app.report2.UnitFormatter;

import app.kitchen2.FoodCategoryRepository;

import callback.BindCallback;

import kitchen.ui.FoodBottomSheetDialog;

import app.event.EventBus;

public class ICMNutritionMealsGroupLayout extends RelativeLayout {

    private ICMCommonTextView summaryText;
    private ICMCommonTextView titleText;
    private AppCompatImageView iconView;
    private ICMCommonTextView actionText;
    private ICMCommonTextView kcalText;
    private LinearLayoutCompat clickLayout;
    private RecyclerView recyclerView;
    private OnClickListener clickListener;
    /**
     * Raw list copied from the meal in setupRecycler; the adapter and the click callback both
     * index into this same list, so their positions line up.
     */
    private List foods;
    private ICAFMeal meal;
    private ICAFNutritionRecord nutritionRecord;
    private ICAFScaleKitchenMealsFoodAdapter foodAdapter;
    /**
     * Read once at construction, before initView runs; applyThemeColor tints the icon with this
     * captured value.
     */
    private int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    private FoodBottomSheetDialog dialog;

    public ICMNutritionMealsGroupLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMNutritionMealsGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionMealsGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    public OnClickListener getClickListener() {
        return clickListener;
    }

    public void applyThemeColor() {
        iconView.setColorFilter(themeColor);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.ic_nutrition_meals_group_layout, this, true);

        summaryText = itemView.findViewById(R.id.ic_meals_group_summary_text);
        titleText = itemView.findViewById(R.id.ic_tracker_info_title);
        actionText = itemView.findViewById(R.id.ic_meals_add_target_text);
        clickLayout = itemView.findViewById(R.id.ic_deatil_label_layout);
        recyclerView = itemView.findViewById(R.id.ic_meals_group_layout_rv);
        iconView = itemView.findViewById(R.id.ic_meals_group_title_image);
        kcalText = itemView.findViewById(R.id.ic_meals_group_kcal_text);

        // The tint set here stays on the icon view when setTvMealsIconTitle later swaps its image.
        applyThemeColor();
        setLabels();
        clickLayout.setOnClickListener(this::onDetailClick);
        actionText.setOnClickListener(this::onAddClick);
    }

    private void onDetailClick(View view) {
        // Meal and record are sent as serializable extras under these two keys; both are null
        // until bindMeal has run.
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_meals_detail")
                .withSerializable("PAGE_TRANSPORT_FROM_VALUE_MEAL", meal)
                .withSerializable("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", nutritionRecord)
                .navigation();

    }

    private void onAddClick(View view) {
        // Without a listener the add tap does nothing.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setupRecycler() {
        // A fresh list and a fresh adapter are made on every call, so rebinding replaces the old
        // rows instead of appending; a meal with no foods yields an empty list.
        foods = new ArrayList();
        if (meal != null && meal.getFoods() != null) {
            foods.addAll(meal.getFoods());
        }

        foodAdapter = new ICAFScaleKitchenMealsFoodAdapter(getContext(), foods);
        recyclerView.setAdapter(foodAdapter);
        foodAdapter.setOnItemClickCallback(new BindCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes foods, the same list that was handed to the adapter.
                ICAFFood food = (ICAFFood) foods.get(position);
                if (food != null) {
                    // Taps reported by the adapter arrive here; a tap on the delete button id
                    // posts the event at once, with no confirmation step in this class.
                    if (view.getId() == R.id.ic_meal_detali_food_item_delete_btn) {
                        // Unlike the detail row, this event is built directly from the food, the
                        // record and the meal type.
                        ICAFPageKitchenFoodDeleteResponse response = new ICAFPageKitchenFoodDeleteResponse(food, nutritionRecord, meal.getType());
                        EventBus.getInstance().post(ICAFPageKitchenFoodDeleteResponse.class.getName(), response);
                        return;
                    }
                    // Payload for the food sheet: the meal and its type, the food with its unit
                    // and weight, the record, and page style 3.
                    ICKitchenScaleUiExtData itemInnerData = new ICKitchenScaleUiExtData();
                    itemInnerData.setMeal(meal);
                    itemInnerData.setMealType(meal.getType());
                    itemInnerData.setFood(food);
                    itemInnerData.setUnit(food.getUnit());
                    itemInnerData.setPageStyle(3);
                    itemInnerData.setNutritionRecord(nutritionRecord);
                    itemInnerData.setWeight_g(food.getWeight_g());
                    // Only one food dialog at a time
                    if (dialog == null || !dialog.isShowing()) {
                        // A new sheet is built only when none is showing, so quick repeated taps
                        // on foods do not stack sheets.
                        dialog = new FoodBottomSheetDialog(ICMNutritionMealsGroupLayout.this.getContext(), itemInnerData);
                        dialog.show();
                    }
                }
            }
        });
    }


    public void bindMeal(Object data, ICAFNutritionRecord record) {
        // Anything other than an ICAFMeal is ignored and leaves the previous content in place.
        if (!(data instanceof ICAFMeal)) {
            return;
        }
        this.meal = (ICAFMeal) data;
        this.nutritionRecord = record;
        setTvMealsIconTitle(meal.getType());
        setupRecycler();
        // record is dereferenced here, so it must be non-null; the kcal shown is the record's
        // total for this meal type, not a sum over the listed foods.
        String kcalValue = UnitFormatter.formatNumber(record.getTotalKcal(meal.getType()), 1) + "kcal";
        kcalText.setText(kcalValue);
    }

    public void setData(Object data) {
    }

    public void setLabels() {
        summaryText.setText(StringResourceUtils.getString(R.string.ic_nutrition_statistics_title));
        actionText.setText(StringResourceUtils.getString(R.string.ic_meal_add_tips));
    }

    /**
     * Only the add text uses this listener; header and food taps are handled inside this class.
     */
    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Name and icon both come from FoodCategoryRepository, keyed by the same meal type.
     */
    public void setTvMealsIconTitle(int mealType) {
        titleText.setText(FoodCategoryRepository.getInstance().getMealTypeName(mealType));
        iconView.setImageResource(FoodCategoryRepository.getInstance().getMealTypeIcon(mealType));
    }
}
