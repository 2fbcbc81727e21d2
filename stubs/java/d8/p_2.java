// Stand-in for the app's fork renderer of rounded bars under its short name d8.p_2: bars with rounded
// corners; the bar at the highlight index is drawn fully, the others at the given alpha
// (l = getHighlightIndex, o = setHighlightIndex, p = setOtherBarsAlpha).
package d8;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.ViewPortHandler;

import chartrenderer.BarChartRenderer;

public class p_2 extends BarChartRenderer {
    private float radius;
    private int highlightIndex = -1;
    private int otherAlpha = 255;

    public p_2(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int l() {
        return highlightIndex;
    }

    public void o(int index) {
        highlightIndex = index;
    }

    public void p(int alpha) {
        otherAlpha = alpha;
    }

    @Override
    protected void drawBar(Canvas c, RectF bar, Paint paint, int index) {
        if (highlightIndex >= 0 && index != highlightIndex) paint.setAlpha(otherAlpha * paint.getAlpha() / 255);
        c.drawRoundRect(bar, radius, radius, paint);
    }
}
