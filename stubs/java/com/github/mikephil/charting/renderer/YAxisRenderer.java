// Stand-in for MPAndroidChart's renderer.YAxisRenderer: a y axis line,
// grid lines, labels and limit lines, with the fork's flag bitmap drawn at the end of its limit line.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mYAxis;
    protected final Transformer mTrans;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap flagBitmap;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
    }

    public void setFlagBitmap(Bitmap bitmap) {
        flagBitmap = bitmap;
    }

    protected float[] labelValues() {
        return mYAxis.labelValues(mYAxis.mAxisMinimum, mYAxis.mAxisMaximum);
    }

    private boolean left() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mYAxis.getGridColor());
        // Fixed at one pixel; MPAndroidChart uses the axis's grid line width.
        paint.setStrokeWidth(1f);
        paint.setPathEffect(mYAxis.getGridDashPathEffect());
        for (float y : labelValues()) {
            float py = mTrans.getPixelY(y);
            c.drawLine(content.left, py, content.right, py, paint);
        }
        paint.setPathEffect(null);
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mYAxis.getAxisLineColor());
        paint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = left() ? content.left : content.right;
        c.drawLine(x, content.top, x, content.bottom, paint);
    }

    public void renderAxisLabels(Canvas c, float density) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mYAxis.getTextColor());
        paint.setTextSize(mYAxis.getTextSize() * density);
        paint.setTypeface(mYAxis.getTypeface());
        paint.setTextAlign(left() ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // Labels always sit outside the content; MPAndroidChart puts them inside when the label
        // position is INSIDE_CHART.
        float x = left() ? content.left - mYAxis.getXOffset() * density : content.right + mYAxis.getXOffset() * density;
        for (float y : labelValues()) {
            c.drawText(mYAxis.getValueFormatter().getFormattedValue(y), x, mTrans.getPixelY(y) - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    /** The widest label in pixels, for the room the chart leaves beside its content. */
    public float labelWidth(float density) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return 0f;
        paint.setTextSize(mYAxis.getTextSize() * density);
        paint.setTypeface(mYAxis.getTypeface());
        float w = 0;
        for (float y : labelValues()) w = Math.max(w, paint.measureText(mYAxis.getValueFormatter().getFormattedValue(y)));
        return w + mYAxis.getXOffset() * density * 2;
    }

    public void renderLimitLines(Canvas c, float density) {
        RectF content = mViewPortHandler.getContentRect();
        for (LimitLine l : mYAxis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float py = mTrans.getPixelY(l.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(l.getLineColor());
            paint.setStrokeWidth(l.getLineWidth() * density);
            paint.setPathEffect(l.getDashPathEffect());
            c.drawLine(content.left, py, content.right, py, paint);
            paint.setPathEffect(null);
            if (l.getLabel() != null && !l.getLabel().isEmpty()) {
                paint.setStyle(l.getTextStyle());
                paint.setStrokeWidth(0.5f);
                paint.setColor(l.getTextColor());
                paint.setTextSize(l.getTextSize() * density);
                paint.setTypeface(l.getTypeface());
                paint.setTextAlign(Paint.Align.RIGHT);
                // The label always goes above the line at the right; MPAndroidChart places it by
                // the limit line's label position.
                c.drawText(l.getLabel(), content.right - 4 * density, py - 4 * density, paint);
            }
            if (flagBitmap != null) c.drawBitmap(flagBitmap, content.right, py - flagBitmap.getHeight() / 2f, null);
        }
    }
}
