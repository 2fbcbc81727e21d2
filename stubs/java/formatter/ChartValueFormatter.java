// Stand-in for MPAndroidChart's formatter.ValueFormatter under the name formatter.ChartValueFormatter,
// with its real member names (getFormattedValue, getPointLabel) over the short ones of w7.f.
package formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class ChartValueFormatter extends w7.f {

    public String getFormattedValue(float value) {
        return new DecimalFormat("0.#").format(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    @Override
    public final String d(float value) {
        return getFormattedValue(value);
    }

    @Override
    public final String e(Entry entry) {
        return getPointLabel(entry);
    }
}
