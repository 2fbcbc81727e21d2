package cn.galvilio.ui.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.setting.ICAFUnitSettingGuildActivity;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ICAFLoginActivityAccountTest {

    private BackendServer server;
    private ICAFLoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        login = AccountTestSupport.open(ICAFLoginActivity.class, null);
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    private void enter(int id, String text) {
        ((ICMEditTextInputLayout) login.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginOfAnAccountWithUsersSyncsAndOpensTheMainScreen() throws Exception {
        AccountTestSupport.account(server, "ann@example.org", "secret123", true);
        login.findViewById(R.id.passwordModeText).performClick();
        enter(R.id.accountInput, "ann@example.org");
        enter(R.id.passwordInput, "secret123");
        login.findViewById(R.id.agreementCheckBox).performClick();
        login.findViewById(R.id.loginButton).performClick();

        Intent next = AccountTestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ICAFCommonlyCenter.getInstance().getToken().isEmpty());
    }

    @Test
    public void codeLoginOfAnAccountWithoutUsersOpensTheUnitSetting() throws Exception {
        AccountTestSupport.account(server, "bob@example.org", "secret123", false);
        login.findViewById(R.id.codeModeText).performClick();
        enter(R.id.accountInput, "bob@example.org");
        login.findViewById(R.id.codeTimerButton).performClick();
        AccountTestSupport.settle(() -> server.lastCode("bob@example.org") != null);
        ((ICAFVerificationCodeInputView) login.findViewById(R.id.codeInputView)).setCode(server.lastCode("bob@example.org"));
        login.findViewById(R.id.agreementCheckBox).performClick();
        login.findViewById(R.id.loginButton).performClick();

        Intent next = AccountTestSupport.nextStarted(login);
        assertEquals(ICAFUnitSettingGuildActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void facebookLoginOfANewAccountOpensTheThirdPartyRegistration() throws Exception {
        android.content.pm.PackageInfo facebook = new android.content.pm.PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new android.content.pm.ApplicationInfo();
        facebook.applicationInfo.packageName = "com.facebook.katana";
        org.robolectric.Shadows.shadowOf(login.getPackageManager()).installPackage(facebook);
        com.facebook.login.LoginManager.setAccount(new com.facebook.AccessToken("fb-token", "fb-user", new java.util.Date()));
        try {
            login.findViewById(R.id.agreementCheckBox).performClick();
            login.findViewById(R.id.thirdPartyIcon).performClick();
            Intent proxy = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
            Robolectric.buildActivity(thirdlogin.ThirdLoginActivity.class, proxy).setup();

            Intent next = AccountTestSupport.nextStarted(login);
            assertEquals(cn.galvilio.ui.account.register.ICAFRegisterThirdActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1000, next.getIntExtra("PAGE_TRANSPORT_3RD_PLATFORM", 0));
        } finally {
            com.facebook.login.LoginManager.setAccount(null);
        }
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreen() throws Exception {
        AccountTestSupport.account(server, "cy@example.org", "secret123", true);
        login.findViewById(R.id.passwordModeText).performClick();
        enter(R.id.accountInput, "cy@example.org");
        enter(R.id.passwordInput, "wrong-password");
        login.findViewById(R.id.agreementCheckBox).performClick();
        login.findViewById(R.id.loginButton).performClick();

        AccountTestSupport.settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }
}
