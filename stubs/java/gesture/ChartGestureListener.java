// Stand-in for MPAndroidChart's listener.OnChartGestureListener under the name
// gesture.ChartGestureListener; the short names d (onChartTranslate) and f (onChartScale) are its other spelling.
package gesture;

import android.view.MotionEvent;

public interface ChartGestureListener {

    default void onChartTranslate(MotionEvent me, float dX, float dY) {
        d(me, dX, dY);
    }

    default void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        f(me, scaleX, scaleY);
    }

    default void d(MotionEvent me, float dX, float dY) {
    }

    default void f(MotionEvent me, float scaleX, float scaleY) {
    }
}
