/*
 * Binds each ICAFRvCommonInfo entry to one list row, showing its name as the title and its value
 * on the right.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ICMListItemLayout;

import java.util.List;

public class ICAFUnitSettingAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public ICAFUnitSettingAdapter(Context context, List<ICAFRvCommonInfo> infos) {
        super(context, infos);
    }

    @Override
    public int getItemLayoutId(int position) {
        return 2131493240;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo item, int pos) {
        // Every row hides the left gas icon. A value that TextUtils.isEmpty treats as empty,
        // whether null or "", shows "- -" instead of a blank.
        ICMListItemLayout itemLayout = holder.getView(R.id.cl_unit_warp);
        itemLayout.setLeftIconGasViewVis(false);
        if (TextUtils.isEmpty(item.getValue())) {
            itemLayout.setInfoTextRight("- -");
        } else {
            itemLayout.setInfoTextRight(item.getValue());
        }
        itemLayout.setTitleText(item.getName());
    }
}
