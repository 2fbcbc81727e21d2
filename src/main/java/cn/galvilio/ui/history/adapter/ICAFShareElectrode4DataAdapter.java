/*
 * Lists body index entries for a shared electrode view, one code-built
 * ICAFShareElectrode4DataItemWidget per row. weightInfos is a public field with no setter, and it
 * must be assigned before the RecyclerView asks for the item count.
 */
package cn.galvilio.ui.history.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.history.widget.ICAFShareElectrode4DataItemWidget;

import java.util.List;

public class ICAFShareElectrode4DataAdapter extends ICAdapter {

    public List<ICAFBodyIndexInfo> weightInfos;

    @Override
    public int getItemCount() {
        // An unassigned list throws here.
        return weightInfos.size();
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ((ICAFShareElectrode4DataItemWidget) holder.itemView).setWeightInfo(weightInfos.get(position));
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Params are set explicitly so each code-built row spans the parent's width and wraps its
        // own height.
        ICAFShareElectrode4DataItemWidget electrode4DataItemWidget = new ICAFShareElectrode4DataItemWidget(parent.getContext(), null);
        electrode4DataItemWidget.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(electrode4DataItemWidget) {
        };
    }
}
