/*
 * The account comes from ScaleTestSupport. The test loads medals, saves one session, and then
 * polls until the award is both stored in the account's settings and present in the shown badge
 * map. It then opens the badge wall, whose outer list holds badge groups. The group at position 1
 * contains an ICMSkipBadgeItemLayout with its own list of badge cells, and the test compares the
 * alpha of the first two cells.
 */
package cn.galvilio.ui.skip.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.skip.SkipSettingUtils;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.skip.SkipTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S13: medals the sessions reach are awarded, kept as the account's "SkipBadgeGot" and shown earned on the badge wall. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipBadgeStatisticsActivitySkipTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("badges@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void reachedMedalsAreAwardedAndShownEarned() throws Exception {
        SkipTestSupport.loadMedals();
        SkipTestSupport.saveSession(150, 60);
        // Both conditions are awaited. The "SkipBadgeGot" settings entry shows that the award was
        // stored for the account, and key "201" shows that it reached the shown badge map.
        ScaleTestSupport.waitFor(() -> support.account.settings.values().stream().anyMatch(s -> "SkipBadgeGot".equals(s.getString("cls_name")))
                && SkipSettingUtils.getShownBadgeMap().containsKey("201"));
        assertTrue(SkipSettingUtils.getShownBadgeMap().containsKey("101"));
        assertTrue(SkipSettingUtils.getShownBadgeMap().containsKey("201"));

        ICAFSkipBadgeStatisticsActivity page = Robolectric.buildActivity(ICAFSkipBadgeStatisticsActivity.class).setup().get();
        // The wall is expected to have three groups, the first an ICAFRvCommonInfo named
        // "Workouts".
        assertEquals(3, page.badges.size());
        assertEquals("Workouts", ((ICAFRvCommonInfo) page.badges.get(0)).getName());
        // measure(0, 0) passes UNSPECIFIED specs, and the 1080x2400 layout then makes the layout
        // manager create row views. findViewByPosition returns null for positions that have not
        // been laid out.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 2400);
        ICMSkipBadgeItemLayout jumps = (ICMSkipBadgeItemLayout) page.recyclerView.getLayoutManager().findViewByPosition(1)
                .findViewById(2131298847);
        assertNotNull(jumps);
        // The inner list is a separate RecyclerView, so it needs its own measure and layout pass
        // before its cells exist.
        jumps.recyclerView.measure(0, 0);
        jumps.recyclerView.layout(0, 0, 1080, 600);
        android.view.View first = jumps.recyclerView.getLayoutManager().findViewByPosition(0);
        android.view.View second = jumps.recyclerView.getLayoutManager().findViewByPosition(1);
        // The earned cell has alpha 1 and the unearned one 0.3, which differs from the 0.5 the
        // detail page uses.
        assertEquals(1f, first.findViewById(2131297041).getAlpha(), 0.01);
        assertEquals(0.3f, second.findViewById(2131297041).getAlpha(), 0.01);
    }
}
