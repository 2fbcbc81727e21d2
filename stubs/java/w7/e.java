// Stand-in for MPAndroidChart's formatter.IndexAxisValueFormatter under its short name w7.e: the label
// at each whole x index.
package w7;

import java.util.ArrayList;
import java.util.List;

public class e extends f {
    private final List<String> values;

    public e(List<String> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    @Override
    public String d(float value) {
        int index = Math.round(value);
        return index < 0 || index >= values.size() ? "" : values.get(index);
    }
}
