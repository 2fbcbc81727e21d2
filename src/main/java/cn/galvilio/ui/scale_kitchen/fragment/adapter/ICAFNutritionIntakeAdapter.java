/*
 * Binds the nutrition-intake list, where each item carries view type 994 for a group row or 995
 * for a child row. getItemViewType reads that value from the item, getLayoutId inflates the
 * matching layout, and convert passes the whole item to the group or child view so that view can
 * fill itself.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_kitchen.intake.ICMNutritionIntakeGroupLayout;
import cn.galvilio.uikit.scale_kitchen.intake.ICMNutritionIntakeItemLayout;

import java.util.List;

public class ICAFNutritionIntakeAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public ICAFNutritionIntakeAdapter(Context context, List<ICAFRvCommonInfo> list) {
        super(context, list);
    }

    /**
     * Any other view type yields 0 instead of a layout, and convert leaves such a row unbound.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 994:
                return R.layout.ic_kitchen_item_nutrition_intake_group_layout;
            case 995:
                return R.layout.ic_kitchen_item_nutrition_intake_child_layout;
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getViewType();
    }

    @Override
    public void convert(RecyclerHolder viewHolder, ICAFRvCommonInfo item, int position) {
        switch (viewHolder.getItemViewType()) {
            case 994:
                ICMNutritionIntakeGroupLayout groupLayout = viewHolder.getView(R.id.ic_cl_nutrition_intake_group_layout);
                groupLayout.setData(item);
                break;
            case 995:
                ICMNutritionIntakeItemLayout nutritionIntakeItemLayout = viewHolder.getView(R.id.ic_cl_intake_mine_nutrition_item_layout);
                nutritionIntakeItemLayout.setData(item);
                break;
        }
    }
}
