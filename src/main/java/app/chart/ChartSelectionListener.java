/*
 * Callback pair for a chart value being selected and for the selection being cleared.
 */
package app.chart;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.highlight.Highlight;

public interface ChartSelectionListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
