package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvilio.uikit.wheelpicker.WheelPicker;

import java.util.List;

/**
 * Bottom dialog with up to five wheels side by side (e.g. lb digits and oz digits), one per
 * column of the data; the caller reads the chosen positions when the right button is pressed.
 */
public class FiveWheelPickerDialog extends BaseDialog {
    public static final int WHEELS = 5;
    public WheelPicker[] wheels;
    public CustomListener customListener;

    public FiveWheelPickerDialog(Context context) {
        super(context, 2, null);
    }

    @Override
    public View createContentView(Object param) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels = new WheelPicker[WHEELS];
        for (int i = 0; i < WHEELS; i++) {
            WheelPicker wheel = new WheelPicker(getContext());
            wheel.setOnItemSelectedListener((picker, data, position) -> notifyChanged());
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    private void notifyChanged() {
        if (customListener != null) {
            int[] s = getSelectedIndexes();
            customListener.onCustom(s[0], s[1], s[2], s[3], s[4]);
        }
    }

    /** One list of labels per wheel; wheels without a column are hidden. */
    public void setData(List columns) {
        for (int i = 0; i < WHEELS; i++) {
            boolean used = columns != null && i < columns.size();
            wheels[i].setVisibility(used ? View.VISIBLE : View.GONE);
            if (used) {
                wheels[i].setData((List) columns.get(i));
            }
        }
    }

    public void setSelectedIndexes(int... indexes) {
        for (int i = 0; i < indexes.length && i < WHEELS; i++) {
            wheels[i].setSelectedItemPosition(indexes[i], false);
        }
    }

    public int[] getSelectedIndexes() {
        int[] out = new int[WHEELS];
        for (int i = 0; i < WHEELS; i++) {
            out[i] = wheels[i].getCurrentItemPosition();
        }
        return out;
    }

    public void setCustomListener(CustomListener listener) {
        this.customListener = listener;
    }

    public void setOnWheelChangedListener(CustomListener listener) {
        this.customListener = listener;
    }

    public void setButtonListener(BaseDialog.ButtonListener listener) {
        setListener(listener);
    }

    /** The five wheel positions after a wheel moved. */
    public interface CustomListener {
        void onCustom(int select0, int select1, int select2, int select3, int select4);
    }
}
