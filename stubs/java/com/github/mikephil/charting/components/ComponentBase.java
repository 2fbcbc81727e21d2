// Stand-in for MPAndroidChart's ComponentBase.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected Typeface mTypeface;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** Text size in dp, as the library takes it. */
    public void setTextSize(float size) {
        // This setter and setXOffset both keep the value in dp; MPAndroidChart clamps the same way
        // but converts both to pixels.
        mTextSize = Math.max(6f, Math.min(size, 24f));
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public float getXOffset() {
        return mXOffset;
    }
}
