// Stand-in for MPAndroidChart's interfaces.datasets.ILineDataSet under its short name z7.d_2 (y = getAxisDependency).
package z7;

import com.github.mikephil.charting.components.YAxis;

public interface d_2 {
    YAxis.AxisDependency y();
}
