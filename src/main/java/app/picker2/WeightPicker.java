/*
 * Shows a dialog of three wheels for a weight and keeps the picked entries as strings.
 * createContentView has to run before setUnit or the value setters, because they use the wheels it
 * looks up. The wheel listeners copy each user pick into selectedFirst and selectedSecond. setUnit
 * fills the wheels for the unit, and the setters turn a number into entry strings. Each of them
 * then selects the stored strings by their content, so those strings have to match entries in the
 * current data.
 */
package app.picker2;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.dialog.BaseDialog;
import cn.galvilio.uikit.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Weight wheels for the profile pages. In "kg" and "lb" the first wheel holds the whole number and
 * the second the tenth (".5"); in "st:lb" the first holds stone and the second pounds.
 * getSelectedValues returns those two entries, then the unit.
 */
public class WeightPicker extends BaseDialog {

    public WheelPicker firstPicker;
    public WheelPicker secondPicker;
    public WheelPicker unitPicker;
    /**
     * These start values are selected only once setUnit gives the wheels their data.
     */
    public String unit = "kg";
    public String selectedFirst = "60";
    public String selectedSecond = ".0";

    public WeightPicker(Context context, int unitWeight) {
        super(context, 2, unitWeight);
    }

    @Override
    public View createContentView(Object o) {
        View view = View.inflate(this.getContext(), R.layout.view_height_picker, null);
        this.firstPicker = (WheelPicker) view.findViewById(R.id.pickers1);
        this.secondPicker = (WheelPicker) view.findViewById(R.id.pickers2);
        this.unitPicker = (WheelPicker) view.findViewById(R.id.pickers3);
        // The wheels hold the Strings built by range, so the cast holds. A user pick overwrites
        // any value set in code.
        this.firstPicker.setOnItemSelectedListener((picker, data, index) -> this.selectedFirst = (String) data);
        this.secondPicker.setOnItemSelectedListener((picker, data, index) -> this.selectedSecond = (String) data);
        return view;
    }

    /**
     * Builds the entries prefix+i for i from "from" to "to" inclusive, so (".", 0, 9) gives ".0"
     * to ".9". select matches against this text.
     */
    private static List range(String prefix, int from, int to) {
        List data = new ArrayList();
        for (int i = from; i <= to; i++) {
            data.add(prefix + i);
        }
        return data;
    }

    private boolean isStone() {
        return TextUtils.equals("st:lb", this.unit);
    }

    public void setUnit(String unit) {
        this.unit = unit;
        // Any unit other than "st:lb" or "lb" gets the kg ranges. The unit wheel holds only the
        // one unit string.
        if (isStone()) {
            this.firstPicker.setData(range("", 0, 39));
            this.secondPicker.setData(range("", 0, 13));
        } else if (TextUtils.equals("lb", unit)) {
            this.firstPicker.setData(range("", 0, 551));
            this.secondPicker.setData(range(".", 0, 9));
        } else {
            this.firstPicker.setData(range("", 0, 250));
            this.secondPicker.setData(range(".", 0, 9));
        }
        List units = new ArrayList();
        units.add(unit);
        this.unitPicker.setData(units);
        // The stored strings are not converted between units, so text kept from an earlier unit is
        // matched as it stands.
        select();
    }

    private void select() {
        this.firstPicker.setSelectedByContent(this.selectedFirst);
        this.secondPicker.setSelectedByContent(this.selectedSecond);
    }

    /** A kg or lb value: whole number and tenth. */
    public void setValue(float value) {
        // Rounding to whole tenths before splitting keeps the two wheels consistent: 65.26 becomes
        // 653, which gives "65" and ".3".
        int tenths = Math.round(value * 10);
        this.selectedFirst = String.valueOf(tenths / 10);
        this.selectedSecond = "." + (tenths % 10);
        select();
    }

    public void setSelectedValue(float value) {
        setValue(value);
    }

    /** A value in pounds shown as stone and whole pounds. */
    public void setSecondaryValue(float pounds) {
        // Pounds are rounded to whole pounds and split at 14 per stone: 150.4 rounds to 150, which
        // gives "10" stone and "10" pounds.
        int total = Math.round(pounds);
        this.selectedFirst = String.valueOf(total / 14);
        this.selectedSecond = String.valueOf(total % 14);
        select();
    }

    public void setSelectedStoneValue(float pounds) {
        setSecondaryValue(pounds);
    }

    public String[] getSelectedValues() {
        return new String[]{this.selectedFirst, this.selectedSecond, this.unit};
    }
}
