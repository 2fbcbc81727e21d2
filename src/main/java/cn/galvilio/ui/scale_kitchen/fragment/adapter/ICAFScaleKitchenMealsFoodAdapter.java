/*
 * Lists the foods of one meal, with each row hosting an ICMNutritionMealsItemLayout filled from
 * its food. Clicks on views inside a row are forwarded to the base adapter's item click listener
 * as child clicks that carry the row's position.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionMealsItemLayout;

import java.util.List;

public class ICAFScaleKitchenMealsFoodAdapter extends RecyclerAdatper<ICAFFood> {

    public ICAFScaleKitchenMealsFoodAdapter(Context context, List<ICAFFood> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ic_scale_kitchen_item_meals_food_layout;
    }

    @Override
    public void convert(RecyclerHolder viewHolder, ICAFFood item, final int position) {
        ICMNutritionMealsItemLayout layout = viewHolder.getView(R.id.ml_scale_kitchen_meals_layout);
        // The listener is attached before setData and captures the position at which this row was
        // bound.
        layout.setOnChildViewClickListener(v -> dispatchChildClick(position, v));
        layout.setData(item);
    }

    /**
     * Does nothing when no item click listener has been set.
     */
    private void dispatchChildClick(final int position, View v) {
        if (getItemClickListener() != null) {
            getItemClickListener().onChildClick(v, position);
        }
    }
}
