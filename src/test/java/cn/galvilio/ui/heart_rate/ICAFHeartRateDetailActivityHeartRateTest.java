/*
 * Opens the heart-rate detail page directly with a reading in its "data" extra and checks the rate
 * text, the index with its status row, the ECG card and the index dialog. ScaleTestSupport sets up
 * a signed-in user for the given email and is closed after each test.
 */
package cn.galvilio.ui.heart_rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import heartrate.HeartRateFactory;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H5: a reading's page shows the rate, its index with a status, and the ECG trace of a scale reading. */
@RunWith(RobolectricTestRunner.class)
public class ICAFHeartRateDetailActivityHeartRateTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("hrdetail@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void showsRateIndexAndEcg() {
        ICAFUser user = support.user;
        // A reading of 72 bpm timed now; the factory takes seconds, hence the division by 1000.
        ICAFHeartRate reading = HeartRateFactory.create(user, 72, 70.0, System.currentTimeMillis() / 1000);
        // Four samples serialized as ECG data make the page show the ECG card.
        reading.setEcg_data(cn.galvilio.ui.utils.ecg.ICAFEcgDataUtil.serializeEcgData(Arrays.asList(100, 250, -80, 40)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFHeartRateDetailActivity.class).putExtra("data", reading);
        ICAFHeartRateDetailActivity page = Robolectric.buildActivity(ICAFHeartRateDetailActivity.class, intent).setup().get();

        assertEquals("72", page.heartRateValueText.getText().toString());
        // "--" is the placeholder, so any other text means an index was computed.
        assertNotEquals("--", page.hrIndexValueText.getText().toString());
        assertEquals(View.VISIBLE, page.indexLayout14.getVisibility());
        assertTrue(page.indexIcon13.getDrawable() != null);
        assertEquals(View.VISIBLE, page.ecgCard.getVisibility());

        // Tapping the index row opens the index dialog.
        page.indexLayout13.performClick();
        assertTrue(page.indexDialog.isShowing());
    }
}
