/*
 * Renders a help list with two row layouts chosen by each item's view type. Rows of type 2 use the
 * image layout and receive no bound data. Every other row shows the item's name in tv_content.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.List;

public class ICAFConnectHelpAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public ICAFConnectHelpAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Only 2 selects the image layout. Any other value, for example 0, falls through to the
        // text layout.
        if (viewType == 2)
            return R.layout.item_connect_help_layout;
        return R.layout.item_connect_help_text_layout;
    }

    @Override
    public int getItemViewType(int position) {
        ICAFRvCommonInfo info = getItem(position);
        // The view type comes straight from the item, so the list builder decides each row's
        // layout.
        return info.getViewType();
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFRvCommonInfo item, int position) {
        // Rows of type 2 are skipped, so only text rows have tv_content set.
        if (holder.getItemViewType() == 2) return;
        holder.setText(R.id.tv_content, item.getName());
    }
}
