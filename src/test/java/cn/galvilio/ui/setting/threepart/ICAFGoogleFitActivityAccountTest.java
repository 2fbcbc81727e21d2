/*
 * Signs an account in before each test, then taps the connect button on ICAFGoogleFitActivity. The
 * button must start the permission request activity, which is then run with that same intent.
 * Afterwards the account on the server must hold a setting with the asserted name and a content of
 * "1".
 */
package cn.galvilio.ui.setting.threepart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.utils.permission.RequestGoogleFitActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFGoogleFitActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        account = support.signIn("max@example.org", true);
    }

    @Test
    public void connectingAsksGoogleFitAndStoresTheLinkInTheAccountSettings() throws Exception {
        ICAFGoogleFitActivity page = AccountTestSupport.open(ICAFGoogleFitActivity.class, null);
        page.findViewById(R.id.btn_action).performClick();
        Intent request = AccountTestSupport.nextStarted(page);
        assertEquals(RequestGoogleFitActivity.class.getName(), request.getComponent().getClassName());
        // Running the request activity with the captured intent carries the connection through to
        // the point where the setting is saved.
        AccountTestSupport.open(RequestGoogleFitActivity.class, request);

        AccountTestSupport.settle(() -> !account.settings.isEmpty());
        // The account is expected to hold only this setting, so its first value is read.
        JSONObject saved = account.settings.values().iterator().next();
        assertEquals("SettingGoogleFit", saved.getString("cls_name"));
        assertEquals("1", saved.getString("cls_content"));
    }
}
