/*
 * Walks from the scale home's menu to the history in compare mode, ticks both saved weighings and
 * taps compare. The intent that tap produced then opens the compare page. The history page is torn
 * down first. The compare page must show a three-day gap and one adapter row per compare item.
 * History rows are found by walking the window's view tree.
 */
package cn.galvilio.ui.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.body.report.ReportItem;

import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.history.widget.ICAFWeightHistoryRecordItemWidget2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Two weighings ticked in the history's compare mode (from the home menu) side by side, with the days between them and one row per body index. */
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
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:18", 2);
        // Weighings three days apart, with the later one at now, give the day count "3".
        support.save(64.8, 24.5, now - 3 * 86400);
        support.save(63.9, 23.7, now);
        // the home menu opens the history in compare mode; tick both weighings and compare
        Intent history = ScaleTestSupport.menuRow(ScaleTestSupport.openHome(bind), 1);
        ActivityController<ICAFWeightHistoryRecordActivity> listPage = Robolectric.buildActivity(ICAFWeightHistoryRecordActivity.class, history).setup();
        ICAFWeightHistoryRecordActivity list = listPage.get();
        // Each call passes a fresh list, because rows appends to whatever list it is given.
        ScaleTestSupport.waitFor(() -> rows(list.getWindow().getDecorView(), new ArrayList<>()).size() == 2);
        rows(list.getWindow().getDecorView(), new ArrayList<>()).forEach(row -> row.itemContainer.performClick());
        // The intent from tapping compare is the one that builds the compare page below.
        Intent intent = ScaleTestSupport.tap(list, R.id.compare);
        // the history page listens for weight queries and deletions until it is closed
        listPage.pause().stop().destroy();
        ICAFWeightDataCompareActivity page = Robolectric.buildActivity(ICAFWeightDataCompareActivity.class, intent).setup().get();

        assertEquals("3", page.tv_day_count.getText().toString());
        assertTrue(page.compareItems.size() > 1);
        // There is one adapter row per compare item.
        assertEquals(page.compareItems.size(), page.rv_data_compare.getAdapter().getItemCount());
        // weight, BMI, body fat: earlier | later | change
        ReportItem weight = page.compareItems.get(0);
        assertEquals("64.8", weight.getTag());
        assertEquals("63.9", weight.getHint());
        // The change is later minus earlier: 63.9 - 64.8 = -0.9.
        assertEquals(-0.9, weight.getValue(), 0.001);
        ReportItem bodyFat = page.compareItems.get(2);
        assertEquals("24.5", bodyFat.getTag());
        // The body fat change is 23.7 - 24.5 = -0.8.
        assertEquals(-0.8, bodyFat.getValue(), 0.001);
    }

    /**
     * Depth-first search of the view tree that appends every history row widget to found and
     * returns that same list; a row's own children are not searched.
     */
    private static List<ICAFWeightHistoryRecordItemWidget2> rows(View view, List<ICAFWeightHistoryRecordItemWidget2> found) {
        if (view instanceof ICAFWeightHistoryRecordItemWidget2) {
            found.add((ICAFWeightHistoryRecordItemWidget2) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
