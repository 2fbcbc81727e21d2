// Stand-in for MPAndroidChart's listener.OnChartValueSelectedListener under its short name b8.a_2
// (a = onValueSelected, b = onNothingSelected).
package b8;

import com.github.mikephil.charting.data.Entry;

import x7.d_2;

public interface a_2 {
    void a(Entry e, d_2 h);

    void b();
}
