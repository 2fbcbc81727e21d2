// Stand-in for MPAndroidChart's interfaces.datasets.IBarDataSet under the name chart.dataset.BarDataSource.
package chart.dataset;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public interface BarDataSource extends IBarDataSet {
    int getEntryCount();

    /** getEntryForIndex */
    Entry getEntryAt(int index);
}
