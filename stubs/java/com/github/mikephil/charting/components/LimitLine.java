// Stand-in for MPAndroidChart's components.LimitLine: a labelled horizontal line at a value.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private int lineColor = Color.rgb(237, 91, 91);
    private float lineWidth = 2f;
    private DashPathEffect dash;
    private Paint.Style textStyle = Paint.Style.FILL_AND_STROKE;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineWidth(float width) {
        // The width is clamped as in MPAndroidChart but kept in dp, whereas the library converts
        // it to pixels.
        lineWidth = Math.max(0.2f, Math.min(width, 12f));
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return dash;
    }

    public void setTextStyle(Paint.Style style) {
        textStyle = style;
    }

    public Paint.Style getTextStyle() {
        return textStyle;
    }
}
