// Stand-in for MPAndroidChart's data.LineData under its short name v7.k_2.
package v7;

import java.util.List;

public class k_2 extends chartdata.LineChartData {

    public k_2(List<?> sets) {
        super(sets);
    }
}
