/*
 * Walks through e-mail registration and the case of an address already taken, against the test
 * server of the AccountTestSupport rule. The main path fills the form, ticks the agreement,
 * follows the started intent into the e-mail verification page, types the code the server
 * recorded, expects the unit setting guide next, and then logs in with the same password. Along
 * the way it renders pages natively and checks from screenshots that words, title bar and back
 * arrow read on screen.
 */
package cn.galvilio.ui.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import app.ui.PhoneScreen;
import cn.galvilio.ScreenTestSupport;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.login.ICAFLoginActivity;
import cn.galvilio.ui.account.setting.ICAFUnitSettingGuildActivity;
import cn.galvilio.uikit.ICAFVerificationCodeInputView;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes the screenshots real rendered pixels, and the phone qualifiers fix
 * the screen they are taken on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class ICAFRegisterActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void emailRegistrationOpensTheUnitSettingAndItsPasswordLogsIn() throws Exception {
        ICAFRegisterActivity register = AccountTestSupport.open(ICAFRegisterActivity.class, null);
        ((ICMEditTextInputLayout) register.findViewById(R.id.id_account_input)).setText("dan@example.org");
        // Shoots the register page once the address is typed and checks that the text shown is
        // real words.
        ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(register, "register"));
        ScreenTestSupport.assertAtTop(register.findViewById(R.id.id_title_bar));
        ((ICMEditTextInputLayout) register.findViewById(R.id.id_password_input)).setText("Secret123");
        register.findViewById(R.id.id_agree_checkbox).performClick();
        register.findViewById(R.id.id_register_button).performClick();
        // Registering starts the e-mail verification page; its intent is reopened as that activity
        // so it receives whatever the register page put in it.
        Intent verifyIntent = AccountTestSupport.nextStarted(register);
        assertEquals(ICAFEmailVerifyActivity.class.getName(), verifyIntent.getComponent().getClassName());

        ICAFEmailVerifyActivity verify = AccountTestSupport.open(ICAFEmailVerifyActivity.class, verifyIntent);
        // the title "Verify e-mail" and "Feedback" read on the bar at the top
        ScreenTestSupport.shoot(verify, "email_verify");
        ScreenTestSupport.assertAtTop(verify.titleBar);
        assertEquals("Verify e-mail", verify.titleBar.leftTextView.getText().toString());
        assertTrue(verify.titleBar.leftTextView.isShown() && verify.titleBar.rightTextView.isShown());
        ScreenTestSupport.assertContrast(verify.titleBar);
        // the back arrow reads on the bar: the colour drawn in its middle against the bar's
        Rect arrow = ScreenTestSupport.onScreen(verify.titleBar.leftIcon);
        // The pixel is read from the email_verify screenshot saved by the shoot call above, so it
        // is the colour actually drawn.
        int drawn = BitmapFactory.decodeFile("target/screens/email_verify.png").getPixel(arrow.centerX(), arrow.centerY());
        double arrowContrast = ScreenTestSupport.contrast(drawn, ScreenTestSupport.background(verify.titleBar));
        // The arrow must be shown and reach a contrast ratio of at least 3 against the bar's
        // background; the message carries the measured value.
        assertTrue("the back arrow on the bar has contrast " + arrowContrast, verify.titleBar.leftIcon.isShown() && arrowContrast >= 3);
        // No send button is pressed on this page, so the test only waits until the server holds a
        // code for the address.
        AccountTestSupport.settle(() -> support.server.lastCode("dan@example.org") != null);
        ((ICAFVerificationCodeInputView) verify.findViewById(R.id.id_code_input)).setCode(support.server.lastCode("dan@example.org"));
        verify.findViewById(R.id.id_submit_button).performClick();
        assertEquals(ICAFUnitSettingGuildActivity.class.getName(),
                AccountTestSupport.nextStarted(verify).getComponent().getClassName());

        // The password set at registration is the one the login screen accepts.
        ICAFLoginActivity login = AccountTestSupport.passwordLogin("dan@example.org", "Secret123");
        assertEquals(ICAFUnitSettingGuildActivity.class.getName(),
                AccountTestSupport.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void registeringATakenAddressStaysOnTheForm() throws Exception {
        // Seeds an account with the same address, so registering it must be refused.
        AccountTestSupport.account(support.server, "eve@example.org", "Secret123", false);
        ICAFRegisterActivity register = AccountTestSupport.open(ICAFRegisterActivity.class, null);
        ((ICMEditTextInputLayout) register.findViewById(R.id.id_account_input)).setText("eve@example.org");
        ((ICMEditTextInputLayout) register.findViewById(R.id.id_password_input)).setText("Secret123");
        register.findViewById(R.id.id_agree_checkbox).performClick();
        register.findViewById(R.id.id_register_button).performClick();

        // The refusal shows as a toast; once it appears, the register page must not have started
        // any other page.
        AccountTestSupport.settle(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(null, org.robolectric.Shadows.shadowOf(register).getNextStartedActivity());
    }
}
