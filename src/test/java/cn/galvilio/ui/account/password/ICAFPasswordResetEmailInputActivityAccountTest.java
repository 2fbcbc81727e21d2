/*
 * Drives the password-reset pages end to end against the test server held by the
 * AccountTestSupport rule. An address is entered, a code is requested, and the code the server
 * recorded is typed back. The first test follows the correct code to the new-password page and
 * checks the stored password. The second types a different code and checks that no page opens.
 */
package cn.galvilio.ui.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * Robolectric runs the activities on the JVM, so findViewById and performClick act on real view
 * trees.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFPasswordResetEmailInputActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void resetByEmailCodeStoresTheNewPasswordAsTheLoginSendsIt() throws Exception {
        // Seeds an account whose password starts as OldSecret1; the returned object is the
        // server's own record, which is why its password field shows the change at the end.
        Store.Account account = AccountTestSupport.account(support.server, "fay@example.org", "OldSecret1", true);
        ICAFPasswordResetEmailInputActivity input = AccountTestSupport.open(ICAFPasswordResetEmailInputActivity.class, null);
        ((ICMEditTextInputLayout) input.findViewById(R.id.email_input)).setText("fay@example.org");
        input.findViewById(R.id.send_code_btn).performClick();
        // The code only exists once the send request reaches the server, so the test waits until
        // one is recorded for this address before reading it.
        AccountTestSupport.settle(() -> support.server.lastCode("fay@example.org") != null);
        ((ICAFVerificationCodeInputView) input.findViewById(R.id.verification_code_input)).setCode(support.server.lastCode("fay@example.org"));
        input.findViewById(R.id.next_button).performClick();
        // The correct code moves on to the new-password page, and that intent is reopened below so
        // the page receives whatever extras it carries.
        Intent next = AccountTestSupport.nextStarted(input);
        assertEquals(ICAFPasswordResetPasswordInputActivity.class.getName(), next.getComponent().getClassName());

        ICAFPasswordResetPasswordInputActivity setting = AccountTestSupport.open(ICAFPasswordResetPasswordInputActivity.class, next);
        ((ICMEditTextInputLayout) setting.findViewById(R.id.ic_input_setting_passwd_new)).setText("NewSecret2");
        setting.findViewById(R.id.ic_btn_setting_passwd_confirm).performClick();
        // The page finishing is taken as the sign that the reset request has been answered.
        AccountTestSupport.settle(setting::isFinishing);

        assertTrue(setting.isFinishing());
        // The store keeps the password in the hashed form the login sends, so matching the hash of
        // the new text shows the reset page hashes it the same way.
        assertEquals(AccountTestSupport.hash("NewSecret2"), account.password);
    }

    @Test
    public void wrongCodeStaysOnTheCodePage() throws Exception {
        AccountTestSupport.account(support.server, "gus@example.org", "OldSecret1", true);
        ICAFPasswordResetEmailInputActivity input = AccountTestSupport.open(ICAFPasswordResetEmailInputActivity.class, null);
        ((ICMEditTextInputLayout) input.findViewById(R.id.email_input)).setText("gus@example.org");
        input.findViewById(R.id.send_code_btn).performClick();
        AccountTestSupport.settle(() -> support.server.lastCode("gus@example.org") != null);
        // Picks a code certain to differ from the real one: if the server sent 0000 the test types
        // 1111, otherwise it types 0000.
        String wrong = support.server.lastCode("gus@example.org").equals("0000") ? "1111" : "0000";
        ((ICAFVerificationCodeInputView) input.findViewById(R.id.verification_code_input)).setCode(wrong);
        input.findViewById(R.id.next_button).performClick();

        // A rejected code is reported by a toast; waiting for it ensures the server's answer was
        // handled before checking that no page was started.
        AccountTestSupport.settle(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(null, org.robolectric.Shadows.shadowOf(input).getNextStartedActivity());
    }
}
