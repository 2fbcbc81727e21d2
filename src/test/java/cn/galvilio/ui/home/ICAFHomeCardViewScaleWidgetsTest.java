/*
 * Builds a scale card on a plain Robolectric activity, hands it three weights and reads back its
 * chart's line data.
 */
package cn.galvilio.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.galvilio.center.weight.entity.ICAFWeight;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The weights given to the home scale card become the points of its line chart.
 */
@RunWith(RobolectricTestRunner.class)
public class ICAFHomeCardViewScaleWidgetsTest {

    @Test
    public void weightsReachTheChart() {
        // The card is a view and needs an activity as its context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ICAFHomeCardViewScale card = new ICAFHomeCardViewScale(activity);
        List<ICAFWeight> weights = new ArrayList<>();
        for (double kg : new double[]{70.5, 69.8, 69.1}) {
            ICAFWeight w = new ICAFWeight();
            w.setWeight_kg(kg);
            weights.add(w);
        }

        card.setChartData(weights, 0);

        LineData data = card.lineChart.getData();
        assertEquals(1, data.getDataSetCount());
        DataSet set = data.getDataSetByIndex(0);
        // Three weights give three entries, one per weighing.
        assertEquals(3, set.getEntryCount());
        assertEquals(69.8f, set.getEntryForIndex(1).getY(), 0.001f);
        // X is the list position, so the third weighing sits at x = 2, while entry 1 carries the
        // second weight, 69.8, as y.
        assertEquals(2f, set.getEntryForIndex(2).getX(), 0f);
    }
}
