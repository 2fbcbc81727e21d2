/*
 * Drives a RecyclerView whose cards are chosen by each item's view type; only type 2201 has a
 * layout, and that card holds the girth measuring view. Binding a 2201 card caches that view in
 * measuringLayout and pushes the stored connectStatus into it. setConnectStatus,
 * updateMeasurement, resumeMeasuring and pauseMeasuring all forward to the cached view. Before any
 * card is bound, only setConnectStatus has an effect: it stores the status and asks for the 2201
 * item to be rebound so that bindItem applies it.
 */
package cn.galvilio.ui.ruler_girth.fragment.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.ruler_girth.ICMGirthMeasuringContentLayout;

import java.util.List;

import app.scale.HomeCardBuilder;

public class ICAFRulerGirthAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public View.OnClickListener clickListener;
    public ICMGirthMeasuringContentLayout measuringLayout;
    /**
     * Last known status, replayed on every bind of the measuring card; it is 1005 until
     * setConnectStatus changes it.
     */
    public int connectStatus = 1005;

    public ICAFRulerGirthAdapter(Context context, List<ICAFRvCommonInfo> rulerGirthDataList, View.OnClickListener clickListener) {
        super(context, rulerGirthDataList);
        this.clickListener = clickListener;
    }

    public void resumeMeasuring() {
        if (measuringLayout != null) {
            measuringLayout.resetData();
        }
    }

    public void pauseMeasuring() {
        if (measuringLayout != null) {
            measuringLayout.refreshDevice();
        }
    }

    public void setConnectStatus(int status) {
        this.connectStatus = status;
        if (measuringLayout != null) {
            measuringLayout.setConnectStatusView(status);
        } else {
            // 如果此时 measuringLayout 还未初始化，调用 notify 刷新
            int position = HomeCardBuilder.indexOfViewType(getDataList(), 2201);
            // notifyItemChangedAt skips the call when the lookup gives RecyclerView.NO_POSITION.
            notifyItemChangedAt(position);
        }

    }

    @Override
    public int getItemLayoutId(int viewType) {
        // View type 2201 is the only one with a layout; every other type returns 0.
        switch (viewType) {
            case 2201: {
                // 尺围数据卡片
                return 2131493136;
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getViewType();
    }

    @Override
    public void bindItem(RecyclerHolder viewHolder, ICAFRvCommonInfo model, int position) {
        int type = viewHolder.getItemViewType();

        if (type == 2201) {
            // The reference is replaced on each bind, so it points at the most recently bound
            // measuring view.
            measuringLayout = (ICMGirthMeasuringContentLayout) viewHolder.getView(2131298715);
            measuringLayout.setConnectStatusView(connectStatus);
        }
    }

    public void notifyItemChangedAt(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        notifyItemChanged(position);
    }

    public void updateMeasurement(boolean isStable, int bodyIndexCount,
                                  int[] values) {
        if (measuringLayout != null) {
            measuringLayout.showResult(isStable, bodyIndexCount, values);
        }
    }
}
