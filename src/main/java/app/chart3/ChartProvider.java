/*
 * Base chart contract exposing the data, the y bounds, the highlight distance and the maximum
 * visible count.
 */
package app.chart3;

import com.github.mikephil.charting.data.ChartData;

public interface ChartProvider {
    ChartData getData();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();

    float getYChartMax();

    float getYChartMin();
}
