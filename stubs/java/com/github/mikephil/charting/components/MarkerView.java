// Stand-in for MPAndroidChart's components.MarkerView: a layout drawn by the chart at a highlighted
// value, kept inside the chart. Subclasses override refreshContent and the offset under either name
// (getOffsetForDrawingAtPoint, getOffsetForDrawingAt).
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout implements IMarker {
    private BarLineChartBase chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    /** A new offset each time (none set: 0, 0), so callers may change it. */
    public MPPointF getOffset() {
        // This stub has no setOffset, so the offset is always (0, 0); MPAndroidChart's MarkerView
        // returns the offset kept by setOffset.
        return new MPPointF(0, 0);
    }

    public void setChartView(BarLineChartBase chart) {
        chartView = chart;
    }

    public BarLineChartBase getChartView() {
        return chartView;
    }

    /** The offset moved so that the marker stays inside the chart. */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        float width = getWidth(), height = getHeight();
        if (posX + offset.x < 0) offset.x = -posX;
        else if (chartView != null && posX + width + offset.x > chartView.getWidth()) offset.x = chartView.getWidth() - posX - width;
        if (posY + offset.y < 0) offset.y = -posY;
        else if (chartView != null && posY + height + offset.y > chartView.getHeight()) offset.y = chartView.getHeight() - posY - height;
        return offset;
    }

    public MPPointF getOffsetForDrawingAt(float posX, float posY) {
        return getOffsetForDrawingAtPoint(posX, posY);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
