/*
 * A fragment that shows the settings item list in an ICMScaleMoreDataLayout and rebuilds it when a
 * query for unclaimed weights answers. initView binds the layout and posts a database request for
 * weights of the current account that have uid "0". onAfterInitView registers this fragment on two
 * response keys, for account setting updates and for that weight query, and onViewRecycled
 * unregisters the same keys. onEvent2 reloads the list through initData when the weight response
 * arrives.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.view.View;

import app.device.ApiNameResolver;
import app.device.WeightIncrementsSender;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.weight.db.request.ICAFDBWeightDataNotClaimRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.CommonInfoLists;
import cn.galvilio.uikit.scale_item.ICMScaleMoreDataLayout;

import java.util.HashMap;

public class ICAFScaleMoreFragment extends ICAFInitBaseFragment implements EventListener {

    public ICMScaleMoreDataLayout dataLayout;
    public String accountSettingEventKey;
    public String weightEventKey;
    /**
     * Set at the end of initView, so onViewReady repopulates the list only after dataLayout has
     * been bound; before that the field is still null.
     */
    public boolean dataLoaded = false;

    @Override
    public int getLayoutId() {
        return 2131493332;
    }

    @Override
    public void initData() {
        dataLayout.setData(CommonInfoLists.getSettingsItems());
    }

    @Override
    public void initView(View v) {
        dataLayout = (ICMScaleMoreDataLayout) v.findViewById(R.id.more_layout);
        requestUnclaimedWeightData();
        dataLoaded = true;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        if (dataLoaded) {
            dataLayout.setData(CommonInfoLists.getSettingsItems());
        }
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        this.setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        // Both keys are derived from request class names and kept in fields so that onViewRecycled
        // unregisters exactly the keys registered here.
        this.accountSettingEventKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        this.weightEventKey = WeightIncrementsSender.getInstance().toResponseName(ICAFDBWeightDataNotClaimRequest.class.getName());
        EventBus.getInstance().register(this.accountSettingEventKey, this);
        EventBus.getInstance().register(this.weightEventKey, this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getInstance().unregister(this.accountSettingEventKey, this);
        EventBus.getInstance().unregister(this.weightEventKey, this);
    }

    /**
     * Builds a where clause that maps the weight entity's class name to column/value pairs,
     * account_id of the current account and uid "0", then posts it under a prefix plus the request
     * class name. The answer returns through weightEventKey in onEvent2.
     */
    private void requestUnclaimedWeightData() {
        long accountId = ICAFCommonlyCenter.getInstance().getAccount().getAccount_id();
        String weightEntityName = ICAFWeight.class.getName();
        String requestName = ICAFDBWeightDataNotClaimRequest.class.getName();
        ICAFDBCommandRequest request = new ICAFDBWeightDataNotClaimRequest();
        // Values in the where map are strings, so the numeric account id goes through
        // String.valueOf.
        HashMap<String, String> whereData = new HashMap<>(4);
        whereData.put("account_id", String.valueOf(accountId));
        whereData.put("uid", "0");
        HashMap<String, HashMap<String, String>> whereMap = new HashMap<>(8);
        whereMap.put(weightEntityName, whereData);
        request.setWhere(whereMap);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + requestName, request);
    }

    @Override
    public void onEvent2(String eventKey, EventMessage message) {
        if (this.accountSettingEventKey.equals(eventKey)) {
            ICAFDBAccountSettingUpdateResponse response = (ICAFDBAccountSettingUpdateResponse) message.data;
            // Result is not used
            "DisableScaleMeasureVoice".equals(this.accountSettingEventKey);
        } else if (this.weightEventKey.equals(eventKey)) {
            // The list is rebuilt from CommonInfoLists, not from the message payload.
            initData();
        }
    }
}
