/*
 * Data-migration page built on the connect-page layout. The button shows a loading state and posts
 * a migration-token check to the server. When the answer arrives under checkKey, loading is
 * hidden. On success a MigrationStartEvent is posted and the status line changes; otherwise a
 * "nothing to migrate" toast is shown.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.event.EventBus;
import app.event.EventMessage;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkCheckMigrationTokenRequest;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import migration.MigrationStartEvent;

/**
 * Data migration: the server is asked whether this account has data to migrate; when it has, the
 * main screen is told to follow the migration progress (it reports the end with a toast).
 */
@Route(path = "/ic_common/page/data_migration")
public class ICAFDataMigrationActivity extends ICAFConnectPageActivity {
    /**
     * The answer key that listenFor returns, which the base page unregisters along with its
     * others.
     */
    public String checkKey;

    @Override
    protected int getTitleRes() {
        return R.string.mine_item_data_migration;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        statusText.setText(StringResourceUtils.getString(R.string.data_migration_hint));
        actionButton.setText(StringResourceUtils.getString(R.string.data_migration_start));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Registering through listenFor adds the key to the base page's list, so
        // unregisterTranslationListener removes it later.
        checkKey = listenFor(ICAFNetworkCheckMigrationTokenRequest.class);
    }

    @Override
    protected void onActionClick(View v) {
        // Loading is hidden only when an answer arrives under checkKey.
        showLoading();
        ICAFNetworkCheckMigrationTokenRequest request = new ICAFNetworkCheckMigrationTokenRequest();
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        // Answers under other keys are left to the superclass.
        if (key.equals(checkKey) && message.data instanceof ICAFResponse) {
            hideLoading();
            ICAFResponse response = (ICAFResponse) message.data;
            // Both a transport error and an unsuccessful response lead to the same "nothing to
            // migrate" toast.
            if (message.error == null && response.isSuccess()) {
                // This goes on greenrobot's default bus, not the app's EventBus that the request
                // used.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MigrationStartEvent());
                statusText.setText(StringResourceUtils.getString(R.string.data_migration_started));
            } else {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.data_migration_nothing));
            }
        }
    }
}
