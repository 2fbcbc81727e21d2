// Stand-in for MPAndroidChart's data.BarDataSet: bars, stacked when their entries hold several values.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The y range comes from the inherited calcMinMax over each entry's summed y; MPAndroidChart spans
 * a stacked bar from minus its negative sum to its positive sum.
 */
public class BarDataSet extends DataSet implements IBarDataSet {
    private int highLightAlpha = 120;
    private String[] stackLabels = new String[0];

    public BarDataSet(List<? extends BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setColor(int color, int alpha) {
        setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int c : colors) mColors.add(c);
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    @SuppressWarnings("unchecked")
    public void setEntries(List<? extends BarEntry> entries) {
        mEntries = (List) entries;
        calcMinMax();
    }
}
