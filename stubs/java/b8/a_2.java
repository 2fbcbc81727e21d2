// Stand-in for MPAndroidChart's listener.OnChartValueSelectedListener under its short name b8.a_2
// (a = onValueSelected, b = onNothingSelected).
package b8;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.highlight.Highlight;

public interface a_2 {
    void a(Entry e, Highlight h);

    void b();
}
