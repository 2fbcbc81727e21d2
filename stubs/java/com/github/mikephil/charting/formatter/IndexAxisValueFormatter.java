// Stand-in for MPAndroidChart's formatter.IndexAxisValueFormatter: the label at each whole x index.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A fraction like 1.6 labels index 2 here; MPAndroidChart returns an empty string.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(List<String> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index < 0 || index >= values.size() ? "" : values.get(index);
    }
}
