/*
 * Renders a food's nutrient list and a nutrition summary block inside a bottom sheet, from the
 * ICKitchenScaleUiExtData given to setData. setData picks the weight the values are scaled to, and
 * refreshFoodItems rebuilds the shared foodItems list from FoodCategoryRepository. updateAdapter
 * then creates the list adapter on first use and afterwards pushes the new list into it.
 * pageMeasure is read inside setData to choose that weight and the summary's third argument, so
 * setPageMeasure must come first to take effect.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKFoodDetailListAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICMScaleKitchenFoodBottomSheetDetailListLayout extends RelativeLayout {
    public ICMCommonTextView titleView;
    public ICMScaleKitchenNutritionMainLayout nutritionMainLayout;
    public RecyclerView recyclerView;
    public ICAFKFoodDetailListAdapter adapter;
    /**
     * One list object for the layout's whole life, cleared and refilled in place, so the adapter
     * built from it on the first call keeps pointing at the same list.
     */
    public final List foodItems = new ArrayList();
    public int pageMeasure;

    public ICMScaleKitchenFoodBottomSheetDetailListLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public void onInflated() {
    }

    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_kitchen_food_bottom_sheet_detail_list_layout, this, true);
        recyclerView = view.findViewById(R.id.rvList);
        titleView = view.findViewById(R.id.tv_title);
        nutritionMainLayout = view.findViewById(R.id.ll_nutrition_layout);
        onInflated();
        setTitle();
        setTitle();
    }

    /**
     * The first call builds the adapter with false as its third argument and attaches it to the
     * RecyclerView; later calls only hand over the items again.
     */
    public final void updateAdapter(List items) {
        if (adapter == null) {
            adapter = new ICAFKFoodDetailListAdapter(this.getContext(), items, false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(items);
        }
    }

    public void setFoldMode(boolean isFold) {
    }

    public void setTitle() {
        titleView.setText(StringResourceUtils.getString(R.string.icm_nutritional_content));
    }

    public void setData(Object data) {
        if (!(data instanceof ICKitchenScaleUiExtData)) {
            return;
        }
        ICKitchenScaleUiExtData scaleData = (ICKitchenScaleUiExtData)data;
        ICKitchenScaleData d = scaleData.getKitchenData();
        ICAFFood food = scaleData.getFood();
        double weight = scaleData.getWeight_g();
        // Kitchen data is optional. When it is present and its flag A is Boolean true, the weight
        // drops to 0, but that value only survives the next check when pageMeasure is 2.
        if (d != null) {
            Boolean tareZero = d.A;
            if (tareZero != null && tareZero) {
                weight = 0.0F;
            }
        }

        // Outside page measure 2 the values are shown per 100 g
        if (pageMeasure != 2) {
            weight = 100.0F;
        }

        // With pageMeasure 2 and a reading of 250 g, both the list and the summary use 250 g. With
        // pageMeasure 0, both use 100 g whatever the scale reads.
        refreshFoodItems(food, weight);

        updateAdapter(foodItems);
        // The third argument is false only when pageMeasure is 3.
        nutritionMainLayout.bindFood(food, weight, pageMeasure != 3);
    }

    public final void refreshFoodItems(ICAFFood canonicalSummary, double gramWeight) {
        foodItems.clear();
        List baseItems = FoodCategoryRepository.getFoodNutritionItems(canonicalSummary, gramWeight);
        foodItems.addAll(baseItems);
    }

    public void setPageMeasure(int pageMeasure) {
        this.pageMeasure = pageMeasure;
    }

    public ICMScaleKitchenFoodBottomSheetDetailListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenFoodBottomSheetDetailListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
