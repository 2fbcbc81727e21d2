/*
 * Hosts the list of scale setting entries in a RecyclerView and routes taps and toggles on them.
 * setData copies the given list into dataList and calls setupAdapter. On first use, setupAdapter
 * builds the adapter with click and check listeners and attaches it; on later calls it restyles
 * and refreshes the adapter with the same list. Taps are dispatched by entry id to router pages.
 * Toggles of two entry ids update an account setting and post a network request on the event bus.
 * initViews and initListeners are empty hooks run after inflation.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageDeleteRequest;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.weight.entity.ICAFBodyTypeAssessment;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.measure.ICAFScaleMoreAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;

import callback.OnCheckedListener;
import app.event.EventBus;
import app.device.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备设置中心
 */
public class ICMScaleMoreDataLayout extends RelativeLayout {
    public RecyclerView recyclerView ;
    public ICAFScaleMoreAdapter adapter;
    /**
     * Owned by this view and handed to the adapter and the check listener, so setData mutates it
     * in place rather than replacing it.
     */
    public final List dataList = new ArrayList();

    public ICMScaleMoreDataLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleMoreDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleMoreDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }



    public void initView(Context context , AttributeSet attrs){
        // The inflated root is used only to find the list. No adapter is created here, so the list
        // stays empty until setData runs.
        recyclerView =  LayoutInflater.from(context).inflate(R.layout.ic_fw_view_scale_more_data,this,true).findViewById(R.id.recyclerView);
        initViews();
        initListeners();
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public final void onItemClick(RecyclerHolder holder , int position) {
        // Requires setupAdapter to have run, because adapter is null before the first non-null
        // setData. Ids outside the listed cases are ignored.
        ICAFRvCommonInfo info = (ICAFRvCommonInfo) adapter.getItem(position);
        switch (info.getId()){
            case 9903:
                ICAFRouter.getInstance().navigateTo("/ic_common/page/device_detail_unit");
                break;
            case 9904:
                ICAFRouter.getInstance().navigateTo("/ic_common/page/weighing_reminder");
                break;
            case 9905:
                ICAFRouter.getInstance().navigateTo("/ic_common/page/device_scale_home_card_custom_set");
                break;
            case 9906:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_data_claim")
                        .navigation();
                // Runs after the data claim page is opened, removing every scale message of type
                // 1.
                deleteScaleMessages();
                break;
            case 9907:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/feedback_category_list")
                        .withInt("FeedbackProductId",2)
                        .navigation();
                break;
            case 9908://faq
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                        .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.ic_setting_faq))
                        .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getFaqUrl())
                        .navigation();
                break;
            case 9901:
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/user_management").withSerializable("PAGE_TRANSPORT_FROM", 4).navigation();
                break;
            case 9909://my device
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_home_device_manager")
                        .withInt("PAGE_TRANSPORT_DEVICE_TYPE", 1)
                        .withInt("PAGE_TRANSPORT_DEVICE_TYPE_SUB",2)
                        .navigation();
                break;
            case 9805://IC VIDEO TUTORIALS
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                        .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.ic_setting_tutorials))
                        .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getTutorialsUrl())
                        .navigation();
                break;
        }

    }

    public final void setupAdapter() {
        // The first call builds and attaches the adapter and registers its listeners once. Later
        // calls only re-apply the current theme color and push dataList again.
        if (adapter == null) {
            adapter = new ICAFScaleMoreAdapter(getContext(), dataList);
            adapter.setCheckedListener(new OnCheckedListener() {
                @Override
                public void onCheckedChanged(boolean isChecked, int position) {
                    // Positions outside the list are ignored, which covers a stale position after
                    // dataList was cleared.
                    if (position < 0 || position >= dataList.size()){
                        return;
                    }
                    ICAFRvCommonInfo info = (ICAFRvCommonInfo) dataList.get(position);
                    // The setting is fetched or created under its key and updated in memory. It is
                    // then sent as a network request on an event bus topic built from the request
                    // class name.
                    if (info.getId() == 9902) {
                        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSettingWithInit("DisableScaleMeasureVoice");
                        //勾选时启用测量语音，取消时禁用
                        setting.setCls_content(isChecked ? "0" : "1");
                        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(setting);
                        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
                    }else if(info.getId() == 9910){
                        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSettingWithInit("ScaleMoreBodyTypeAssessmentEnable");
                        ICAFBodyTypeAssessment settingBodyTypeAssessment = ICAFCommonlyCenter.getInstance().getSettingBodyTypeAssessment();
                        settingBodyTypeAssessment.setIsOpen(isChecked ? 1 : 0);
                        setting.setCls_content(ICAFJson.beanToJson(settingBodyTypeAssessment));
                        ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(setting);
                        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
                    }
                }
            });
            adapter.setItemClickListener((holder, position) -> onItemClick(holder , position));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItemStyle(ICAFCommonlyCenter.getInstance().getThemeColor());
            adapter.updateData(dataList);
        }
    }


    /**
     * 删除类型为 1 的秤消息
     */
    public final void deleteScaleMessages() {
        // The returned list must not be null. One delete request is posted per type-1 message,
        // keyed by its data id; messages of other types are kept.
        List<ICAFMessage> messageList = ICAFCommonlyCenter.getInstance().getListScaleMessage();
        for (ICAFMessage message : messageList) {
            if (message.getMessage_type() != 1) continue;
            ICAFDBMessageDeleteRequest request = new ICAFDBMessageDeleteRequest(message.getData_id());
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBMessageDeleteRequest.class.getName(), request);
        }
    }

    public void setData(Object data) {
        // Null is ignored; any other value must be a List, or the cast throws ClassCastException.
        // The items are copied, so later changes to the caller's list are not seen here.
        if (data == null) {
            return;
        }
        List listData = (List) data;
        dataList.clear();
        dataList.addAll(listData);
        setupAdapter();
    }
}
