/*
 * Two-type list: 1004 food rows and 1003 rows bound through ICMFoodDataShareItemLayout, with every
 * other type mapped to layout 0. It follows the detail list's food row, except that the weight
 * text comes from UnitFormatter.formatFoodWeight instead of the raw getWeight value.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_kitchen.ICMFoodDataShareItemLayout;

import java.util.List;

import app.report2.UnitFormatter;

import app.kitchen2.FoodCategoryRepository;

public class ICAFKFoodShareListAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public ICAFKFoodShareListAdapter(Context context, List<ICAFRvCommonInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int i) {
        switch (i) {
            case 1003:
                return 2131493182;
            case 1004:
                return 2131493183;
            default:
                return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getViewType();
    }

    @Override
    public void onBindData(RecyclerHolder recyclerHolder, ICAFRvCommonInfo aficRvCommonInfo, int position) {
        if (recyclerHolder.getItemViewType() == 1004) {
            // Items whose data is some other type are skipped, so a recycled row keeps its earlier
            // text.
            if (aficRvCommonInfo.getData() instanceof ICAFFood) {
                ICAFFood foodData = (ICAFFood) aficRvCommonInfo.getData();
                recyclerHolder.setText(2131298175, foodData.getName());
                // The whole food is passed to the formatter, so the unit rules live in
                // UnitFormatter rather than here.
                recyclerHolder.setText(2131298184, UnitFormatter.formatFoodWeight(foodData));
                ICAFFoodCategory category = FoodCategoryRepository.getFoodCategory(foodData);
                recyclerHolder.setText(2131298162, category != null ? category.getName() : "");
            }
        }else if (recyclerHolder.getItemViewType() == 1003) {
            ICMFoodDataShareItemLayout layout = (ICMFoodDataShareItemLayout) recyclerHolder.getView(2131298787);
            layout.setData(aficRvCommonInfo);
            // False only at the last position (position 2 of 3 items), true everywhere else and
            // when the list is null.
            boolean last = this.getDataList() == null || position != this.getDataList().size() - 1;
            layout.setViewLineVisi(last);
        }
    }
}
