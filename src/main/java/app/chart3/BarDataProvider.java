/*
 * Extends the chart data contract with bar data and three bar drawing and highlighting flags.
 */
package app.chart3;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends ChartDataProvider {
    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isHighlightFullBarEnabled();
}
