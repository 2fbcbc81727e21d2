package cn.galvilio.ui.account.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.uikit.ICMListItemLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFUserInfoActivityAccountTest {

    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        account = AccountTestSupport.account(server, "ida@example.org", "Secret123", false);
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
    public void firstProfileIsCreatedOnTheServerAndOpensTheMainScreen() throws Exception {
        ICAFUserInfoActivity page = AccountTestSupport.open(ICAFUserInfoActivity.class, null);
        page.nicknameEdit.setText("Ida");
        page.userInfo.setBirthday("1990-05-01");
        page.userInfo.setHeight(168);
        ((ICMListItemLayout) page.findViewById(R.id.item_gender)).getIvRightImg().performClick();
        page.findViewById(R.id.btnSubmit).performClick();

        Intent next = AccountTestSupport.nextStarted(page);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, account.users.size());
        assertEquals("Ida", account.users.values().iterator().next().getString("nickname"));
    }
}
