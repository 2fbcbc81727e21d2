/*
 * Binds a list of height history records to a RecyclerView, where each record's own view type
 * picks how its row is drawn. Types 801 to 804 show a single measurement through a reused
 * ICMHeightHistoryItemLayout, and type 2 shows a group header whose children are checked or
 * unchecked together. One checkedItems list is handed by reference to every item layout, so taps
 * inside a row, taps on a header and toggleSelectAll all edit the same selection. setMode empties
 * that list and redraws every row, and each bind re-applies the mode and selection to the row.
 */
package cn.galvilio.ui.ruler_height.history;

import cn.galvilio.fitdayspro.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model2.HeightHistoryItem;
import app.theme2.ViewTintUtils;

import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.ConversionUtils;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

@SuppressLint("NotifyDataSetChanged")
public class ICAFHeightHistoryAdapter extends RecyclerAdatper<HeightHistoryItem> {

    /**
     * Interaction mode applied to every row; NORMAL hides the check marks, and the other modes
     * show them and let taps change checkedItems.
     */
    public ICAFCommonHistoryRecordMode mode = ICAFCommonHistoryRecordMode.NORMAL;

    /**
     * The selection shared with the row layouts; getCheckedItems returns this same list, so
     * callers see later changes.
     */
    public List<HeightHistoryItem> checkedItems = new ArrayList<>();

    public int smallSpace = ConversionUtils.dpToPx(6.0f);

    public int largeSpace = ConversionUtils.dpToPx(10.0f);

    public int tinySpace = ConversionUtils.dpToPx(2.0f);  // 极小间距

    public ICAFHeightHistoryAdapter(Context context, List<HeightHistoryItem> data) {
        super(context, data);
    }


    public boolean hasCheckedItems() {
        return !checkedItems.isEmpty();
    }

    /**
     * Works as a toggle: if the adapter has data and every given item is already checked, the
     * whole selection is cleared, not only those items. Otherwise only the missing items are
     * added, so nothing appears twice. Example: with 3 items and 2 checked, the third is added; a
     * second call then clears all three.
     */
    public void toggleSelectAll(List<HeightHistoryItem> allItems) {
        if (getData().size() > 0 && checkedItems.containsAll(allItems)) {
            checkedItems.clear();
        } else {
            for (HeightHistoryItem item : allItems) {
                if (!checkedItems.contains(item)) {
                    checkedItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(RecyclerHolder holder, HeightHistoryItem mListData, final int position) {
        LogUtil.logDebug("getItemViewType", holder.getItemViewType() + " ");
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            // Single-measurement rows; the layout already in the container is reused, so rebinding
            // a recycled holder never stacks a second layout.
            case 801, 802, 803, 804 -> {
                ICMHeightHistoryItemLayout itemLayout = getOrCreateItemLayout(holder.getView(R.id.item_layout));
                itemLayout.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int btnType, int index) {
                        // The row has already updated checkedItems before calling back, so this
                        // redraw also refreshes the header check marks; without an outer listener
                        // nothing is redrawn.
                        if (ICAFHeightHistoryAdapter.this.getOnItemClickListener() != null) {
                            notifyDataSetChanged();
                            ICAFHeightHistoryAdapter.this.getOnItemClickListener().onItemClick(itemView, position);
                        }
                    }
                });
                // Mode must be set before data, because setData reads it to choose the check icon.
                itemLayout.setMode(mode);
                itemLayout.setData(mListData);
            }

            case 2 -> {
                holder.setText(R.id.date_text_view, mListData.getName());
                holder.setText(R.id.day_text_view, "");
                holder.setVisible(R.id.top_divider, false);
                ImageView checkImage = holder.getView(R.id.check_image);

                holder.setOnClickListener(R.id.date_layout, itemView -> this.onItemClick(mListData, position, itemView));
                checkImage.setVisibility(mode == ICAFCommonHistoryRecordMode.NORMAL ? View.GONE : View.VISIBLE);
                // A header shows as active only when its group has children and all of them are
                // checked; an empty group never shows as active.
                if (!checkedItems.isEmpty() && !mListData.getChildren().isEmpty() && checkedItems.containsAll(mListData.getChildren())) {
                    ViewTintUtils.setActiveIcon(true,checkImage);
                } else {
                    ViewTintUtils.setActiveIcon(false,checkImage);
                }
            }

            default -> {
            }
        }
    }

    /**
     * In DELETE or EXPORT, a header tap unchecks all children if all are checked, otherwise checks
     * all of them; the removeAll before addAll keeps children that were already checked from being
     * added twice. In other modes the tap is only forwarded.
     */
    private void onItemClick(HeightHistoryItem item, int pos, View itemView) {
        if (mode == ICAFCommonHistoryRecordMode.DELETE || mode == ICAFCommonHistoryRecordMode.EXPORT) {
            if (checkedItems.containsAll(item.getChildren())) {
                checkedItems.removeAll(item.getChildren());
            } else {
                checkedItems.removeAll(item.getChildren());
                checkedItems.addAll(item.getChildren());
            }
            notifyDataSetChanged();
        }
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(itemView, pos);
        }
    }

    public void setMode(ICAFCommonHistoryRecordMode mode) {
        this.mode = mode;
        checkedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps each view type to a layout resource id; any other type gets 0.
     */
    @Override
    public int getLayoutId(int i) {
        switch (i) {
            case 2: {
                return 2131493148;
            }
            case 4: {
                return 2131493173;
            }
            case 801: {
                return 2131493096;
            }
            case 802: {
                return 2131493094;
            }
            case 803: {
                return 2131493093;
            }
            case 804: {
                return 2131493095;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The data item itself decides its view type, and so which branch convert takes.
        return getData().get(position).getViewType();
    }

    public List<HeightHistoryItem> getCheckedItems() {
        return checkedItems;
    }


    /**
     * 通用布局加载方法
     */
    public final ICMHeightHistoryItemLayout getOrCreateItemLayout(RelativeLayout container) {
        // A layout is created only on the container's first bind; later binds cast the first
        // child, so the container must hold nothing else. Both paths re-attach the shared
        // selection list.
        if (container.getChildCount() <= 0) {
            ICMHeightHistoryItemLayout layout = new ICMHeightHistoryItemLayout(getContext());
            layout.setCheckedItems(checkedItems);
            container.addView(layout);
            return layout;
        } else {
            ICMHeightHistoryItemLayout layout = (ICMHeightHistoryItemLayout) container.getChildAt(0);
            layout.setCheckedItems(checkedItems);
            return layout;
        }
    }
}
