// Stand-in for MPAndroidChart's components.IMarker under the name chartmarker.ChartMarker.
package chartmarker;

import com.github.mikephil.charting.components.IMarker;

public interface ChartMarker extends IMarker {
}
