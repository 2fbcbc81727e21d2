/*
 * Binds the skip detail rows by viewType. Type 2 is the header, filled with the count and the
 * formatted measure time, and type 602 gets its layout but no binding. Every other type gets an
 * ICMSkipItemDataDetailLayout inside its item_layout container and hands it the whole item.
 * getOrCreateDetailLayout adds that view only once per container, so a recycled row reuses it.
 */
package cn.galvilio.ui.skip.history;

import android.content.Context;
import android.widget.RelativeLayout;

import app.report2.TimeFormat;

import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;

import java.util.List;

public class ICAFSkipDetailAdapter extends RecyclerAdatper<ICAFSkipDetailItem> {

    public ICAFSkipDetailAdapter(Context context, List<ICAFSkipDetailItem> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Layout ids here are literal resource numbers; a type not listed falls through to 0.
        switch (viewType) {
            case 2: // 头部
                return 2131493234;
            case 602:
                return 2131493233;
            case 801:
                return 2131493096;
            case 802:
                return 2131493094;
            case 803:
                return 2131493093;
            case 804:
                return 2131493095;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ICAFSkipDetailItem item = getDatas().get(position);
        return item.getViewType();
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFSkipDetailItem item, int position) {

        if (holder.getItemViewType() == 2) {

            // Concatenating with an empty string turns the count into text for setText.
            holder.setText(R.id.item_count, "" + item.getCount());

            holder.setText(R.id.item_time, TimeFormat.formatDateTime(item.getMeasure_time()));

            return;
        }
        if (holder.getItemViewType() == 602) {
            return;
        }

        // Any type other than 2 and 602, including ones getLayoutId does not list, reaches this
        // path.
        ICMSkipItemDataDetailLayout layoutSkipDetailData = getOrCreateDetailLayout(holder.getView(R.id.item_layout));

        layoutSkipDetailData.setData(item);

    }

    public final ICMSkipItemDataDetailLayout getOrCreateDetailLayout(RelativeLayout layout) {
        // An empty container gets a new detail view. Otherwise its first child is cast and reused,
        // so that child must be an ICMSkipItemDataDetailLayout.
        if (layout.getChildCount() <= 0) {

            ICMSkipItemDataDetailLayout layoutDetail = new ICMSkipItemDataDetailLayout(getContext());

            layout.addView(layoutDetail);

            return layoutDetail;
        } else {

            ICMSkipItemDataDetailLayout layoutDetail = (ICMSkipItemDataDetailLayout) layout.getChildAt(0);
            return layoutDetail;
        }

    }
}
