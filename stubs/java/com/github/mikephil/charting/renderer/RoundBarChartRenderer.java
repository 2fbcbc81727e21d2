// Stand-in for the app's fork renderer of rounded bars (renderer.RoundBarChartRenderer): bars with
// rounded corners; the bar at the highlight index is drawn fully, the others at the given alpha.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundBarChartRenderer extends BarChartRenderer {
    private float radius;
    private int highlightIndex = -1;
    private int otherAlpha = 255;

    public RoundBarChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getHighlightIndex() {
        return highlightIndex;
    }

    public void setHighlightIndex(int index) {
        highlightIndex = index;
    }

    public void setOtherBarsAlpha(int alpha) {
        otherAlpha = alpha;
    }

    @Override
    protected void drawBar(Canvas c, RectF bar, Paint paint, int index) {
        if (highlightIndex >= 0 && index != highlightIndex) paint.setAlpha(otherAlpha * paint.getAlpha() / 255);
        c.drawRoundRect(bar, radius, radius, paint);
    }
}
