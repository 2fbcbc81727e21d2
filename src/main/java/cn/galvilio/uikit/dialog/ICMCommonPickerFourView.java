/*
 * Shows up to four wheel pickers side by side and keeps the chosen index of each. setData shows
 * one wheel per column list and fills it. A scroll on any wheel stores its position in the
 * matching selectIndex field and reports all four indices to the optional listener. setSelectValue
 * moves wheels from code, and getSelectResult reads back the stored indices.
 */
package cn.galvilio.uikit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.uikit.R;
import cn.galvilio.uikit.wheelpicker.WheelPicker;

import java.util.List;

public class ICMCommonPickerFourView extends RelativeLayout {

  public WheelPicker wheelPicker0;
  public WheelPicker wheelPicker1;
  public WheelPicker wheelPicker2;
  public WheelPicker wheelPicker3;

  /**
   * These hold each wheel's last reported or set position and start at 0; they are not reset when
   * setData loads new columns.
   */
  public int selectIndex0 = 0;
  public int selectIndex1 = 0;
  public int selectIndex2 = 0;
  public int selectIndex3 = 0;


  public OnSelectChangeListener onSelectChangeListener;

  public ICMCommonPickerFourView(Context context) {
    super(context);
    init(context, null);
  }

  public ICMCommonPickerFourView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ICMCommonPickerFourView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public void setData(Object data) {
  }

  public void init(Context context, AttributeSet attrs) {
    View rootView = LayoutInflater.from(context).inflate(R.layout.layout_common_picker, this, true);
    wheelPicker0 = rootView.findViewById(R.id.picker_0);
    wheelPicker1 = rootView.findViewById(R.id.picker_1);
    wheelPicker2 = rootView.findViewById(R.id.picker_2);
    wheelPicker3 = rootView.findViewById(R.id.picker_3);
    wheelPicker0.setOnItemSelectedListener((picker, data, position) -> onItemSelected(picker, data, position));
    wheelPicker1.setOnItemSelectedListener((picker, data, position) -> onItemSelected1(picker, data, position));
    wheelPicker2.setOnItemSelectedListener((picker, data, position) -> onItemSelected2(picker, data, position));
    wheelPicker3.setOnItemSelectedListener((picker, data, position) -> onItemSelected3(picker, data, position));
  }

  /**
   * Each wheel has its own handler that updates only its field, but the notification always
   * carries all four indices, including those of hidden wheels.
   */
  public final void onItemSelected(WheelPicker picker, Object data, int position) {
    selectIndex0 = position;
    notifySelectChange();
  }

  public final void onItemSelected1(WheelPicker picker, Object data, int position) {
    selectIndex1 = position;
    notifySelectChange();
  }

  public final void onItemSelected2(WheelPicker picker, Object data, int position) {
    selectIndex2 = position;
    notifySelectChange();
  }

  public final void onItemSelected3(WheelPicker picker, Object data, int position) {
    selectIndex3 = position;
    notifySelectChange();
  }

  public int[] getSelectResult() {
    // Builds a fresh array on each call, ordered from wheel 0 to wheel 3.
    return new int[]{selectIndex0, selectIndex1, selectIndex2, selectIndex3};
  }

  public final void notifySelectChange() {
    if (onSelectChangeListener != null) {
      onSelectChangeListener.onSelectChanged(selectIndex0, selectIndex1, selectIndex2, selectIndex3);
    }
  }

  public void setOnSelectChangeListener(OnSelectChangeListener listener) {
    this.onSelectChangeListener = listener;
  }

  /**
   * Applies values in order to wheels 0 to 3. Passing (2, 5) sets only the first two wheels and
   * leaves the others as they were; values past the fourth are ignored, and an empty call changes
   * nothing.
   */
  public void setSelectValue(int... selectValues) {
    if (selectValues.length >= 1) {
      this.selectIndex0 = selectValues[0];
      // The field is stored before the wheel is moved, so getSelectResult reflects the value even
      // if no selection callback fires.
      wheelPicker0.setSelectedItemPosition(selectIndex0, false);
    }
    if (selectValues.length >= 2) {
      this.selectIndex1 = selectValues[1];
      wheelPicker1.setSelectedItemPosition(selectIndex1, false);
    }
    if (selectValues.length >= 3) {
      this.selectIndex2 = selectValues[2];
      wheelPicker2.setSelectedItemPosition(selectIndex2, false);
    }
    if (selectValues.length >= 4) {
      this.selectIndex3 = selectValues[3];
      wheelPicker3.setSelectedItemPosition(selectIndex3, false);
    }
  }

  public final void setData(List<List<String>> list) {
    // A null or empty list leaves the wheels untouched. Otherwise the wheel count follows the list
    // size: a size of 2 shows wheels 0 and 1 and hides 2 and 3, and any list beyond the fourth is
    // ignored.
    if (list != null && list.size() > 0) {
      wheelPicker0.setVisibility(list.size() >= 1 ? View.VISIBLE : View.GONE);
      wheelPicker1.setVisibility(list.size() >= 2 ? View.VISIBLE : View.GONE);
      wheelPicker2.setVisibility(list.size() >= 3 ? View.VISIBLE : View.GONE);
      wheelPicker3.setVisibility(list.size() >= 4 ? View.VISIBLE : View.GONE);
      if (list.size() >= 1) {
        wheelPicker0.setData(list.get(0));
      }
      if (list.size() >= 2) {
        wheelPicker1.setData(list.get(1));
      }
      if (list.size() >= 3) {
        wheelPicker2.setData(list.get(2));
      }
      if (list.size() >= 4) {
        wheelPicker3.setData(list.get(3));
      }
    }
  }

  public interface OnSelectChangeListener {
    void onSelectChanged(int index0, int index1, int index2, int index3);
  }
}
