/*
 * Saves two sessions through SkipTestSupport, chosen so that each one wins a different record. The
 * test then opens ICAFSkipBestStatisticsActivity and reads its items list by index: jumps first,
 * then duration, then burn. It also checks the list's adapter against the same count.
 */
package cn.galvilio.ui.skip.statistics;

import static org.junit.Assert.assertEquals;

import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.skip.SkipTestSupport;
import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S12: the best-records page lists the session with most jumps, the longest and the one burning most. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipBestStatisticsActivitySkipTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("best@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void listsTheBestSessions() throws Exception {
        // The assertions show that the first argument is the jump count and the second the time.
        // The first session wins on jumps (9000 against 8000) and the second on time (900 against
        // 600).
        SkipTestSupport.saveSession(9000, 600);
        SkipTestSupport.saveSession(8000, 900);

        ICAFSkipBestStatisticsActivity page = Robolectric.buildActivity(ICAFSkipBestStatisticsActivity.class).setup().get();
        // There is one entry per record, and the adapter is expected to show all three.
        assertEquals(3, page.items.size());
        ICAFSkipDetailItem jumps = (ICAFSkipDetailItem) page.items.get(0);
        ICAFSkipDetailItem duration = (ICAFSkipDetailItem) page.items.get(1);
        ICAFSkipDetailItem burn = (ICAFSkipDetailItem) page.items.get(2);
        assertEquals(9000, jumps.getIcafSkip().getSkip_count());
        // The left display string is the jump count as plain text.
        assertEquals("9000", jumps.getLeftDisplayStr());
        assertEquals(900, duration.getIcafSkip().getTime());
        // The burn record is expected to be the 9000-jump session.
        assertEquals(9000, burn.getIcafSkip().getSkip_count());
        assertEquals(3, page.recyclerView.getAdapter().getItemCount());
    }
}
