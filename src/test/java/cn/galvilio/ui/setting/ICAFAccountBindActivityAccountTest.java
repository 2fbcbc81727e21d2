package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFThirdPart;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFAccountBindActivityAccountTest {

    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        account = AccountTestSupport.account(server, "quin@example.org", "Secret123", true);
        account.names.put(Store.TYPE_PHONE, "13500000000");
        String token = server.store.signIn(account);
        ICAFAccount signedIn = new ICAFAccount();
        signedIn.setAccount_id(account.id);
        signedIn.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(signedIn);
        ICAFCommonlyCenter.getInstance().setToken(token);
        List<ICAFThirdPart> bound = new ArrayList<>();
        bound.add(new ICAFThirdPart(Store.TYPE_EMAIL, "quin@example.org"));
        bound.add(new ICAFThirdPart(Store.TYPE_PHONE, "13500000000"));
        ICAFCommonlyCenter.getInstance().setListThirdPart(bound);
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    @Test
    public void unbindingThePhoneRemovesItOnTheServerAndFromTheList() throws Exception {
        ICAFAccountBindActivity page = AccountTestSupport.open(ICAFAccountBindActivity.class, null);
        page.onUnbindConfirmed(Store.TYPE_PHONE, "13500000000", null);
        AccountTestSupport.settle(() -> ICAFCommonlyCenter.getInstance().getListThirdPart().size() == 1);

        assertFalse(account.names.containsKey(Store.TYPE_PHONE));
        assertEquals(1, ICAFCommonlyCenter.getInstance().getListThirdPart().size());
        assertEquals(Store.TYPE_EMAIL, ICAFCommonlyCenter.getInstance().getListThirdPart().get(0).getType());
    }
}
