/*
 * Shows each ICAFRvCommonInfo row in the shared setting row layout, with the row's name as title,
 * no arrow, and a toggle set from isSBCheck. bindData only copies the toggle state from the row
 * and adds no listener of its own.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ICMListItemLayout;

import java.util.List;

/** One row per system permission: its title and a toggle that shows whether it is granted. */
public class ICAFPermissionDetailAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public ICAFPermissionDetailAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_setting_layout;
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFRvCommonInfo info, int position) {
        // The cast relies on the ll_layout view of item_setting_layout being an ICMListItemLayout,
        // and every row depends on that.
        ICMListItemLayout item = (ICMListItemLayout) holder.getView(R.id.ll_layout);
        item.setTitleText(info.getName());
        item.setHasArrow(false);
        item.setHasToggle(true);
        item.setToggle(info.isSBCheck());
    }
}
