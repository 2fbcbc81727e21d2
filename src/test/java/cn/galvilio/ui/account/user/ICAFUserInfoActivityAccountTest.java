/*
 * Checks that the first profile saved on the user info page is created as the account's only user
 * on the test server and that the main screen opens next.
 */
package cn.galvilio.ui.account.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.galvilio.fitdayspro.MainActivity;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.uikit.ICMListItemLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFUserInfoActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        // Signs in before each test; the single user expected after the save means the account
        // starts with none.
        account = support.signIn("ida@example.org", false);
    }

    @Test
    public void firstProfileIsCreatedOnTheServerAndOpensTheMainScreen() throws Exception {
        ICAFUserInfoActivity page = AccountTestSupport.open(ICAFUserInfoActivity.class, null);
        page.nicknameEdit.setText("Ida");
        // Birthday and height are set on the page's model directly instead of through its pickers.
        page.userInfo.setBirthday("1990-05-01");
        page.userInfo.setHeight(168);
        ((ICMListItemLayout) page.findViewById(R.id.item_gender)).getIvRightImg().performClick();
        page.findViewById(R.id.btnSubmit).performClick();

        // The page started right after submitting must be the main screen.
        Intent next = AccountTestSupport.nextStarted(page);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, account.users.size());
        assertEquals("Ida", account.users.values().iterator().next().getString("nickname"));
    }
}
