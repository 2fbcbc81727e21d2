package app.dialog;

import android.content.Context;
import android.view.View;

import cn.galvilio.uikit.dialog.ICMCommonPickerFourView;

import java.util.List;

/**
 * Bottom dialog with up to four wheels, one per column of the data; the caller reads the chosen
 * positions when the right button is pressed.
 */
public class FourWheelPickerDialog extends BaseDialog {
    public ICMCommonPickerFourView pickerView;

    public FourWheelPickerDialog(Context context) {
        super(context, 2, null);
    }

    @Override
    public View createContentView(Object param) {
        pickerView = new ICMCommonPickerFourView(getContext());
        return pickerView;
    }

    /** One list of labels per wheel. */
    public void setData(List columns) {
        pickerView.setData((List<List<String>>) columns);
    }

    public void setSelectedIndexes(int... indexes) {
        pickerView.setSelectValue(indexes);
    }

    public int[] getSelectedIndexes() {
        return pickerView.getSelectResult();
    }

    /** Told the four positions whenever a wheel moves. */
    public void setListener2(ICMCommonPickerFourView.OnSelectChangeListener listener) {
        pickerView.setOnSelectChangeListener(listener);
    }
}
