/*
 * Binds each ICAFRvCommonInfo in the list it was given to one row of the
 * R.layout.rcy_scale_home_pop layout, showing the row's name and icon. All the popup windows in
 * this package use it for their menus.
 */
package cn.galvilio.ui.device.measure.pop;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.List;

public class ICAFScaleHomePopWindowAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {


    public ICAFScaleHomePopWindowAdapter(Context context, List<ICAFRvCommonInfo> data) {
        super(context, data);
    }



    @Override
    public int getLayoutId(int layoutType) {
        // Every row uses this one layout whatever the layout type, so all rows look the same.
        return R.layout.rcy_scale_home_pop;
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFRvCommonInfo info, int position) {
        // The title comes from the row's name and the icon from its icon resource id.
        holder.setText(R.id.tv_title, info.getName());
        holder.setImageResource(R.id.iv_icon, info.getIconResId());
    }


}
