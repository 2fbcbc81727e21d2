/*
 * Binds each feedback category into a list item layout, showing its title and its left icon tinted
 * with themeColor. The icon's gas view is hidden, and the title is set to 15 size.
 */
package cn.galvilio.ui.feedback;

import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ICMListItemLayout;

import java.util.List;

import app.theme2.ViewTintUtils;

public class ICAFFeedbackCategoryAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    /**
     * Used until setThemeColor is called, for example by the category page before it attaches the
     * adapter.
     */
    public int themeColor = ViewTintUtils.defaultTintColor();

    public ICAFFeedbackCategoryAdapter(Context context, List<ICAFRvCommonInfo> mData) {
        super(context, mData);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return 2131493121;
    }

    @Override
    public void bindItem(RecyclerHolder holder, ICAFRvCommonInfo data, int position) {
        ICMListItemLayout itemLayout = (ICMListItemLayout) holder.getView(R.id.user_center_item_layout);
        itemLayout.setLeftIcon(data.getIconResId(), themeColor);
        itemLayout.setTitleText(data.getName());
        itemLayout.setLeftIconGasViewVis(false);
        itemLayout.setTitleTextSize(15f);
    }

    public void setThemeColor(int themeColor) {
        // Only items bound after this call pick up the color, because this method does not trigger
        // a rebind itself.
        this.themeColor = themeColor;
    }
}
