// Stand-in for MPAndroidChart's data.CombinedData.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * MPAndroidChart's CombinedData instead holds a LineData, BarData and the like given through
 * setData; this stub takes data sets directly.
 */
public class CombinedData extends BarLineScatterCandleBubbleData {

    public CombinedData(List<?> sets) {
        super(sets);
    }

    public CombinedData(DataSet... sets) {
        super(sets);
    }
}
