/*
 * Checks where the register/login entrance sends the user: its login button, and the one-key phone
 * login run through AuthManager with the entrance as callback and context. The entrance is opened
 * in setUp after the rule has started the server; tearDown clears the number set on
 * PhoneNumberAuthHelper, so the next test starts without one.
 */
package cn.galvilio.ui.account.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.onekeylogin.AuthManager;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.register.ICAFRegisterThirdActivity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFRegisterLoginEntranceActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private ICAFRegisterLoginEntranceActivity entrance;

    @Before
    public void setUp() throws Exception {
        entrance = AccountTestSupport.open(ICAFRegisterLoginEntranceActivity.class, null);
    }

    @After
    public void tearDown() {
        PhoneNumberAuthHelper.setAccount(null);
    }

    @Test
    public void loginButtonOpensTheEmailLoginInThisBuild() throws Exception {
        entrance.findViewById(R.id.login_button).performClick();
        Intent next = AccountTestSupport.nextStarted(entrance);
        assertEquals(ICAFLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneKeyLoginOfANewNumberOpensTheRegistrationWithTheSmsCode() throws Exception {
        // A number with no account on the freshly started server, so the one-key login has to lead
        // to registration.
        PhoneNumberAuthHelper.setAccount("13800000000");
        AuthManager.getInstance().setCallback(entrance).setContext(entrance).setLogin(true).initOneKeyLogin();

        Intent next = AccountTestSupport.nextStarted(entrance);
        assertEquals(ICAFRegisterThirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("PAGE_TRANSPORT_3RD_PLATFORM", 0));
        // The code passed on must be the last one the server issued for this number, which shows
        // the entrance had a code sent for it.
        assertEquals(support.server.lastCode("13800000000"), next.getStringExtra("PAGE_TRANSPORT_3RD_VCODE"));
    }

    @Test
    public void cancelledOneKeyLoginFallsBackToTheEmailLogin() throws Exception {
        // No number is set on PhoneNumberAuthHelper here, and with none the entrance falls back to
        // the e-mail login screen.
        AuthManager.getInstance().setCallback(entrance).setContext(entrance).setLogin(true).initOneKeyLogin();
        Intent next = AccountTestSupport.nextStarted(entrance);
        assertEquals(ICAFLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
