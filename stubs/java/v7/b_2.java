// Stand-in for MPAndroidChart's data.BarDataSet under its short name v7.b_2: bars, stacked when their
// entries hold several values (p0 = setColor with alpha, q0 = setColors, F0 = setHighLightAlpha,
// G0 = setStackLabels, r0 = setDrawValues, z0 = replace the entries).
package v7;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends DataSet implements chart.dataset.BarDataSource {
    private int highLightAlpha = 120;
    private String[] stackLabels = new String[0];

    public b_2(List<? extends BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public com.github.mikephil.charting.data.Entry getEntryAt(int index) {
        return getEntryForIndex(index);
    }

    public void p0(int color, int alpha) {
        setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public void q0(int... colors) {
        mColors = new ArrayList<>();
        for (int c : colors) mColors.add(c);
    }

    public void F0(int alpha) {
        highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void G0(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void r0(boolean enabled) {
        setDrawValues(enabled);
    }

    @SuppressWarnings("unchecked")
    public void z0(List<? extends BarEntry> entries) {
        mEntries = (List) entries;
        calcMinMax();
    }
}
