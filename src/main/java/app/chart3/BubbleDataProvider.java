/*
 * Adds access to bubble data on top of the chart data contract.
 */
package app.chart3;

import com.github.mikephil.charting.data.BubbleData;

public interface BubbleDataProvider extends ChartDataProvider {
    BubbleData getBubbleData();
}
