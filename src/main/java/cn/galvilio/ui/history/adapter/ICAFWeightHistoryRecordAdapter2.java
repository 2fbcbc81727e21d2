/*
 * Flattens grouped weight history records into one RecyclerView list in which each row knows its
 * group and its place in that group. setGroupItems builds displayItems as triples of group, record
 * and position type, and that type is also the view type. The first record of a group, or a lone
 * record, gets a group widget that wraps a record widget; middle and last records get a plain
 * record widget. Mode, checked items and the body fat flag are shared references handed to each
 * bound widget, and setGroupItems must run before the list asks for its count.
 */
package cn.galvilio.ui.history.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordGroupItem;
import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordItem;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.history.widget.ICAFWeightHistoryRecordGroupItemWidget2;
import cn.galvilio.ui.history.widget.ICAFWeightHistoryRecordItemWidget2;
import cn.galvilio.ui.history.widget.ICWidget;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

public class ICAFWeightHistoryRecordAdapter2 extends ICAdapter {

    public MutableObject<ICAFCommonHistoryRecordMode> mode;
    public List<ICAFWeightHistoryRecordGroupItem> groupItems;
    public List<Triple<ICAFWeightHistoryRecordGroupItem, ICAFWeightHistoryRecordItem, Integer>> displayItems;
    public List<ICAFWeightHistoryRecordItem> checkedItems;
    // 是否隐藏体脂率
    public boolean bfrTvGone;

    /**
     * Applied only at bind time, so a change shows after the rows are rebound.
     */
    public void setBfrTvGone(boolean bfrTvGone) {
        this.bfrTvGone = bfrTvGone;
    }

    /**
     * The caller's list is stored as is and passed to each bound widget as that same reference.
     */
    public void setCheckedItems(List<ICAFWeightHistoryRecordItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setGroupItems(List<ICAFWeightHistoryRecordGroupItem> groupItems) {
        // Rebuilt from scratch on each call, and a group with no items adds no rows. Example: a
        // group of 4 gives types 1, 2, 2, 3; a group of 2 gives 1, 3; a group of 1 gives 0.
        displayItems = new ArrayList<>();
        this.groupItems = groupItems;
        for (ICAFWeightHistoryRecordGroupItem groupItem : groupItems) {
            for (int i = 0; i < groupItem.items.size(); i++) {
                // 视图类型：0 分组仅一条，1 分组首条，2 分组中间，3 分组末条
                displayItems.add(new Triple<>(
                        groupItem,
                        groupItem.items.get(i),
                        groupItem.items.size() == 1 ? 0 : (i == 0 ? 1 : (i < groupItem.items.size() - 1 ? 2 : 3))
                ));
            }
        }
    }

    public void setMode(MutableObject<ICAFCommonHistoryRecordMode> mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Group rows wrap the record widget, so the record to bind is fetched from inside them;
        // plain rows are the record widget itself.
        ICAFWeightHistoryRecordItemWidget2 itemWidget = holder.itemView instanceof ICAFWeightHistoryRecordGroupItemWidget2 ?
                ((ICAFWeightHistoryRecordGroupItemWidget2) holder.itemView).getRecordItemWidget() :
                ((ICAFWeightHistoryRecordItemWidget2) holder.itemView);
        // Only group rows receive the group's data together with the group-level mode and
        // selection.
        if (holder.itemView instanceof ICAFWeightHistoryRecordGroupItemWidget2) {
            ((ICAFWeightHistoryRecordGroupItemWidget2) holder.itemView).setGroupItem(displayItems.get(position).getFirst());
            ((ICAFWeightHistoryRecordGroupItemWidget2) holder.itemView).setMode(mode);
            ((ICAFWeightHistoryRecordGroupItemWidget2) holder.itemView).setCheckedItems(checkedItems);
        }
        // Every row gets these four record-level settings, whatever its type.
        itemWidget.setBfrTvGone(bfrTvGone);
        itemWidget.setItem(displayItems.get(position).getSecond());
        itemWidget.setMode(mode);
        itemWidget.setCheckedItems(checkedItems);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the 0 to 3 position type computed in setGroupItems.
        return displayItems.get(position).getThird();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // setGroupItems only produces types 0 to 3, and each of them assigns a widget below.
        ICWidget widget = null;
        switch (viewType) {
            case 0:
            case 1:
                // Types 0 and 1 both start a group, so both need the widget that carries the group
                // header; the type is also passed to the inner record widget.
                widget = new ICAFWeightHistoryRecordGroupItemWidget2(parent.getContext(), null);
                ((ICAFWeightHistoryRecordGroupItemWidget2) widget).getRecordItemWidget().setViewType(viewType);
                break;
            case 2:
            case 3:
                widget = new ICAFWeightHistoryRecordItemWidget2(parent.getContext(), null);
                ((ICAFWeightHistoryRecordItemWidget2) widget).setViewType(viewType);
                break;
        }
        widget.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(widget) {
        };
    }
}
