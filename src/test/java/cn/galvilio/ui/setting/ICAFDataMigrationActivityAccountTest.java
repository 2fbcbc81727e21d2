/*
 * Checks the data migration screen for a signed-in account with nothing to migrate. Tapping the
 * action button must raise a toast showing the nothing-to-migrate string, while the status line
 * keeps its hint text.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ICAFDataMigrationActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void anAccountWithNothingToMigrateIsToldSo() throws Exception {
        support.signIn("mia@example.org", true);
        ICAFDataMigrationActivity page = AccountTestSupport.open(ICAFDataMigrationActivity.class, null);
        page.actionButton.performClick();
        // The toast appears only after asynchronous work, so the test polls until Robolectric has
        // recorded one before reading it.
        AccountTestSupport.settle(() -> ShadowToast.getLatestToast() != null);

        // The toast carries a custom view, so its text is read from that view's R.id.message
        // child.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(page.getString(R.string.data_migration_nothing), message.getText().toString());
        assertEquals(page.getString(R.string.data_migration_hint), page.statusText.getText().toString());
    }
}
