// Stand-in for an empty OnChartGestureListener (MPAndroidChart) under its short name y3.a_2.
package y3;

import gesture.ChartGestureListener;

public abstract class a_2 implements ChartGestureListener {
}
