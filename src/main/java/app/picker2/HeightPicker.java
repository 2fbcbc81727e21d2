/*
 * Height dialog for picking either whole centimeters on one wheel, or feet and inches on two
 * wheels, next to a unit wheel. The caller loads the lists through setCmData and setRangeData,
 * where the inch data is a list of lists indexed like the feet list, and then chooses the mode
 * with setUnit. Wheel listeners keep selectedCm, selectedFeet and selectedInches in step, and a
 * unit change converts the current height between the two systems. getSelectedValues returns the
 * strings for whichever mode is visible.
 */
package app.picker2;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.dialog.BaseDialog;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

///pickerType:1 cm 2:ft
public class HeightPicker extends BaseDialog {

    /**
     * Shows centimeters in cm mode and inches otherwise, depending on unit.
     */
    public WheelPicker valuePicker;
    public WheelPicker feetPicker;
    /**
     * Holds a single label, chosen by pickerType in createContentView.
     */
    public WheelPicker unitPicker;
    public int pickerType = 1;
    public String cmLabel;
    public String ftLabel;
    public String unit;
    /**
     * Selections are kept as display strings: plain numbers for cm, a trailing ' for feet and a
     * trailing " for inches.
     */
    public String selectedCm;
    public String selectedFeet;
    public String selectedInches;

    public List cmValues;
    /**
     * inchValues holds one inch list for each entry of feetValues, at the same index.
     */
    public List feetValues;
    public List inchValues;
    /**
     * The last unit seen by onUnitSelected, so picking the same unit again does nothing.
     */
    public String currentUnit = "";

    /**
     * pickerType is passed to the base dialog as its argument, and createContentView casts that
     * argument back to Integer.
     */
    public HeightPicker(Context context, int pickerType) {
        super(context, 2, pickerType);
    }

    public List createCmValues(){
        List data = new ArrayList();
        // Covers 15 to 255 inclusive, which is 241 entries.
        for (int i = 15; i <= 255; ++i) {
            data.add(i+"");
        }
        return data;
    }

    public List createFeetValues(){
        List data = new ArrayList();
        for (int i = 0; i <= 8; ++i) {
            data.add(i+"'");
        }
        return data;
    }

    /**
     * Builds nine lists for 0 to 8 feet: 0 ft starts at 6", 8 ft stops at 4", and the rest run
     * from 0" to 11".
     */
    public List createInchValues(){
        List data = new ArrayList();
        for(int i = 0; i <= 8; ++i) {
            List psd = new ArrayList();
            if (i == 0) {
                for (int j = 6; j <= 11; ++j) {
                    psd.add(j + "\"");
                }
            }
            else if (i == 1) {
                for (int j = 0; j <= 11; ++j) {
                    psd.add(j + "\"");
                }
            }
            else if (i == 8) {
                for (int j = 0; j <= 4; ++j) {
                    psd.add(j + "\"");
                }
            }
            else {
                for (int j = 0; j <= 11; ++j) {
                    psd.add(j + "\"");
                }
            }
            data.add(psd);
        }
        return data;
    }

    @Override
    public View createContentView(Object o) {
        View view = View.inflate(this.getContext(), R.layout.view_height_picker, null);
        this.feetPicker = (WheelPicker)view.findViewById(R.id.pickers1);
        this.valuePicker = (WheelPicker)view.findViewById(R.id.pickers2);
        this.unitPicker = (WheelPicker)view.findViewById(R.id.pickers3);
        this.cmLabel = StringResourceUtils.getString(R.string.lab_cm);
        this.ftLabel = StringResourceUtils.getString(R.string.lab_ft);
        this.pickerType = (Integer)o;
        List data = new ArrayList();
        if( this.pickerType  == 1) {
            data.add(this.cmLabel);
        }
        else {
            data.add(this.ftLabel);
        }
        this.unitPicker.setData(data);
        this.feetPicker.setOnItemSelectedListener((picker, data1, index) -> this.onFeetSelected(picker, data1, index));
        this.valuePicker.setOnItemSelectedListener((picker, data1, index) -> this.onValueSelected(picker, data1, index));
        this.unitPicker.setOnItemSelectedListener((picker, data1, index) -> this.onUnitSelected(picker, data1, index));
        return view;
    }

    /**
     * The feet entry's index picks the matching inch list, and the inch selection resets to that
     * list's first entry, so 0' gives 6".
     */
    private void onFeetSelected(WheelPicker picker, Object data, int index) {
        this.valuePicker.setData((List)this.inchValues.get(index));
        this.valuePicker.setSelectedItemPosition(0, false);
        this.selectedFeet = (String)data;
        this.selectedInches = (String)((List)this.inchValues.get(index)).get(0);
    }

    private void onValueSelected(WheelPicker picker, Object data, int index) {
        // unit is set by setUnit and onUnitSelected; any value other than exactly "cm" counts as
        // inches here.
        if (TextUtils.equals(this.unit, "cm")) {
            this.selectedCm = (String)data;
        }
        else {
            this.selectedInches = (String)data;
        }
    }

    // Converts the current selection between feet/inches and centimeters when the unit changes
    private void onUnitSelected(WheelPicker picker, Object data, int index) {
        if (this.currentUnit != null && this.currentUnit.equals(data)) {
            return;
        }
        this.currentUnit = (String)data;
        if (TextUtils.equals((String)data, "cm")) {
            this.feetPicker.setVisibility(View.GONE);
            this.valuePicker.setData(this.cmValues);
            // Strips the trailing mark before parsing, so 5' and 11" give 5 and 11, which convert
            // to 180.3 cm.
            int feet = Integer.parseInt(this.selectedFeet.substring(0, (this.selectedFeet).length()-1));
            int inch = Integer.parseInt(this.selectedInches.substring(0, ( this.selectedInches).length()-1));
            float cm = UnitConverter.feetInchesToCm(feet, inch);
            // Keeps the whole centimeters and rounds the tenths; only tenths that round to 10 bump
            // the value up, so 180.3 becomes 180.
            int value = (int)(cm);
            int v = (int)UnitConverter.roundTo(((cm-value)*10), 0);
            if (v > 9) {
                value += 1;
            }
            // A result outside the range is clamped to the first or last entry of cmValues.
            if (value > Integer.parseInt( (String)this.cmValues.get(this.cmValues.size()-1) )) {
                this.selectedCm = (String)this.cmValues.get(this.cmValues.size()-1);
            }
            else if (value < Integer.parseInt( (String)this.cmValues.get(0))) {
                this.selectedCm = (String)this.cmValues.get(0);
            }
            else {
                this.selectedCm = value + "";
            }
            this.valuePicker.setSelectedByContent(selectedCm);
        }
        else {
            this.feetPicker.setVisibility(View.VISIBLE);
            this.feetPicker.setData(this.feetValues);
            // Passing 0 as the decimal part converts the whole centimeters: 180 gives 5.904 ft,
            // which is 5 feet plus 0.904 × 12 = 10.848, rounded to 11 inches.
            double ft = UnitConverter.centimetersToFeet(Integer.parseInt(this.selectedCm), 0);
            int feet = (int)ft;
            int inch = (int)UnitConverter.roundTo(((ft-feet)*12), 0);
            // 12 inches carry over into the next foot.
            if (inch > 11) {
                feet += 1;
                inch = 0;
            }
            // Feet are clamped to the first and last feet entries, which are read without the '
            // mark.
            if(feet > Integer.parseInt( ((String)this.feetValues.get(this.feetValues.size()-1)).replace("'", ""))) {
                this.selectedFeet = (String)this.feetValues.get(this.feetValues.size()-1);
            }
            else if(feet < Integer.parseInt(((String)this.feetValues.get(0)).replace("'", ""))) {
                this.selectedFeet = (String)this.feetValues.get(0);
            }
            else {
                this.selectedFeet = feet + "'";
            }
            // An index of -1 leaves the inch wheel's data unchanged.
            int feetIndex = this.feetValues.indexOf(this.selectedFeet);
            if (feetIndex >= 0) {
                this.valuePicker.setData((List)this.inchValues.get(feetIndex));
            }
            this.selectedInches = inch + "\"";
            this.feetPicker.setSelectedByContent(this.selectedFeet);
            this.valuePicker.setSelectedByContent(this.selectedInches);
        }
        // unit is updated last; onValueSelected uses it to decide which field a value-wheel change
        // belongs to.
        this.unit = (String)data;
    }

    /**
     * The lists are stored before the null check, so a null argument clears them without touching
     * the wheels. The inch wheel shows the first feet entry's list, and an empty selection
     * defaults to the first feet and inch strings.
     */
    public void setRangeData(final List feetData, final List inchData) {
        this.feetValues = feetData;
        this.inchValues = inchData;
        if (feetData == null || inchData == null) {
            return;
        }
        this.feetPicker.setData(feetData);
        this.valuePicker.setData((List)inchData.get(0));
        if (TextUtils.isEmpty(this.selectedFeet)) {
            this.selectedFeet = (String)feetData.get(0);
        }
        else {
            this.feetPicker.setSelectedByContent(this.selectedFeet);
        }
        if (TextUtils.isEmpty(this.selectedInches)) {
            this.selectedInches = (String)((List)inchData.get(0)).get(0);
        }
        else {
            this.valuePicker.setSelectedByContent(this.selectedInches);
        }
    }

    /**
     * The text matches only when the value wheel currently holds cmValues.
     */
    public void setSelectedCm(String value) {
        this.selectedCm = value;
        this.valuePicker.setSelectedByContent(value);
    }

    /**
     * Expects at least two strings with their marks, feet first, for example 5' and 11".
     */
    public void setSelectedValues(final String[] values) {
        this.selectedFeet = values[0];
        this.selectedInches = values[1];
        this.feetPicker.setSelectedByContent(this.selectedFeet);
        this.valuePicker.setSelectedByContent(this.selectedInches);
    }

    /**
     * Accepts either the literal "cm" or the localized cm label for centimeter mode. Any other
     * value shows feet and inches, which requires selectedFeet to be in feetValues, because an
     * index of -1 makes get throw.
     */
    public void setUnit(String unit) {
        this.unit = unit;
        String str_cm = StringResourceUtils.getString(R.string.lab_cm);
        if (TextUtils.equals("cm", unit) || TextUtils.equals(str_cm, unit)) {
            this.feetPicker.setVisibility(View.GONE);
            this.valuePicker.setData(this.cmValues);
            this.valuePicker.setSelectedByContent(this.selectedCm);
        }
        else {
            this.feetPicker.setVisibility(View.VISIBLE);
            this.feetPicker.setData(this.feetValues);
            this.valuePicker.setData((List)this.inchValues.get(this.feetValues.indexOf(this.selectedFeet)));
            this.feetPicker.setSelectedByContent(this.selectedFeet);
            this.valuePicker.setSelectedByContent(this.selectedInches);
        }
        this.unitPicker.setSelectedByContent(this.unit);
    }

    /**
     * The feet wheel's visibility decides the shape of the result: two entries (cm, unit) when it
     * is hidden, three (feet, inches, unit) otherwise.
     */
    public String[] getSelectedValues() {
        if (this.feetPicker.getVisibility() == View.GONE) {
            return new String[]{this.selectedCm, this.unit};
        }
        return new String[]{this.selectedFeet, this.selectedInches, this.unit};
    }

    /**
     * Handles null and defaults the same way as setRangeData: a null list is stored and nothing
     * else happens, and with no earlier selection the first entry becomes selectedCm.
     */
    public void setCmData(final List cmData){
        this.cmValues = cmData;
        if (this.cmValues == null) {
            return;
        }
        if (TextUtils.isEmpty(this.selectedCm)) {
            this.selectedCm = (String)this.cmValues.get(0);
        }
        else {
            this.valuePicker.setSelectedByContent(this.selectedCm);
        }
    }
}
