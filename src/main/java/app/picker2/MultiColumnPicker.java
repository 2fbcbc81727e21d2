/*
 * Dialog with up to eight wheel columns, each fed by its own list of values. setColumnData must
 * run first: it shows one wheel per list, hides the rest, and allocates selectedValues with one
 * slot per list. Each wheel's listener writes the chosen item's text into its own slot.
 * setSelectedValues presets both the wheels and the slots, and getValues hands back that same
 * array.
 */
package app.picker2;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;
import cn.galvilio.uikit.wheelpicker.WheelPicker;

import java.util.List;

public class MultiColumnPicker extends BaseDialog {

    public WheelPicker picker1, picker2, picker3, picker4, picker5, picker6, picker7, picker8;
    /**
     * The same eight wheels in column order, so data list i maps to pickers[i].
     */
    public WheelPicker[] pickers;
    /**
     * Stays null until setColumnData runs, so a wheel selection before then throws
     * NullPointerException in its listener. A slot stays null until its wheel reports a selection
     * or setSelectedValues fills it.
     */
    public String[] selectedValues;

    public MultiColumnPicker(Context context) {
        super(context, 2, null);
    }

    @Override
    public View createContentView(Object o) {
        View view = View.inflate(this.getContext(), R.layout.view_multi_picker, null);
        this.picker1 = (WheelPicker) view.findViewById(R.id.pickers1);
        this.picker2 = (WheelPicker) view.findViewById(R.id.pickers2);
        this.picker3 = (WheelPicker) view.findViewById(R.id.pickers3);
        this.picker4 = (WheelPicker) view.findViewById(R.id.pickers4);
        this.picker5 = (WheelPicker) view.findViewById(R.id.pickers5);
        this.picker6 = (WheelPicker) view.findViewById(R.id.pickers6);
        this.picker7 = (WheelPicker) view.findViewById(R.id.pickers7);
        this.picker8 = (WheelPicker) view.findViewById(R.id.pickers8);
        this.pickers = new WheelPicker[]{picker1,picker2,picker3,picker4,picker5,picker6,picker7,picker8};
        this.picker1.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                // Writes to the slot for column 0; the other listeners differ only in the index.
                MultiColumnPicker.this.selectedValues[0] = o.toString();
            }
        });
        this.picker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                MultiColumnPicker.this.selectedValues[1] = o.toString();
            }
        });
        this.picker3.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                MultiColumnPicker.this.selectedValues[2] = o.toString();
            }
        });
        this.picker4.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                MultiColumnPicker.this.selectedValues[3] = o.toString();
            }
        });
        this.picker5.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                MultiColumnPicker.this.selectedValues[4] = o.toString();
            }
        });
        this.picker6.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                MultiColumnPicker.this.selectedValues[5] = o.toString();
            }
        });
        this.picker7.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                MultiColumnPicker.this.selectedValues[6] = o.toString();
            }
        });
        this.picker8.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                MultiColumnPicker.this.selectedValues[7] = o.toString();
            }
        });
        return view;
    }

    /**
     * Returns the live array rather than a copy, so later wheel changes show up in it.
     */
    public String[] getValues() {return selectedValues;}

    // Shows one column per list and hides the remaining pickers
    public final void setColumnData(List...data) {
        // A null or empty call does nothing, keeping any earlier columns and selection.
        if (data != null && data.length > 0) {
            this.selectedValues = new String[data.length];
            // With more than eight lists, the slots array is longer than the set of wheels, and
            // the extra lists are not shown.
            for (int i = 0; i < this.pickers.length; ++i) {
                if (i+1 <= data.length) {
                    this.pickers[i].setVisibility(View.VISIBLE);
                    this.pickers[i].setData(data[i]);
                }
                else {
                    this.pickers[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Values beyond the eight wheels are ignored. Each value must also fit in selectedValues, so
     * passing more values than the last setColumnData had lists throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setSelectedValues(String...values) {
        for (int i = 0; i < this.pickers.length; ++i) {
            if (i+1 <= values.length) {
                this.pickers[i].setSelectedByContent(values[i]);
                this.selectedValues[i] = values[i];
            }
        }
    }
}
