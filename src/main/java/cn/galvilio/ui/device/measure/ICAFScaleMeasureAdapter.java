/*
 * Shows the cards of the scale home screen, one per item in the list; each item's view type picks
 * both its layout in getLayoutResId and its binding in onBindItem. Card data is pushed in through
 * setters that store it in fields. Each setter then finds that card's position with
 * HomeCardBuilder.indexOfViewType and refreshes only that item. Binding the normal header or the
 * electrode header keeps a reference to it, so connection status and the header gap can be updated
 * on the live view without rebinding. Clicks on cards either open pages through ICAFRouter routes
 * or post page events on the EventBus.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.page.response.ICAFPageActionResponse;
import cn.galvilio.center.page.response.ICAFPageRequestPermissionsResponse;
import cn.galvilio.center.page.response.ICAFPageScaleHomeSetMeasureEnableResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ecg.ICAFEcgDataUtil;
import cn.galvilio.uikit.scale_item.ICMMessageLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemBabyModeLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemBabyModeLayout2;
import cn.galvilio.uikit.scale_item.ICMScaleItemBalanceHeaderLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemChartLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemComparedLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemEcgLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemEleHeaderLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemEleInfoLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemHeaderLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemTargetLayout2;
import cn.galvilio.uikit.scale_item.scale_item_data.ICMScaleItemDataLayout;

import app.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.scale.HomeCardBuilder;

// Scale home measurement adapter
public class ICAFScaleMeasureAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    /**
     * Filled lazily by getCommonlyCenter. Code should use that getter rather than this field.
     */
    public ICAFCommonlyCenter commonlyCenter;
    /**
     * Set when type 101 or type 107 is bound. setConnectStatus and refreshHeaderItem use these to
     * update the bound view directly.
     */
    public ICMScaleItemHeaderLayout headerLayout;
    public ICMScaleItemEleHeaderLayout electrodeHeaderLayout;

    /**
     * Owned by the adapter: setMessages copies into it. Its size also decides the header's top
     * gap.
     */
    public List messageList = new ArrayList<>();
    /**
     * Stored by reference from setDataList and handed to the data card on bind.
     */
    public List dataList;
    public ICAFBodyIndexInfo bodyIndexInfo;
    /**
     * Filled by copying in setBodyIndex, so later changes to the caller's list do not reach the
     * chart.
     */
    public List bodyIndexList = new ArrayList<>();
    public List ecgList;
    /**
     * Passed to both headers. The values 1005 and 1006 also block the permission request in
     * onPermissionRequestClick.
     */
    public int connectStatus = 0;

    public ICAFScaleMeasureAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);
    }

    public ICAFCommonlyCenter getCommonlyCenter() {
        if (commonlyCenter == null) {
            commonlyCenter = ICAFCommonlyCenter.getInstance();
        }
        return commonlyCenter;
    }

    @Override
    public void onBindItem(RecyclerHolder holder, ICAFRvCommonInfo t, int position) {
        // The latest record, the one before it and the active user are fetched fresh on every
        // bind, so rebinding a card picks up new records.
        ICAFWeight last = getCommonlyCenter().getWeightLast();
        ICAFWeight lastTwo = getCommonlyCenter().getWeightLastTwo();
        ICAFUser user = getCommonlyCenter().getUserActive();
        switch (holder.getItemViewType()) {
            case 1:
                ICMScaleItemComparedLayout layoutCompare = (ICMScaleItemComparedLayout) holder.findView(R.id.rv_item_btween_two_weight);
                // Compares the latest record with the one before it. The info button asks the
                // page, through an event, to show the compare dialog.
                layoutCompare.setData(last, lastTwo);
                layoutCompare.setViewsOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.scale_item_bwtween_two_info:
                            EventBus.getInstance().post(ICAFPageActionResponse.class.getName(), new ICAFPageActionResponse("ACTION_SHOW_COMPARE_DIALOG"));
                            break;
                    }
                });
                break;
            case 101:
                (headerLayout = (ICMScaleItemHeaderLayout) holder.findView(R.id.item_scale_head)).refreshTheme();
                headerLayout.setConnectStatusView(connectStatus);
                headerLayout.setData(last);
                // The gap depends on whether any messages are held. refreshHeaderItem updates it
                // again when messages change.
                headerLayout.setWeightViewsGapTop(messageList.size() > 0);
                headerLayout.setViewsOnClickListener(view -> {
                    switch (view.getId()) {
                        case R.id.scale_item_manual_set_weight_info:
                            ICAFRouter.getInstance().navigateTo("/ic_common/page/device_scale_manual_set_weight");
                            break;
                    }
                });
                break;
            case 2:
                ICMScaleItemDataLayout layoutData = (ICMScaleItemDataLayout) holder.findView(R.id.rv_item_body_index);
                layoutData.applyTheme();
                layoutData.setItems(dataList);
                layoutData.setIvDataEditOnClickListener(v ->
                        ICAFRouter.getInstance().navigateTo("/ic_common/page/device_scale_body_index_custom_set"));
                break;
            case 3:
                ICMScaleItemChartLayout viewById = (ICMScaleItemChartLayout) holder.findView(R.id.rv_item_weight_curve);
                // Draws from the list and info last given to setBodyIndex.
                viewById.setChartData(bodyIndexList, bodyIndexInfo, 1011, 1);
                break;
            case 5:
                ICMScaleItemTargetLayout2 layoutTarget = (ICMScaleItemTargetLayout2) holder.findView(R.id.rv_item_scale_target_layout);
                layoutTarget.applyThemeColor();
                layoutTarget.setRlTargetOnClickListener(this::onTargetClick);
                layoutTarget.setData(user);
                break;
            case 4:
                ICMScaleItemBabyModeLayout layoutBabyLarge = (ICMScaleItemBabyModeLayout) holder.findView(R.id.rv_item_scale_baby_layout);
                layoutBabyLarge.applyTheme();
                layoutBabyLarge.setOnClickListener(v -> {
                    // Posts an event to disable measuring on the home page before opening the baby
                    // mode page. The small variant at type 9 does the same.
                    EventBus.getInstance().post(ICAFPageScaleHomeSetMeasureEnableResponse.class.getName(), new ICAFPageScaleHomeSetMeasureEnableResponse(false));
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_baby_mode")
                            .navigation();
                });
                break;
            case 9:
                ICMScaleItemBabyModeLayout2 layoutBabySmall = (ICMScaleItemBabyModeLayout2) holder.findView(R.id.rv_item_scale_baby_layout_small);
                layoutBabySmall.setData(user);
                layoutBabySmall.setOnClickListener(v -> {
                    EventBus.getInstance().post(ICAFPageScaleHomeSetMeasureEnableResponse.class.getName(), new ICAFPageScaleHomeSetMeasureEnableResponse(false));
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_baby_mode")
                            .navigation();
                });
                break;
            case 7:
                ICMMessageLayout layoutMessage = (ICMMessageLayout) holder.findView(R.id.layoutMessage);
                layoutMessage.setDataMessage(messageList);
                layoutMessage.setOnClickListenerMore(v -> EventBus.getInstance().post(ICAFPageActionResponse.class.getName(), new ICAFPageActionResponse("ACTION_SHOW_MESSAGE_DIALOG")));
                break;
            case 107:
                (electrodeHeaderLayout = (ICMScaleItemEleHeaderLayout) holder.findView(2131298790)).refreshTheme();
                electrodeHeaderLayout.setConnectStatusView(connectStatus);
                // Dereferences last, so this card relies on a latest record existing when it is
                // bound. Cases 112 and 108 also read from last.
                electrodeHeaderLayout.setElectrode(last.getIcafElectrode(), last.getSex());
                electrodeHeaderLayout.setViewsOnClickListener(this::onPermissionRequestClick);
                break;
            case 109:
                ICMScaleItemEleInfoLayout layoutElectrode = (ICMScaleItemEleInfoLayout) holder.findView(R.id.scale_item_eleoct_info);
                layoutElectrode.applyTheme();
                layoutElectrode.setData(last);
                // The same manual-weight route as the normal header. The report button passes the
                // latest record to the preview page as a serializable extra.
                layoutElectrode.setViewsOnClickListener(view -> {
                    switch (view.getId()) {
                        case R.id.scale_item_manual_set_weight_info:
                            ICAFRouter.getInstance().navigateTo("/ic_common/page/device_scale_manual_set_weight");
                            break;
                        case R.id.ll_scale_electrode_report:
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_report_data_preview")
                                    .withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", last)
                                    .navigation();
                            break;

                    }
                });
                break;
            case 112:
                ICMScaleItemEcgLayout layoutEcg = (ICMScaleItemEcgLayout) holder.findView(R.id.scale_item_ecg_layout);
                layoutEcg.applyTheme();
                // Waveform data is deserialized only when the string is non-empty. The list items
                // come separately from setEcgList.
                String ecgData = last.getIcafEcg().getEcg_data();
                if (!TextUtils.isEmpty(ecgData))
                    layoutEcg.setEcgData(ICAFEcgDataUtil.deserializeEcgData(ecgData));
                layoutEcg.setItems(ecgList);
                layoutEcg.setEcgReportLinkOnClickListener(v -> {
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ecg_report")
                            .withSerializable("PAGE_TRANSPORT_ICAF_HEART_RATE", last.getIcafEcg().getHeartRate())
                            .navigation();
                });
                break;
            case 108:
                ICMScaleItemBalanceHeaderLayout layoutBalance = (ICMScaleItemBalanceHeaderLayout) holder.findView(R.id.scale_item_balance_layout);
                layoutBalance.colorUI();
                layoutBalance.setData(last.getIcafBalance());
                break;
        }
    }
    /**
     * Opens the target page using the adapter's context. It is attached to the target card's row
     * in case 5.
     */
    public final void onTargetClick(View v) {
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_set_target").navigation(getContext());
    }
    /**
     * Handles clicks from the electrode header. Only the refresh-permission view acts, and only
     * when connectStatus is not 1005 or 1006.
     */
    public final void onPermissionRequestClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scale_refresh_permission:
                if (connectStatus != 1005 && connectStatus != 1006)
                    EventBus.getInstance().post(ICAFPageRequestPermissionsResponse.class.getName(), new ICAFPageRequestPermissionsResponse());
                break;
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        // An unknown view type returns 0. Type 6 has a layout here but no case in onBindItem, so
        // it is inflated but never filled.
        switch (viewType) {
            case 1: // compare
                return 2131493082;
            case 101: // header
                return 2131493086;
            case 2: // body index data
                return 2131493083;
            case 3: // chart
                return 2131493163;
            case 5: // target
                return 2131493219;
            case 7: // messages
                return 2131493154;
            case 6:
                return 2131493173;
            case 4: // baby mode
                return 2131493160;
            case 9: // baby mode, small
                return 2131493159;
            case 112: // ecg
                return 2131493085;
            case 109: // electrode info
                return 2131493172;
            case 107: // electrode header
                return 2131493171;
            case 108: // balance
                return 2131493161;
            default:
                break;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each card's type comes from its own item, so the list's order decides card order.
        return getItems().get(position).getViewType();
    }

    // Partial refresh
    public void refreshItem(int poi) {
        // indexOfViewType gives -1 when no item of that type is in the list, and in that case
        // nothing is refreshed.
        if (poi == -1)
            return;
        notifyItemChanged(poi);
    }

    // Refresh compare item
    public void refreshComparedItem() {
        // Rebinding the compare card re-reads the latest two records from the center.
        refreshItem(HomeCardBuilder.indexOfViewType(getItems(), 1));
    }

    // Refresh tip messages views
    public void setMessages(List messages) {
        // Copies the given messages into the held list. A null argument simply empties it.
        messageList.clear();
        if (messages != null)
            messageList.addAll(messages);
        // Refreshes only the message card. The header's gap is updated separately through
        // refreshHeaderItem.
        refreshItem(HomeCardBuilder.indexOfViewType(getItems(), 7));
    }

    /**
     * Updates the header's top gap after the messages changed.
     */
    public void refreshHeaderItem() {
        // If the header has been bound, its gap is updated in place. Otherwise the header item is
        // rebound, which also sets the gap.
        if (null != headerLayout) {
            headerLayout.setWeightViewsGapTop(messageList.size() > 0);
        } else {
            refreshItem(HomeCardBuilder.indexOfViewType(getItems(), 101));
        }
    }

    // Refresh body index data
    public void setDataList(List datas) {
        // The list is held by reference, so the caller should not change it afterwards.
        dataList = datas;
        refreshItem(HomeCardBuilder.indexOfViewType(getItems(), 2));
    }

    // Refresh body index chart
    public void setBodyIndex(List list, ICAFBodyIndexInfo info) {
        bodyIndexList.clear();
        if (list != null)
            bodyIndexList.addAll(list);
        bodyIndexInfo = info;
        refreshItem(HomeCardBuilder.indexOfViewType(getItems(), 3));
    }

    // Refresh measure connect status
    public void setConnectStatus(int status, int poi) {
        connectStatus = status;
        // The electrode header is updated first, then the normal header. If neither has been
        // bound, poi is passed straight to notifyItemChanged without the -1 check that refreshItem
        // makes.
        if (electrodeHeaderLayout != null)
            electrodeHeaderLayout.setConnectStatusView(status);
        else if (headerLayout != null)
            headerLayout.setConnectStatusView(status);
        else notifyItemChanged(poi);
    }

    // Refresh measure ecg data
    public void setEcgList(List list) {
        // Stored by reference and applied the next time the ECG card is bound.
        ecgList = list;
        refreshItem(HomeCardBuilder.indexOfViewType(getItems(), 112));
    }
}
