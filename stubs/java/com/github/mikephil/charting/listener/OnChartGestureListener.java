// Stand-in for MPAndroidChart's listener.OnChartGestureListener; the callbacks the code does not use
// are left out and the rest do nothing unless overridden.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {

    default void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    default void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }
}
