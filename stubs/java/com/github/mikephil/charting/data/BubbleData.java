// Stand-in for MPAndroidChart's data.BubbleData.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleData extends BarLineScatterCandleBubbleData {

    public BubbleData(List<?> sets) {
        super(sets);
    }

    public BubbleData(DataSet... sets) {
        super(sets);
    }
}
