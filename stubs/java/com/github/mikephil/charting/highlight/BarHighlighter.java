// Stand-in for MPAndroidChart's highlight.BarHighlighter: as the chart highlighter, and for a stacked
// bar also which segment was touched.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

public class BarHighlighter extends ChartHighlighter {

    public BarHighlighter(BarLineChartBase<?> chart) {
        super(chart);
    }

    @Override
    protected int stackIndex(Entry e, float yValue) {
        float[] vals = e instanceof BarEntry ? ((BarEntry) e).getYVals() : null;
        if (vals == null) return -1;
        float top = 0;
        for (int k = 0; k < vals.length; k++) {
            top += vals[k];
            if (yValue <= top) return k;
        }
        return vals.length - 1;
    }
}
