// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarEntry: a bar, optionally stacked
// from several values (its y is their sum).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = null;
    }

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    private static float sum(float[] vals) {
        float s = 0;
        if (vals != null) for (float v : vals) s += v;
        return s;
    }

    public float[] getYVals() {
        return yVals;
    }

    public float getNegativeSum() {
        float s = 0;
        if (yVals != null) for (float v : yVals) if (v < 0) s += -v;
        return s;
    }
}
