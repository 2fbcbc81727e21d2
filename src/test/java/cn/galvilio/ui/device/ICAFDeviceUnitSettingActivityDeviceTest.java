package cn.galvilio.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;


import app.device.ApiConfig;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.Store;

/** J10: choosing another weight unit saves it as the account setting on the server and in the app. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceUnitSettingActivityDeviceTest {

    private static JSONObject weightSetting(Store.Account account) {
        return account.settings.values().stream()
                .filter(s -> "AccountWeightUnit".equals(s.getString("cls_name"))).findFirst().orElse(null);
    }

    @Test
    public void chosenWeightUnitIsSavedAsTheAccountSetting() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            ApiConfig.getInstance().setServerUrl(server.url());
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "units@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            // the settings cache outlives a test in this JVM: start from an account without a stored unit
            ICAFCommonlyCenter.getInstance().setHashMapSetting(new ArrayList<>());

            ICAFDeviceUnitSettingActivity page = Robolectric.buildActivity(ICAFDeviceUnitSettingActivity.class).setup().get();
            page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.recyclerView.layout(0, 0, 1080, 1920);
            page.recyclerView.getChildAt(1).performClick();
            assertNotNull(page.weightDialog);

            String pounds = ColorUtils.getString(R.string.ic_1702311156623yuj);
            page.weightDialog.setSelectedValues(pounds);
            page.weightDialog.onRightClick(null);

            long end = System.currentTimeMillis() + 10000;
            while ((weightSetting(account) == null || !weightSetting(account).getString("cls_content")
                    .equals(String.valueOf(ICAFCommonlyCenter.getInstance().getUnitWeight()))) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            ShadowLooper.idleMainLooper();
            JSONObject stored = weightSetting(account);
            assertNotNull(stored);
            assertEquals(stored.getString("cls_content"), String.valueOf(ICAFCommonlyCenter.getInstance().getUnitWeight()));
            assertEquals(pounds, page.weightUnit);
        } finally {
            server.stop();
        }
    }
}
