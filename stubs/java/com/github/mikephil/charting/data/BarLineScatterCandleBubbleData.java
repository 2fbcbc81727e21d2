// Stand-in for MPAndroidChart's data.BarLineScatterCandleBubbleData: data of a chart with x and y axes.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarLineScatterCandleBubbleData extends ChartData {

    public BarLineScatterCandleBubbleData(List<?> sets) {
        super(sets);
    }

    public BarLineScatterCandleBubbleData(DataSet... sets) {
        super(sets);
    }
}
