/*
 * Turns grouped height claim items into a flat list of RecyclerView rows, tagging each row with
 * its place in its group. buildDisplayItems must run before the RecyclerView asks for counts or
 * binds rows. Rows that open a group (types 0 and 1) get a group widget wrapping a record widget,
 * and the other rows get a plain item widget. The mode holder, the checked list and the bfrTvGone
 * flag are passed by reference to every bound widget, so every row shares them.
 */
package cn.galvilio.ui.ruler_height.claim;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.ui.history.adapter.ICAdapter;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.history.widget.ICWidget;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

public class ICAFHeightDataClaimAdapter extends ICAdapter {
    public List<Triple<ICAFHeightClaimGroupItem, ICAFHeightClaimItem, Integer>> displayItems;
    public MutableObject<ICAFCommonHistoryRecordMode> mode;
    public List<ICAFHeightClaimItem> checkedItems;
    public boolean bfrTvGone = false;

    public void setBfrTvGone(boolean bfrTvGone) {
        this.bfrTvGone = bfrTvGone;
    }

    public void setCheckedItems(List<ICAFHeightClaimItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    /**
     * Replaces displayItems with one entry per item, storing the group, the item and a type: 0 for
     * an item alone in its group, and 1, 2 or 3 for the first, a middle or the last item of a
     * larger group. For example, a group of three yields types 1, 2, 3, a group of two yields 1,
     * 3, and a group of one yields 0.
     */
    public void buildDisplayItems(List<ICAFHeightClaimGroupItem> items) {
        displayItems = new ArrayList<>();
        for (ICAFHeightClaimGroupItem groupItem : items) {
            for (int i = 0; i < groupItem.items.size(); i++) {
                int type;

                if (groupItem.items.size() == 1) {
                    type = 0;
                } else {
                    if (i == 0) {
                        type = 1;
                    } else if (i < groupItem.items.size() - 1) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                }

                displayItems.add(new Triple<>(groupItem, groupItem.items.get(i), type));
            }
        }
    }

    public void setMode(MutableObject<ICAFCommonHistoryRecordMode> modeMutableObject) {
        this.mode = modeMutableObject;
    }

    @Override
    public int getItemCount() {
        // Depends on buildDisplayItems having set displayItems, otherwise this throws a
        // NullPointerException.
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).getThird();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ICWidget widget = null;

        // View types come only from the types built in buildDisplayItems, so they are 0 to 3 here,
        // and only the two group-opening types get the group header widget.
        if (viewType == 0 || viewType == 1) {
            widget = new ICAFHeightClaimGroupItemWidget(parent.getContext(), null);
            ((ICAFHeightClaimGroupItemWidget)widget).getRecordItemWidget().setViewType(viewType);
        } else if (viewType == 2 || viewType == 3) {
            widget = new ICAFHeightClaimItemWidget(parent.getContext(), null);
            ((ICAFHeightClaimItemWidget)widget).setViewType(viewType);
        }

        widget.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        return new RecyclerView.ViewHolder(widget) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ICAFHeightClaimItemWidget recordItemWidget = null;

        // A group row binds its group data first and then reuses its inner record widget, so both
        // row kinds end in the same item binding below.
        if (holder.itemView instanceof ICAFHeightClaimGroupItemWidget) {
            ICAFHeightClaimGroupItemWidget groupItemWidget = ((ICAFHeightClaimGroupItemWidget) holder.itemView);
            groupItemWidget.setGroupItem(displayItems.get(position).getFirst());
            groupItemWidget.setMode(mode);
            groupItemWidget.setCheckedItems(checkedItems);
            recordItemWidget = groupItemWidget.getRecordItemWidget();
        } else {
            recordItemWidget = ((ICAFHeightClaimItemWidget) holder.itemView);
        }

        recordItemWidget.setBfrTvGone(bfrTvGone);
        recordItemWidget.setItem(displayItems.get(position).getSecond());
        recordItemWidget.setMode(mode);
        recordItemWidget.setCheckedItems(checkedItems);
    }
}
