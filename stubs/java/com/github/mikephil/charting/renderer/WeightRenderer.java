// Stand-in for the app's fork renderer of the weight line chart (renderer.WeightRenderer): the line
// renderer with the named setters for the marked entries.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class WeightRenderer extends LineChartRenderer {

    public WeightRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setHighlightEntry(Entry e) {
        C(e);
    }

    public void setMaxEntry(Entry e) {
        A(e);
    }

    public void setMinEntry(Entry e) {
        B(e);
    }
}
