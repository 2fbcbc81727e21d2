// Stand-in for MPAndroidChart's data.CandleData.
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleData extends BarLineScatterCandleBubbleData {

    public CandleData(List<?> sets) {
        super(sets);
    }

    public CandleData(DataSet... sets) {
        super(sets);
    }
}
