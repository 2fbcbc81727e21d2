package cn.galvilio.ui.history.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The detail of the last weighing, opened from the scale home's menu, lists its body indexes, rated against their ranges. */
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
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:16", 2);
        support.save(64.8, 24.5, System.currentTimeMillis() / 1000);
        // the home menu's "last record" row opens the detail of the latest weighing
        Intent intent = ScaleTestSupport.menuRow(ScaleTestSupport.openHome(bind), 2);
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
