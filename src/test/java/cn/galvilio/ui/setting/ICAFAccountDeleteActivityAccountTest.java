package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;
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
public class ICAFAccountDeleteActivityAccountTest {

    private BackendServer server;
    private ICAFAccountDeleteActivity page;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        Store.Account account = AccountTestSupport.account(server, "jo@example.org", "Secret123", true);
        String token = server.store.signIn(account);
        ICAFAccount signedIn = new ICAFAccount();
        signedIn.setAccount_id(account.id);
        signedIn.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(signedIn);
        ICAFCommonlyCenter.getInstance().setToken(token);
        page = AccountTestSupport.open(ICAFAccountDeleteActivity.class, null);
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    private void confirmWith(String password) {
        page.findViewById(R.id.btn_delete).performClick();
        page.inputDialog.getInputLayout().setText(password);
        page.inputDialog.confirmButton.performClick();
    }

    @Test
    public void deletingWithTheAccountPasswordRemovesItAndOpensTheEntrance() throws Exception {
        confirmWith("Secret123");
        Intent next = AccountTestSupport.nextStarted(page);
        assertEquals(ICAFRegisterLoginEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.store.find(Store.TYPE_EMAIL, "jo@example.org"));
    }

    @Test
    public void aWrongPasswordKeepsTheAccount() throws Exception {
        confirmWith("NotMine99");
        AccountTestSupport.settle(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertNotNull(server.store.find(Store.TYPE_EMAIL, "jo@example.org"));
    }
}
