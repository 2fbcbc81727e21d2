package cn.galvilio.ui.history.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: the detail of one weighing lists its body indexes, rated against their ranges. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDataDetailActivityScaleTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("detail@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void showsTheBodyIndexesOfTheRecord() throws Exception {
        ICAFWeight weight = support.save(64.8, 24.5, System.currentTimeMillis() / 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFDataDetailActivity.class).putExtra("PAGE_TRANSPORT_ICAF_WEIGHT", weight);
        ICAFDataDetailActivity page = Robolectric.buildActivity(ICAFDataDetailActivity.class, intent).setup().get();

        assertEquals(3, page.recyclerView.getAdapter().getItemCount());
        // a manual record has BMI and body fat (type 2 and 4)
        assertEquals(2, page.bodyIndexInfos.size());
        ICAFBodyIndexInfo bmi = page.bodyIndexInfos.get(0);
        assertEquals(2, bmi.getnIndexType());
        assertEquals("BMI", bmi.getStrIndexName());
        assertEquals("23.0", bmi.getValue());
        ICAFBodyIndexInfo bodyFat = page.bodyIndexInfos.get(1);
        assertEquals(4, bodyFat.getnIndexType());
        assertEquals("24.5", bodyFat.getValue());
    }
}
