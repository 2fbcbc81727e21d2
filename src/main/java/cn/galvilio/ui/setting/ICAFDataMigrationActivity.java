package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.device.ApiNameResolver;
import app.event.EventBus;
import app.event.EventMessage;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkCheckMigrationTokenRequest;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import migration.MigrationStartEvent;

/**
 * Data migration: the server is asked whether this account has data to migrate; when it has, the
 * main screen is told to follow the migration progress (it reports the end with a toast).
 */
@Route(path = "/ic_common/page/data_migration")
public class ICAFDataMigrationActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public ICMCommonTextView statusText;
    public ICMTextButton actionButton;
    public String checkKey;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_third_party_connect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        statusText = findViewById(R.id.tv_status);
        actionButton = findViewById(R.id.btn_action);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.mine_item_data_migration)).setLeftIconVisible(true)
                .setOnTitleBarClickListener(this::finish);
        statusText.setText(StringResourceUtils.getString(R.string.data_migration_hint));
        actionButton.setText(StringResourceUtils.getString(R.string.data_migration_start));
        actionButton.setOnClickListener(this::onStartClick);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        checkKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkCheckMigrationTokenRequest.class.getName());
        EventBus.getInstance().register(checkKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(checkKey, this);
    }

    private void onStartClick(View v) {
        showLoading();
        ICAFNetworkCheckMigrationTokenRequest request = new ICAFNetworkCheckMigrationTokenRequest();
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        if (key.equals(checkKey) && message.data instanceof ICAFResponse) {
            hideLoading();
            ICAFResponse response = (ICAFResponse) message.data;
            if (message.error == null && response.isSuccess()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new MigrationStartEvent());
                statusText.setText(StringResourceUtils.getString(R.string.data_migration_started));
            } else {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.data_migration_nothing));
            }
        }
    }
}
