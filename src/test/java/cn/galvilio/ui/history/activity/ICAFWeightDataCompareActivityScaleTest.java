package cn.galvilio.ui.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.body.report.ReportItem;

import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J18: two saved weighings side by side, with the days between them and one row per body index. */
@RunWith(RobolectricTestRunner.class)
public class ICAFWeightDataCompareActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("compare@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void comparesTwoWeighings() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        ICAFWeight left = support.save(64.8, 24.5, now - 3 * 86400);
        ICAFWeight right = support.save(63.9, 23.7, now);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFWeightDataCompareActivity.class)
                .putExtra("left_weight", left).putExtra("right_weight", right);
        ICAFWeightDataCompareActivity page = Robolectric.buildActivity(ICAFWeightDataCompareActivity.class, intent).setup().get();

        assertEquals("3", page.tv_day_count.getText().toString());
        assertTrue(page.compareItems.size() > 1);
        assertEquals(page.compareItems.size(), page.rv_data_compare.getAdapter().getItemCount());
        // weight, BMI, body fat: earlier | later | change
        ReportItem weight = page.compareItems.get(0);
        assertEquals("64.8", weight.getTag());
        assertEquals("63.9", weight.getHint());
        assertEquals(-0.9, weight.getValue(), 0.001);
        ReportItem bodyFat = page.compareItems.get(2);
        assertEquals("24.5", bodyFat.getTag());
        assertEquals(-0.8, bodyFat.getValue(), 0.001);
    }
}
