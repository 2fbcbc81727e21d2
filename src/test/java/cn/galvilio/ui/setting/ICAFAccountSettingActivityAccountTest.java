/*
 * Checks the account settings page and two pages it leads to. Calling bind(null, 1) drives the
 * change-password action. With an email stored in ICAFCommonlyCenter it starts the reset-by-email
 * page; with an empty email it only shows confirmDialog and starts nothing. The last test opens
 * three settings pages on a phone screen configuration. It reads their visible words through
 * ScreenTestSupport and checks that each title bar sits fully above its list.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.password.ICAFPasswordResetEmailInputActivity;
import cn.galvilio.ui.account.setting.ICAFUnitSettingGuildActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ICAFAccountSettingActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void changePasswordOpensTheResetWhenAnEmailIsBound() throws Exception {
        ICAFCommonlyCenter.getInstance().setEmail("rae@example.org");
        ICAFAccountSettingActivity page = AccountTestSupport.open(ICAFAccountSettingActivity.class, null);
        // Passing 1 drives the change-password action this test is named for.
        page.bind(null, 1);
        assertEquals(ICAFPasswordResetEmailInputActivity.class.getName(),
                AccountTestSupport.nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void changePasswordWithoutAnEmailOnlyExplains() {
        ICAFCommonlyCenter.getInstance().setEmail("");
        ICAFAccountSettingActivity page = AccountTestSupport.open(ICAFAccountSettingActivity.class, null);
        page.bind(null, 1);
        assertTrue(page.confirmDialog.isShowing());
        // The started activity is read from the application's shadow, so a start from any
        // component would show up here.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The settings pages, opened as the Me page opens them, have their title bar above their list. */
    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    public void settingsPagesShowTheirTitleAboveTheList() throws Exception {
        support.signIn("ines@example.org", true);
        // The same kind of row the Me page passes as the setting extra; its text supplies the
        // title checked below.
        ICAFRvCommonInfo row = new ICAFRvCommonInfo(1, false, "Account and security", "");
        ICAFAccountSettingActivity account = AccountTestSupport.open(ICAFAccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ICAFAccountSettingActivity.class).putExtra("setting", row));
        List<String> words = ScreenTestSupport.shoot(account, "setting_account");
        // The first word read off the screen must be the page title.
        assertEquals("Account and security", words.get(0));
        ScreenTestSupport.assertRealWords(words);
        assertAbove(account.titleBar, account.recyclerView);

        ICAFAccountBindActivity bind = AccountTestSupport.open(ICAFAccountBindActivity.class, null);
        words = ScreenTestSupport.shoot(bind, "setting_account_bind");
        assertEquals("Account binding", words.get(0));
        ScreenTestSupport.assertRealWords(words);
        assertAbove(bind.titleBar, bind.recyclerView);

        ICAFUnitSettingGuildActivity units = AccountTestSupport.open(ICAFUnitSettingGuildActivity.class, null);
        words = ScreenTestSupport.shoot(units, "setting_units");
        // The units page is opened with no extra, so its words are checked as a set and then the
        // first one is checked as the title.
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Units", "Height", "Weight", "Save")));
        assertEquals("Units", words.get(0));
        assertAbove(units.findViewById(R.id.title_bar), units.findViewById(R.id.recycler_view));
    }

    /**
     * Both views must be apart, and the top view's bottom edge on screen must be at or above the
     * lower view's top edge; touching edges still pass.
     */
    private static void assertAbove(View top, View below) {
        ScreenTestSupport.assertApart(top, below);
        assertTrue(ScreenTestSupport.onScreen(top).bottom <= ScreenTestSupport.onScreen(below).top);
    }
}
