/*
 * Binds a mixed list of meal-detail rows onto row widgets and wires their taps to router
 * navigation; each ICAFRvCommonInfo entry carries its own view type and payload. The host sets the
 * listeners, the editable and showDetail flags and the current ICAFNutritionRecord on the adapter.
 * onBindViewHolder reads these fields at bind time and passes them to the calendar, meal list,
 * header and target widgets, so changes reach rows only when they are bound again. The record is
 * shared state. The analyze button and the target's detail button both send it to other pages, and
 * both replace it with a new empty record when it is null or holds no food.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;
import android.view.View;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonShadowButton;
import cn.galvilio.uikit.calendar_view.CalendarEventListener;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionCalendarLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenItemTargetLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenMealsDetailItemHeader;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenMealsDetailItemList;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenNutritionIngredientStatistics;

import listener.ItemClickListener;

import java.util.List;

public class ICAFScaleKitchenScaleMealsDetailAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    /**
     * Read only when a meal list row binds, so a change reaches only rows bound after it.
     */
    public boolean showDetail = true;
    public ItemClickListener clickListener;
    /**
     * Holds the calendar widget from the calendar row bound most recently; each bind of that row
     * type overwrites it.
     */
    public ICMNutritionCalendarLayout calendarLayout;
    /**
     * Holds the target widget from the target row bound most recently; each bind of that row type
     * overwrites it.
     */
    public ICMScaleKitchenItemTargetLayout targetLayout;
    public CalendarEventListener calendarListener;
    public ICAFNutritionRecord nutritionRecord;
    public boolean editable;

    public ICAFScaleKitchenScaleMealsDetailAdapter(Context context, List<ICAFRvCommonInfo> data, ICAFNutritionRecord nutritionRecord) {
        super(context, data);
        this.nutritionRecord = nutritionRecord;
    }

    public void setCalendarListener(CalendarEventListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setNutritionRecord(ICAFNutritionRecord nutritionRecord) {
        this.nutritionRecord = nutritionRecord;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Maps each row type to a layout resource; a type not listed here gets 0 as its layout id.
        switch (viewType) {
            case 1000:
                return 2131493193;
            case 1013:
                return 2131493178;
            case 1005:
                return 2131493197;
            case 1018:
                return 2131493188;
            case 1012:
                return 2131493177;
            case 1003:
                return 2131493196;
            case 1002:
                return 2131493198;
            case 1008:
                return 2131493214;
            default:
                break;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's type comes from its own data entry, so the order and content of the data list
        // alone decide which layouts appear.
        return getDataList().get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, ICAFRvCommonInfo s, int position) {
        switch (holder.getItemViewType()) {
            case 1000:
                ICMScaleKitchenNutritionIngredientStatistics statistics = (ICMScaleKitchenNutritionIngredientStatistics) holder.getView(2131298708);
                statistics.setData(s.getData());
                break;
            case 1013:
                // The listener is attached only if one was set before this bind; one set later
                // reaches the calendar only when the row is bound again.
                calendarLayout = (ICMNutritionCalendarLayout) holder.getView(2131298756);
                if (calendarListener != null) {
                    calendarLayout.setCalendarEventListener(calendarListener);
                }
                calendarLayout.setData(s.getData());
                break;
            case 1005:
                holder.setText(2131298569, StringResourceUtils.getString(2131821980));
                holder.setText(2131298573, StringResourceUtils.getString(2131822003));
                break;
            case 1018:
                // The payload is cast to ICAFMeal; with a null meal this row gets no text and no
                // click handler.
                ICAFMeal meal = (ICAFMeal) s.getData();
                if (meal != null) {
                    holder.setText(2131298022, StringResourceUtils.getString(2131821929));
                    // Tapping opens the food category page and passes this meal's type as a
                    // serializable extra.
                    holder.setOnClickListener(2131298022, v -> {
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_category")
                                .withSerializable("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", meal.getType())
                                .navigation();
                    });
                }
                break;
            case 1003:
                ICMScaleKitchenMealsDetailItemList mealsDetailItemList = (ICMScaleKitchenMealsDetailItemList) holder.getView(2131298749);
                // The listener and both flags are pushed in on every bind, so a recycled row picks
                // up the adapter's current settings.
                mealsDetailItemList.setScaleKitchenViewClickListener(clickListener);
                mealsDetailItemList.bindData(s.getData(), nutritionRecord, editable, showDetail);
                break;
            case 1002:
                ICMScaleKitchenMealsDetailItemHeader mealsDetailItemHeader = (ICMScaleKitchenMealsDetailItemHeader) holder.getView(2131298718);
                mealsDetailItemHeader.bindData(s.getData(), nutritionRecord);
                break;
            case 1008:
                targetLayout = (ICMScaleKitchenItemTargetLayout) holder.getView(2131298795);
                targetLayout.setData(nutritionRecord);
                // The edit control is hidden here, and the detail button leads to the intake page
                // through openNutritionIntake.
                targetLayout.setEditVis(false);
                targetLayout.setBtnDetailOnClickListener(this::openNutritionIntake);
                break;
            case 1012:
                ICMCommonShadowButton btnButton = (ICMCommonShadowButton) holder.getView(2131296525);
                btnButton.setBtnImage(2131231715);
                btnButton.setBtnText(StringResourceUtils.getString(2131822034));
                btnButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without any food, analyze an empty record stamped with the current time (seconds)
                        if (nutritionRecord == null || nutritionRecord.getFoodSize() <= 0) {
                            // This replaces the adapter's field, not a local copy, so later binds
                            // and openNutritionIntake also see the empty record.
                            nutritionRecord = new ICAFNutritionRecord();
                            nutritionRecord.setMeasure_time(System.currentTimeMillis() / 1000);
                        }

                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_nutrition_analyze")
                                .withSerializable("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", nutritionRecord)
                                .navigation();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens the intake page with the shared record. When that record is null or has no food, it
     * first stores a new empty record in the field, and unlike the analyze button it sets no
     * measure time on it.
     */
    private void openNutritionIntake(View view) {
        if (nutritionRecord == null || nutritionRecord.getFoodSize() <= 0) {
            nutritionRecord = new ICAFNutritionRecord();
        }
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_nutrition_intake")
                .withSerializable("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", nutritionRecord)
                .navigation();
    }
}
