package cn.galvilio.ui.setting.threepart;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.view.View;

import cn.galvilio.ui.setting.ICAFConnectPageActivity;
import cn.galvilio.ui.utils.HealthConnectManager;

/**
 * Health Connect sync on or off, kept in the account setting "HealthConnect" ("1" on). Turning it
 * on needs Health Connect to report its permissions granted (availability result 1).
 */
public class ICAFHealthConnectActivity extends ICAFConnectPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.health_connect_title;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        showSwitch(isSettingOn("HealthConnect"));
    }

    @Override
    protected void onActionClick(View v) {
        if (isSettingOn("HealthConnect")) {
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
        saveSetting("HealthConnect", content);
        showSwitch(isSettingOn("HealthConnect"));
    }
}
