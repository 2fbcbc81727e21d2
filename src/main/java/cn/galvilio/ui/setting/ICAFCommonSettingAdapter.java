/*
 * Binds each ICAFRvCommonInfo to a single ICMListItemLayout row. The row takes its enabled state,
 * title, toggle, arrow, and optionally right-hand info text and left text width limit from the
 * item. Title and info text sizes are fixed at 15.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMListItemLayout;

import java.util.List;

public class ICAFCommonSettingAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public ICAFCommonSettingAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.item_setting_layout;
    }

    @Override
    public void bindData(RecyclerHolder vh, ICAFRvCommonInfo info, int i) {
        ICMListItemLayout item = (ICMListItemLayout) vh.getView(R.id.ll_layout);
        // Enabled state, title, toggle and arrow are set on every bind from the item's own values.
        item.setEnabled(info.isEnable());
        item.setTitleText(info.getName());
        item.setTitleTextSize(15.0F);
        // The right-hand text, its color and size, and style 1 are applied only when the item has
        // a non-null right info text.
        if (info.getRightInfoText() != null) {
            item.setInfoTextRight(info.getRightInfoText());
            item.setInfoTextRightColor(ColorUtils.getColor(R.color.ic_b016));
            item.setInfoTextRightSize(15.0F);
            item.setStyle(1);
        }
        item.setHasToggle(info.isHasToggle());
        item.setHasArrow(info.isHasArrow());
        // A maximum width of 0 or less leaves the left text width limit untouched.
        if (info.getLeftInfoMaxWidth()>0)
            item.setLeftTextInfoMaxWidth(info.getLeftInfoMaxWidth());
    }
}
