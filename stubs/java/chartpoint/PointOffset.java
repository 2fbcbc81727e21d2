// Stand-in for MPAndroidChart's utils.MPPointF under the name chartpoint.PointOffset.
package chartpoint;

import com.github.mikephil.charting.utils.MPPointF;

public class PointOffset extends MPPointF {

    public PointOffset(float x, float y) {
        super(x, y);
    }
}
