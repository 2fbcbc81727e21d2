/*
 * Two-type nutrition list: a 1001 row showing two fixed strings and 1003 rows bound through
 * ICMNutritionDataItemLayout. Any other view type maps to layout 0 and gets no binding.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionDataItemLayout;

import java.util.List;

public class ICAFKHomeNutritionListAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public ICAFKHomeNutritionListAdapter(Context context, List<ICAFRvCommonInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int i) {
        switch (i) {
            case 1001:
                return 2131493191;
            case 1003:
                return 2131493192;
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
            // Both texts are set on every bind from string resources rather than from the item.
            tvDetailLabel.setText(StringResourceUtils.getString(2131822012));
            tvDetailToggle.setText(StringResourceUtils.getString(2131821962));
        } else if (recyclerHolder.getItemViewType() == 1003) {
            ICMNutritionDataItemLayout layout = (ICMNutritionDataItemLayout) recyclerHolder.getView(2131298787);
            // Padding is zeroed on each bind before the data is set, overriding whatever padding
            // the view was inflated with.
            layout.setPadding(0, 0, 0, 0);
            layout.setData(aficRvCommonInfo);
            // Same last-row rule as the other lists: position size−1 gives false, while other
            // positions and a null list give true.
            boolean last = this.getDataList() == null || position != this.getDataList().size() - 1;
            layout.setViewLineVisi(last);
        }
    }
}
