/*
 * Dialog whose content is a single time picker view, created with mode 1 and empty unit labels.
 */
package app.picker2;

import android.content.Context;
import android.view.View;

import app.dialog.BaseDialog;
import cn.galvilio.uikit.ICMTimePickerView;

import java.util.List;

public class TimePicker extends BaseDialog {

    public ICMTimePickerView timePicker;

    public TimePicker(Context context) {
        super(context, 2, null);
    }

    @Override
    public View createContentView(Object o) {
        // createContentView must run before the other methods, since they all use the view it
        // creates here.
        this.timePicker = new ICMTimePickerView(this.getContext(), 1);
        this.timePicker.setUnit("", "");
        return this.timePicker;
    }

    public String[] getSelectedTime() {
        return this.timePicker.getSelectResult();
    }

    public final void setTimeData(List...data) {
        this.timePicker.setData(data);
    }

    public void setSelectedTime(String...values) {
        this.timePicker.setSelectValue(values);
    }

}
