/*
 * Runs the three-step e-mail change for an e-mail account signed in with the shared test password:
 * step one checks the password, step two takes the new address, and step three has a code sent to
 * that address and submits it. The code is read back from the server. A second test types a wrong
 * password and expects step one to open nothing. Every intent is opened through open, so the rule
 * destroys all screens after each test.
 */
package cn.galvilio.ui.account.emailmodify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.ui.PhoneScreen;
import cn.galvilio.ScreenTestSupport;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFEmailModifyStep1ActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        // With true, signIn gives the account the shared test password and user 7, and signs it in
        // on the server and in the app.
        account = support.signIn("ned@example.org", true);
    }

    @Test
    public void passwordNewAddressAndItsCodeChangeTheEmail() throws Exception {
        ICAFEmailModifyStep1Activity step1 = AccountTestSupport.open(ICAFEmailModifyStep1Activity.class, null);
        ((ICMEditTextInputLayout) step1.findViewById(R.id.ic_email_input_layout)).setText("Secret123");
        // Step one moves on only after the password check, so nextStarted failing here means the
        // password was refused.
        step1.findViewById(R.id.icbtn_registration).performClick();
        Intent step2Intent = AccountTestSupport.nextStarted(step1);

        ICAFEmailModifyStep2Activity step2 = AccountTestSupport.open(ICAFEmailModifyStep2Activity.class, step2Intent);
        ScreenTestSupport.assertAtTop(step1.findViewById(R.id.ic_title_bar));
        ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(step2, "email_modify_step2"));
        ScreenTestSupport.assertAtTop(step2.findViewById(R.id.ic_title_bar));
        ((ICMEditTextInputLayout) step2.findViewById(R.id.ic_input_layout)).setText("ned.new@example.org");
        step2.findViewById(R.id.icbtn_bind).performClick();
        Intent step3Intent = AccountTestSupport.nextStarted(step2);

        ICAFEmailModifyStep3Activity step3 = AccountTestSupport.open(ICAFEmailModifyStep3Activity.class, step3Intent);
        step3.findViewById(R.id.ic_btn_info).performClick();
        // The code is asked for the new address, not the old one, which is why the test waits for
        // a code under the new address.
        AccountTestSupport.settle(() -> support.server.lastCode("ned.new@example.org") != null);
        ((ICAFVerificationCodeInputView) step3.findViewById(R.id.ic_verification_code_input_view)).setCode(support.server.lastCode("ned.new@example.org"));
        step3.findViewById(R.id.icbtn_submit_change).performClick();
        AccountTestSupport.settle(step3::isFinishing);

        assertTrue(step3.isFinishing());
        // The server record now holds the new address under the e-mail type, and the password is
        // unchanged.
        assertEquals("ned.new@example.org", account.names.get(Store.TYPE_EMAIL));
        assertEquals(AccountTestSupport.hash("Secret123"), account.password);
    }

    @Test
    public void aWrongPasswordStopsAtTheFirstStep() throws Exception {
        ICAFEmailModifyStep1Activity step1 = AccountTestSupport.open(ICAFEmailModifyStep1Activity.class, null);
        ((ICMEditTextInputLayout) step1.findViewById(R.id.ic_email_input_layout)).setText("Wrong1234");
        step1.findViewById(R.id.icbtn_registration).performClick();

        // Any toast is taken as the sign that the password check came back; settle does not fail,
        // so the next assert runs either way.
        AccountTestSupport.settle(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // A null intent means step one started nothing, so the flow stopped at the password.
        assertEquals(null, org.robolectric.Shadows.shadowOf(step1).getNextStartedActivity());
    }
}
