/*
 * Mutable holder for per-scan details, which Pdf417Reader attaches as PDF417 extra metadata when
 * the decoder returns one. All fields are public and are set through plain setters. index, start,
 * end and level begin at -1, while text, hint, label, source and values begin null.
 */
package app.barcode;

public final class ScanState {
    public int index = -1;
    public boolean enabled;
    public int mode;
    public long start = -1;
    public long end = -1;
    public String text;
    public int level = -1;
    public String hint;
    public String label;
    public String source;
    public int[] values;

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
