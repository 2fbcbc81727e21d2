package cn.galvilio.ui.setting.threepart;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventMessage;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.user.request.ICAFNetworkFitbitRevokeRequest;
import cn.galvilio.center.user.request.ICAFNetworkFitbitTokenCheckRequest;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.permission.UserAccess;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

/**
 * The Fitbit link kept in the account setting "SettingFitbit" (its tokens as JSON). On opening,
 * the server is asked whether the grant still holds; unlinking revokes it on the server and
 * empties the setting.
 */
@Route(path = "/ic_common/page/3rd_part_fitbit")
public class ICAFFitbitActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public ICMCommonTextView statusText;
    public ICMTextButton actionButton;
    public boolean linked;
    public String checkKey;
    public String revokeKey;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_third_party_connect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        statusText = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.common_fit_bit)).setLeftIconVisible(true)
                .setOnTitleBarClickListener(this::finish);
        actionButton.setText(StringResourceUtils.getString(R.string.third_party_disconnect));
        actionButton.setOnClickListener(this::onActionClick);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        checkKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkFitbitTokenCheckRequest.class.getName());
        revokeKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkFitbitRevokeRequest.class.getName());
        EventBus.getInstance().register(checkKey, this);
        EventBus.getInstance().register(revokeKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(checkKey, this);
        EventBus.getInstance().unregister(revokeKey, this);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingFitbit");
        UserAccess access = setting == null || TextUtils.isEmpty(setting.getCls_content()) ? null
                : ICAFJson.toJavaObject(setting.getCls_content(), UserAccess.class);
        show(access != null && !TextUtils.isEmpty(access.getAccessToken()));
        if (linked) {
            ICAFNetworkFitbitTokenCheckRequest request = new ICAFNetworkFitbitTokenCheckRequest();
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
        }
    }

    public final void show(boolean linked) {
        this.linked = linked;
        statusText.setText(CommonUtils.getOnlineLabel(linked));
        actionButton.setVisibility(linked ? View.VISIBLE : View.GONE);
    }

    private void onActionClick(View v) {
        showLoading();
        ICAFNetworkFitbitRevokeRequest request = new ICAFNetworkFitbitRevokeRequest();
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        if (!(message.data instanceof ICAFResponse)) {
            return;
        }
        boolean success = message.error == null && ((ICAFResponse) message.data).isSuccess();
        if (key.equals(checkKey)) {
            show(success);
        } else if (key.equals(revokeKey)) {
            hideLoading();
            if (success) {
                ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingFitbit");
                ICAFNetworkAccountSettingRequest request = setting == null ? new ICAFNetworkAccountSettingRequest()
                        : new ICAFNetworkAccountSettingRequest(setting);
                request.setCls_name("SettingFitbit").setCls_content("");
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
                show(false);
            }
        }
    }
}
