/*
 * Each showWithOption call builds a new AlertDialog around a new NumberPicker; show and dismiss
 * act on the latest one and do nothing before the first call. Picker index i stands for i/10 in
 * the chosen unit. On OK, the picked index is converted back to a raw distance with the unit saved
 * by the last showWithOption call.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import app.report2.UnitFormatter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.girth.entity.ICAFGirthOption;

/**
 * Value picker for one girth body part: picks a length in tenths of the height unit
 * (1 = cm, else inches) and hands back the raw distance (cm x 100).
 */
public class MealTimeConfig {

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    /** Largest length the ruler measures, raw (350 cm). */
    private static final int MAX_RAW = 35000;

    private final Context context;
    private OnValueSelectedListener valueListener;
    private AlertDialog dialog;
    private NumberPicker picker;
    private int unit = 1;

    public MealTimeConfig(Context context, ICAFModuleThemeParams themeParams) {
        this.context = context;
    }

    public void setValueListener(OnValueSelectedListener valueListener) {
        this.valueListener = valueListener;
    }

    public void showWithOption(ICAFGirthOption option, int value, int unit) {
        this.unit = unit;
        int[] precision = UnitFormatter.defaultPrecisionArray();
        // The top index is the ruler's converted maximum times ten, rounded; a converted 350.0
        // gives max 3500.
        int max = (int) Math.round(UnitFormatter.computeDistance(MAX_RAW, unit, precision) * 10);
        // Indices run from 0 to max inclusive, hence max + 1 labels; NumberPicker needs at least
        // that many displayed values.
        String[] labels = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            // Example: index 1234 is labelled "123.4".
            labels[i] = String.valueOf(i / 10.0);
        }
        picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        // Without wrapping, scrolling past the top does not jump back to 0.
        picker.setWrapSelectorWheel(false);
        // A negative starting value is treated as 0, and the next line caps values beyond the
        // ruler at max.
        int current = (int) Math.round(UnitFormatter.computeDistance(Math.max(value, 0), unit, precision) * 10);
        picker.setValue(Math.min(current, max));
        // Falls back to no title when the option or its body part is missing.
        String title = option == null || option.getGirthPart() == null ? null : option.getGirthPart().getType_name();
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (valueListener != null) {
                        // Reads the picker at click time and uses the saved unit field, so the
                        // answer matches the ruler that was built.
                        valueListener.onValueSelected(UnitFormatter.toRawDistance(picker.getValue() / 10.0, this.unit));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
