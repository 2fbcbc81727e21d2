/*
 * Binds each ICAFFood of one meal onto a food item layout, using a single row layout for every
 * position. The ItemClickListener and ICAFFoodViewInfo set on the adapter are handed to each row
 * on bind. The editable flag given at construction decides whether rows can be swiped.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionMealsDetailFoodItemLayout;

import listener.ItemClickListener;

import java.util.List;

public class ICAFScaleKitchenScaleMealsDetailSubAdapter extends RecyclerAdatper<ICAFFood> {
    public ICAFFoodViewInfo foodViewInfo;
    public ItemClickListener clickListener;
    public boolean editable;

    public ICAFScaleKitchenScaleMealsDetailSubAdapter(Context context, List<ICAFFood> data,boolean editable) {
        super(context, data);
        this.editable = editable;
    }

    public void setFoodViewInfo(ICAFFoodViewInfo foodViewInfo) {
        this.foodViewInfo = foodViewInfo;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return 2131493199;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, ICAFFood s, int position) {
        ICMNutritionMealsDetailFoodItemLayout foodItemLayout = (ICMNutritionMealsDetailFoodItemLayout) holder.getView(2131298706);
        foodItemLayout.setScaleKitchenViewClickListener(clickListener);
        foodItemLayout.bindFoodInfo(s,foodViewInfo);
        // Swiping is only switched off here; when editable is true the layout's own swipe setting
        // is left as it is.
        if(!editable){
            foodItemLayout.setSwipeEnabled(false);
        }
    }
}
