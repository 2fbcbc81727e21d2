/*
 * Opens the third-party sync list for a signed-in account and waits for its adapter. It clicks the
 * rows whose ids are 33 and 44 and records the activity class each click starts. The page started
 * for row 33 is also opened, photographed at phone size, and checked for real words and a title
 * bar at the top. Row 33 must open ICAFSamsungHealthActivity, and row 44 ICAFFitbitActivity.
 */
package cn.galvilio.ui.setting.threepart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFSyncThreePartActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void samsungAndFitbitRowsOpenTheirPages() throws Exception {
        support.signIn("sal@example.org", true);
        ICAFSyncThreePartActivity page = AccountTestSupport.open(ICAFSyncThreePartActivity.class, null);
        // The adapter is set only after the page loads, so it stays null until then.
        AccountTestSupport.settle(() -> page.adapter != null);
        Map<Integer, String> opened = new HashMap<>();
        // Rows are matched by id, not position; a missing id leaves its map entry null, and the
        // final assertions then fail.
        for (int position = 0; position < page.adapter.getItemCount(); position++) {
            int id = ((ICAFRvCommonInfo) page.adapter.getItem(position)).getId();
            if (id == 33 || id == 44) {
                AccountTestSupport.clickRow(page.recyclerView, position);
                // Each click's intent is taken at once, so it cannot be mixed up with the next
                // row's.
                Intent next = AccountTestSupport.nextStarted(page);
                opened.put(id, next.getComponent().getClassName());
                if (id == 33) {
                    // the Samsung Health page opens with its title bar at the top
                    Activity samsung = AccountTestSupport.open(ICAFSamsungHealthActivity.class, next);
                    // shoot saves a picture named samsung_health and returns the words found on
                    // it, which assertRealWords then checks.
                    ScreenTestSupport.assertRealWords(ScreenTestSupport.shoot(samsung, "samsung_health"));
                    ScreenTestSupport.assertAtTop(samsung.findViewById(R.id.title_bar));
                }
            }
        }
        assertEquals(ICAFSamsungHealthActivity.class.getName(), opened.get(33));
        assertEquals(ICAFFitbitActivity.class.getName(), opened.get(44));
    }
}
