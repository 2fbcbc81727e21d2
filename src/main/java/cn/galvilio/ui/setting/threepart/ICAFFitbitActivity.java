/*
 * initData3 reads the stored setting and parses it into UserAccess. It shows the linked state, and
 * if linked it posts a token-check request on the EventBus. registerTranslationListener records
 * the event keys of both request types, and onEvent2 matches each reply against them. A check
 * reply sets the shown state to its outcome. A revoke reply hides loading, and on success it
 * empties the setting and shows unlinked. The linked field changes only through show.
 */
package cn.galvilio.ui.setting.threepart;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.event.EventBus;
import app.event.EventMessage;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkFitbitRevokeRequest;
import cn.galvilio.center.user.request.ICAFNetworkFitbitTokenCheckRequest;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.setting.ICAFConnectPageActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.permission.UserAccess;

/**
 * The Fitbit link kept in the account setting "SettingFitbit" (its tokens as JSON). On opening,
 * the server is asked whether the grant still holds; unlinking revokes it on the server and
 * empties the setting.
 */
@Route(path = "/ic_common/page/3rd_part_fitbit")
public class ICAFFitbitActivity extends ICAFConnectPageActivity {
    /**
     * Holds the last shown state. initData3 reads it right after show to decide whether to send
     * the check.
     */
    public boolean linked;
    /**
     * Both keys are null until registerTranslationListener runs, and equals against null is false,
     * so a reply arriving before then matches neither branch.
     */
    public String checkKey;
    public String revokeKey;

    @Override
    protected int getTitleRes() {
        return R.string.common_fit_bit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        actionButton.setText(StringResourceUtils.getString(R.string.third_party_disconnect));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        checkKey = listenFor(ICAFNetworkFitbitTokenCheckRequest.class);
        revokeKey = listenFor(ICAFNetworkFitbitRevokeRequest.class);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("SettingFitbit");
        // A missing setting or empty content gives null access without parsing, which shows the
        // page as unlinked.
        UserAccess access = setting == null || TextUtils.isEmpty(setting.getCls_content()) ? null
                : ICAFJson.toJavaObject(setting.getCls_content(), UserAccess.class);
        show(access != null && !TextUtils.isEmpty(access.getAccessToken()));
        if (linked) {
            ICAFNetworkFitbitTokenCheckRequest request = new ICAFNetworkFitbitTokenCheckRequest();
            // The event name is the prefix plus the request's full class name. The reply comes
            // back through onEvent2 under checkKey.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
        }
    }

    public final void show(boolean linked) {
        this.linked = linked;
        statusText.setText(CommonUtils.getOnlineLabel(linked));
        actionButton.setVisibility(linked ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActionClick(View v) {
        // Loading stays on until onEvent2 handles a revoke reply whose data is an ICAFResponse.
        showLoading();
        ICAFNetworkFitbitRevokeRequest request = new ICAFNetworkFitbitRevokeRequest();
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        // super still sees every message, but only ICAFResponse data is handled here.
        if (!(message.data instanceof ICAFResponse)) {
            return;
        }
        // Success needs both no error on the message and the response's own success flag.
        boolean success = message.error == null && ((ICAFResponse) message.data).isSuccess();
        if (key.equals(checkKey)) {
            // A failed check shows the page as unlinked on screen but leaves the stored tokens as
            // they are.
            show(success);
        } else if (key.equals(revokeKey)) {
            hideLoading();
            if (success) {
                // Only a successful revoke empties the setting. On failure, both the page and the
                // setting stay linked.
                saveSetting("SettingFitbit", "");
                show(false);
            }
        }
    }
}
