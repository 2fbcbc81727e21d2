/*
 * Each test gets its own account from ScaleTestSupport, created in setUp and closed in tearDown.
 * SkipTestSupport loads the medal definitions and saves one session, and the test waits until the
 * shown badge map holds the earned badge. It then opens a detail page for each badge, taken from
 * the default badge map and passed as an Intent extra, and checks the page's name text and image
 * alpha.
 */
package cn.galvilio.ui.skip.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.skip.SkipSettingUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.entity.badge.ICAFBadge;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.skip.SkipTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S14: a badge's page names it and tells when it was earned, or that it is not earned yet. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipBadgeDetailActivitySkipTest {
    /**
     * The account context for the current test; setUp replaces it before every test.
     */
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("badge@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Looks up the badge by id in the default badge map and passes it under
     * "PAGE_TRANSPORT_ICAF_BADGE". An id missing from the map puts null into the extra.
     */
    private static ICAFSkipBadgeDetailActivity open(String id) {
        ICAFBadge badge = ICAFCommonlyCenter.getInstance().getHashMapAllBadgeDefault().get(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFSkipBadgeDetailActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_BADGE", badge);
        return Robolectric.buildActivity(ICAFSkipBadgeDetailActivity.class, intent).setup().get();
    }

    @Test
    public void earnedAndNotEarnedBadges() throws Exception {
        SkipTestSupport.loadMedals();
        // The award is not awaited by this call, so the next line polls until badge "101" shows up
        // in the shown badge map.
        SkipTestSupport.saveSession(120, 60);
        ScaleTestSupport.waitFor(() -> SkipSettingUtils.getShownBadgeMap().containsKey("101"));

        ICAFSkipBadgeDetailActivity earned = open("101");
        // An earned badge's text ends with a line break followed by "1 workout", and its image is
        // drawn at full opacity.
        assertTrue(earned.nameText.getText().toString().endsWith("\n1 workout"));
        assertEquals(1f, earned.badgeImage.getAlpha(), 0.01);

        // A single session does not reach "302", so its text is only the name and its image is at
        // alpha 0.5.
        ICAFSkipBadgeDetailActivity notEarned = open("302");
        assertEquals("7 days in a row", notEarned.nameText.getText().toString());
        assertEquals(0.5f, notEarned.badgeImage.getAlpha(), 0.01);
    }
}
