/*
 * Saves a heart-rate record locally and on the backend, opens the history page, checks that each
 * row label sits over its own value, then deletes the record through the adapter and waits until
 * it is gone from the server, from ICAFCommonlyCenter and from the adapter list. Runs with native
 * graphics at the phone screen size so on-screen positions can be compared.
 */
package cn.galvilio.ui.heart_rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import app.device.HeartRateRequests;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.fitdayspro.R;

import heartrate.HeartRateFactory;

import cn.galvilio.ui.device.measure.ScaleTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** H4: a record's row labels its rate and its index; its delete button removes it on the server, locally and from the history list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFHeartRateHistoryActivityHeartRateTest {
    private ScaleTestSupport support;

    /**
     * Counts records the server holds under "hrs"; an account without that key has none.
     */
    private int serverCount() {
        return support.account.records.containsKey("hrs") ? support.account.records.get("hrs").size() : 0;
    }

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("hrhistory@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Looks in ICAFCommonlyCenter's heart-rate list, which the local save feeds.
     */
    private static boolean hasRecord(String dataId) {
        return ICAFCommonlyCenter.getInstance().getListAllHeartRateData().stream().anyMatch(r -> dataId.equals(r.getData_id()));
    }

    /** The label stands above the value, in its column. */
    private static boolean over(View label, View value) {
        Rect above = ScreenTestSupport.onScreen(label);
        Rect below = ScreenTestSupport.onScreen(value);
        // The label's bottom must be at or above the value's top and the two must overlap
        // sideways; a label spanning x 10 to 100 ending at y 50 is over a value spanning 20 to 90
        // starting at y 60, but not over one at x 120 to 200.
        return above.bottom <= below.top && above.left < below.right && below.left < above.right;
    }

    @Test
    public void deleteRemovesTheRecordEverywhere() throws Exception {
        ICAFHeartRate model = HeartRateFactory.create(support.user, 77, 70.0, System.currentTimeMillis() / 1000);
        // Saved on the device and sent to the server; waitFor needs both before the page opens so
        // the history has the record.
        HeartRateRequests.getInstance().saveDbHeartRate(model);
        HeartRateRequests.getInstance().saveNetworkHeartRate(model, "ICAFApiConfigRequestPrefix_");
        ScaleTestSupport.waitFor(() -> serverCount() == 1 && hasRecord(model.getData_id()));

        ICAFHeartRateHistoryActivity page = Robolectric.buildActivity(ICAFHeartRateHistoryActivity.class).setup().get();
        // the record's row: "Heart rate" over the bpm, "Heart rate index" over the index
        ScreenTestSupport.shoot(page, "hr_history");
        // The test expects tv_hr_index_label to read "Heart rate" and tv_title "Heart rate index".
        TextView rateLabel = page.findViewById(R.id.tv_hr_index_label);
        TextView indexLabel = page.findViewById(R.id.tv_title);
        assertEquals("Heart rate", rateLabel.getText().toString());
        assertEquals("Heart rate index", indexLabel.getText().toString());
        // Each label must be over its own value and not over the other, so a swapped layout fails.
        assertTrue(over(rateLabel, page.findViewById(R.id.tv_hr_value)) && !over(rateLabel, page.findViewById(R.id.tv_hr_index_value)));
        assertTrue(over(indexLabel, page.findViewById(R.id.tv_hr_index_value)) && !over(indexLabel, page.findViewById(R.id.tv_hr_value)));
        // The record is found in the adapter by data id.
        ICAFHeartRate shown = page.adapter.heartRateList.stream().filter(r -> model.getData_id().equals(r.getData_id())).findFirst().get();
        // uploadHeartRate with a null second argument is the delete path this test drives.
        page.adapter.uploadHeartRate(shown, null);
        ScaleTestSupport.waitFor(() -> serverCount() == 0 && !hasRecord(model.getData_id()));

        assertEquals(0, serverCount());
        assertFalse(hasRecord(model.getData_id()));
        // The adapter list can hold null entries, so they are skipped.
        assertFalse(page.adapter.getList().stream().anyMatch(r -> r != null && model.getData_id().equals(r.getData_id())));
    }
}
