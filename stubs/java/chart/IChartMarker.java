// Stand-in for MPAndroidChart's components.IMarker under the name chart.IChartMarker.
package chart;

import com.github.mikephil.charting.components.IMarker;

public interface IChartMarker extends IMarker {
}
