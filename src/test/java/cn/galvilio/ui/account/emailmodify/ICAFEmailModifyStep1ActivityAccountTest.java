package cn.galvilio.ui.account.emailmodify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
public class ICAFEmailModifyStep1ActivityAccountTest {

    private BackendServer server;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        account = AccountTestSupport.account(server, "ned@example.org", "Secret123", true);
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
    public void passwordNewAddressAndItsCodeChangeTheEmail() throws Exception {
        ICAFEmailModifyStep1Activity step1 = AccountTestSupport.open(ICAFEmailModifyStep1Activity.class, null);
        ((ICMEditTextInputLayout) step1.findViewById(R.id.ic_email_input_layout)).setText("Secret123");
        step1.findViewById(R.id.icbtn_registration).performClick();
        Intent step2Intent = AccountTestSupport.nextStarted(step1);

        ICAFEmailModifyStep2Activity step2 = AccountTestSupport.open(ICAFEmailModifyStep2Activity.class, step2Intent);
        ((ICMEditTextInputLayout) step2.findViewById(R.id.ic_input_layout)).setText("ned.new@example.org");
        step2.findViewById(R.id.icbtn_bind).performClick();
        Intent step3Intent = AccountTestSupport.nextStarted(step2);

        ICAFEmailModifyStep3Activity step3 = AccountTestSupport.open(ICAFEmailModifyStep3Activity.class, step3Intent);
        step3.findViewById(R.id.ic_btn_info).performClick();
        AccountTestSupport.settle(() -> server.lastCode("ned.new@example.org") != null);
        ((ICAFVerificationCodeInputView) step3.findViewById(R.id.ic_verification_code_input_view)).setCode(server.lastCode("ned.new@example.org"));
        step3.findViewById(R.id.icbtn_submit_change).performClick();
        AccountTestSupport.settle(step3::isFinishing);

        assertTrue(step3.isFinishing());
        assertEquals("ned.new@example.org", account.names.get(Store.TYPE_EMAIL));
        assertEquals(AccountTestSupport.hash("Secret123"), account.password);
    }

    @Test
    public void aWrongPasswordStopsAtTheFirstStep() throws Exception {
        ICAFEmailModifyStep1Activity step1 = AccountTestSupport.open(ICAFEmailModifyStep1Activity.class, null);
        ((ICMEditTextInputLayout) step1.findViewById(R.id.ic_email_input_layout)).setText("Wrong1234");
        step1.findViewById(R.id.icbtn_registration).performClick();

        AccountTestSupport.settle(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(null, org.robolectric.Shadows.shadowOf(step1).getNextStartedActivity());
    }
}
