package cn.galvilio.ui.setting.threepart;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.view.View;

import app.event.EventBus;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.HealthConnectManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

/**
 * Health Connect sync on or off, kept in the account setting "HealthConnect" ("1" on). Turning it
 * on needs Health Connect to report its permissions granted (availability result 1).
 */
public class ICAFHealthConnectActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public ICMCommonTextView statusText;
    public ICMTextButton actionButton;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_third_party_connect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        statusText = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.health_connect_title)).setLeftIconVisible(true)
                .setOnTitleBarClickListener(this::finish);
        actionButton.setOnClickListener(this::onActionClick);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        refresh();
    }

    public final boolean isOn() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("HealthConnect");
        return setting != null && "1".equals(setting.getCls_content());
    }

    public final void refresh() {
        statusText.setText(CommonUtils.getOnlineLabel(isOn()));
        actionButton.setText(StringResourceUtils.getString(isOn() ? R.string.third_party_disconnect : R.string.third_party_connect));
    }

    private void onActionClick(View v) {
        if (isOn()) {
            save("0");
            return;
        }
        HealthConnectManager.Companion.getInstance().checkAvailability(result -> {
            if (result == 1) {
                save("1");
            }
        });
    }

    public final void save(String content) {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("HealthConnect");
        ICAFNetworkAccountSettingRequest request = setting == null ? new ICAFNetworkAccountSettingRequest()
                : new ICAFNetworkAccountSettingRequest(setting);
        request.setCls_name("HealthConnect").setCls_content(content);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        refresh();
    }
}
