/*
 * Binds a mixed list of nutrition-analysis rows in which each item chooses its own row type.
 * getItemViewType reads the view type stored on the item, getLayoutId maps that value to a layout,
 * and convert finds the custom view inside the bound row and gives it data. A value must appear in
 * both switches for its row to be both inflated and filled. The two intake row types are bound the
 * same way as in the intake adapter.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_kitchen.analyze.ICMNutritionAnalyzeElementLayout;
import cn.galvilio.uikit.scale_kitchen.analyze.ICMNutritionAnalyzeKcalLayout;
import cn.galvilio.uikit.scale_kitchen.analyze.ICMNutritionAnalyzeRankLayout;
import cn.galvilio.uikit.scale_kitchen.intake.ICMNutritionIntakeGroupLayout;
import cn.galvilio.uikit.scale_kitchen.intake.ICMNutritionIntakeItemLayout;

import java.util.List;

public class ICAFNutritionAnalyzeAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public ICAFNutritionAnalyzeAdapter(Context context, List<ICAFRvCommonInfo> list) {
        super(context, list);
    }

    /**
     * Maps a row view type to its layout. Any view type not listed here yields 0 instead of a
     * layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 996:
                return R.layout.ic_kitchen_item_analyze_kcal_layout;
            case 998:
                return R.layout.ic_kitchen_item_analyze_rank_layout;
            case 997:
                return R.layout.ic_kitchen_item_analyze_element_layout;
            case 994:
                return R.layout.ic_kitchen_item_nutrition_intake_group_layout;
            case 995:
                return R.layout.ic_kitchen_item_nutrition_intake_child_layout;
            case 1001:
                return R.layout.ic_kitchen_item_nutrition_anlyze_line_layout;
            default:
                return 0;
        }
    }

    /**
     * Takes the view type from the item itself, so the data list decides which layout each row
     * uses. The position must lie within the data list.
     */
    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getViewType();
    }

    /**
     * Switches on the holder's view type, which came from getItemViewType for this row. The three
     * analysis views receive only the item's payload from getData, while the group and child
     * intake views receive the whole item.
     */
    @Override
    public void convert(RecyclerHolder viewHolder, ICAFRvCommonInfo item, int position) {
        switch (viewHolder.getItemViewType()) {
            case 996:
                ICMNutritionAnalyzeKcalLayout analyzeKcalLayout = viewHolder.getView(R.id.ic_cl_nutrition_analyze_kcal_layout);
                analyzeKcalLayout.setData(item.getData());
                break;
            case 998:
                ICMNutritionAnalyzeRankLayout analyzeRankLayout = viewHolder.getView(R.id.ic_cl_nutrition_analyze_rank_layout);
                analyzeRankLayout.setData(item.getData());
                break;
            case 997:
                ICMNutritionAnalyzeElementLayout analyzeElementLayout = viewHolder.getView(R.id.ic_cl_nutrition_analyze_element_layout);
                analyzeElementLayout.setData(item.getData());
                break;
            case 994:
                ICMNutritionIntakeGroupLayout groupLayout = viewHolder.getView(R.id.ic_cl_nutrition_intake_group_layout);
                groupLayout.setData(item);
                break;
            case 995:
                ICMNutritionIntakeItemLayout nutritionIntakeItemLayout = viewHolder.getView(R.id.ic_cl_intake_mine_nutrition_item_layout);
                nutritionIntakeItemLayout.setData(item);
                break;
            // This row has no custom view, so only its text is set, from the item's name.
            case 1001:
                viewHolder.setText(R.id.ic_tv_line_text_layout_name, item.getName());
                break;
        }
    }
}
