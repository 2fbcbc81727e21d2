/*
 * Drives the ruler height home page: it builds four fixed info entries, creates the list adapter,
 * and feeds it the current and last user heights, analysis, chart data and height messages. It
 * listens on the app EventBus for connection status responses and for the database message query
 * response. It registers in onAfterInitView and unregisters in onViewRecycled. Chart data is
 * rebuilt asynchronously, and a loading indicator is shown only for large ranges and hidden when
 * the data arrives.
 */
package cn.galvilio.ui.ruler_height.fragment;

import cn.galvilio.fitdayspro.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chart2.HeightChartData;
import app.device.ResponseNameHelper;
import app.event.EventListener;
import app.event.EventMessage;
import app.event.EventBus;
import app.logging.LogHelper;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.message.request.ICAFDBMessageQueryRequest;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.ui.ruler_height.ICAFRulerHeightHomeActivity;
import cn.galvilio.ui.ruler_height.fragment.adapter.ICAFRulerHeightAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileDescription: ruler height module home page
 */
public class ICAFRulerHeightFragment extends ICAFBaseFragment implements EventListener {
    public RecyclerView recyclerView;
    public final List<ICAFRvCommonInfo> infoList = new ArrayList<>();
    public ICAFRulerHeightAdapter adapter;
    /**
     * Keeps its starting value until a connection status response with data arrives in onEvent2.
     */
    public int connectStatus = 1005;
    public ICAFRulerHeightHomeActivity homeActivity;
    public String messageQueryName;

    // Chart data for height measurements
    public final List heightList = new ArrayList<>();
    public HeightChartData chartData;

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_ruler_height_home_recycler_view;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.ruler_height_home_recycler_view);
    }

    @Override
    public void initData() {
        // Later uses of homeActivity check it for null, so the save and height updates are skipped
        // when no activity is attached.
        homeActivity = (ICAFRulerHeightHomeActivity) getActivity();
        initInfoList();
        setupAdapter();
    }

    @Override
    public String getPlaceholderText() {
        return "RULER_HEIGHT";
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        // Set theme parameters from commonly center
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    /**
     * Called when the chart data is ready: hide loading and update the adapter
     */
    public final void onDataReady() {
        // Runs as the completion callback of updateAsync, so it hides loading even when
        // loadHeightData never showed it.
        hideLoading();  // Hide loading UI
        if (adapter != null) {
            adapter.updateChartData(chartData);
        }
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();

        // Connection status is keyed by the response class name, while the message query is keyed
        // by a response name derived from the request class. That derived name is stored so
        // onEvent2 and onViewRecycled can use the same key.
        EventBus.getInstance().register(ICAFPageConnectStatueResponse.class.getName(), this);
        messageQueryName = ResponseNameHelper.getInstance().toResponseName(ICAFDBMessageQueryRequest.class.getName());
        EventBus.getInstance().register(messageQueryName, this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getInstance().unregister(ICAFPageConnectStatueResponse.class.getName(), this);
        EventBus.getInstance().unregister(messageQueryName, this);
    }

    /**
     * Refresh chart data: load from the commonly center and update the chart
     */
    private void refreshChart() {
        LogHelper.logVerbose(getPlaceholderText(), simpleName, "refreshChart()");
        // Clears and refills the list so the chart gets the latest full set of height data rather
        // than adding to old entries.
        heightList.clear();
        heightList.addAll(ICAFCommonlyCenter.getInstance().getListAllHeightData());
        loadHeightData();
    }

    private void updateConnectStatus() {
        if (adapter != null) {
            adapter.updateConnectStatus(connectStatus);
        }
    }

    /**
     * Initialize the list of commonly items
     */
    private void initInfoList() {
        infoList.clear();
        // One entry per section of the home list, identified only by these codes.
        infoList.add(new ICAFRvCommonInfo(1200));
        infoList.add(new ICAFRvCommonInfo(1201));
        infoList.add(new ICAFRvCommonInfo(1202));
        infoList.add(new ICAFRvCommonInfo(1203));
    }

    /**
     * Initialize RecyclerView adapter
     */
    public void setupAdapter() {
        // Creates the adapter on the first call and wires its clicks to onClick. Later calls reuse
        // the adapter and push the rebuilt info list. Both paths then refresh heights, analysis,
        // chart and messages in turn.
        if (adapter == null) {
            adapter = new ICAFRulerHeightAdapter(getContext(), infoList, this::onClick);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(infoList);
        }
        updateUserHeight();
        notifyAdapterChanged();
        refreshChart();
        updateHeightMessage();
    }

    private void updateHeightMessage() {
        if (adapter == null) {
            return;
        }
        adapter.updateMessages(ICAFCommonlyCenter.getInstance().getListHeightMessage());
    }

    /**
     * Handle click events for buttons/layouts
     *
     * @param view Clicked view
     */
    private void onClick(View view) {
        int viewId = view.getId();
        // Save delegates to the host activity, and the other two targets open the manual-set and
        // history pages through the router.
        if (viewId == R.id.confirm_button) {
            if (homeActivity != null) {
                homeActivity.saveCurrentHeight();
            }
        } else if (viewId == R.id.contanier_layout) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_height_manual_set").navigation();
        } else if (viewId == R.id.actionButton) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_height_history").navigation();
        }
    }

    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.updateAnalysis();
        }
    }

    public void updateUserHeight() {
        if (adapter != null && homeActivity != null) {
            adapter.updateHeights(homeActivity.getCurrentHeight(), ICAFCommonlyCenter.getInstance().getActiveUserHeightLast());
        }
    }

    @Override
    public void onEvent2(String name, EventMessage message) {
        LogHelper.logVerbose(getPlaceholderText(), simpleName, "onReceiveNotification name:" + name);
        // A connection status event without data is not handled and falls through to the message
        // name check.
        if (ICAFPageConnectStatueResponse.class.getName().equals(name)) {
            if (message.data != null) {
                ICAFPageConnectStatueResponse connectStatueResponse = (ICAFPageConnectStatueResponse) message.data;
                connectStatus = connectStatueResponse.getnConnectStatus();
                updateConnectStatus();
                return;
            }
        }
        // Any message query response re-reads the height messages from the commonly center rather
        // than using this event's payload.
        if (messageQueryName.equals(name)) {
            updateHeightMessage();
        }
    }

    /**
     * Creates the chart data holder once and reuses it. When isLargeRange reports the list as
     * large, it shows the default loading indicator before starting the asynchronous update. The
     * update uses the active user and the height unit, and onDataReady later hides the indicator.
     */
    public final void loadHeightData() {
        if (chartData == null) {
            chartData = new HeightChartData();
        }

        boolean isLargeData = chartData.isLargeRange(heightList);

        if (isLargeData) {
            showDefaultLoading();
        }

        // Process the data, then call back when it is ready
        chartData.updateAsync(
            heightList,
            ICAFCommonlyCenter.getInstance().getUserActive(),
            ICAFCommonlyCenter.getInstance().getUnitHeight(),
            () -> onDataReady()
        );
    }
}
