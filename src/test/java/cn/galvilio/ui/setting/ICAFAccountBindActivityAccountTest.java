/*
 * Checks unbinding a third-party login on the account binding page against the test server's
 * Store. setUp signs in and gives the server account a second name under the FACEBOOK constant. It
 * mirrors both bindings in ICAFCommonlyCenter, so the page lists an email row and one more. The
 * test first backs out of the confirm dialog, then confirms, and expects the name gone from the
 * server with one binding left locally.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.dialog.ConfirmDialog2;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFThirdPart;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ICAFAccountBindActivityAccountTest {

    /**
     * As a JUnit rule, the server and sign-in are set up and torn down around every test.
     */
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private static final int FACEBOOK = 1000;
    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        account = support.signIn("quin@example.org", true);
        // The server-side name and the local list below describe the same binding, so the page has
        // something the server can remove.
        account.names.put(FACEBOOK, "fb-quin");
        List<ICAFThirdPart> bound = new ArrayList<>();
        bound.add(new ICAFThirdPart(Store.TYPE_EMAIL, "quin@example.org"));
        bound.add(new ICAFThirdPart(FACEBOOK, "fb-quin"));
        ICAFCommonlyCenter.getInstance().setListThirdPart(bound);
    }

    @Test
    public void unbindingFacebookOnTheButtonSayingOkRemovesItOnTheServerAndFromTheList() throws Exception {
        ICAFAccountBindActivity page = AccountTestSupport.open(ICAFAccountBindActivity.class, null);
        // The row is found by internal type rather than a fixed position, so a change in row order
        // does not break the test; the loop assumes such a row exists.
        int facebookRow = 0;
        while (((ICAFRvCommonInfo) page.adapter.getItem(facebookRow)).getInternalType() != FACEBOOK) {
            facebookRow++;
        }
        // "Cancel" leaves the binding; "OK" unbinds
        AccountTestSupport.clickRow(page.recyclerView, facebookRow);
        ConfirmDialog2 ask = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        cn.galvilio.ScreenShot.save(ask.getWindow().getDecorView(), "unbind-dialog");
        assertEquals("Cancel", ask.positiveButton.getText().toString());
        // On this dialog positiveButton is the Cancel choice, so the binding must survive. Idling
        // the looper lets any posted work run before the check.
        ask.positiveButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(account.names.containsKey(FACEBOOK));
        AccountTestSupport.clickRow(page.recyclerView, facebookRow);
        ask = (ConfirmDialog2) ShadowDialog.getLatestDialog();
        assertEquals("OK", ask.negativeButton.getText().toString());
        ask.negativeButton.performClick();
        // Unbinding finishes asynchronously. settle waits until the local list drops to one entry,
        // which must be the email binding.
        AccountTestSupport.settle(() -> ICAFCommonlyCenter.getInstance().getListThirdPart().size() == 1);

        assertFalse(account.names.containsKey(FACEBOOK));
        assertEquals(1, ICAFCommonlyCenter.getInstance().getListThirdPart().size());
        assertEquals(Store.TYPE_EMAIL, ICAFCommonlyCenter.getInstance().getListThirdPart().get(0).getType());
    }
}
