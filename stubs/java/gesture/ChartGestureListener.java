// Stand-in for MPAndroidChart's listener.OnChartGestureListener under the name
// gesture.ChartGestureListener.
package gesture;

import android.view.MotionEvent;

public interface ChartGestureListener {

    default void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    default void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }
}
