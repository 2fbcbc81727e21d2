/*
 * Caps an energy or macronutrient EditText at 9999.9 by replacing any larger typed value with that
 * maximum.
 */
package cn.galvilio.ui.scale_kitchen;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class NineThousandLimitWatcher implements TextWatcher {
    private final EditText editText;
    private final ICAFScaleKitchenAddCustomFoodActivity activity;

    public NineThousandLimitWatcher(ICAFScaleKitchenAddCustomFoodActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A lone "." is skipped because parsing it would throw. Re-entry after setText stops,
        // because 9999.9 is not greater than 9999.9.
        if (!".".equals(s.toString()) && activity.parseValue(editText) > 9999.9) {
            editText.setText("9999.9");
        }
    }
}
