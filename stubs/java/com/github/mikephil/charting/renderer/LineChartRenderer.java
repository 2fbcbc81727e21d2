// Stand-in for the app's fork of MPAndroidChart's renderer.LineChartRenderer: lines,
// fills, circles and values of each line data set, the highlight lines, and rings on the entries it is
// given as the visible maximum (A), minimum (B) and the selected entry (C).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends DataRenderer {
    protected Entry maxEntry;
    protected Entry minEntry;
    protected Entry highlightEntry;
    protected int visibleCount;

    public LineChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void A(Entry e) {
        maxEntry = e;
    }

    public void B(Entry e) {
        minEntry = e;
    }

    public void C(Entry e) {
        highlightEntry = e;
    }

    public void markMaxEntry(Entry e) {
        A(e);
    }

    public void markMinEntry(Entry e) {
        B(e);
    }

    public void setSelectedEntry(Entry e) {
        C(e);
    }

    public void setVisibleCount(int count) {
        visibleCount = count;
    }

    public void D(int count) {
        setVisibleCount(count);
    }

    /** Lets go of the entries it marks. */
    public void release() {
        maxEntry = minEntry = highlightEntry = null;
    }

    private List<LineDataSet> lineSets() {
        java.util.ArrayList<LineDataSet> sets = new java.util.ArrayList<>();
        ChartData data = mChart.getData();
        if (data != null) for (DataSet s : data.getDataSets()) if (s instanceof LineDataSet && s.getEntryCount() > 0) sets.add((LineDataSet) s);
        return sets;
    }

    @Override
    public void drawData(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        for (LineDataSet set : lineSets()) {
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            List<Entry> entries = set.getEntries();
            Path line = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = t.getPixelX(entries.get(i).getX()), y = t.getPixelY(entries.get(i).getY());
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    // Both bezier modes share these control points here: each sits the gap times
                    // the cubic intensity times 2.5 from its end, so intensity 0.2 puts both at
                    // the midpoint's x. MPAndroidChart's CUBIC_BEZIER instead takes its control
                    // points from the neighbouring entries.
                    float dx = (x - prevX) * set.getCubicIntensity() * 2.5f;
                    line.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    line.lineTo(x, prevY);
                    line.lineTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill always closes at the bottom of the content rect, while MPAndroidChart
                // asks the set's fill formatter where the fill line lies, which can be zero or the
                // axis top.
                fill.lineTo(t.getPixelX(entries.get(entries.size() - 1).getX()), content.bottom);
                fill.lineTo(t.getPixelX(entries.get(0).getX()), content.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int save = c.save();
                    c.clipPath(fill);
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(c);
                    c.restoreToCount(save);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getFillColor());
                    // A fixed alpha is used here, and the set's own fill alpha is ignored.
                    mRenderPaint.setAlpha(85);
                    c.drawPath(fill, mRenderPaint);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth() * density);
            mRenderPaint.setPathEffect(set.getDashPathEffect());
            c.drawPath(line, mRenderPaint);
            mRenderPaint.setPathEffect(null);
            if (set.isDrawCirclesEnabled()) {
                for (Entry e : entries) {
                    float x = t.getPixelX(e.getX()), y = t.getPixelY(e.getY());
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getCircleColor());
                    c.drawCircle(x, y, set.getCircleRadius() * density, mRenderPaint);
                    // The hole is always drawn, unlike MPAndroidChart, which draws it only when
                    // the set's circle hole is enabled.
                    mRenderPaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(x, y, set.getCircleHoleRadius() * density, mRenderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (LineDataSet set : lineSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize() * density);
            mValuePaint.setTypeface(set.getValueTypeface());
            for (Entry e : set.getEntries()) {
                float x = t.getPixelX(e.getX());
                // Values are drawn for every entry within a pixel of the content rect, with none
                // of MPAndroidChart's check against the chart's maximum visible value count.
                if (x < mViewPortHandler.getContentRect().left - 1 || x > mViewPortHandler.getContentRect().right + 1) continue;
                c.drawText(set.getValueFormatter().getPointLabel(e), x, t.getPixelY(e.getY()) - set.getCircleRadius() * density - 4 * density, mValuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        RectF content = mViewPortHandler.getContentRect();
        for (Highlight h : indices) {
            DataSet s = mChart.getData().getDataSetByIndex(h.getDataSetIndex());
            if (!(s instanceof LineDataSet)) continue;
            LineDataSet set = (LineDataSet) s;
            Entry e = set.getEntryForXValue(h.getX());
            if (e == null) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float x = t.getPixelX(e.getX()), y = t.getPixelY(e.getY());
            h.setDraw(x, y);
            mHighlightPaint.setStyle(Paint.Style.STROKE);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(density);
            if (set.isVerticalHighlightIndicatorEnabled()) c.drawLine(x, content.top, x, content.bottom, mHighlightPaint);
            if (set.isHorizontalHighlightIndicatorEnabled()) c.drawLine(content.left, y, content.right, y, mHighlightPaint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        List<LineDataSet> sets = lineSets();
        if (sets.isEmpty()) return;
        LineDataSet set = sets.get(0);
        Transformer t = mChart.getTransformer(set.getAxisDependency());
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(set.getColor());
        mHighlightPaint.setStrokeWidth(2 * density);
        for (Entry e : new Entry[]{maxEntry, minEntry}) {
            if (e != null) c.drawCircle(t.getPixelX(e.getX()), t.getPixelY(e.getY()), (set.getCircleRadius() + 3) * density, mHighlightPaint);
        }
        if (highlightEntry != null) {
            mHighlightPaint.setStyle(Paint.Style.FILL);
            c.drawCircle(t.getPixelX(highlightEntry.getX()), t.getPixelY(highlightEntry.getY()), (set.getCircleRadius() + 2) * density, mHighlightPaint);
        }
    }
}
