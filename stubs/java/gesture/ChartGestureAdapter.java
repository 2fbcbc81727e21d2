// Stand-in for an empty OnChartGestureListener (MPAndroidChart) under the name gesture.ChartGestureAdapter.
package gesture;

public abstract class ChartGestureAdapter implements ChartGestureListener {
}
