/*
 * Builds a time picker from three wheel pickers and three unit labels inflated from one layout,
 * and fills the wheels according to mode: hour and minute, plus either AM/PM or a second 0–59
 * column. initView must run first, because every other method uses the views it looks up. It also
 * seeds each wheel with its first item and installs listeners that copy each newly selected value
 * into the matching mSelectedItem field. getSelectResult and setSelectValue read and write those
 * fields, with two values in mode 1 and three in any other mode.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.uikit.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间选择器
 */
public class ICMTimePickerView extends LinearLayout {
    /**
     * Left column: hours in every mode, or the first list passed to setData.
     */
    public WheelPicker wheelPicker1; // 小时
    public WheelPicker wheelPicker2; // 分钟
    /**
     * Third column: hidden in mode 1, AM/PM in mode 2, and a 0–59 list in any other mode.
     */
    public WheelPicker wheelPicker3; // day period

    /**
     * Last value known for each column, kept as the string shown on the wheel. initView seeds
     * them, the wheel listeners overwrite them on each selection, and getSelectResult returns them
     * as they are.
     */
    public String mSelectedItem1; // 选中的小时
    public String mSelectedItem2; // 选中的分钟
    public String mSelectedItem3; // 选中的time period
    public TextView tvUnit1; // 小时的单位
    public TextView tvUnit2; // 分钟的单位
    public TextView tvUnit3; // 3rd 单位
    /**
     * Extra left padding for the unit labels, in pixels. A value of 0 makes setUnit use the
     * measured width of "888" in tvUnit1's paint instead.
     */
    public int unitPadding; /* 单位的边距 */

    /**
     * Any value other than 1 or 2 takes the custom three-column branch of initView.
     */
    public int mode; /* 1 24小时制 2 12小时制  3 自定义每个时间 */

    /**
     * The programmatic constructor passes null attrs, so the mode given here is the one initView
     * uses.
     */
    public ICMTimePickerView(Context context, int mode) {
        super(context);
        this.mode = mode;
        initView(context, null);
    }

    /**
     * The XML constructors start at 24-hour mode, and initView then reads the mode from the
     * attributes, falling back to 1 when it is absent.
     */
    public ICMTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mode = 1;
        initView(context, attrs);
    }

    public ICMTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mode = 1;
        initView(context, attrs);
    }

    /**
     * Inflates into this layout, so the wheels and labels become its children. Each other method
     * dereferences the fields looked up here.
     */
    public final void initView(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_time_picker, this);
        wheelPicker1 = view.findViewById(R.id.mpWheelPicker1);
        wheelPicker2 = view.findViewById(R.id.mpWheelPicker2);
        wheelPicker3 = view.findViewById(R.id.mpWheelPicker3);

        tvUnit1 = view.findViewById(R.id.tv_unit1);
        tvUnit2 = view.findViewById(R.id.tv_unit2);
        tvUnit3 = view.findViewById(R.id.tv_unit3);

        // 1. 读取自定义属性
        if (attrs != null) {
            // The styleable's first entry holds the mode; when the attribute is absent it reads as
            // 1.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IcmTimePickerView);
            mode = typedArray.getInteger(0, 1);
            typedArray.recycle();
        }

        // 24-hour mode uses two columns with zero-padded text, so 7 becomes "07". Values later
        // passed to setSelectValue in this mode must therefore be padded to match the wheel
        // content.
        if(mode == 1){

            wheelPicker3.setVisibility(GONE);
            tvUnit1.setVisibility(VISIBLE);
            tvUnit2.setVisibility(VISIBLE);
            tvUnit3.setVisibility(GONE);

            List<String> data1 = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                if(i < 10)
                    data1.add("0" + i);
                else
                    data1.add("" + i);
            }

            List<String> data2 = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                if(i < 10)
                    data2.add("0" + i);
                else
                    data2.add("" + i);
            }

            wheelPicker1.setData(data1);
            wheelPicker2.setData(data2);
            // Names the two visible labels and pads each one from its measured text width.
            setUnit("hours", "min");

            // The starting selection is the first entry, "00" and "00". It is stored before the
            // listeners are installed, so getSelectResult has values even if the user never
            // scrolls.
            mSelectedItem1 = data1.get(0);
            mSelectedItem2 = data2.get(0);
            wheelPicker1.setSelectedByContent(mSelectedItem1);
            wheelPicker2.setSelectedByContent(mSelectedItem2);
        }else if(mode == 2){
            tvUnit1.setVisibility(GONE);
            tvUnit2.setVisibility(GONE);
            tvUnit3.setVisibility(GONE);

            List<String> datas1 = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                datas1.add(i + "");
            }
            List<String> data2 = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                data2.add(i + "");
            }
            List<String> data3 = new ArrayList<>();
            data3.add("AM");
            data3.add("PM");

            wheelPicker1.setData(datas1);
            wheelPicker2.setData(data2);
            wheelPicker3.setData(data3);

            mSelectedItem1 = datas1.get(0);
            mSelectedItem2 = data2.get(0);
            mSelectedItem3 = data3.get(0);

            wheelPicker1.setSelectedByContent(mSelectedItem1);
            wheelPicker2.setSelectedByContent(mSelectedItem2);
            wheelPicker3.setSelectedByContent(mSelectedItem3);
        }else{

            List<String> data1 = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                data1.add(i + "");
            }
            List<String> data2 = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                data2.add(i + "");
            }
            List<String> data3 = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                data3.add(i + "");
            }
            wheelPicker1.setData(data1);
            wheelPicker2.setData(data2);
            wheelPicker3.setData(data3);

            mSelectedItem1 = data1.get(0);
            mSelectedItem2 = data2.get(0);
            mSelectedItem3 = data3.get(0);

            wheelPicker1.setSelectedByContent(mSelectedItem1);
            wheelPicker2.setSelectedByContent(mSelectedItem2);
            wheelPicker3.setSelectedByContent(mSelectedItem3);

        }

        // Each listener copies the chosen item's text into its field, so later reads reflect the
        // last selection made on that wheel.
        wheelPicker1.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                mSelectedItem1 = data.toString();
            }
        });
        wheelPicker2.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                mSelectedItem2 = data.toString();
            }
        });
        wheelPicker3.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                mSelectedItem3 = data.toString();
            }
        });
    }

    /**
     * 获取选中结果
     */
    public String[] getSelectResult() {
        // Mode 1 returns two entries, hour then minute. Every other mode returns three, the third
        // being AM/PM or the second numeric column.
        if(mode == 1){
            return new String[]{mSelectedItem1, mSelectedItem2};
        }else{
            return new String[]{mSelectedItem1, mSelectedItem2, mSelectedItem3};
        }
    }

    /**
     * 设置数据源
     *
     * @param datas 有n个list则有n个选择器
     */
    @SafeVarargs
    public final void setData(List<String>... datas) {
        // Shows one column and one label per list given and hides the rest. More than three lists
        // changes nothing. Neither mode nor the selection fields change here, so getSelectResult
        // keeps its earlier values until a wheel reports a selection or setSelectValue is called.
        if (datas == null || datas.length <= 0) {
            return;
        }
        if (datas.length == 1) {
            wheelPicker1.setVisibility(VISIBLE);
            wheelPicker2.setVisibility(GONE);
            wheelPicker3.setVisibility(GONE);

            tvUnit1.setVisibility(VISIBLE);
            tvUnit2.setVisibility(GONE);
            tvUnit3.setVisibility(GONE);
            wheelPicker1.setData(datas[0]);

        } else if (datas.length == 2) {
            wheelPicker1.setVisibility(VISIBLE);
            wheelPicker2.setVisibility(VISIBLE);
            wheelPicker3.setVisibility(GONE);

            tvUnit1.setVisibility(VISIBLE);
            tvUnit2.setVisibility(VISIBLE);
            tvUnit3.setVisibility(GONE);
            wheelPicker1.setData(datas[0]);
            wheelPicker2.setData(datas[1]);

        } else if (datas.length == 3) {
            wheelPicker1.setVisibility(VISIBLE);
            wheelPicker2.setVisibility(VISIBLE);
            wheelPicker3.setVisibility(VISIBLE);

            tvUnit1.setVisibility(VISIBLE);
            tvUnit2.setVisibility(VISIBLE);
            tvUnit3.setVisibility(VISIBLE);

            wheelPicker1.setData(datas[0]);
            wheelPicker2.setData(datas[1]);
            wheelPicker3.setData(datas[2]);
        }
    }

    /**
     * 通过手动设置默认的选中显示 必须是存在的数据 参数的数量以picker显示的数量而定
     *
     * @param param 以显示的picker数量而定
     */
    public void setSelectValue(String... param) {
        // The number of values must match the mode: exactly two in mode 1 and exactly three
        // otherwise, or the call is ignored. Wheels are selected by content, so in mode 1 an hour
        // of 9 must be given as "09".
        if(mode == 1){
            if (param == null || param.length != 2) {
                return;
            }
            mSelectedItem1 = param[0];
            mSelectedItem2 = param[1];
            wheelPicker1.setSelectedByContent(mSelectedItem1);
            wheelPicker2.setSelectedByContent(mSelectedItem2);
        }else{
            if (param == null || param.length != 3) {
                return;
            }
            mSelectedItem1 = param[0];
            mSelectedItem2 = param[1];
            mSelectedItem3 = param[2];
            wheelPicker1.setSelectedByContent(mSelectedItem1);
            wheelPicker2.setSelectedByContent(mSelectedItem2);
            wheelPicker3.setSelectedByContent(mSelectedItem3);
        }
    }

    /**
     * 给选择器设置单位
     *
     * @param param 当前选择器的单位描述，从左至右
     */
    public void setUnit(String... param) {
        // Each label's left padding is the base padding plus the width of its own text. For
        // example, with a base of 30 px and "min" measuring 20 px, the padding is 50 px. Bottom
        // padding is a fixed 4 dp. Passing more than three units changes nothing, and passing
        // fewer leaves the remaining labels untouched.
        if (param == null || param.length <= 0) {
            return;
        }
        int padding = this.unitPadding;
        if (this.unitPadding == 0) {
            Paint paint = tvUnit1.getPaint();
            padding = (int) paint.measureText("888");

        }
        int paddingBottom = ConversionUtils.dpToPx(4.0F);
        if (param.length == 1) {
            tvUnit1.setText(param[0]);
            tvUnit1.setPadding((int) (padding + tvUnit1.getPaint().measureText(param[0])), 0, 0, paddingBottom);
        } else if (param.length == 2) {
            tvUnit1.setText(param[0]);
            tvUnit2.setText(param[1]);
            tvUnit1.setPadding((int) (padding + tvUnit1.getPaint().measureText(param[0])), 0, 0, paddingBottom);
            tvUnit2.setPadding((int) (padding + tvUnit2.getPaint().measureText(param[1])), 0, 0, paddingBottom);
        } else if (param.length == 3) {
            tvUnit1.setText(param[0]);
            tvUnit2.setText(param[1]);
            tvUnit3.setText(param[2]);
            tvUnit1.setPadding((int) (padding + tvUnit1.getPaint().measureText(param[0])), 0, 0, paddingBottom);
            tvUnit2.setPadding((int) (padding + tvUnit2.getPaint().measureText(param[1])), 0, 0, paddingBottom);
            tvUnit3.setPadding((int) (padding + tvUnit3.getPaint().measureText(param[2])), 0, 0, paddingBottom);
        }
    }

    /**
     * 设置左边单位
     *
     * @param unit 左边单位
     */
    public void setUnitLeft(String unit) {
        // Changes only the text; the padding that setUnit computed from the old text stays.
        if (tvUnit1 == null) {
            return;
        }
        tvUnit1.setText(unit);
    }

    /**
     * 设置右边单位
     *
     * @param unit 右边单位
     */
    public void setUnitRight(String unit) {
        if (tvUnit2 == null) {
            return;
        }
        tvUnit2.setText(unit);
    }

    /**
     * Affects only later setUnit calls; padding already applied to the labels is kept.
     */
    public void setUnitPadding(int unitPadding) {
        this.unitPadding = unitPadding;
    }

    public void setOnItemSelectedListener(OnSelectionChangeListener onSelectionListener) {

    }

    public interface OnSelectionChangeListener {
    }
}
