// Stand-in for MPAndroidChart's data.BarData under the name chartdata.BarData.
package chartdata;

import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public class BarData extends com.github.mikephil.charting.data.BarData {

    public BarData(List<?> sets) {
        super(sets);
    }

    public BarData(DataSet... sets) {
        super(sets);
    }
}
