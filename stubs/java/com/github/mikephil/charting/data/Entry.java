// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry: one (x, y) point.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {

    public Entry(float x, float y) {
        super(x, y);
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
