package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.view.View;

import app.device.ApiNameResolver;
import app.event.EventBus;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one title, one status line and one action button (third-party links, data
 * migration); the links are kept as account settings.
 */
public abstract class ICAFConnectPageActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public ICMCommonTextView statusText;
    public ICMTextButton actionButton;
    private final List<String> answerKeys = new ArrayList<>();

    protected abstract int getTitleRes();

    protected abstract void onActionClick(View v);

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_third_party_connect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        statusText = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        titleBar.setLeftText(StringResourceUtils.getString(getTitleRes())).setLeftIconVisible(true)
                .setOnTitleBarClickListener(this::finish);
        actionButton.setOnClickListener(this::onActionClick);
    }

    /** Listens for the answer to this request until the page stops listening; gives its key. */
    protected final String listenFor(Class<?> request) {
        String key = ApiNameResolver.getInstance().toResponseName(request.getName());
        answerKeys.add(key);
        EventBus.getInstance().register(key, this);
        return key;
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        for (String key : answerKeys) {
            EventBus.getInstance().unregister(key, this);
        }
        answerKeys.clear();
    }

    /** Online or offline, and the button that turns it the other way. */
    public final void showSwitch(boolean on) {
        statusText.setText(CommonUtils.getOnlineLabel(on));
        actionButton.setText(StringResourceUtils.getString(on ? R.string.third_party_disconnect : R.string.third_party_connect));
    }

    /** A setting that keeps "1" while on. */
    public static boolean isSettingOn(String name) {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting(name);
        return setting != null && "1".equals(setting.getCls_content());
    }

    /** Posts the account setting, as a new one or over the one cached. */
    public static void saveSetting(String name, String content) {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting(name);
        ICAFNetworkAccountSettingRequest request = setting == null ? new ICAFNetworkAccountSettingRequest()
                : new ICAFNetworkAccountSettingRequest(setting);
        request.setCls_name(name).setCls_content(content);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
    }
}
