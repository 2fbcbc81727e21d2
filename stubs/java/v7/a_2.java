// Stand-in for MPAndroidChart's data.BarData under its short name v7.a_2.
package v7;

import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public class a_2 extends chartdata.BarData {

    public a_2(List<?> sets) {
        super(sets);
    }

    public a_2(DataSet... sets) {
        super(sets);
    }
}
