// Stand-in for MPAndroidChart's data.LineData under the name chartdata.LineChartData.
package chartdata;

import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class LineChartData extends LineData {

    public LineChartData(List<?> sets) {
        super(sets);
    }
}
