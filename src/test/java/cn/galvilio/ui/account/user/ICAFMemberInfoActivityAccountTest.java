package cn.galvilio.ui.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.uikit.ICMListItemLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFMemberInfoActivityAccountTest {

    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        account = AccountTestSupport.account(server, "pat@example.org", "Secret123", true);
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
    public void newMemberIsCreatedOnTheServer() throws Exception {
        ICAFMemberInfoActivity page = AccountTestSupport.open(ICAFMemberInfoActivity.class, null);
        page.nicknameEdit.setText("Sam");
        page.user.setBirthday("1995-03-02");
        page.user.setHeight(175);
        ((ICMListItemLayout) page.findViewById(R.id.layout_sex)).getIvRight2Img().performClick();
        page.findViewById(R.id.btn_save).performClick();
        AccountTestSupport.settle(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(2, account.users.size());
        JSONObject created = (JSONObject) account.users.values().toArray()[1];
        assertEquals("Sam", created.getString("nickname"));
        assertEquals(created.getLongValue("uid"), page.user.getUid());
    }
}
