// Stand-in for MPAndroidChart's interfaces.datasets.IBarDataSet under its short name z7.a_2 (y = getAxisDependency).
package z7;

import com.github.mikephil.charting.components.YAxis;

public interface a_2 {
    YAxis.AxisDependency y();
}
