// Stand-in for MPAndroidChart's renderer.BarChartRenderer: bars from zero, stacked segments in the data
// set's colours, values above, highlighted bars overlaid.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    public BarChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    protected float barWidth() {
        ChartData data = mChart.getData();
        return data instanceof BarData ? ((BarData) data).getBarWidth() : 0.85f;
    }

    /** Draws one bar (or stacked segment); index is the entry's place in its data set. */
    protected void drawBar(Canvas c, RectF bar, Paint paint, int index) {
        c.drawRect(bar, paint);
    }

    @Override
    public void drawData(Canvas c) {
        ChartData data = mChart.getData();
        if (data == null) return;
        float half = barWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        // Bars appear at full height at once; MPAndroidChart scales them by the animator's phase.
        for (DataSet set : data.getDataSets()) {
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = t.getPixelX(e.getX() - half), right = t.getPixelX(e.getX() + half);
                float[] vals = e instanceof BarEntry ? ((BarEntry) e).getYVals() : null;
                if (vals == null) {
                    mRenderPaint.setColor(set.getColor(i));
                    drawBar(c, bar(left, right, t.getPixelY(Math.max(e.getY(), 0)), t.getPixelY(Math.min(e.getY(), 0))), mRenderPaint, i);
                } else {
                    float base = 0;
                    for (int k = 0; k < vals.length; k++) {
                        mRenderPaint.setColor(set.getColor(k));
                        drawBar(c, bar(left, right, t.getPixelY(base + vals[k]), t.getPixelY(base)), mRenderPaint, i);
                        base += vals[k];
                    }
                }
            }
        }
    }

    private static RectF bar(float left, float right, float top, float bottom) {
        return new RectF(left, Math.min(top, bottom), right, Math.max(top, bottom));
    }

    @Override
    public void drawValues(Canvas c) {
        ChartData data = mChart.getData();
        if (data == null) return;
        for (DataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize() * density);
            for (Entry e : set.getEntries()) {
                // Every entry is labelled, even outside the content area, which MPAndroidChart
                // skips.
                c.drawText(set.getValueFormatter().getPointLabel(e), t.getPixelX(e.getX()), t.getPixelY(e.getY()) - 4 * density, mValuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        float half = barWidth() / 2f;
        for (Highlight h : indices) {
            DataSet set = mChart.getData().getDataSetByIndex(h.getDataSetIndex());
            // The set's highlight-enabled flag is not checked here, unlike MPAndroidChart.
            if (set == null) continue;
            Entry e = set.getEntryForXValue(h.getX());
            if (e == null) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            // A stacked entry is covered whole; MPAndroidChart highlights only the touched
            // segment.
            float top = t.getPixelY(Math.max(e.getY(), 0)), bottom = t.getPixelY(Math.min(e.getY(), 0));
            h.setDraw(t.getPixelX(e.getX()), top);
            mHighlightPaint.setStyle(Paint.Style.FILL);
            // Always black here; MPAndroidChart uses the set's highlight colour.
            mHighlightPaint.setColor(Color.BLACK);
            mHighlightPaint.setAlpha(set instanceof BarDataSet ? ((BarDataSet) set).getHighLightAlpha() : 120);
            c.drawRect(t.getPixelX(e.getX() - half), top, t.getPixelX(e.getX() + half), bottom, mHighlightPaint);
        }
    }
}
