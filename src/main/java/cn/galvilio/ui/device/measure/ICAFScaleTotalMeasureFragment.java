/*
 * Drives the scale home page's measurement list. refreshAdapter rebuilds the shared dataList of
 * cards from the latest weight and the saved card order, adds a leading type-7 item and a trailing
 * type-6 item, and then fills the body-index, trend-chart and message parts of one adapter. The
 * body-index and trend parts each first check that the adapter exists and that their card type is
 * present in dataList. Events from the shared EventBus are registered in onAfterInitView and
 * removed in onViewRecycled, and they lead to full or partial refreshes or open the compare and
 * message dialogs. Scroll position sets the host activity's shadow alpha.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.body.report.BodyIndexManager;
import app.chart2.ChartDataManager;
import app.device.ApiNameResolver;
import app.device.ResponseNameHelper;
import app.dialog.MessageListDialog;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.report2.UnitFormatter;
import app.scale.HomeCardBuilder;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageQueryRequest;
import cn.galvilio.center.page.response.ICAFPageActionResponse;
import cn.galvilio.center.page.response.ICAFPageConnectStatueResponse;
import cn.galvilio.center.page.response.ICAFPageScaleHomeBodyIndexSetResponse;
import cn.galvilio.center.page.response.ICAFPageScaleHomeCardSetResponse;
import cn.galvilio.center.page.response.ICAFPageSetTargetResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.scale_item.ICMOffsetLinearLayoutManager;

import measure.WeightRecord2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import source.BodyIndexConfig;

import util.list.ListOf2;

import v4.ListDialog;

public class ICAFScaleTotalMeasureFragment extends ICAFInitBaseFragment implements EventListener {
    public RecyclerView recyclerView;
    public ICAFScaleMeasureAdapter adapter;
    public MessageListDialog messageDialog;
    public ICAFScaleHomeActivity homeActivity;
    /**
     * Cleared and refilled in place rather than replaced. refreshBodyIndex, loadTrendChart and
     * onEvent2 search it by view type to decide whether a card is shown and where it is.
     */
    public final List dataList = new ArrayList<>();
    //账户设置更新通知
    public String accountSettingTopic;
    //消息变化监听事件
    public String messageTopic;

    /**
     * Fills a WeightRecord2 with the context, a language flag, the latest weight and its
     * composition, the active user, the unit and the default sort ids. It then passes the record
     * to BodyIndexManager's initInputs and then buildIndexResult, in that order. It dereferences
     * the weight directly, so it expects getWeightLast() to return one. The language flag is true
     * only for "zh_hans".
     */
    public List<ICAFBodyIndexInfo> queryBodyIndexList() {
        ICAFWeight weight = ICAFCommonlyCenter.getInstance().getWeightLast();
        Context context = this.getContext();
        WeightRecord2 weightRecord2 = new WeightRecord2();
        weightRecord2.context = context;
        weightRecord2.setChanged("zh_hans".equals(ICAFCommonlyCenter.getInstance().getLanguage()));
        weightRecord2.weight = weight;
        weightRecord2.composition = weight.getIcafComposition();
        weightRecord2.user = ICAFCommonlyCenter.getInstance().getUserActive();
        weightRecord2.index = 1;
        weightRecord2.sessionIndex = 7;
        weightRecord2.extras = new HashMap();
        weightRecord2.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
        weightRecord2.setHistory(BodyIndexConfig.getDefaultSortIds());
        weightRecord2.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
        weightRecord2.setMaxValue(DeviceTypeUtils.getWeightKind(weight));
        // Reads getWeight() and getMinValue() back from the record, so this line has to stay after
        // the setters above.
        weightRecord2.setTargetWeight(UnitFormatter.getWeightDivision(weightRecord2.getWeight(), weightRecord2.getMinValue()));
        BodyIndexManager.getInstance().initInputs(weightRecord2);

        return BodyIndexManager.getInstance().buildIndexResult(weightRecord2).getIndexList();
    }

    /**
     * Returns the entries within 31 days of the newest one, oldest first. The stored list is
     * copied so the shared data is not touched. The walk goes backwards from the end and stops at
     * the first entry that is null or outside the window, so it relies on the list being in
     * ascending measure time.
     */
    public final List<ICAFWeight> getRecentWeights() {
        List<ICAFWeight> result = new ArrayList<>();
        List<ICAFWeight> all = new ArrayList<>(ICAFCommonlyCenter.getInstance().getListAllWeightData());
        // An empty list, or a null last entry, gives an empty result.
        if (all.size() > 0 && all.get(all.size() - 1) != null) {
            // 最近 31 天内的记录
            long ts = all.get(all.size() - 1).getMeasure_time() - 31 * 24 * 60 * 60L;
            for (int i = all.size() - 1; i >= 0; i--) {
                ICAFWeight weight = all.get(i);
                // The cutoff is exclusive. With a last time of 3,000,000 the cutoff is 3,000,000 -
                // 2,678,400 = 321,600, so an entry at 321,601 is kept and one at 321,600 ends the
                // walk.
                if (weight == null || weight.getMeasure_time() <= ts) {
                    break;
                }
                // Inserting at the front undoes the backward walk, so the result stays in
                // ascending order.
                result.add(0, weight);
            }
        }
        return result;
    }

    /**
     * Completion callback of calculateAsync in loadTrendChart. It hides the loading view
     * unconditionally, whether or not loadTrendChart showed it.
     */
    public final void onTrendDataReady(ChartDataManager chartManager) {
        hideLoading();
        bindTrendData(chartManager);
    }

    public final void updateScrollAlpha() {
        int scrollY = recyclerView.computeVerticalScrollOffset();
        // The fade distance is 6 dp when there are scale messages and 62 dp otherwise, converted
        // to pixels.
        float downScrollH = ICAFCommonlyCenter.getInstance().isHadScaleMessage() ? CommonUtils.dpToPx(6.0F) : CommonUtils.dpToPx(62.0F);
        // The ratio is clamped to 0..1 below. For example, a 62 px scroll over a 124 px fade
        // distance gives alpha 0.5, and any scroll of 124 px or more gives 1.
        float downAlpha = 1f * scrollY / downScrollH;
        if (downAlpha < 0) {
            downAlpha = 0;
        }
        if (downAlpha > 1) {
            downAlpha = 1;
        }
        homeActivity.setShadowAlpha(downAlpha);
    }

    /**
     * Full rebuild of the page. Cards come from the latest weight and the saved order, the adapter
     * is created or updated, and then each section refresh runs.
     */
    public void refreshAdapter() {
        LogHelper.logVerbose("SCALE", this.pageClassName, "refreshAdapter()");
        // When the view is not bound yet, it returns before dataList is touched.
        if (this.recyclerView == null) return;

        dataList.clear();
        dataList.addAll(HomeCardBuilder.buildCardList(
                ICAFCommonlyCenter.getInstance().getWeightLast(),
                ICAFCommonlyCenter.getInstance().getScaleHomeSort()));
        // The type-7 item always comes first and the type-6 item always comes last, around the
        // built cards.
        dataList.add(0, new ICAFRvCommonInfo(7));
        dataList.add(new ICAFRvCommonInfo(6));

        // The adapter is created only once, and the initial connect status is pushed to it at that
        // point. Later rebuilds only hand it the refilled list.
        if (this.adapter == null) {
            this.adapter = new ICAFScaleMeasureAdapter(this.getContext(), dataList);
            recyclerView.setAdapter(adapter);

            int status = homeActivity.getConnectStatus();
            int nType = 1;
            this.adapter.setConnectStatus(status, nType);
        } else {
            this.adapter.updateData(dataList);
        }
        // These run after the adapter exists, because each of them returns early while adapter is
        // null.
        refreshBodyIndex();
        loadTrendChart();
        refreshMessages();
        homeActivity.refreshScaleBanner();
        updateScrollAlpha();
    }

    public final void refreshBodyIndex() {
        // Skips the work when no type-2 card is in the list.
        if (adapter == null || HomeCardBuilder.indexOfViewType(dataList, 2) == -1) {
            return;
        }
        ICAFWeight weight = ICAFCommonlyCenter.getInstance().getWeightLast();
        // This local list, not the dataList field, is what the adapter receives as body-index
        // rows.
        List<ICAFBodyIndexInfo> dataList = new ArrayList<>();
        List<ICAFBodyIndexInfo> buildBodyIndex = queryBodyIndexList();
        if (buildBodyIndex != null) {
            dataList.addAll(buildBodyIndex);
        }
        List<ICAFBodyIndexInfo> ecgList = new ArrayList<>();
        // The split only happens when the latest weight carries ECG data. Otherwise ecgList stays
        // empty and removeAll leaves every row in place.
        if (weight != null && !TextUtils.isEmpty(weight.getIcafEcg().getEcg_data())) {
            // Rows with index type 13 or 14 are moved out of the main list. For rows of types 1,
            // 13 and 14, the adapter gets [1] as data and [13, 14] as the ECG list.
            ecgList.addAll(dataList.stream().filter(item -> ListOf2.of(13, 14).contains(item.getnIndexType())).collect(Collectors.toList()));
        }
        dataList.removeAll(ecgList);
        adapter.setDataList(dataList);
        adapter.setEcgList(ecgList);
    }

    public final void loadTrendChart() {
        // Skips the chart work when no type-3 card is in the list.
        if (adapter == null || HomeCardBuilder.indexOfViewType(dataList, 3) == -1) {
            return;
        }
        List<ICAFWeight> recentWeights = getRecentWeights();
        ChartDataManager chartManager = new ChartDataManager(getContext(), true);
        // The loading view is shown only when the chart manager judges the 31-day span too long.
        // The async callback always hides it again.
        if (chartManager.isSpanTooLong(recentWeights)) {
            showDefaultLoading();
        }
        // The result is bound later, in onTrendDataReady, once the asynchronous calculation
        // finishes.
        chartManager.calculateAsync(recentWeights, () -> onTrendDataReady(chartManager));
    }

    public final void bindTrendData(ChartDataManager chartManager) {
        if (chartManager == null || adapter == null) return;
        // Both maps are read under key 1. A missing entry yields null lists, which are passed on
        // as they are.
        List<ICAFBodyIndexInfo> recentWeights = chartManager.getDayChartMap().get(1);
        List<ICAFBodyIndexInfo> listBodyIndex = chartManager.getDayIndexMap().get(1);
        ICAFBodyIndexInfo bodyIndexLast = null;
        if (listBodyIndex != null) {
            if (listBodyIndex.size() > 0) {
                // Only the newest index entry, the last in the list, goes to the adapter. It stays
                // null when the list is absent or empty.
                bodyIndexLast = listBodyIndex.get(listBodyIndex.size() - 1);
            }
        }
        adapter.setBodyIndex(recentWeights, bodyIndexLast);
    }

    public final void refreshMessages() {
        if (adapter == null) return;

        List<ICAFMessage> messages = ICAFCommonlyCenter.getInstance().getListScaleMessage();
        // The adapter gets the message list first, and then its header item is redrawn and the
        // activity banner refreshed.
        adapter.setMessages(messages);

        adapter.refreshHeaderItem();
        homeActivity.refreshScaleBanner();
    }

    /**
     * Builds a two-item choice list. Position 0 clears the stored compare selection, and position
     * 1 opens the weight history page. Cancel and dismiss do nothing.
     */
    public final void showCompareDialog() {
        ListDialog listDialog = new ListDialog(getContext());
        List<String> dialogList = new ArrayList<>();
        dialogList.add(StringResourceUtils.getString(2131821906));
        dialogList.add(StringResourceUtils.getString(2131821907));
        listDialog.setItems(dialogList);
        listDialog.setTitleText(StringResourceUtils.getString(2131821908));
        listDialog.setButtonText(StringResourceUtils.getString(2131820724));
        listDialog.setListener(new ListDialog.ListDialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onItemClick(View view, int pos) {
                switch (pos) {
                    case 0: {
                        //取消之前选择的对比记录
                        ICAFWeight weight = ICAFCommonlyCenter.getInstance().getSettingUserSelectCompareWeight();
                        // A request is posted only when a compare weight is currently selected, so
                        // with nothing selected this choice is a no-op.
                        if (weight != null) {
                            // The upload payload is built with null and posted under the
                            // request-prefixed class name for a network handler on the bus.
                            ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(
                                    ICAFCommonlyCenter.getInstance().getSettingUserSelectCompareUpload(null));
                            //进行网络请求，同步到服务端
                            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
                        }
                        break;
                    }
                    case 1: {
                        //打开记录列表
                       ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_weight_data_history")
                               .withInt("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 1)
                               .navigation(getActivity());
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        listDialog.show();
    }

    public final void showMessageDialog() {
        // One dialog instance is reused. If it is already open, it is dismissed first and then
        // shown again with the current message list.
        if (messageDialog == null) {
            messageDialog = new MessageListDialog(this.getContext());
        }
        if (messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        List<ICAFMessage> listScaleMessage = ICAFCommonlyCenter.getInstance().getListScaleMessage();
        messageDialog.setMessages(listScaleMessage);
        messageDialog.show();
    }

    @Override
    public int getLayoutId() {
        return 2131493331;
    }

    @Override
    public void initData() {
        // Must run before refreshAdapter, which calls into homeActivity.
        homeActivity = ((ICAFScaleHomeActivity)getActivity());
        refreshAdapter();
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_item);
        ICMOffsetLinearLayoutManager layoutManager = new ICMOffsetLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Every scroll step recomputes the activity's shadow alpha from the current offset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollAlpha();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();

        this.setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();

        // The topic names are derived from the request class names. onEvent2 compares incoming
        // names against these fields, so they must be set before any event arrives.
        accountSettingTopic = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        messageTopic = ResponseNameHelper.getInstance().toResponseName(ICAFDBMessageQueryRequest.class.getName());

        // Seven topics are registered here, and onViewRecycled removes the same seven.
        EventBus.getInstance().register(accountSettingTopic, this);
        EventBus.getInstance().register(ICAFPageActionResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageConnectStatueResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageSetTargetResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageScaleHomeCardSetResponse.class.getName(), this);
        EventBus.getInstance().register(ICAFPageScaleHomeBodyIndexSetResponse.class.getName(), this);
        EventBus.getInstance().register(messageTopic, this);
    }

    @Override
    public void onViewRecycled() {
        //取消注册
        EventBus.getInstance().unregister(accountSettingTopic, this);
        // Must mirror the registrations in onAfterInitView, or the fragment keeps receiving events
        // after its view is recycled.
        EventBus.getInstance().unregister(ICAFPageActionResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageConnectStatueResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageSetTargetResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageScaleHomeCardSetResponse.class.getName(), this);
        EventBus.getInstance().unregister(ICAFPageScaleHomeBodyIndexSetResponse.class.getName(), this);
        EventBus.getInstance().unregister(messageTopic, this);
    }

    @Override
    public void onEvent2(String name, EventMessage data) {
        LogHelper.logVerbose("SCALE", this.pageClassName, "onReceiveNotification name:" + name);
        // Connect status is forwarded only when the event carries data and the adapter exists,
        // always with type 1.
        if (ICAFPageConnectStatueResponse.class.getName().equals(name) && data.data != null) {
            ICAFPageConnectStatueResponse response = (ICAFPageConnectStatueResponse) data.data;
            if (this.adapter != null) {
                this.adapter.setConnectStatus(response.getnConnectStatus(), 1);
            }
        } else if (ICAFPageSetTargetResponse.class.getName().equals(name)) {
            if (this.adapter != null) {
                // Redraws only the type-5 card. The index is -1 when that card is absent.
                this.adapter.refreshItem(HomeCardBuilder.indexOfViewType(dataList, 5));
            }
        } else if (ICAFPageScaleHomeCardSetResponse.class.getName().equals(name)) {
            refreshAdapter();
        } else if (accountSettingTopic.equals(name)) {
            ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) data.data;
            if ("AccountWeightUnit".equals(response.getSettingName())) {
                refreshAdapter();
            } else if ("AccountScaleCardSort".equals(response.getSettingName())) {
                refreshAdapter();
            } else if ("AccountScaleBodyIndexSort".equals(response.getSettingName()) || "ScaleMoreBodyTypeAssessmentEnable".equals(response.getSettingName())) {
                refreshBodyIndex();
            } else if ("UserSelectCompareWeight".equals(response.getSettingName())) {
                if (this.adapter != null) {
                    this.adapter.refreshComparedItem();
                }
            }
        } else if (ICAFPageActionResponse.class.getName().equals(name)) {
            ICAFPageActionResponse response = (ICAFPageActionResponse) data.data;
            if (!TextUtils.isEmpty(response.getStrAction())) {
                switch (response.getStrAction()) {
                    case "ACTION_SHOW_COMPARE_DIALOG":
                        showCompareDialog();
                        break;
                    case "ACTION_SHOW_MESSAGE_DIALOG":
                        showMessageDialog();
                        break;
                    default:
                        break;
                }
            }
        } else if (this.messageTopic.equals(name)) {
            refreshMessages();

            // An open message dialog is updated with the new list, or closed when no messages
            // remain.
            if (messageDialog != null && messageDialog.isShowing()) {
                List<ICAFMessage> listScaleMessage = ICAFCommonlyCenter.getInstance().getListScaleMessage();
                if (listScaleMessage.size() > 0) {
                    messageDialog.setMessages(listScaleMessage);
                } else {
                    messageDialog.dismiss();
                }
            }
        }
    }
}
