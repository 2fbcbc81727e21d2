/*
 * Checks where the splash screen leads. Before each test a fresh local backend is started and its
 * URL is set in the API config, and after each test it is stopped. After the splash is built, two
 * seconds of main-looper time let its delayed work run, and the next started activity shows the
 * route. With no account it is the login entrance, and with an account that has a main user it is
 * the main screen. When the cached language is simplified Chinese, an agreement dialog comes
 * first, and agreeing is stored before the entrance opens.
 */
package cn.galvilio.fitdayspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.device.ApiConfig;
import app.dialog.AgreementDialog;
import app.support.PrefKeys;
import app.support.PrefsCache;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.ui.account.login.ICAFRegisterLoginEntranceActivity;
import cn.galvilio.ui.utils.LocaleUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ICAFSplashActivityShellTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.start();
        ApiConfig.getInstance().setServerUrl(server.url());
    }

    @After
    public void stopServer() {
        ServerTestSupport.stop(server);
    }

    @Test
    public void withoutASignedInAccountTheSplashOpensTheLoginEntrance() {
        ICAFCommonlyCenter.getInstance().clearAccount();
        Robolectric.buildActivity(ICAFSplashActivity.class).setup();
        // Advancing the looper two seconds runs the splash's delayed navigation with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ICAFRegisterLoginEntranceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedInAccountWithAMainUserGoesToTheMainScreen() {
        ICAFAccount account = new ICAFAccount();
        account.setAccount_id(9L);
        // An account id, a main user id and a token are set, the state this test expects to lead
        // straight to the main screen.
        account.setMuid(7L);
        ICAFCommonlyCenter.getInstance().setAccount(account);
        ICAFCommonlyCenter.getInstance().setToken("token-9");
        Robolectric.buildActivity(ICAFSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inChineseTheAgreementComesFirstAndAgreeingIsKept() {
        ICAFCommonlyCenter.getInstance().clearAccount();
        PrefsCache.getInstance().putString(PrefKeys.cacheLanguage, LocaleUtils.LANG_ZH_HANS);
        Robolectric.buildActivity(ICAFSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No activity starts while the agreement dialog is up.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AgreementDialog agreement = (AgreementDialog) ShadowDialog.getLatestDialog();
        // The left button acts as agree here, as the saved flag checked below shows.
        agreement.leftButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(PrefsCache.getInstance().getBoolean(PrefKeys.agreementChineseSign, false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ICAFRegisterLoginEntranceActivity.class.getName(), next.getComponent().getClassName());
    }
}
