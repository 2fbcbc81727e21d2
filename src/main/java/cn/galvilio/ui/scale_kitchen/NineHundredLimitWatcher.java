/*
 * Caps a nutrient EditText at 999.99 by replacing any larger typed value with that maximum.
 */
package cn.galvilio.ui.scale_kitchen;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class NineHundredLimitWatcher implements TextWatcher {
    private final EditText editText;
    private final ICAFScaleKitchenAddCustomFoodActivity activity;

    public NineHundredLimitWatcher(ICAFScaleKitchenAddCustomFoodActivity activity, EditText editText) {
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
        // A lone "." is skipped because it would not parse. The replacement text re-triggers this
        // watcher, but 999.99 is not above the cap, so it ends there.
        if (!".".equals(s.toString()) && activity.parseValue(editText) > 999.99) {
            editText.setText("999.99");
        }
    }
}
