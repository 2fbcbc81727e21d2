/*
 * Checks the heart-rate home page: it shows the newest synced reading, keeps title items apart,
 * hides the empty view, and shows a newer reading once a HeartRateSavedEvent is posted on the
 * greenrobot EventBus. Each save writes on the device and to the backend, and the test waits for
 * both before looking at the page.
 */
package cn.galvilio.ui.heart_rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.device.HeartRateRequests;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;

import heartrate.HeartRateFactory;

import notice.HeartRateSavedEvent;

import cn.galvilio.ui.device.measure.ScaleTestSupport;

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

/** H1/H7: the heart-rate home shows the newest reading from the synced records and refreshes after a measurement is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFHeartRateHomeActivityHeartRateTest {
    private ScaleTestSupport support;

    /**
     * Counts the server's "hrs" records; zero when the key is absent.
     */
    private int serverCount() {
        return support.account.records.containsKey("hrs") ? support.account.records.get("hrs").size() : 0;
    }

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("hrhome@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Builds a record for the test user at the given rate and time in seconds, saves it on the
     * device and sends it to the server.
     */
    private void save(int hr, long time) {
        ICAFHeartRate model = HeartRateFactory.create(support.user, hr, 70.0, time);
        HeartRateRequests.getInstance().saveDbHeartRate(model);
        HeartRateRequests.getInstance().saveNetworkHeartRate(model, "ICAFApiConfigRequestPrefix_");
    }

    /**
     * Matches by rate only, so each reading in the test uses a distinct rate.
     */
    private static boolean hasReading(int hr) {
        return ICAFCommonlyCenter.getInstance().getListAllHeartRateData().stream().anyMatch(r -> r.getHr() == hr);
    }

    @Test
    public void showsTheNewestReadingAndRefreshesAfterASave() throws Exception {
        // An hour ahead of now, so this reading is newer than any other the account holds.
        long later = System.currentTimeMillis() / 1000 + 3600;
        save(64, later);
        ScaleTestSupport.waitFor(() -> serverCount() == 1 && hasReading(64));

        ICAFHeartRateHomeActivity page = Robolectric.buildActivity(ICAFHeartRateHomeActivity.class).setup().get();
        // The page can fill hrText after setup, so the test waits for it.
        ScaleTestSupport.waitFor(() -> "64".contentEquals(page.hrText.getText()));
        assertEquals("64", page.hrText.getText().toString());
        // shoot returns the words shown on screen.
        List<String> words = ScreenTestSupport.shoot(page, "hr_home");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Heart rate", "64", "bpm", "Measure heart rate")));
        // The title's left text and avatar must not overlap.
        ScreenTestSupport.assertApart(page.titleBar.leftTextView, page.titleBar.userAvatar);
        assertEquals(View.GONE, page.emptyLayout.getVisibility());

        // Sixty seconds after the first, so 81 becomes the newest.
        save(81, later + 60);
        ScaleTestSupport.waitFor(() -> hasReading(81) && serverCount() == 2);
        // Saving alone does not refresh the page; the event makes it reload.
        org.greenrobot.eventbus.EventBus.getDefault().post(new HeartRateSavedEvent());
        ScaleTestSupport.waitFor(() -> "81".contentEquals(page.hrText.getText()));
        assertEquals("81", page.hrText.getText().toString());
        // Both records stay on the server while the page shows only the newer.
        assertEquals(2, serverCount());
    }
}
