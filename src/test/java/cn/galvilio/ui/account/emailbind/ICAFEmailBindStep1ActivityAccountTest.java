/*
 * Runs the e-mail binding for a phone account that is signed in on the test server: step one takes
 * an address and a password, step two has a code sent and submits it. The test reads that code
 * back from the server, so no real mail is involved. Each step's intent is caught with nextStarted
 * and opened with open, so the rule destroys both screens after the test. The last asserts read
 * the server's own account record, so they check what the server kept, not what the screens show.
 */
package cn.galvilio.ui.account.emailbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.ui.PhoneScreen;
import cn.galvilio.ScreenTestSupport;
import cn.galvilio.center.user.request.ICAFNetworkAccountBindRequest;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.Store;

/**
 * Native graphics and the phone qualifiers fix how the screens are drawn and sized for the
 * screenshot taken in the test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFEmailBindStep1ActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        // The account is made by phone number and given no e-mail name or password here, so the
        // asserts at the end can only pass if the binding wrote both.
        account = support.server.store.create(Store.TYPE_PHONE, "13700000000");
        // The JUnit rule has already started the server, so support.server is set; signIn stores
        // the server's token and the account id in the app, as a finished login leaves them.
        support.signIn(account);
    }

    @Test
    public void boundEmailAndPasswordAreTheOnesTheLoginUses() throws Exception {
        // type_bind carries the account's present type, the phone type it was created with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFEmailBindStep1Activity.class)
                .putExtra("PAGE_TRANSPORT_ACCOUNT_BIND_REQUEST", new ICAFNetworkAccountBindRequest().setType(1).setType_bind(Store.TYPE_PHONE));
        ICAFEmailBindStep1Activity step1 = AccountTestSupport.open(ICAFEmailBindStep1Activity.class, intent);
        ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(step1, "email_bind_step1"));
        ScreenTestSupport.assertAtTop(step1.findViewById(R.id.title_bar));
        ((ICMEditTextInputLayout) step1.findViewById(R.id.account_input)).setText("kim@example.org");
        ((ICMEditTextInputLayout) step1.findViewById(R.id.password_input)).setText("Secret123");
        step1.findViewById(R.id.next_btn).performClick();
        Intent step2Intent = AccountTestSupport.nextStarted(step1);
        assertEquals(ICAFEmailBindStep2Activity.class.getName(), step2Intent.getComponent().getClassName());

        // Robolectric only records a started intent, so step two is opened by hand from it and
        // gets step one's extras.
        ICAFEmailBindStep2Activity step2 = AccountTestSupport.open(ICAFEmailBindStep2Activity.class, step2Intent);
        step2.findViewById(R.id.send_code_btn).performClick();
        // settle waits for the server to record a code for the new address; it never fails on its
        // own, so a missing code would reach setCode as null.
        AccountTestSupport.settle(() -> support.server.lastCode("kim@example.org") != null);
        ((ICAFVerificationCodeInputView) step2.findViewById(R.id.code_input)).setCode(support.server.lastCode("kim@example.org"));
        step2.findViewById(R.id.submit_btn).performClick();
        // settle gives up silently after about 500 rounds, which is why the next line asserts the
        // finish.
        AccountTestSupport.settle(step2::isFinishing);

        assertTrue(step2.isFinishing());
        // The address is stored under the e-mail type, and the password hashed the way the screens
        // send it.
        assertEquals("kim@example.org", account.names.get(Store.TYPE_EMAIL));
        assertEquals(AccountTestSupport.hash("Secret123"), account.password);
    }
}
