/*
 * Binds the on-screen detail list of girth records: type 801 rows hold a header layout, types 802
 * to 804 hold a data layout filled from the item, and type 602 is a static title row. Each custom
 * layout is created once per row container and reused when the view is recycled. The divider line
 * is hidden on one row near the end of the list.
 */
package cn.galvilio.ui.ruler_girth.history.adapter;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.widget.RelativeLayout;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ruler_girth.ICMGirthItemDataDetailHeaderLayout;
import cn.galvilio.uikit.ruler_girth.ICMGirthItemDataDetailLayout;

import java.util.List;

public class ICAFGirthItemDetailAdapter extends RecyclerAdatper<ICAFBodyIndexInfo> {

    public ICAFGirthItemDetailAdapter(Context mContext, List<ICAFBodyIndexInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any view type not listed here gets 0.
        switch (viewType){
            case 801:
                return R.layout.recycler_item_ropemonitor_history_record_1;
            case 802:
                return R.layout.recycler_item_ropemonitor_history_record_2;
            case 803:
                return R.layout.recycler_item_ropemonitor_history_record_3;
            case 804:
                return R.layout.recycler_item_ropemonitor_history_record_4;

            case 602:
                return R.layout.recycler_item_ropemonitor_detail_title;

            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getList().get(position).getViewType();
    }

    /**
     * Returns the container's first child when it has one and creates and adds a new layout only
     * when it is empty; an existing child is assumed to be an ICMGirthItemDataDetailLayout.
     */
    public final ICMGirthItemDataDetailLayout getDetailLayout(RelativeLayout relativeLayout){
        ICMGirthItemDataDetailLayout layout;
        if(relativeLayout.getChildCount() <= 0){
            layout = new ICMGirthItemDataDetailLayout(getContext());
            relativeLayout.addView(layout);
        }else{
            layout = (ICMGirthItemDataDetailLayout) relativeLayout.getChildAt(0);
        }
        return layout;
    }

    /**
     * Works like getDetailLayout but for the header layout, so each 801 row's container holds
     * exactly the one header child it first received.
     */
    public final ICMGirthItemDataDetailHeaderLayout getDetailHeaderLayout(RelativeLayout relativeLayout){
        ICMGirthItemDataDetailHeaderLayout layout;
        if(relativeLayout.getChildCount() <= 0){
            layout = new ICMGirthItemDataDetailHeaderLayout(getContext());
            relativeLayout.addView(layout);
        }else{
            layout = (ICMGirthItemDataDetailHeaderLayout) relativeLayout.getChildAt(0);
        }
        return layout;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFBodyIndexInfo item, int position) {
        // The title row is fully defined by its layout file, so no data is bound.
        if (holder.getItemViewType() == 602) {
            return;
        }

        RelativeLayout relativeLayout = holder.getView(R.id.layout_historys_item_box);
        if(holder.getItemViewType() == 801){
            // The header layout is only created or reused; no item data is passed to it.
            getDetailHeaderLayout(relativeLayout);
        }else{
            ICMGirthItemDataDetailLayout layout = getDetailLayout(relativeLayout);
            layout.setData(item);
            // The divider is hidden only at index size − 2. Example: in a list of 6 rows the row
            // at position 4 shows no line, and every other row shows one.
            layout.setViewLineVisi(position == this.getList().size() - 2 ? false : true);
        }
    }
}
