/*
 * Extends the base chart contract with the visible x range and with transformer and inversion
 * lookups chosen by YAxis.AxisDependency.
 */
package app.chart3;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

public interface ChartDataProvider extends ChartProvider {
    /**
     * Narrows the return type of ChartProvider.getData to bar-line-scatter-candle-bubble data.
     */
    BarLineScatterCandleBubbleData getData();

    float getHighestVisibleX();

    float getLowestVisibleX();

    Transformer getTransformer(YAxis.AxisDependency axisDependency);

    boolean isInverted(YAxis.AxisDependency axisDependency);
}
