// Stand-in for MPAndroidChart's data.BaseEntry.
package com.github.mikephil.charting.data;

public class BaseEntry {
    protected float x;
    protected float y;

    public BaseEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public float getX() {
        return x;
    }
}
