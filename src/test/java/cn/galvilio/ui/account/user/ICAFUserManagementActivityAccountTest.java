/*
 * Checks that the user management list shows the account's users plus an add row, that a user row
 * opens the member page with that user, and that the add row opens it with no user.
 */
package cn.galvilio.ui.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.account.AccountTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFUserManagementActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void listsTheUsersThenAddAndEachOpensTheMemberPage() throws Exception {
        support.logInWithMember("vic@example.org");
        ICAFUserManagementActivity page = AccountTestSupport.open(ICAFUserManagementActivity.class, null);
        // Three rows are expected, and row 2, checked below, is the add row.
        assertEquals(3, page.adapter.getItemCount());

        // Row 1 holds the member named Bo, passed to the member page as a serialized extra.
        AccountTestSupport.clickRow(page.recyclerView, 1);
        Intent edit = AccountTestSupport.nextStarted(page);
        assertEquals(ICAFMemberInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Bo", ((ICAFUser) edit.getSerializableExtra("PAGE_TRANSPORT_ICAF_USER")).getNickname());

        AccountTestSupport.clickRow(page.recyclerView, 2);
        Intent add = AccountTestSupport.nextStarted(page);
        assertEquals(ICAFMemberInfoActivity.class.getName(), add.getComponent().getClassName());
        // The add row starts the same page but passes no user.
        assertNull(add.getSerializableExtra("PAGE_TRANSPORT_ICAF_USER"));
    }
}
