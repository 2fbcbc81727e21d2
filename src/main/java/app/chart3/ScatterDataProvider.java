/*
 * Adds access to scatter data on top of the chart data contract.
 */
package app.chart3;

import com.github.mikephil.charting.data.ScatterData;

public interface ScatterDataProvider extends ChartDataProvider {
    ScatterData getScatterData();
}
