/*
 * Binds a grouped girth history list: view type 2 rows are group headers with a check icon, and
 * types 801 to 804 are record rows drawn by an ICMGirthHistoryItemLayout reused inside each row's
 * container. The mode field decides whether tapping a header changes the checked list, and setMode
 * empties that list whenever the mode changes. Each selection change calls notifyDataSetChanged so
 * convert redraws every check icon, then the tap is forwarded to the item click listener.
 */
package cn.galvilio.ui.ruler_girth.history.adapter;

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
import cn.galvilio.ui.ruler_girth.history.ICMGirthHistoryItemLayout;
import cn.galvilio.ui.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every selection change redraws the whole list with notifyDataSetChanged, because a header's icon
 * depends on all of its children, hence the lint suppression.
 */
@SuppressLint("NotifyDataSetChanged")
public class ICAFGirthHistoryAdapter extends RecyclerAdatper<HeightHistoryItem> {

    /**
     * NORMAL and COMPARE hide the header check icon; DELETE and EXPORT show it and let header taps
     * add or remove children from checkedItems.
     */
    public ICAFCommonHistoryRecordMode mode = ICAFCommonHistoryRecordMode.NORMAL;

    /**
     * Raw list of selected entries: header taps store a group's children here, and
     * toggleCheckedItems stores whatever items it is given; the same object is passed to every
     * item layout.
     */
    public List checkedItems = new ArrayList<>();

    public ICAFGirthHistoryAdapter(Context mContext, List<HeightHistoryItem> mList) {
        super(mContext, mList);
    }

    /**
     * Reuses the first child of the row container when there is one and builds a new layout only
     * for an empty container. It assumes any existing child is an ICMGirthHistoryItemLayout. The
     * checked list is passed again on both paths so a reused layout always receives this adapter's
     * list.
     */
    public final ICMGirthHistoryItemLayout obtainItemLayout(RelativeLayout layout_historys_item_box){
        ICMGirthHistoryItemLayout itemLayout;
        if(layout_historys_item_box.getChildCount() <= 0){
            itemLayout = new ICMGirthHistoryItemLayout(getContext());
            itemLayout.setCheckedItems(checkedItems);
            layout_historys_item_box.addView(itemLayout);
        }else{
            itemLayout = (ICMGirthHistoryItemLayout) layout_historys_item_box.getChildAt(0);
            itemLayout.setCheckedItems(checkedItems);
        }
        return itemLayout;
    }

    public boolean hasCheckedItems() {
        return !this.checkedItems.isEmpty();
    }


    /**
     * Toggles a whole group at once, and only in DELETE or EXPORT mode. Example: children [a, b]
     * with checked [a] are not all present, so a is removed and then a and b are added, giving [a,
     * b] with no duplicate; tapping again removes both. The click listener is called in every
     * mode, including NORMAL and COMPARE.
     */
    public final void toggleItemChecked(HeightHistoryItem historyItem, int position, View view){
        if (this.mode == ICAFCommonHistoryRecordMode.DELETE || this.mode == ICAFCommonHistoryRecordMode.EXPORT) {
            if (this.checkedItems.containsAll(historyItem.getChildren())) {
                this.checkedItems.removeAll(historyItem.getChildren());
            } else {
                this.checkedItems.removeAll(historyItem.getChildren());
                this.checkedItems.addAll(historyItem.getChildren());
            }
            this.notifyDataSetChanged();
        }
        if(getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    /**
     * The type and value from the item layout are not used; the refresh and the forwarded click
     * happen only when a listener is set.
     */
    public final void onLayoutItemClick(int position, View view, int type, int value){
        if(getOnItemClickListener() != null) {
            notifyDataSetChanged();
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    /**
     * Acts as select all or clear all: if the adapter has rows and every given item is already
     * checked, the whole checked list is cleared, including entries not in the argument. Otherwise
     * only missing items are added. Example: checked [a] with list [a, b] becomes [a, b]; a second
     * call then clears it.
     */
    public void toggleCheckedItems(List<HeightHistoryItem> list){
        if(getList().size() > 0 && this.checkedItems.containsAll(list)){
            this.checkedItems.clear();
        }else{
            for(HeightHistoryItem item:list){
                if(!this.checkedItems.contains(item)) {
                    this.checkedItems.add(item);
                }
            }
        }
        this.notifyDataSetChanged();
    }


    @Override
    public void convert(RecyclerHolder holder, HeightHistoryItem item, int position) {
        LogUtil.logDebug("getItemViewType", holder.getItemViewType() + " ");
        switch (holder.getItemViewType()) {
            case 2:
                holder.setText( R.id.layout_historys_detail, item.getName());
                // The header's secondary text is cleared on each bind so a recycled row shows no
                // leftover text.
                holder.setText(R.id.df_strDecString, "");
                holder.setVisible(R.id.layout_historys_item_divider, false);
                ImageView im_item_history_record_mode_checked = holder.getView(R.id.im_item_history_record_mode_checked);
                // The listener is set again on every bind so the lambda holds this row's current
                // item and position.
                holder.setOnClickListener(R.id.layout_historys_footer_box, v-> {
                    this.toggleItemChecked(item, position, v);
                });

                if(mode == ICAFCommonHistoryRecordMode.NORMAL || mode == ICAFCommonHistoryRecordMode.COMPARE){
                    im_item_history_record_mode_checked.setVisibility(View.GONE);
                }else{
                    im_item_history_record_mode_checked.setVisibility(View.VISIBLE);
                }

                // A header counts as checked only when it has children and all of them are in the
                // list; a group with no children always shows unchecked.
                if(!this.checkedItems.isEmpty() && !item.getChildren().isEmpty() && this.checkedItems.containsAll(item.getChildren())){
                    ViewTintUtils.setCheckedIcon(true, im_item_history_record_mode_checked);
                }else{
                    ViewTintUtils.setCheckedIcon(false, im_item_history_record_mode_checked);
                }

                break;
            case 801:
            case 802:
            case 803:
            case 804:
                RelativeLayout layout_historys_item_box = holder.getView(R.id.layout_historys_item_box);
                ICMGirthHistoryItemLayout itemLayout = obtainItemLayout(layout_historys_item_box);
                // Set on each bind so a reused item layout reports clicks with the position of the
                // row it now shows.
                itemLayout.setClickListener((view, type, index) -> {
                    onLayoutItemClick(position, view, type, index);
                });
                itemLayout.setMode(mode);
                itemLayout.setData(item);
                break;
        }
    }

    /**
     * Changing mode clears the selection, so entries picked for delete never carry over into
     * export or the reverse.
     */
    public void setMode(ICAFCommonHistoryRecordMode mode) {
        this.mode = mode;
        this.checkedItems.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Unknown view types map to 0.
        switch (viewType) {
            case 2:
                return R.layout.recycler_item_ropemonitor_history;
            case 801:
                return R.layout.recycler_item_ropemonitor_history_record_1;
            case 802:
                return R.layout.recycler_item_ropemonitor_history_record_2;
            case 803:
                return R.layout.recycler_item_ropemonitor_history_record_3;
            case 804:
                return R.layout.recycler_item_ropemonitor_history_record_4;
            case 4:
                return R.layout.recycler_item_ropemonitor_history_date;
        }
        return 0;

    }

    @Override
    public int getItemViewType(int position) {
        return getList().get(position).getViewType();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller also change what the adapter
     * treats as checked.
     */
    public List getCheckedItems() {
        return this.checkedItems;
    }
}
