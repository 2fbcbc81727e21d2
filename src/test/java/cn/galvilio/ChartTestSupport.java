package cn.galvilio;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

/** How a drawn chart sits on a phone's screen. */
public final class ChartTestSupport {
    private ChartTestSupport() {
    }

    /** The chart, once drawn, fills its container, and each of its y-axis labels is at least a line apart from the next. */
    public static void assertRoomForTheAxis(BarLineChartBase<?> chart, View container) {
        assertTrue("chart " + chart.getHeight() + " px high in a container of " + container.getHeight(),
                chart.getHeight() > 0 && chart.getHeight() >= container.getHeight() * 0.9);
        float density = chart.getResources().getDisplayMetrics().density;
        for (YAxis axis : new YAxis[]{chart.getAxisLeft(), chart.getAxisRight()}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
                continue;
            }
            float[] values = axis.labelValues(axis.mAxisMinimum, axis.mAxisMaximum);
            Transformer at = chart.getTransformer(axis.getAxisDependency());
            for (int i = 1; i < values.length; i++) {
                float gap = Math.abs(at.getPixelY(values[i]) - at.getPixelY(values[i - 1]));
                assertTrue("y labels " + values[i - 1] + " and " + values[i] + " are " + gap + " px apart",
                        gap >= axis.getTextSize() * density);
            }
        }
    }
}
