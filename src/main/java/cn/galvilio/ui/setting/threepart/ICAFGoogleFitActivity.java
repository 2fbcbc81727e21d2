package cn.galvilio.ui.setting.threepart;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.event.EventBus;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.permission.ICMPermissionType;
import cn.galvilio.ui.utils.permission.PermissionRequester;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import java.util.List;

/**
 * Links Google Fit: connecting asks for the Google Fit permission, and the account setting
 * "SettingGoogleFit" keeps "1" while linked (the third-party list reads it), "0" after unlinking.
 */
@Route(path = "/ic_common/page/3rd_part_googlefit")
public class ICAFGoogleFitActivity extends ICMInitBaseActivity {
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
        titleBar.setLeftText(StringResourceUtils.getString(R.string.common_google_fit)).setLeftIconVisible(true)
                .setOnTitleBarClickListener(this::finish);
        actionButton.setOnClickListener(this::onActionClick);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        refresh();
    }

    public final boolean isLinked() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingGoogleFit");
        return setting != null && "1".equals(setting.getCls_content());
    }

    public final void refresh() {
        boolean linked = isLinked();
        statusText.setText(CommonUtils.getOnlineLabel(linked));
        actionButton.setText(StringResourceUtils.getString(linked ? R.string.third_party_disconnect : R.string.third_party_connect));
    }

    private void onActionClick(View v) {
        if (isLinked()) {
            save("0");
            return;
        }
        PermissionRequester.create(this).setPermissions(ICMPermissionType.GoogleFit)
                .start(new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onGranted(List grantedList, boolean allGranted) {
                        if (allGranted) {
                            save("1");
                        }
                    }

                    @Override
                    public void onDenied(List deniedList, boolean alwaysDenied) {
                    }
                });
    }

    public final void save(String content) {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingGoogleFit");
        ICAFNetworkAccountSettingRequest request = setting == null ? new ICAFNetworkAccountSettingRequest()
                : new ICAFNetworkAccountSettingRequest(setting);
        request.setCls_name("SettingGoogleFit").setCls_content(content);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        refresh();
    }
}
