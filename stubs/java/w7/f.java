// Stand-in for MPAndroidChart's formatter.ValueFormatter under its short name w7.f
// (d = getFormattedValue for axis labels, e = getPointLabel for values drawn at points).
package w7;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class f {

    public String d(float value) {
        return new DecimalFormat("0.#").format(value);
    }

    public String e(Entry entry) {
        return d(entry.getY());
    }
}
