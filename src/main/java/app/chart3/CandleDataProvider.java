/*
 * Adds access to candle data on top of the chart data contract.
 */
package app.chart3;

import com.github.mikephil.charting.data.CandleData;

public interface CandleDataProvider extends ChartDataProvider {
    CandleData getCandleData();
}
