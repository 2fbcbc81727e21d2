/*
 * Covers the main screen after sign-in. The tests reach it from the login entrance and check its
 * three tabs and tab switching through the event bus. They also check a prompt when the stored
 * password-expiry time is over ninety days old, a one-time notice for a deleted account, a
 * notification for a weighing reminder due now, and a toast when the server reports a finished
 * data migration. setUp starts a local backend for each test and tearDown closes it. Tests that
 * need server-side settings put them in the account's settings map and then call signIn, which
 * takes the token from the server store so the app and the server hold the same one.
 */
package cn.galvilio.fitdayspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.page.response.ICAFPageMainActivityChangeVpResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.login.ICAFLoginActivity;
import cn.galvilio.ui.account.login.ICAFRegisterLoginEntranceActivity;
import cn.galvilio.ui.account.password.ICAFPasswordResetEmailInputActivity;
import cn.galvilio.ui.home.ICAFHealthFragment;
import cn.galvilio.ui.home.mine.ICAFMineFragment;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MainActivityShellTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    /** Signs the stored account in on the server and in the app, as a login leaves it. */
    private void signIn(Store.Account account) {
        ICAFAccount signedIn = new ICAFAccount();
        signedIn.setAccount_id(account.id);
        // The same token is stored on the account object and set as the app's current token just
        // below.
        signedIn.setToken(server.store.signIn(account));
        ICAFCommonlyCenter.getInstance().setAccount(signedIn);
        ICAFCommonlyCenter.getInstance().setToken(signedIn.getToken());
    }

    @Test
    public void loggingInAtTheEntranceOpensTheMainScreenWithItsTabs() throws Exception {
        AccountTestSupport.account(server, "ann@example.org", "secret123", true);
        ICAFRegisterLoginEntranceActivity entrance = AccountTestSupport.open(ICAFRegisterLoginEntranceActivity.class, null);
        // The entrance, login and main screens are each built from the intent the screen before it
        // started.
        entrance.findViewById(R.id.login_button).performClick();
        ICAFLoginActivity login = AccountTestSupport.open(ICAFLoginActivity.class, AccountTestSupport.nextStarted(entrance));
        // Switches the login screen to password mode before the fields are filled.
        login.findViewById(R.id.passwordModeText).performClick();
        ((ICMEditTextInputLayout) login.findViewById(R.id.accountInput)).setText("ann@example.org");
        ((ICMEditTextInputLayout) login.findViewById(R.id.passwordInput)).setText("secret123");
        // The agreement box is ticked before the login button is pressed.
        login.findViewById(R.id.agreementCheckBox).performClick();
        login.findViewById(R.id.loginButton).performClick();
        Intent next = AccountTestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = AccountTestSupport.open(MainActivity.class, next);
        BottomNavigationView nav = main.findViewById(R.id.bottomNav);
        assertEquals(3, nav.getMenu().size());
        assertEquals("Health", nav.getMenu().getItem(0).getTitle().toString());
        assertEquals("Me", nav.getMenu().getItem(2).getTitle().toString());
        // Only the first fragment is checked as added; the third is checked for its type only.
        assertTrue(main.fragments.get(0) instanceof ICAFHealthFragment);
        assertTrue(main.fragments.get(0).isAdded());
        assertTrue(main.fragments.get(2) instanceof ICAFMineFragment);
        // Both earlier screens finish once the main screen is reached.
        assertTrue(login.isFinishing() && entrance.isFinishing());

        // Other screens switch the tab through the hub.
        app.event.EventBus.getInstance().post(ICAFPageMainActivityChangeVpResponse.class.getName(), new ICAFPageMainActivityChangeVpResponse(2));
        // Posting value 2 moves the pager to the third tab, and the title changes to Me with it.
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals("Me", main.titleBar.getLeftTextView().getText().toString());
    }

    @Test
    public void aPasswordOlderThanNinetyDaysPromptsForTheResetAndRestartsTheWindow() throws Exception {
        Store.Account account = AccountTestSupport.account(server, "bo@example.org", "secret123", true);
        // Now in seconds minus 91 days, 91 * 86400 = 7,862,400 seconds back, one day past the
        // ninety-day limit.
        long old = System.currentTimeMillis() / 1000L - 91L * 24 * 3600;
        // Server settings are keyed by 0/ plus the class name, and cls_content holds the expiry
        // time as JSON text.
        account.settings.put("0/AccountPasswordExpired", new JSONObject().fluentPut("setting_id", 5).fluentPut("id", 5)
                .fluentPut("cls_name", "AccountPasswordExpired").fluentPut("cls_content", "{\"time\":" + old + "}"));
        signIn(account);

        AccountTestSupport.open(MainActivity.class, null);
        AccountTestSupport.settle(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Saves an image of the dialog window to look at later.
        cn.galvilio.ScreenShot.save(prompt.getWindow().getDecorView(), "password-expired-dialog");
        assertEquals("Later", ((TextView) prompt.findViewById(R.id.prompt_second)).getText().toString());
        assertEquals("Change password", ((TextView) prompt.findViewById(R.id.prompt_confirm)).getText().toString());
        prompt.findViewById(R.id.prompt_confirm).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ICAFPasswordResetEmailInputActivity.class.getName(), next.getComponent().getClassName());
        // Waits until the stored time no longer contains the old value, meaning the app has
        // written a new time to the server.
        AccountTestSupport.settle(() -> !account.settings.get("0/AccountPasswordExpired").getString("cls_content").contains("" + old));
        long saved = JSONObject.parseObject(account.settings.get("0/AccountPasswordExpired").getString("cls_content")).getLongValue("time");
        // The new time must be over ninety days after the old one, which a time near now meets
        // because old is 91 days back.
        assertTrue(saved > old + 90L * 24 * 3600);
    }

    @Test
    public void anAccountDeletedAtSignInIsToldOnce() {
        // The deleted-account flag goes in the start intent, so this test needs no server account.
        MainActivity main = AccountTestSupport.open(MainActivity.class, new Intent().putExtra("PAGE_TRANSPORT_VALUE_IS_ACCOUNT_DELETE", true));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Your account has been deleted.", ((TextView) notice.findViewById(R.id.message)).getText().toString());
        notice.findViewById(R.id.prompt_second).performClick();
        assertTrue(!notice.isShowing());
        // Asking again after dismissal shows no new dialog; the latest dialog is still the
        // dismissed one.
        main.showAccountDeleteDialog();
        assertTrue(ShadowDialog.getLatestDialog() == notice);
    }

    @Test
    public void aWeighingReminderForNowIsNotified() throws Exception {
        ICAFAccountSetting reminder = new ICAFAccountSetting();
        reminder.setCls_name("WeighingReminder");
        // The time is the current HH:mm and days 0 to 6 cover the whole week, so the reminder is
        // due as the screen opens.
        reminder.setCls_content(new JSONObject().fluentPut("isOpen", "1").fluentPut("reminderMessage", "Time to weigh")
                .fluentPut("time", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date()))
                .fluentPut("date", java.util.Arrays.asList(0, 1, 2, 3, 4, 5, 6)).toJSONString());
        // Added straight to the app's local settings map, not to the server.
        ICAFCommonlyCenter.getInstance().addHashMapSetting("WeighingReminder", reminder);
        try {
            AccountTestSupport.open(MainActivity.class, null);
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            AccountTestSupport.settle(() -> shadowOf(notifications).size() > 0);
            assertEquals("Time to weigh", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        } finally {
            // Closing the reminder in finally keeps the shared settings entry from firing in later
            // tests.
            reminder.setCls_content("{\"isOpen\":\"0\"}");
        }
    }

    @Test
    public void aFinishedDataMigrationIsToldAndItsStateCleared() throws Exception {
        Store.Account account = AccountTestSupport.account(server, "cy@example.org", "secret123", true);
        account.settings.put("0/DataMigration", new JSONObject().fluentPut("setting_id", 6).fluentPut("id", 6)
                .fluentPut("cls_name", "DataMigration").fluentPut("cls_content", "{\"status\":1}"));
        // Server migrateState 5 together with status 1 is the finished case this test expects a
        // success toast for.
        account.migrateState = 5;
        signIn(account);

        MainActivity main = AccountTestSupport.open(MainActivity.class, null);
        AccountTestSupport.settle(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, and its message text is read by id.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(main.getString(R.string.ic_migration_success), toast.getText().toString());
        // Waits until the app writes a status back, then checks that it is 0.
        AccountTestSupport.settle(() -> account.settings.get("0/DataMigration").getString("cls_content").contains("0"));
        assertEquals(0, JSONObject.parseObject(account.settings.get("0/DataMigration").getString("cls_content")).getIntValue("status"));
    }
}
