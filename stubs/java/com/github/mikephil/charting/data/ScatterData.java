// Stand-in for MPAndroidChart's data.ScatterData.
package com.github.mikephil.charting.data;

import java.util.List;

public class ScatterData extends BarLineScatterCandleBubbleData {

    public ScatterData(List<?> sets) {
        super(sets);
    }

    public ScatterData(DataSet... sets) {
        super(sets);
    }
}
