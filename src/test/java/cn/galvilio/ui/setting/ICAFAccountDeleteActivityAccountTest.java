/*
 * Checks the account delete page. The delete button opens an input dialog for the password, and
 * confirming sends it to the test server. The expected password removes the account from the
 * server store and starts the register/login entrance page. A wrong one shows a toast and leaves
 * the account in place.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.account.login.ICAFRegisterLoginEntranceActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFAccountDeleteActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private ICAFAccountDeleteActivity page;

    /**
     * Each test signs in afresh through the rule's support and opens the page before confirmWith
     * runs.
     */
    @Before
    public void setUp() throws Exception {
        support.signIn("jo@example.org", true);
        page = AccountTestSupport.open(ICAFAccountDeleteActivity.class, null);
    }

    /**
     * The order matters: inputDialog is only used after the delete button has been clicked.
     */
    private void confirmWith(String password) {
        page.findViewById(R.id.btn_delete).performClick();
        page.inputDialog.getInputLayout().setText(password);
        page.inputDialog.confirmButton.performClick();
    }

    @Test
    public void deletingWithTheAccountPasswordRemovesItAndOpensTheEntrance() throws Exception {
        // The test expects this to be the signed-in account's password, so deletion succeeds.
        confirmWith("Secret123");
        Intent next = AccountTestSupport.nextStarted(page);
        assertEquals(ICAFRegisterLoginEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertNull(support.server.store.find(Store.TYPE_EMAIL, "jo@example.org"));
    }

    @Test
    public void aWrongPasswordKeepsTheAccount() throws Exception {
        confirmWith("NotMine99");
        // A refused delete shows up as a toast. Waiting for it keeps the store check from running
        // before the server has answered.
        AccountTestSupport.settle(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertNotNull(support.server.store.find(Store.TYPE_EMAIL, "jo@example.org"));
    }
}
