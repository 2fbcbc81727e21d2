package cn.galvilio.ui.account.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFBindOrModifyPhoneActivityAccountTest {

    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        account = AccountTestSupport.account(server, "oli@example.org", "Secret123", true);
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
    public void phoneWithItsSmsCodeIsBoundToTheAccount() throws Exception {
        ICAFBindOrModifyPhoneActivity page = AccountTestSupport.open(ICAFBindOrModifyPhoneActivity.class, null);
        ((ICMEditTextInputLayout) page.findViewById(R.id.ic_input_setting_phone)).setText("13600000000");
        page.findViewById(R.id.ic_btn_setting_email_send).performClick();
        AccountTestSupport.settle(() -> server.lastCode("13600000000") != null);
        ((ICAFVerificationCodeInputView) page.findViewById(R.id.ic_input_setting_verify)).setCode(server.lastCode("13600000000"));
        page.findViewById(R.id.ic_btn_setting_email_confirm).performClick();
        AccountTestSupport.settle(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals("13600000000", account.names.get(Store.TYPE_PHONE));
    }
}
