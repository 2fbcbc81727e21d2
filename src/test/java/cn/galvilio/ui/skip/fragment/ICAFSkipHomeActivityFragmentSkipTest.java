/*
 * Checks the rope activity tab with one saved session, then a goal change. After saving a 700-jump
 * session and waiting until the statistics hold it, the test opens the skip home, switches the
 * pager to the activity tab, takes a screenshot and reads the totals from the fragment's adapter.
 * It then sets a goal through the dialog and waits until both the server setting and the progress
 * bar show it before checking the stored value, mode and goal text.
 */
package cn.galvilio.ui.skip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.center.skip.entity.ICAFSkipGoal;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.skip.ICAFSkipHomeActivity;
import cn.galvilio.ui.skip.SkipTestSupport;
import cn.galvilio.ui.skip.fragment.adapter.ICAFSkipActivityAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** S4: the activity tab shows this week's sessions against the goal and the totals; a new goal is kept for the account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFSkipHomeActivityFragmentSkipTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("goal@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Returns the account's stored setting with that cls_name, or null while none exists yet.
     */
    private JSONObject serverSetting(String name) {
        return support.account.settings.values().stream().filter(s -> name.equals(s.getString("cls_name"))).findFirst().orElse(null);
    }

    @Test
    public void goalAndStatistics() throws Exception {
        SkipTestSupport.saveSession(700, 300);
        ICAFSkipHomeActivity page = Robolectric.buildActivity(ICAFSkipHomeActivity.class).setup().get();
        // Page index 1 is the activity tab; idling the looper lets the pager create and bind that
        // fragment before its adapter is read.
        page.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ICAFSkipActivityAdapter adapter = page.activityFragment.adapter;
        System.out.println("SHOT rope_activity " + ScreenTestSupport.shoot(page, "rope_activity"));
        assertNotNull(adapter.progressLayout);
        assertNotNull(adapter.statisticsLayout);
        assertEquals("700", adapter.statisticsLayout.valueTextView.getText().toString());

        adapter.progressLayout.card.performClick();
        // Indexes 4 and 0 are expected to give a goal of 5 sessions stored with mode 1, as the
        // checks below assert.
        page.activityFragment.goalDialog.setSelectedIndexes(4, 0);
        page.activityFragment.goalDialog.rightButton.performClick();
        // Polls until both the server copy and the progress bar's maximum show the new goal, since
        // the test cannot assume when either is updated.
        ScaleTestSupport.waitFor(() -> serverSetting("SkipGoal") != null && adapter.progressLayout.progressBar.getMax() == 5);

        ICAFSkipGoal saved = JSON.parseObject(serverSetting("SkipGoal").getString("cls_content"), ICAFSkipGoal.class);
        assertEquals(5, saved.getValue());
        assertEquals(1, saved.getMode());
        assertEquals(5, adapter.progressLayout.progressBar.getMax());
        assertTrue(adapter.progressLayout.goalView.getText().toString().endsWith(" of 5 sessions"));
    }
}
