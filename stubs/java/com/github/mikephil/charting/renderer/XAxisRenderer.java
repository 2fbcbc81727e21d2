// Stand-in for MPAndroidChart's renderer.XAxisRenderer: the x axis line, its grid lines and labels at
// whole steps of the visible range.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    /** The x values that get a label and a grid line. */
    protected float[] labelPositions() {
        RectF c = mViewPortHandler.getContentRect();
        float from = Math.max(mTrans.getValueX(c.left), mXAxis.mAxisMinimum);
        float to = Math.min(mTrans.getValueX(c.right), mXAxis.mAxisMaximum);
        return mXAxis.labelValues(from, to);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mXAxis.getGridColor());
        // Fixed at one pixel; MPAndroidChart uses the axis's grid line width.
        paint.setStrokeWidth(1f);
        paint.setPathEffect(mXAxis.getGridDashPathEffect());
        for (float x : labelPositions()) {
            float px = mTrans.getPixelX(x);
            c.drawLine(px, content.top, px, content.bottom, paint);
        }
        paint.setPathEffect(null);
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mXAxis.getAxisLineColor());
        paint.setStrokeWidth(mXAxis.getAxisLineWidth());
        // Every position but TOP gives the bottom edge here, including TOP_INSIDE and BOTH_SIDED,
        // which MPAndroidChart handles separately.
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
        c.drawLine(content.left, y, content.right, y, paint);
    }

    public void renderAxisLabels(Canvas c, float density) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mXAxis.getTextColor());
        paint.setTextSize(mXAxis.getTextSize() * density);
        paint.setTypeface(mXAxis.getTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        // A fixed 4dp gap; MPAndroidChart uses the axis's y offset instead.
        float y = top ? content.top - 4 * density : content.bottom + 4 * density - paint.ascent();
        for (float x : labelPositions()) {
            c.drawText(mXAxis.getValueFormatter().getFormattedValue(x), mTrans.getPixelX(x), y, paint);
        }
    }
}
