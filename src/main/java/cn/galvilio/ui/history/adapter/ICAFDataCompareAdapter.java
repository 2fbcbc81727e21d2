/*
 * Shows paired weight report items, one code-built ICAFDataCompareItemWidget per row.
 * setPairedWeights has to be called before the list lays out, because getItemCount reads the list
 * directly.
 */
package cn.galvilio.ui.history.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.ui.history.widget.ICAFDataCompareItemWidget;

import java.util.List;

import app.body.report.ReportItem;

public class ICAFDataCompareAdapter extends ICAdapter {

    public List<ReportItem> pairedWeights;

    public void setPairedWeights(List<ReportItem> pairedWeights) {
        this.pairedWeights = pairedWeights;
    }

    @Override
    public int getItemCount() {
        // No null check, so an unset list throws here.
        return pairedWeights.size();
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ((ICAFDataCompareItemWidget) holder.itemView).setPairedWeightInfo(pairedWeights.get(position));
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // Full-width, wrap-content params are set because a widget created in code has none of its
        // own for RecyclerView to use.
        ICAFDataCompareItemWidget dataCompareItemWidget = new ICAFDataCompareItemWidget(parent.getContext(), null);
        dataCompareItemWidget.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(dataCompareItemWidget) {
        };
    }
}
