/*
 * Binds a list of ListItem rows in a RecyclerView. Each row is one container into which a new
 * scale-data item view is placed on every bind. layoutType picks one of three item view classes,
 * and the adapter's click listener is passed on to each item view, which reports the tapped body
 * index to it.
 */
package cn.galvilio.uikit.scale_item.scale_item_data;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.ListItem;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.List;

public class ICAFScaleDataAdapter extends RecyclerAdatper<ListItem> {
    public OnBodyIndexClickListener listener;
    public boolean showDivider = true;
    public int layoutType = 0;

    public ICAFScaleDataAdapter(Context context, List<ListItem> listData) {
        super(context, listData);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every view type uses the same wrapper layout; the visual variant comes from the child
        // view added in bindItem.
        return R.layout.cell_item_scale_data_layout;
    }

    @Override
    public void bindItem(RecyclerHolder holder, ListItem item, int position) {
        LinearLayoutCompat layout = (LinearLayoutCompat) holder.getView(R.id.item_layout);
        // The divider shows on every row except the last; when the data list is null, it shows on
        // every row.
        boolean isShowDivider = getDataList() == null || position != getDataList().size() - 1;
        RelativeLayout itemLayout = null;
        // Types 2 and 3 select the alternate layouts; any other value, including the default 0,
        // uses the standard layout.
        if (layoutType == 2) {
            itemLayout = new ICMScaleItemDataItemLayoutTwo(getContext());
            ((ICMScaleItemDataItemLayoutTwo) itemLayout).setData(item);
            ((ICMScaleItemDataItemLayoutTwo) itemLayout).setViewLineVisi(isShowDivider);
            ((ICMScaleItemDataItemLayoutTwo) itemLayout).setOnBodyIndexClickListener(listener);
        } else if (layoutType == 3) {
            itemLayout = new ICMScaleItemDataItemLayoutThree(getContext());
            ((ICMScaleItemDataItemLayoutThree) itemLayout).setData(item);
            ((ICMScaleItemDataItemLayoutThree) itemLayout).setViewLineVisi(isShowDivider);
            ((ICMScaleItemDataItemLayoutThree) itemLayout).setOnBodyIndexClickListener(listener);
        } else {
            itemLayout = new ICMScaleItemDataItemLayout(getContext());
            ((ICMScaleItemDataItemLayout) itemLayout).setData(item);
            ((ICMScaleItemDataItemLayout) itemLayout).setViewLineVisi(isShowDivider);
            ((ICMScaleItemDataItemLayout) itemLayout).setOnBodyIndexClickListener(listener);
        }
        // Clearing first keeps a recycled holder from showing the previous item's view alongside
        // the new one.
        layout.removeAllViews();
        layout.addView(itemLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the int that the item view reports; the standard layout passes the info's
     * getPosition() value.
     */
    public interface OnBodyIndexClickListener {
        void onBodyIndexClick(int indexType);
    }

    public void setOnBodyIndexClickListener(OnBodyIndexClickListener listener) {
        this.listener = listener;
    }

    public void setLayoutType(int type) {
        this.layoutType = type;
    }

    public void setShowDivider(boolean show) {
        showDivider = show;
    }
}
