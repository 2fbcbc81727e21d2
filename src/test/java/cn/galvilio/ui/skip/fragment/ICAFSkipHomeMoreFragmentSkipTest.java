/*
 * Tests the rope home's more tab: the signed-in user's name, the voice report and its countdown
 * line. The row helper searches the recycler's attached children for a view id, so a row is found
 * wherever it sits in the list. After the voice setting is changed and posted as an account
 * setting request on the event bus, the test polls until the report row shows the new countdown.
 */
package cn.galvilio.ui.skip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.event.EventBus;
import app.skip.SkipSettingUtils;

import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.skip.ICAFSkipHomeActivity;
import cn.galvilio.uikit.skip.ICMSkipMoreDataLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** S5: the more tab shows the signed-in user and the voice report with its countdown, which follows a changed voice setting. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipHomeMoreFragmentSkipTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("moretab@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Scans only attached child views and returns the first match in child order; a row that is
     * not bound or is scrolled off yields null.
     */
    private static View row(ICAFSkipHomeActivity page, int id) {
        for (int i = 0; i < page.moreFragment.recyclerView.getChildCount(); i++) {
            View found = page.moreFragment.recyclerView.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void userAndVoiceReport() throws Exception {
        ICAFSkipHomeActivity page = Robolectric.buildActivity(ICAFSkipHomeActivity.class).setup().get();
        // Index 2 selects the more tab; idling lets its list bind rows before they are searched.
        page.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("Ann", ((TextView) row(page, cn.galvilio.fitdayspro.R.id.tvName)).getText().toString());
        ICMSkipMoreDataLayout report = (ICMSkipMoreDataLayout) row(page, cn.galvilio.fitdayspro.R.id.itemLayoutReport);
        assertTrue(report.itemContainer.getChildCount() > 0);

        ICAFVoiceBCSettingParams voice = SkipSettingUtils.loadVoiceSetting();
        // Starts from the stored setting so that only the countdown changes, to 5 seconds.
        voice.setSkipStartCountdown(5);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(),
                new ICAFNetworkAccountSettingRequest(SkipSettingUtils.saveVoiceSetting(voice)));
        // The report row is looked up again on every poll because a rebind may replace the view
        // seen earlier.
        ScaleTestSupport.waitFor(() -> {
            ICMSkipMoreDataLayout now = (ICMSkipMoreDataLayout) row(page, cn.galvilio.fitdayspro.R.id.itemLayoutReport);
            return now != null && "Countdown before start: 5 s".contentEquals(now.countDownView.getText());
        });
        // Fetched again after the wait for the same reason, since the earlier reference may no
        // longer be the shown row.
        report = (ICMSkipMoreDataLayout) row(page, cn.galvilio.fitdayspro.R.id.itemLayoutReport);
        assertEquals("Countdown before start: 5 s", report.countDownView.getText().toString());
    }
}
