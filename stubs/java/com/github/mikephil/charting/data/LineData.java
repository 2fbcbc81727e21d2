// Stand-in for MPAndroidChart's data.LineData.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData {

    public LineData(List<?> sets) {
        super(sets);
    }

    public LineData(DataSet... sets) {
        super(sets);
    }
}
