/*
 * Drives a vertical list of height-ruler cards, where each item's view type chooses the card: 1200
 * shows messages, 1201 the live measurement, 1202 the history analysis and 1203 the chart. Each
 * update method first stores its data in a field. It then either writes the data straight into a
 * layout that convert cached while binding, or finds the card's position by view type and asks for
 * a rebind. A rebind goes through convert, which recaches the layout and reapplies every stored
 * field. So the fields must hold the latest values before any refresh.
 */
package cn.galvilio.ui.ruler_height.fragment.adapter;

import android.content.Context;
import android.view.View;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.page.response.ICAFPageActionResponse;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.rulser_height.ICMHeightAnalysisLayout;
import cn.galvilio.uikit.rulser_height.ICMHeightChartDataLayout;
import cn.galvilio.uikit.rulser_height.ICMHeightMeasuringLayout;
import cn.galvilio.uikit.scale_item.ICMMessageLayout;

import app.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.scale.HomeCardBuilder;

import app.chart2.HeightChartData;

/**
 * @desc：身高秤 adapter
 */
public class ICAFRulerHeightAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    /**
     * Handed to the measuring and chart layouts on each bind; it is set once, in the constructor.
     */
    public View.OnClickListener clickListener;
    /**
     * Cached views are null until convert first binds their card; the update methods check these
     * for null to pick between a direct write and a rebind.
     */
    public ICMHeightChartDataLayout chartDataLayout;
    public ICMHeightAnalysisLayout analysisLayout;
    public HeightChartData chartData;
    /**
     * Raw list; updateMessages clears and refills this same instance instead of replacing it, and
     * convert passes it to the message layout.
     */
    public List messageList = new ArrayList();
    public ICMHeightMeasuringLayout measuringLayout;
    public ICAFHeight leftHeight, rightHeight;
    /**
     * Initial status shown until updateConnectStatus runs; it is reapplied on every bind of card
     * 1201.
     */
    public int connectStatus = 1005;

    public ICAFRulerHeightAdapter(Context context, List list, View.OnClickListener clickListener) {
        super(context, list);
        this.clickListener = clickListener;
    }

    /**
     * 异常&离线提示数据更新
     */
    public void updateMessages(List dataList) {
        // A null dataList leaves the list empty, so the card rebinds with no messages.
        messageList.clear();
        if (dataList != null) {
            messageList.addAll(dataList);
        }
        // No message layout is cached, so this card is always refreshed through a rebind, never
        // written directly.
        int position = HomeCardBuilder.indexOfViewType(getDataList(), 1200);
        refreshItem(position);
    }

    /**
     * 展示图表数据
     */
    public void updateChartData(HeightChartData data) {
        // Stored before the null check so that a later first bind of card 1203 still receives the
        // data.
        this.chartData = data;
        if (chartDataLayout != null) {
            chartDataLayout.setData(data);
        } else {
            int position = HomeCardBuilder.indexOfViewType(getDataList(), 1203);
            refreshItem(position);
        }
    }

    /**
     * 展示历史分析
     */
    public void updateAnalysis() {
        if (analysisLayout != null) {
            // The analysis has no field of its own; both this path and convert read the active
            // user's latest height from the shared center at call time.
            analysisLayout.setData(ICAFCommonlyCenter.getInstance().getActiveUserHeightLast());
        } else {
            int position = HomeCardBuilder.indexOfViewType(getDataList(), 1202);
            refreshItem(position);
        }
    }

    /**
     * 更新身高
     */
    public void updateHeights(ICAFHeight leftHeight, ICAFHeight rightHeight) {
        this.leftHeight = leftHeight;
        this.rightHeight = rightHeight;
        if (measuringLayout != null) {
            measuringLayout.setHeights(leftHeight, rightHeight);
        } else {
            // Only reached before card 1201 has been bound once; refreshItem ignores a -1
            // position.
            int position = HomeCardBuilder.indexOfViewType(getDataList(), 1201);
            refreshItem(position);
        }
    }

    /**
     * 更新连接状态
     */
    public void updateConnectStatus(int status) {
        this.connectStatus = status;
        if (measuringLayout != null) {
            measuringLayout.setConnectStatusView(status);
        } else {
            int position = HomeCardBuilder.indexOfViewType(getDataList(), 1201);
            refreshItem(position);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any view type not listed returns 0.
        int resId = 0;
        switch (viewType) {
            case 1200:
                resId = 2131493154;
                break;
            case 1201:
                resId = 2131493144;
                break;
            case 1203:
                resId = 2131493143;
                break;
            case 1202:
                resId = 2131493142;
                break;
            default:
        }
        return resId;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item decides its own card through its view type, which getLayoutId and convert then
        // switch on.
        ICAFRvCommonInfo info = (ICAFRvCommonInfo) getDataList().get(position);
        return info.getViewType();
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo info, int position) {
        switch (holder.getItemViewType()) {
            case 1200:
                ICMMessageLayout messagesLayout = (ICMMessageLayout) holder.getView(2131298753);
                messagesLayout.setDataMessage(messageList);
                // The "more" tap does not call the click listener; it posts a show-message-dialog
                // action on the event bus, keyed by the response class name.
                messagesLayout.setOnClickListenerMore(view -> {
                    EventBus.getInstance().post(ICAFPageActionResponse.class.getName(), new ICAFPageActionResponse("ACTION_SHOW_MESSAGE_DIALOG"));
                });
                break;
            case 1201:
                // Caches the bound layout so that updateHeights and updateConnectStatus can write
                // into it directly, then restores status, unit and heights from the stored fields.
                measuringLayout = (ICMHeightMeasuringLayout) holder.getView(2131298723);
                measuringLayout.setViewsOnClickListener(clickListener);
                measuringLayout.setConnectStatusView(connectStatus);
                measuringLayout.setUnitHeight(ICAFCommonlyCenter.getInstance().getUnitHeight());
                measuringLayout.setHeights(leftHeight, rightHeight);
                break;
            case 1203:
                chartDataLayout = (ICMHeightChartDataLayout) holder.getView(2131298721);
                chartDataLayout.setData(chartData);
                chartDataLayout.setViewsOnClickListener(clickListener);
                break;
            case 1202:
                analysisLayout = (ICMHeightAnalysisLayout) holder.getView(2131298720);
                analysisLayout.setData(ICAFCommonlyCenter.getInstance().getActiveUserHeightLast());
                break;
            default:
        }
    }

    /**
     * A position of -1 means no card of the requested type is in the list, so nothing is notified.
     */
    public void refreshItem(int position) {
        if (position == -1) {
            return;
        }
        notifyItemChanged(position);
    }
}
