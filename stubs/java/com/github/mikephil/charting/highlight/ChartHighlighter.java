// Stand-in for MPAndroidChart's highlight.ChartHighlighter: finds the entry nearest to a touch, by x
// first and then by distance in y.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Transformer;

public class ChartHighlighter {
    protected final BarLineChartBase<?> mChart;

    public ChartHighlighter(BarLineChartBase<?> chart) {
        mChart = chart;
    }

    public Highlight getHighlight(float x, float y) {
        ChartData data = mChart.getData();
        if (data == null) return null;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet set = data.getDataSetByIndex(i);
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            Entry e = set.getEntryForXValue(t.getValueX(x));
            if (e == null) continue;
            float px = t.getPixelX(e.getX()), py = t.getPixelY(e.getY());
            float dx = Math.abs(px - x), dy = Math.abs(py - y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), px, py, i, stackIndex(e, t.getValueY(y)), set.getAxisDependency());
            }
        }
        // The nearest entry is kept however far away; MPAndroidChart gives null beyond the chart's
        // maximum highlight distance.
        return best;
    }

    /** The stacked segment touched; -1 for a plain entry. */
    protected int stackIndex(Entry e, float yValue) {
        return -1;
    }
}
