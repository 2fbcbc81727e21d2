/*
 * Shows a food's nutrient list and a nutrition summary block from the ICKitchenScaleUiExtData
 * given to setData, scaled to the measured weight. refreshFoodItems rebuilds the shared foodItems
 * list from FoodCategoryRepository and puts a title row in front of it. updateAdapter creates the
 * adapter once and afterwards passes it the refreshed list, and the summary layout is bound with
 * the same food. pageMeasure is read in both setData and refreshFoodItems, so setPageMeasure must
 * be called before setData to take effect.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKFoodDetailListAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICMScaleKitchenFoodDetailListLayout extends RelativeLayout {
    public ICMScaleKitchenNutritionMainLayout nutritionMainLayout;
    public RecyclerView recyclerView;

    public ICAFKFoodDetailListAdapter adapter;
    /**
     * The adapter keeps this same list object for its whole life; each refresh clears and refills
     * it in place.
     */
    public final List foodItems = new ArrayList();
    public boolean onlyCheckFoodEvery100gContain = false;
    public boolean pageMeasure = false;

    public ICMScaleKitchenFoodDetailListLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public void onInflated() {
    }

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_kitchen_food_detail_list_layout, this, true);
        recyclerView = view.findViewById(R.id.rvList);
        nutritionMainLayout = view.findViewById(R.id.ll_nutrition_layout);
        onInflated();

        onViewsReady();
    }

    public void onViewsReady() {
    }

    /**
     * The first call builds the adapter with false as its third argument and attaches it to the
     * RecyclerView; later calls only hand over the list again.
     */
    public final void updateAdapter(List dataList) {
        if (adapter == null) {
            adapter = new ICAFKFoodDetailListAdapter(this.getContext(), dataList, false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(dataList);
        }
    }

    public void setData(Object data) {
        if (!(data instanceof ICKitchenScaleUiExtData)) {
            return;
        }
        ICKitchenScaleUiExtData scaleData = (ICKitchenScaleUiExtData)data;
        ICAFFood food = scaleData.getFood();
        refreshFoodItems(food, scaleData.getWeight_g());

        updateAdapter(foodItems);
        double weight = scaleData.getWeight_g();
        // The summary block gets the unadjusted weight. The 100 g fallback in refreshFoodItems
        // applies to the list items only; a weight given outside measuring scales it like them.
        nutritionMainLayout.bindFood(food, weight, this.pageMeasure || weight > 0);
    }


    /**
     * A weight of 0 with pageMeasure false gives items for 100 g, while 0 with pageMeasure true
     * stays 0, and 80 stays 80 either way. The flag itself is also passed on to
     * FoodCategoryRepository.
     */
    public final void refreshFoodItems(ICAFFood canonicalSummary, double gramWeight) {
        // Without a weight outside measuring, show the values per 100 g
        if (gramWeight <= 0.0F && !this.pageMeasure) {
            gramWeight = 100.0F;
        }
        foodItems.clear();
        List<ICAFRvCommonInfo> baseItems = FoodCategoryRepository.getFoodDetailItems(canonicalSummary, gramWeight, this.pageMeasure);
        foodItems.addAll(baseItems);

        // The title row is built after the repository items and inserted at index 0, so it always
        // sits above every repository item.
        ICAFRvCommonInfo typeItem = new ICAFRvCommonInfo(1003);
        typeItem.setName(StringResourceUtils.getString(R.string.icm_nutritional_content));
        typeItem.setSubViewType(666);
        foodItems.add(0, typeItem);
    }

    public void setPageMeasure(boolean pageMeasure) {
        this.pageMeasure = pageMeasure;
    }

    public void setOnlyCheckFoodEvery100gContain(boolean check) {
        this.onlyCheckFoodEvery100gContain = check;
    }

    public ICMScaleKitchenFoodDetailListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenFoodDetailListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
