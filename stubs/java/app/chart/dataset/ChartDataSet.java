// Stand-in for MPAndroidChart's interfaces.datasets.IDataSet under the name app.chart.dataset.ChartDataSet.
package app.chart.dataset;

import com.github.mikephil.charting.components.YAxis;

public interface ChartDataSet {
    YAxis.AxisDependency getAxisDependency();
}
