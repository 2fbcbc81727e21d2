// Stand-in for MPAndroidChart's Highlight under the name highlight.Highlight: the most derived of its
// names, the one the chart hands to listeners and markers.
package highlight;

import com.github.mikephil.charting.components.YAxis;

public class Highlight extends charthighlight.Highlight {

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, int stackIndex, YAxis.AxisDependency axis) {
        super(x, y, xPx, yPx, dataSetIndex, stackIndex, axis);
    }

    /** The same highlight as this most derived type. */
    public static Highlight of(com.github.mikephil.charting.highlight.Highlight h) {
        if (h == null || h instanceof Highlight) return (Highlight) h;
        Highlight copy = new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), h.getDataSetIndex(), h.getStackIndex(), h.getAxis());
        copy.setDraw(h.getDrawX(), h.getDrawY());
        return copy;
    }
}
