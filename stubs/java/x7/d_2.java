// Stand-in for MPAndroidChart's highlight.Highlight under its short name x7.d_2 (d = getDataSetIndex,
// h = getX); com.github.mikephil.charting.highlight.Highlight extends it.
package x7;

import com.github.mikephil.charting.components.YAxis;

public class d_2 {
    protected final float x;
    protected final float y;
    protected final float xPx;
    protected final float yPx;
    protected final int dataSetIndex;
    protected final int stackIndex;
    protected final YAxis.AxisDependency axis;
    protected float drawX;
    protected float drawY;

    public d_2(float x, float y, float xPx, float yPx, int dataSetIndex, int stackIndex, YAxis.AxisDependency axis) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
        this.axis = axis;
    }

    public int d() {
        return dataSetIndex;
    }

    public float h() {
        return x;
    }
}
