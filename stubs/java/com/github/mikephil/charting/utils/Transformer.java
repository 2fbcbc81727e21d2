// Stand-in for MPAndroidChart's utils.Transformer: turns values into pixels of the content area for
// one y axis, with the visible x range and the scroll of the view port.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {
    private final ViewPortHandler viewPort;
    private float xMin, xRange = 1f, yMin, yRange = 1f, visibleXRange = 1f;

    public Transformer(ViewPortHandler viewPort) {
        this.viewPort = viewPort;
    }

    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange, float visibleXRange) {
        this.xMin = xMin;
        this.xRange = xRange <= 0 ? 1f : xRange;
        this.yMin = yMin;
        this.yRange = yRange <= 0 ? 1f : yRange;
        this.visibleXRange = visibleXRange <= 0 ? this.xRange : visibleXRange;
    }

    /** pixels per x unit */
    public float getScaleX() {
        return viewPort.contentWidth() / visibleXRange;
    }

    public float getPixelX(float x) {
        return viewPort.getContentRect().left + (x - xMin) * getScaleX() + viewPort.getTransX();
    }

    public float getPixelY(float y) {
        RectF c = viewPort.getContentRect();
        return c.bottom - (y - yMin) / yRange * c.height();
    }

    public float getValueX(float px) {
        return (px - viewPort.getContentRect().left - viewPort.getTransX()) / getScaleX() + xMin;
    }

    public float getValueY(float py) {
        RectF c = viewPort.getContentRect();
        return (c.bottom - py) / c.height() * yRange + yMin;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXRange() {
        return xRange;
    }
}
