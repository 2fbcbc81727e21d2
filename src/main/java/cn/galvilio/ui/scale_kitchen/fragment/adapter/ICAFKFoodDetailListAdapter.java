/*
 * Food detail list whose items each carry a view type that getLayoutId maps to a layout.
 * onBindData fills 1001 rows with two fixed strings, gives 1002 headers the data plus the expanded
 * flag, passes 1003 items to an ICMNutritionDataItemLayout, and fills 1004 rows from an ICAFFood.
 * 999 and 992 rows get only the item's name. The expanded flag comes from the constructor and is
 * read only when a 1002 row binds.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodCategory;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionDataItemLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenFoodDetailHeader;

import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICAFKFoodDetailListAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    /**
     * Public and never triggers a rebind. A new value reaches the header only when a 1002 row is
     * bound again.
     */
    public boolean expanded;

    public ICAFKFoodDetailListAdapter(Context context, List<ICAFRvCommonInfo> list, boolean expanded) {
        super(context, list);
        this.expanded = expanded;
    }

    @Override
    public int getLayoutId(int i) {
        switch (i) {
            case 1001:
                return 2131493191;
             case 1002:
                return 2131493189;
             case 1003:
                return 2131493179;
            case 10018:
                return 2131493186;
            case 1004:
                return 2131493183;
            case 992:
                return 2131493185;
            case 999:
                return 2131493181;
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
        if (recyclerHolder.getItemViewType() == 1001) {
            ICMCommonTextView tvDetailLabel = (ICMCommonTextView) recyclerHolder.getView(2131298274);
            ICMCommonTextView tvDetailToggle = (ICMCommonTextView) recyclerHolder.getView(2131298360);
            tvDetailLabel.setText(StringResourceUtils.getString(2131822012));
            tvDetailToggle.setText(StringResourceUtils.getString(2131821962));
        } else if (recyclerHolder.getItemViewType() == 1004) {
             // Rows whose data is not an ICAFFood are left untouched rather than failing the cast.
             if (aficRvCommonInfo.getData() instanceof ICAFFood) {
                ICAFFood foodData = (ICAFFood) aficRvCommonInfo.getData();
                recyclerHolder.setText(2131298175, foodData.getName());
                recyclerHolder.setText(2131298184, foodData.getWeight());
                // The repository may return no category. The empty string then overwrites any
                // category text left in a recycled row.
                ICAFFoodCategory category = FoodCategoryRepository.getFoodCategory(foodData);
                recyclerHolder.setText(2131298162, category != null ? category.getName() : "");
            }
        } else if (recyclerHolder.getItemViewType() == 1002) {
            ((ICMScaleKitchenFoodDetailHeader) recyclerHolder.getView(2131296866)).bindData(aficRvCommonInfo.getData(), expanded);
        } else if (recyclerHolder.getItemViewType() == 1003) {
            ICMNutritionDataItemLayout layout = (ICMNutritionDataItemLayout) recyclerHolder.getView(2131298787);
            layout.setData(aficRvCommonInfo);
            // The flag is false only for the final row. With 6 items, position 5 gives false and
            // positions 0 to 4 give true; a null list gives true.
            boolean last = this.getDataList() == null || position != this.getDataList().size() - 1;
            layout.setViewLineVisi(last);

        } else if (recyclerHolder.getItemViewType() == 999) {
            // 999 and 992 rows show only the item's own name, each in a different text view.
            recyclerHolder.setText(2131298002, aficRvCommonInfo.getName());
        } else if (recyclerHolder.getItemViewType() == 992) {
            recyclerHolder.setText(2131298574, aficRvCommonInfo.getName());
        }
    }
}
