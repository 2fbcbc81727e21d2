// Stand-in for MPAndroidChart's interfaces.datasets.IBarDataSet.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
