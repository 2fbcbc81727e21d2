/*
 * Binds each badge group row by handing its ICMSkipBadgeItemLayout the shared got map and then the
 * group's data.
 */
package cn.galvilio.ui.skip.statistics;

import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.HashMap;
import java.util.List;

public class ICAFSkipBadgeStatisticsAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public HashMap gotMap = new HashMap();

    public ICAFSkipBadgeStatisticsAdapter(Context context, List<ICAFRvCommonInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 2131493230;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo s, int position) {

        ICMSkipBadgeItemLayout layout = (ICMSkipBadgeItemLayout) holder.getView(2131298847);
        // The map goes in before setData because setData builds the badge grid and reads the map
        // while doing so.
        layout.setHashMapGot(gotMap);
        layout.setData(s);
    }

    /**
     * Stores the given map itself, not a copy, so rows bound later read whatever it holds at that
     * time.
     */
    public void setGotMap(HashMap gotMap) {
        this.gotMap = gotMap;
    }
}
