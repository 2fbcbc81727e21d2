/*
 * Card that lists one meal's foods and can show a header with the meal type's name, its icon and a
 * detail button. bindData stores the meal and record, builds an ICAFFoodViewInfo marked as coming
 * from the detail view, and bindFoods builds a new list adapter each time. The detail button opens
 * the meal detail page with the stored meal, its type and the record.
 * setScaleKitchenViewClickListener must be called before bindData, because the listener is copied
 * into each new adapter only when it is built.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenScaleMealsDetailSubAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import listener.ItemClickListener;

import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICMScaleKitchenMealsDetailItemList extends RelativeLayout {
    public ICMCommonTextView titleText;
    public ICMCommonTextView detailButton;
    public RecyclerView foodList;
    public AppCompatImageView typeIcon;

    public ICAFScaleKitchenScaleMealsDetailSubAdapter foodAdapter;

    public ICMScaleKitchenMealsDetailItemList(Context context) {
        super(context);
        this.init(context, null);
    }

    public ICMScaleKitchenMealsDetailItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public ICMScaleKitchenMealsDetailItemList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Field initializers run after super() and before the rest of the constructor, so this colour
     * is set by the time init calls applyThemeColor.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public void applyThemeColor() {
        typeIcon.setColorFilter(themeColor);
    }

    /**
     * 初始化布局相关元素
     *
     * @param context 上下文对象
     * @param attrs   属性集
     */
    public void init(Context context, @Nullable AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(R.layout.icm_view_scale_kitchen_detail_layout, this, true);
        detailButton = v.findViewById(R.id.detail_button); // 查看详情

        titleText = v.findViewById(R.id.title_tv); // 标题
        foodList = v.findViewById(R.id.food_list);
        typeIcon = v.findViewById(R.id.food_icon);
        // 应用主题颜色
        this.applyThemeColor();
        this.setTitleText();
        // The handler reads mMeal and mNutritionRecord when the button is clicked, so it relies on
        // bindData having stored a meal first.
        detailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_meals_detail")
                        .withBoolean("PAGE_TRANSPORT_VALUE_BOOLE", false)
                        .withSerializable("PAGE_TRANSPORT_FROM_VALUE_MEAL", mMeal)
                        .withInt("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", mMeal.getType())
                        .withSerializable("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", mNutritionRecord)
                        .navigation();
            }
        });
    }

    public ItemClickListener itemClick;

    /**
     * Affects only adapters built later; an adapter already attached keeps the listener it was
     * given.
     */
    public void setScaleKitchenViewClickListener(ItemClickListener clickListener) {
        itemClick = clickListener;
    }


    // 数据
    public ICAFFoodViewInfo mFoodViewInfo;
    public ICAFMeal mMeal;
    public ICAFNutritionRecord mNutritionRecord;

    /**
     * A null meal leaves the current adapter in place. Otherwise a new adapter is built from the
     * meal's food list each time, and isEdit is passed on to it.
     */
    public void bindFoods(ICAFMeal item, boolean isEdit) {
        if (item == null) return;
        List<ICAFFood> tmpFoods = item.getFoods();
        foodAdapter = new ICAFScaleKitchenScaleMealsDetailSubAdapter(getContext(), tmpFoods, isEdit);
        foodAdapter.setClickListener(itemClick);
        foodList.setAdapter(foodAdapter);
        // The view info is handed over after the adapter is attached; it is the object just built
        // in bindData.
        foodAdapter.setFoodViewInfo(mFoodViewInfo);

    }


    /**
     * showFoodDetail becomes the adapter's isEdit flag. When showHeader is false, the detail
     * button's visibility and the title are not touched, so the title keeps the recent-history
     * text set in init.
     */
    public void bindData(Object data, ICAFNutritionRecord item, boolean showHeader, boolean showFoodDetail) {
        if (data instanceof ICAFMeal) {
            this.mMeal = (ICAFMeal) data;

            this.mNutritionRecord = item;

            // A new info object is made on every bind, so an earlier meal's info is never reused.
            this.mFoodViewInfo = new ICAFFoodViewInfo();
            this.mFoodViewInfo.setMeal(this.mMeal);
            this.mFoodViewInfo.setFromDetail(true);
            this.mFoodViewInfo.setMealType(mMeal.getType());
            this.mFoodViewInfo.setRecord(item);
            this.bindFoods(this.mMeal, showFoodDetail);

            if (showHeader) {
                this.detailButton.setVisibility(VISIBLE);
                // 类型
                String foodName = FoodCategoryRepository.getInstance().getMealTypeName(this.mMeal.getType());
                titleText.setText(foodName);
                // 类型图标
                int iconId = FoodCategoryRepository.getInstance().getMealTypeIcon(this.mMeal.getType());
                typeIcon.setImageResource(iconId);
                // 按钮文本
                String viewDetail = StringResourceUtils.getString(R.string.devicekit_view_detail);
                detailButton.setText(viewDetail);
            }

        }
    }

    public void setData(Object data) {

    }

    /**
     * Sets the default title during init; bindData with showHeader replaces it with the meal type
     * name.
     */
    public void setTitleText() {
        String recentHistory = StringResourceUtils.getString(R.string.devicekit_recent_history);
        titleText.setText(recentHistory);
    }
}
