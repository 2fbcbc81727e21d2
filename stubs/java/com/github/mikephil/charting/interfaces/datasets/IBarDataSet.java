// Stand-in for MPAndroidChart's interfaces.datasets.IBarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;

public interface IBarDataSet {
    YAxis.AxisDependency getAxisDependency();
}
