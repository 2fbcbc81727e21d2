package cn.galvilio.ui.setting.threepart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.utils.permission.RequestGoogleFitActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFGoogleFitActivityAccountTest {

    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        account = AccountTestSupport.account(server, "max@example.org", "Secret123", true);
        String token = server.store.signIn(account);
        ICAFAccount signedIn = new ICAFAccount();
        signedIn.setAccount_id(account.id);
        signedIn.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(signedIn);
        ICAFCommonlyCenter.getInstance().setToken(token);
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    @Test
    public void connectingAsksGoogleFitAndStoresTheLinkInTheAccountSettings() throws Exception {
        ICAFGoogleFitActivity page = AccountTestSupport.open(ICAFGoogleFitActivity.class, null);
        page.findViewById(R.id.btn_action).performClick();
        Intent request = AccountTestSupport.nextStarted(page);
        assertEquals(RequestGoogleFitActivity.class.getName(), request.getComponent().getClassName());
        AccountTestSupport.open(RequestGoogleFitActivity.class, request);

        AccountTestSupport.settle(() -> !account.settings.isEmpty());
        JSONObject saved = account.settings.values().iterator().next();
        assertEquals("SettingGoogleFit", saved.getString("cls_name"));
        assertEquals("1", saved.getString("cls_content"));
    }
}
