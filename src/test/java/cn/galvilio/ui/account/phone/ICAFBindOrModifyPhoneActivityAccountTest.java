/*
 * Checks that binding a phone number on the bind-or-modify page, with the SMS code the test server
 * recorded for it, stores that number under the phone type on the signed-in account.
 */
package cn.galvilio.ui.account.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFBindOrModifyPhoneActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        // Signs in before each test and keeps the server record, so the bound name can be read
        // from it afterwards.
        account = support.signIn("oli@example.org", true);
    }

    @Test
    public void phoneWithItsSmsCodeIsBoundToTheAccount() throws Exception {
        ICAFBindOrModifyPhoneActivity page = AccountTestSupport.open(ICAFBindOrModifyPhoneActivity.class, null);
        ((ICMEditTextInputLayout) page.findViewById(R.id.ic_input_setting_phone)).setText("13600000000");
        page.findViewById(R.id.ic_btn_setting_email_send).performClick();
        // The code is only known after the send click reaches the server, so the test waits until
        // one is recorded for the number.
        AccountTestSupport.settle(() -> support.server.lastCode("13600000000") != null);
        ((ICAFVerificationCodeInputView) page.findViewById(R.id.ic_input_setting_verify)).setCode(support.server.lastCode("13600000000"));
        page.findViewById(R.id.ic_btn_setting_email_confirm).performClick();
        // The page finishes once the bind is done, and the test waits for that before reading the
        // account.
        AccountTestSupport.settle(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals("13600000000", account.names.get(Store.TYPE_PHONE));
    }
}
