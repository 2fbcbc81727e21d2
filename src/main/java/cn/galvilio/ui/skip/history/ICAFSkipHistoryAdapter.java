/*
 * Binds the activity's day-grouped flat list. Header rows (type 2) show the date, total skips,
 * number of records and total duration, plus a group checkbox outside normal mode. Record rows
 * (801 to 804) are drawn by an ICMSkipHistoryItemLayout that receives this adapter's checkedItems
 * list. Spacer rows (4) bind nothing. The checked set lives here: the activity reads it through
 * getCheckedItems, toggles it through toggleSelectAll, and setMode clears it.
 */
package cn.galvilio.ui.skip.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.skip.PickerOptions;

import app.theme2.ViewTintUtils;

import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.ConversionUtils;

import history.SkipHistoryItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class ICAFSkipHistoryAdapter extends RecyclerAdatper<SkipHistoryItem> {
    public ICAFCommonHistoryRecordMode mode = ICAFCommonHistoryRecordMode.NORMAL;
    /**
     * Returned as is by getCheckedItems and handed to every item layout, so all of them see and
     * change the same list.
     */
    public List checkedItems = new ArrayList();
    public int spacingSmall;
    public int spacingLarge;
    public int spacingTiny;

    public ICAFSkipHistoryAdapter(Context context, List infos) {
        super(context, infos);
        spacingSmall = ConversionUtils.dpToPx(6.0f);
        spacingLarge = ConversionUtils.dpToPx(10.0f);
        spacingTiny = ConversionUtils.dpToPx(2.0f);
    }

    public boolean hasCheckedItems() {
        return !checkedItems.isEmpty();
    }

    /**
     * In delete or export mode, if every child is already checked the whole day is unchecked;
     * otherwise the children are removed then re-added, so none appear twice. Example: children
     * [a, b] with [a] checked gives [a, b]. The click is then forwarded in every mode.
     */
    public final void onHeaderClick(SkipHistoryItem header, int position, View view) {
        if (mode == ICAFCommonHistoryRecordMode.DELETE || mode == ICAFCommonHistoryRecordMode.EXPORT) {
            if (checkedItems.containsAll(header.getChildren())) {
                checkedItems.removeAll(header.getChildren());
            } else {
                checkedItems.removeAll(header.getChildren());
                checkedItems.addAll(header.getChildren());
            }
            notifyDataSetChanged();
        }
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    /**
     * If the list has rows and every selectable item is already checked, the whole checked list is
     * emptied; otherwise only missing items are added, keeping each item once.
     */
    public void toggleSelectAll(List selectableItems) {
        if (getDataList().size() > 0 && checkedItems.containsAll(selectableItems)) {
            checkedItems.clear();
        } else {
            for (SkipHistoryItem item : (List<SkipHistoryItem>) selectableItems) {
                if (!checkedItems.contains(item)) {
                    checkedItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindViewHolder(RecyclerHolder holder, SkipHistoryItem item, int position) {
        LogUtil.logDebug("getItemViewType", holder.getItemViewType() + " ");
        int viewType = holder.getItemViewType();
        // Record rows are bound and return early, so the header code below runs only for type 2;
        // spacer rows fall to default and bind nothing.
        if (viewType != 2) {
            switch (viewType) {
                case 801:
                case 802:
                case 803:
                case 804:
                    ICMSkipHistoryItemLayout itemLayout = getItemLayout((RelativeLayout) holder.getView(R.id.skip_info));
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getOnItemClickListener() != null) {
                                // Redraws all rows before forwarding, so headers and the
                                // select-all state can reflect the item layout's change.
                                notifyDataSetChanged();
                                getOnItemClickListener().onItemClick(v, position);
                            }
                        }
                    });
                    itemLayout.setMode(mode);
                    itemLayout.setData(item);
                    return;
                default:
                    return;
            }
        }
        holder.setText(R.id.tvDate, item.getDate());
        holder.setText(R.id.txt_skip_index, item.getSkipCount() + "");
        int count = item.getChildren().size();
        // One record uses the singular string and more than one the plural, e.g. "3 measurements -
        // " followed by the formatted total time.
        holder.setText(R.id.tvlCount, count + " " + StringResourceUtils.getString(count > 1 ? R.string.ic_measurements : R.string.ic_measurement) + " - " + PickerOptions.formatDuration(item.getTotalTime()));
        ImageView imageView = (ImageView) holder.getView(R.id.imgHeaderIcon);

        holder.setOnClickListener(R.id.layoutHeaderSelect, (view) -> {
            onHeaderClick(item, position, view);
        });
        imageView.setVisibility(mode == ICAFCommonHistoryRecordMode.NORMAL ? View.GONE : View.VISIBLE);
        // The group icon lights only when the day has children and all of them are checked.
        if (!checkedItems.isEmpty() && !item.getChildren().isEmpty() && checkedItems.containsAll(item.getChildren())) {
            ViewTintUtils.setEnabledIcon(true, imageView);
        } else {
            ViewTintUtils.setEnabledIcon(false, imageView);
        }
    }

    /**
     * Changing mode always drops the current selection.
     */
    public void setMode(ICAFCommonHistoryRecordMode mode) {
        this.mode = mode;
        checkedItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Maps view types to layouts: 2 is the sticky header, 4 the spacer, 801 to 804 the first,
        // middle, last and single record rows; any other type returns 0.
        if (viewType != 2) {
            if (viewType != 4) {
                switch (viewType) {
                    case 801:
                        return R.layout.ic_item_skip_history_first;
                    case 802:
                        return R.layout.ic_item_skip_history_middle;
                    case 803:
                        return R.layout.ic_item_skip_history_last;
                    case 804:
                        return R.layout.ic_item_skip_history_single;
                    default:
                        return 0;
                }
            }
            return R.layout.ic_layout_sticky_space;
        }
        return R.layout.ic_layout_sticky_header;
    }

    @Override
    public int getItemViewType(int position) {
        return ((SkipHistoryItem) getDataList().get(position)).getViewType();
    }

    public List getCheckedItems() {
        return checkedItems;
    }

    /**
     * The container holds at most one child, created on first bind and reused when the row is
     * rebound; the shared checked list is set on it each time.
     */
    public final ICMSkipHistoryItemLayout getItemLayout(RelativeLayout inflate) {
        if (inflate.getChildCount() <= 0) {
            ICMSkipHistoryItemLayout layout = new ICMSkipHistoryItemLayout(getContext());
            layout.setCheckedItems(checkedItems);
            inflate.addView(layout);
            return layout;
        }
        ICMSkipHistoryItemLayout layout = (ICMSkipHistoryItemLayout) inflate.getChildAt(0);
        layout.setCheckedItems(checkedItems);
        return layout;

    }
}
