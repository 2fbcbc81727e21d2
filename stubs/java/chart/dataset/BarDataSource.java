// Stand-in for MPAndroidChart's interfaces.datasets.IBarDataSet under the name chart.dataset.BarDataSource (z7.a_2 under its short name).
package chart.dataset;

import com.github.mikephil.charting.data.Entry;

public interface BarDataSource extends z7.a_2 {
    int getEntryCount();

    /** getEntryForIndex */
    Entry getEntryAt(int index);
}
