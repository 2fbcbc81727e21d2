// Stand-in for MPAndroidChart's interfaces.datasets.IDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;

public interface IDataSet {
    YAxis.AxisDependency getAxisDependency();
}
