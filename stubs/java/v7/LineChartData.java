// Stand-in for MPAndroidChart's data.LineData under the name v7.LineChartData.
package v7;

import java.util.List;

public class LineChartData extends chartdata.LineChartData {

    public LineChartData(List<?> sets) {
        super(sets);
    }
}
