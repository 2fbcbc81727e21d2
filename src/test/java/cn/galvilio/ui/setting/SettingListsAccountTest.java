/*
 * Opens each settings list screen the way the router does and checks it at phone size. route
 * navigates a path, takes the intent the router starts from the host activity, and builds the
 * activity class that intent names. The host must therefore be opened before the first route call.
 * rowsShown saves a picture of the page and requires the list to have rows, each with a height. It
 * returns the texts shown for the caller to search. The test seeds an account with a phone name,
 * two linked entries and two languages, so every list has rows.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.PhoneScreen;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.user.entity.ICAFThirdPart;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

/** The settings screens that are lists, opened as the app opens them, at a phone's size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class SettingListsAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    /**
     * The activity whose started intents route reads; the test sets it before its first route
     * call.
     */
    private Activity host;

    private Activity route(String path) throws Exception {
        ICAFRouter.getInstance().navigateTo(path);
        Intent intent = AccountTestSupport.nextStarted(host);
        // Class.forName loads the class named in the intent, and asSubclass throws
        // ClassCastException if that class is not an Activity.
        return AccountTestSupport.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Every row of the screen's list is laid out with a height; returns the words the screen shows. */
    private static List<String> rowsShown(Activity page, int listId, String name) throws Exception {
        View root = PhoneScreen.of(page);
        PhoneScreen.save(root, name);
        RecyclerView list = page.findViewById(listId);
        // getAdapter must already be set when this runs, or it throws; that is why the third-party
        // page is waited on below.
        int rows = list.getAdapter().getItemCount();
        assertTrue(name + " has rows", rows > 0);
        // Comparing the two counts catches rows the adapter reports but the layout leaves without
        // a height.
        assertEquals(name + " rows with a height", rows, PhoneScreen.rowsWithHeight(list).size());
        return PhoneScreen.texts(root);
    }

    @Test
    public void eachSettingsListShowsItsRows() throws Exception {
        Store.Account account = support.logInWithMember("sun@example.org");
        // The phone name and the two linked entries let the account binding page show both e-mail
        // and phone rows with their values.
        account.names.put(Store.TYPE_PHONE, "13500000000");
        ICAFCommonlyCenter.getInstance().setListThirdPart(new ArrayList<>(Arrays.asList(
                new ICAFThirdPart(Store.TYPE_EMAIL, "sun@example.org"), new ICAFThirdPart(Store.TYPE_PHONE, "13500000000"))));
        // Two language codes give the language page its English and Deutsch rows.
        ICAFCommonlyCenter.getInstance().setLanguageConfigList(Arrays.asList("en", "de"));
        // Opened after the seeding and before any route call, so route has an activity to read
        // started intents from.
        host = AccountTestSupport.open(Activity.class, null);

        assertTrue(rowsShown(route("/ic_common/page/unit_setting"), R.id.recycler_view, "unit_setting")
                .containsAll(Arrays.asList("Height", "cm", "Weight", "kg")));
        assertTrue(rowsShown(route("/ic_common/page/user_management"), R.id.recycler_view, "user_management")
                .containsAll(Arrays.asList("Ann", "Bo", "Add user")));
        assertTrue(rowsShown(route("/ic_common/page/account_manager"), R.id.settingListView, "account_manager")
                .containsAll(Arrays.asList("Account binding", "Change password", "Delete account")));
        assertTrue(rowsShown(route("/ic_common/page/setting_group_account_bind"), R.id.rv_account_information, "account_bind")
                .containsAll(Arrays.asList("E-mail", "sun@example.org", "Phone", "13500000000", "Not linked")));
        // The third-party page sets its list adapter only after loading, so the test waits for it
        // before checking rows.
        Activity sync = route("/ic_common/page/3rd_part");
        AccountTestSupport.settle(() -> ((RecyclerView) sync.findViewById(R.id.lv_setting)).getAdapter() != null);
        assertTrue(rowsShown(sync, R.id.lv_setting, "3rd_part")
                .containsAll(Arrays.asList("Third-party sync", "Health Connect", "Fitbit", "Samsung Health", "Not connected")));
        // Checks the title bar sits at the top of the window.
        ScreenTestSupport.assertAtTop(sync.findViewById(R.id.title_bar));
        assertTrue(rowsShown(route("/ic_common/page/permission"), R.id.permission_recycler_view, "permission")
                .containsAll(Arrays.asList("Bluetooth", "Camera", "Location", "Notifications")));
        assertTrue(rowsShown(route("/ic_common/page/language_setting"), R.id.settingListView, "language")
                .containsAll(Arrays.asList("English", "Current", "Deutsch")));
        assertTrue(rowsShown(route("/ic_common/page/privacy_authority"), R.id.settingListView, "privacy")
                .containsAll(Arrays.asList("User agreement", "System permissions")));
        assertTrue(rowsShown(route("/ic_common/page/customer_service"), R.id.settingListView, "customer_service")
                .containsAll(Arrays.asList("Help with using the app", "Ways to contact us")));
        // The connect help page is opened directly rather than through the router.
        Activity help = AccountTestSupport.open(ICAFConnectHelpActivity.class, null);
        // securityTip is read from the app's resources, so the check follows whatever text the
        // strings file holds.
        assertTrue(rowsShown(help, R.id.recycler_view, "connect_help").containsAll(Arrays.asList("Troubleshooting",
                help.getString(R.string.securityTip), "Make sure the scale is switched on", "Keep the phone close to the scale")));
        ScreenTestSupport.assertAtTop(help.findViewById(R.id.title_bar));
    }
}
