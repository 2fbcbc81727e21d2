package cn.galvilio.ui.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.login.ICAFRegisterLoginEntranceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFMineFragmentAccountTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    @Test
    public void logoutSignsOutOnTheServerAndOpensTheEntrance() throws Exception {
        Store.Account account = AccountTestSupport.account(server, "hal@example.org", "Secret123", true);
        String token = server.store.signIn(account);
        ICAFAccount signedIn = new ICAFAccount();
        signedIn.setAccount_id(account.id);
        signedIn.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(signedIn);
        ICAFCommonlyCenter.getInstance().setToken(token);

        FragmentActivity host = AccountTestSupport.open(FragmentActivity.class, null);
        ICAFMineFragment mine = new ICAFMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "mine").commitNow();
        mine.logout(null);

        Intent next = AccountTestSupport.nextStarted(host);
        assertEquals(ICAFRegisterLoginEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogoutFromMain", false));
        assertTrue(ICAFCommonlyCenter.getInstance().getToken() == null || ICAFCommonlyCenter.getInstance().getToken().isEmpty());
        assertNull(server.store.byToken(token));
    }
}
