// Stand-in for MPAndroidChart's data.BarData: bar data sets and the width of a bar in x units.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData {
    private float barWidth = 0.85f;

    public BarData(List<?> sets) {
        super(sets);
    }

    public BarData(DataSet... sets) {
        super(sets);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
