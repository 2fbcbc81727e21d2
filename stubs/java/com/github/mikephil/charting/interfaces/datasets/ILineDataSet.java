// Stand-in for MPAndroidChart's interfaces.datasets.ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;

/**
 * Unlike MPAndroidChart's interface, this does not extend IDataSet.
 */
public interface ILineDataSet {
    YAxis.AxisDependency getAxisDependency();
}
