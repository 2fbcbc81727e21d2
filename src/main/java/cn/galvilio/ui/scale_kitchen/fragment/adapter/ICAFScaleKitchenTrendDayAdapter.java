/*
 * Renders one day's nutrition summary as a list of typed rows built elsewhere. Each
 * ICAFRvCommonInfo entry picks its layout through its view type and carries the payload its row
 * needs. Statistics rows, meal group rows and a date header row are bound here. Rows of type 1005
 * only show their inflated layout, with nothing bound.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionMealsGroupLayout;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionStatisticsLayout;

import java.util.List;

import app.report2.TimeFormat;

public class ICAFScaleKitchenTrendDayAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public ICAFScaleKitchenTrendDayAdapter(Context context, List<ICAFRvCommonInfo> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Types not listed here return 0 as the layout id.
        switch (viewType) {
            case 1002:
                return 2131493216;
            case 1003:
                return 2131493215;
            case 1001:
                return 2131493217;
            case 1005:
                return 2131493187;
            default:
                break;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, ICAFRvCommonInfo s, int position) {
        switch (holder.getItemViewType()) {
            case 1002:
                ICMNutritionStatisticsLayout layout = (ICMNutritionStatisticsLayout) holder.getView(2131298757);
                layout.setData(s.getData());
                break;
            case 1005:
                break;
            case 1003:
                ICMNutritionMealsGroupLayout mealsGroupLayout = (ICMNutritionMealsGroupLayout) holder.getView(2131298751);
                // Meal group rows carry two payloads: the meal in getData and the owning
                // ICAFNutritionRecord in getData2, which is cast here.
                mealsGroupLayout.bindMeal(s.getData(), (ICAFNutritionRecord) s.getData2());
                break;
            case 1001:
                ICAFNutritionRecord record = (ICAFNutritionRecord) s.getData();
                // With a null record the date text is not set.
                if(record != null){
                    holder.setText(2131298569,TimeFormat.formatFullDate(record.getMeasure_time()));
                }
                break;
        }
    }
}
