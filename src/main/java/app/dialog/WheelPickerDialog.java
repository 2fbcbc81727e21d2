/*
 * Builds BaseDialog content with a wheel that lists the MetricRegistry titles, plus a text that
 * shows the unit for the selected value. Values and wheel positions are mapped through the
 * registry: setValue converts a value to a position, getSelectedValue converts the current
 * position back, and each selection change refreshes the unit text.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.metrics.MetricRegistry;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.wheelpicker.WheelPicker;

public class WheelPickerDialog extends BaseDialog {

    public WheelPicker picker;
    public ICMCommonTextView valueText;

    public WheelPickerDialog(Context context, int initialValue) {
        // The int is boxed into an Object here and unboxed by the cast in createContentView.
        super(context, 2, initialValue);
    }

    @Override
    public View createContentView(Object initialValue) {
        View root = View.inflate(getContext(), 2131493328, null);
        picker = root.findViewById(2131298890);
        valueText = root.findViewById(2131298564);
        // Text size is 14 when the language is Chinese and 12 otherwise.
        valueText.setTextSize(ICAFCommonlyCenter.getInstance().isChinese() ? 14 : 12);

        picker.setData(MetricRegistry.getInstance().getTitles());
        picker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The listener's own data and position are not used; the value is read back
                // through getSelectedValue.
                int value = getSelectedValue();
                showValueText(value);
            }
        });

        setValue((int) initialValue);
        return root;
    }

    public int getSelectedValue() {
        return MetricRegistry.getInstance().getOrderValue(picker.getCurrentItemPosition());
    }

    public void setValue(int value) {
        picker.setSelectedItemPosition(MetricRegistry.getInstance().indexOf(value));
        showValueText(value);
    }

    public final void showValueText(int value) {
        String valueStr = MetricRegistry.getInstance().getUnit(value);
        valueText.setText(valueStr);
    }
}
