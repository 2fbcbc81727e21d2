/*
 * Binds a list of ScaleDataItem entries into rows that share one layout, handing each row's item
 * to its data layout and hiding the divider on the final row.
 */
package cn.galvilio.ui.device.measure;

import android.content.Context;

import app.core.data.ScaleDataItem;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_item.ICMScaleItemDataItemLayout;

import java.util.List;

public class ICAFScaleDataAdapter extends RecyclerAdatper {
    public ICAFScaleDataAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void bindView(RecyclerHolder recyclerHolder, Object obj, int position) {
        // Every list element must be a ScaleDataItem, or this cast throws.
        ScaleDataItem scaleDataItem = (ScaleDataItem) obj;
        ICMScaleItemDataItemLayout itemLayout = (ICMScaleItemDataItemLayout) recyclerHolder.findView(R.id.dataItemLayout);
        itemLayout.setData(scaleDataItem);
        // With 5 items, position 4 gets no line and positions 0 to 3 keep it; a null list shows
        // the line everywhere.
        List<ScaleDataItem> list = this.dataList;
        // The divider line is hidden on the last item.
        itemLayout.setViewLineVisi(list == null || position != list.size() - 1);
    }

    @Override
    public int getItemLayout(int position) {
        // Every position uses this same layout, so the adapter has a single view type.
        return R.layout.item_scale_data_detail_list_layout;
    }
}
