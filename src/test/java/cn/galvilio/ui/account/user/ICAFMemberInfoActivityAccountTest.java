/*
 * Exercises the login and member pages. The first test renders natively on a phone screen and
 * checks from screenshots that the login field, the member nickname field and the body-type
 * picker's buttons contrast with their backgrounds, and that focusing the login field changes its
 * background. The other tests sign in against the test server, save a new member or delete an
 * existing one, wait for the page to finish, and check both the server's record and the app's user
 * list.
 */
package cn.galvilio.ui.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import app.dialog.ConfirmDialog2;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.login.ICAFLoginActivity;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMListItemLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFMemberInfoActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    /** The login and profile fields and the body-type picker's buttons read on their backgrounds; a focused field looks different. */
    @Test
    @Config(qualifiers = ScreenTestSupport.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fieldsAndPickerButtonsRead() throws Exception {
        ICAFLoginActivity login = AccountTestSupport.open(ICAFLoginActivity.class, null);
        ScreenTestSupport.shoot(login, "login");
        // The inner EditText is checked, since it is the view that draws the field's background
        // and text.
        EditText account = ((ICMEditTextInputLayout) login.findViewById(R.id.accountInput)).editText;
        // Clearing focus first gives the unfocused look as the baseline.
        account.clearFocus();
        ScreenTestSupport.assertContrast(account);
        int unfocused = ScreenTestSupport.background(account);
        // the user taps the field of the focused window
        ReflectionHelpers.callInstanceMethod(login.getWindow().getDecorView().getViewRootImpl(), "windowFocusChanged",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Focus is requested only after the window is told it has focus, so the field draws its
        // focused state.
        account.requestFocus();
        ScreenTestSupport.shoot(login, "login_focused");
        ScreenTestSupport.assertContrast(account);
        // The background colour sampled before and after focus must differ.
        assertNotEquals(unfocused, ScreenTestSupport.background(account));

        // Signs in after the login checks so the member page opens with an account.
        support.signIn("ria@example.org", true);
        ICAFMemberInfoActivity page = AccountTestSupport.open(ICAFMemberInfoActivity.class, null);
        ScreenTestSupport.shoot(page, "member_info");
        page.nicknameEdit.clearFocus();
        ScreenTestSupport.assertContrast(page.nicknameEdit);
        // Clicking the body type row opens the picker, which is then shot on its own.
        page.findViewById(R.id.layout_peopleTYpe).performClick();
        ScreenTestSupport.shoot(page.peopleTypePicker, "body_type_picker");
        ScreenTestSupport.assertContrast(page.peopleTypePicker.leftButton);
        ScreenTestSupport.assertContrast(page.peopleTypePicker.rightButton);
    }

    @Test
    public void newMemberIsCreatedOnTheServer() throws Exception {
        // The count of two asserted below means this account already holds one user before the new
        // member is added.
        Store.Account account = support.signIn("pat@example.org", true);
        ICAFMemberInfoActivity page = AccountTestSupport.open(ICAFMemberInfoActivity.class, null);
        page.nicknameEdit.setText("Sam");
        // Birthday and height are set on the page's user object directly instead of through
        // pickers.
        page.user.setBirthday("1995-03-02");
        page.user.setHeight(175);
        ((ICMListItemLayout) page.findViewById(R.id.layout_sex)).getIvRight2Img().performClick();
        // Save sends the new member to the server, and the test waits for the page to finish.
        page.findViewById(R.id.btn_save).performClick();
        AccountTestSupport.settle(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(2, account.users.size());
        // Takes the second entry in the users map's iteration order as the new member.
        JSONObject created = (JSONObject) account.users.values().toArray()[1];
        assertEquals("Sam", created.getString("nickname"));
        // The uid from the server must also be set on the page's user object.
        assertEquals(created.getLongValue("uid"), page.user.getUid());
    }

    @Test
    public void deletingAMemberRemovesItOnTheServerAndInTheApp() throws Exception {
        // Logs in with an account holding an extra member, which the app's user map has under uid
        // 8.
        Store.Account account = support.logInWithMember("pia@example.org");
        ICAFUser member = ICAFCommonlyCenter.getInstance().getHashMapUser().get(8L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFMemberInfoActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_USER", member);
        ICAFMemberInfoActivity page = AccountTestSupport.open(ICAFMemberInfoActivity.class, intent);
        // Delete asks for confirmation, and here the dialog's negative button is the one that goes
        // ahead.
        page.deleteButton.performClick();
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        AccountTestSupport.settle(page::isFinishing);

        assertTrue(page.isFinishing());
        // The member is gone from the server's users, and the app's list keeps one user.
        assertFalse(account.users.containsKey(8L));
        assertEquals(1, ICAFCommonlyCenter.getInstance().getListUser().size());
    }
}
