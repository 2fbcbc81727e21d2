/*
 * Adapter for the best-statistics rows. Each row's container gets one ICMSkipItemDataDetailLayout,
 * created on first bind and reused when the holder is recycled, and the item is pushed into it.
 */
package cn.galvilio.ui.skip.statistics;

import android.content.Context;
import android.widget.RelativeLayout;

import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.skip.history.ICMSkipItemDataDetailLayout;
import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;

import java.util.List;

public class ICAFSkipBestStatisticsAdapter extends RecyclerAdatper<ICAFSkipDetailItem> {
    public ICAFSkipBestStatisticsAdapter(Context context, List<ICAFSkipDetailItem> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 2131493231;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFSkipDetailItem s, int position) {
        RelativeLayout parent = (RelativeLayout) holder.getView(2131297737);
        ICMSkipItemDataDetailLayout dataDetailLayout = obtainDetailLayout(parent);
        dataDetailLayout.setData(s);
    }

    /**
     * Treats the container's first child as the detail layout, so nothing else may be placed in
     * the container ahead of it. An empty container gets a new one added, which later binds then
     * find and reuse.
     */
    private ICMSkipItemDataDetailLayout obtainDetailLayout(RelativeLayout parent){
        if(parent.getChildCount()>0){
            return (ICMSkipItemDataDetailLayout) parent.getChildAt(0);
        }
        ICMSkipItemDataDetailLayout dataDetailLayout = new ICMSkipItemDataDetailLayout(getContext());
        parent.addView(dataDetailLayout);
        return dataDetailLayout;
    }
}
