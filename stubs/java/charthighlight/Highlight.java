// Stand-in for MPAndroidChart's Highlight under the name charthighlight.Highlight.
package charthighlight;

import com.github.mikephil.charting.components.YAxis;

public class Highlight extends com.github.mikephil.charting.highlight.Highlight {

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, int stackIndex, YAxis.AxisDependency axis) {
        super(x, y, xPx, yPx, dataSetIndex, stackIndex, axis);
    }
}
