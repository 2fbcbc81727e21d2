/*
 * Mutable holder for a label, an int value and a unit string. The unit has a setter but no getter,
 * so it is read through the public field.
 */
package chart.data;

public class LabeledValue {
    public String label;
    public int value;
    public String unit;

    // Getter和Setter方法
    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
