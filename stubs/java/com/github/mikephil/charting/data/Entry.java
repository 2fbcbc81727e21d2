// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry: one (x, y) point.
package com.github.mikephil.charting.data;

import v7.ChartEntry;

public class Entry extends ChartEntry {

    public Entry(float x, float y) {
        super(x, y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
