/*
 * Drives the login screen against the test server: password and code login by e-mail, a Facebook
 * login through its proxy screen, a wrong password, and how the input fields draw their counters.
 * Each test first builds its account on the server, then clicks through the screen and reads where
 * the app went with nextStarted, which polls the screen and the application for the next started
 * activity. The rule signs the app out and empties its user lists before each test, so the screen
 * chosen after login follows only from the server's account.
 */
package cn.galvilio.ui.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.dao.DBManager;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.setting.ICAFUnitSettingGuildActivity;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

/**
 * No class-level config: only the counter test takes a screenshot, so only it sets phone
 * qualifiers and native graphics.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFLoginActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void passwordLoginOfAnAccountWithUsersSyncsAndOpensTheMainScreen() throws Exception {
        // With a user on the account the login leads to the main screen; the code-login test
        // without users leads to the unit setting instead.
        Store.Account account = AccountTestSupport.account(support.server, "ann@example.org", "secret123", true);
        // A weighing kept on the server for user 7, which the sync after login must copy into the
        // app's database under its data_id.
        account.put("weights", new JSONObject().fluentPut("data_id", "w-ann-1").fluentPut("uid", 7).fluentPut("weight_kg", 70.5));
        // passwordLogin switches to password mode, fills both fields, ticks the agreement box and
        // taps login.
        ICAFLoginActivity login = AccountTestSupport.passwordLogin("ann@example.org", "secret123");

        Intent next = AccountTestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty token shows the login stored the server's answer.
        assertFalse(ICAFCommonlyCenter.getInstance().getToken().isEmpty());
        // the full sync after the login has put the server's weighing into the app's database
        Map<String, String> weighing = Collections.singletonMap("data_id", "w-ann-1");
        AccountTestSupport.settle(() -> !DBManager.getInstance().weightDao.queryByLimit(weighing, null, 1).isEmpty());
        // With a limit of 1 the size can only be 0 or 1, so this asserts the row arrived.
        assertEquals(1, DBManager.getInstance().weightDao.queryByLimit(weighing, null, 1).size());
    }

    @Test
    public void codeLoginOfAnAccountWithoutUsersOpensTheUnitSetting() throws Exception {
        // No users this time, which is what leads to the unit setting after login.
        AccountTestSupport.account(support.server, "bob@example.org", "secret123", false);
        ICAFLoginActivity login = AccountTestSupport.open(ICAFLoginActivity.class, null);
        login.findViewById(R.id.codeModeText).performClick();
        ((ICMEditTextInputLayout) login.findViewById(R.id.accountInput)).setText("bob@example.org");
        // The timer button asks the server to send a code; the test then waits until the server
        // has recorded one for this address.
        login.findViewById(R.id.codeTimerButton).performClick();
        AccountTestSupport.settle(() -> support.server.lastCode("bob@example.org") != null);
        ((ICAFVerificationCodeInputView) login.findViewById(R.id.codeInputView)).setCode(support.server.lastCode("bob@example.org"));
        login.findViewById(R.id.agreementCheckBox).performClick();
        login.findViewById(R.id.loginButton).performClick();

        Intent next = AccountTestSupport.nextStarted(login);
        assertEquals(ICAFUnitSettingGuildActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void facebookLoginOfANewAccountOpensTheThirdPartyRegistration() throws Exception {
        // Nothing is created on the server first, so this token's user id matches no account.
        Intent next = facebookLogin(new com.facebook.AccessToken("fb-token", "fb-user", new java.util.Date()));
        assertEquals(cn.galvilio.ui.account.register.ICAFRegisterThirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000, next.getIntExtra("PAGE_TRANSPORT_3RD_PLATFORM", 0));
    }

    @Test
    public void facebookUserSigningInAgainWithANewTokenReachesTheMainScreen() throws Exception {
        // An account of type 1000 named after the token's user id, with 7 as both muid and auid,
        // so this user is already known to the server.
        Store.Account account = support.server.store.create(1000, "fb-dee");
        account.users.put(7L, new JSONObject().fluentPut("uid", 7).fluentPut("nickname", "Dee").fluentPut("account_id", String.valueOf(account.id)));
        account.muid = account.auid = 7;
        Intent next = facebookLogin(new com.facebook.AccessToken("token-of-today", "fb-dee", new java.util.Date()));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The name under type 1000 is still the user id, whatever token the login carried.
        assertEquals("fb-dee", account.names.get(1000));
    }

    /** Taps the Facebook icon on the login screen, with the Facebook app installed and this account in it. */
    private static Intent facebookLogin(com.facebook.AccessToken token) throws Exception {
        ICAFLoginActivity login = AccountTestSupport.open(ICAFLoginActivity.class, null);
        // Registering a package under the Facebook app's name with the shadow package manager
        // makes the app see it as installed.
        android.content.pm.PackageInfo facebook = new android.content.pm.PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new android.content.pm.ApplicationInfo();
        facebook.applicationInfo.packageName = "com.facebook.katana";
        org.robolectric.Shadows.shadowOf(login.getPackageManager()).installPackage(facebook);
        // The token the login will get; the finally block clears it so later tests start without
        // one.
        com.facebook.login.LoginManager.setAccount(token);
        try {
            login.findViewById(R.id.agreementCheckBox).performClick();
            login.findViewById(R.id.thirdPartyIcon).performClick();
            // The icon click starts a proxy activity that Robolectric only records, so the test
            // builds and sets up ThirdLoginActivity from that intent by hand.
            Intent proxy = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
            Robolectric.buildActivity(thirdlogin.ThirdLoginActivity.class, proxy).setup();
            // The result of the third-party step may be started from the login screen or the
            // application; nextStarted checks both.
            return AccountTestSupport.nextStarted(login);
        } finally {
            com.facebook.login.LoginManager.setAccount(null);
        }
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreen() throws Exception {
        AccountTestSupport.account(support.server, "cy@example.org", "secret123", true);
        ICAFLoginActivity login = AccountTestSupport.passwordLogin("cy@example.org", "wrong-password");

        // The error dialog is the sign that the server's answer was handled; only then are the
        // screen and its started intents checked.
        AccountTestSupport.settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loginFieldsShowNoCounterWithoutAMaximum() throws Exception {
        ICAFLoginActivity login = AccountTestSupport.open(ICAFLoginActivity.class, null);
        login.findViewById(R.id.passwordModeText).performClick();
        ICMEditTextInputLayout account = login.findViewById(R.id.accountInput);
        ICMEditTextInputLayout password = login.findViewById(R.id.passwordInput);
        // The address has 21 characters, so a counter with no maximum would draw as 21/0.
        account.setText("someone.long@mail.org");
        password.setText("secret123");
        List<String> texts = ScreenTestSupport.shoot(login, "login_typed");

        assertTrue(texts.contains("someone.long@mail.org"));
        for (String text : texts) {
            // String.matches needs the whole text to fit, so 21/0 fails the test while a count
            // such as 21/50 does not.
            assertFalse("a counter without a maximum: " + text, text.matches("\\d+/0"));
        }
        // the counters are hidden and take no room under their fields
        assertFalse(account.counterView.isShown());
        assertFalse(password.counterView.isShown());
        // Hidden alone is not enough: a zero height shows the counters take no room in the layout.
        assertEquals(0, account.counterView.getHeight());
        assertEquals(0, password.counterView.getHeight());
    }
}
