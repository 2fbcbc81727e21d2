/*
 * Adds access to line data on top of the chart data contract.
 */
package app.chart3;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends ChartDataProvider {
    LineData getLineData();
}
