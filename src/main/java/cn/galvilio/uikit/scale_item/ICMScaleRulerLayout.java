/*
 * Lets the user pick a weight on a scrolling ruler and shows the picked value with its unit.
 * setScale takes a unit code and a starting value in kilograms, converts the value to the ruler's
 * unit, sets the ruler range for that unit and writes the label. Each ruler change or selection
 * parses the ruler's string and converts it back to kilograms, except for unit 4. The result is
 * stored in value, passed to the listener and reformatted into the label.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ruler_view.ICMRulerSelectView;

import app.report2.UnitFormatter;

/**
 * 滚动选择重量控件
 */
public class ICMScaleRulerLayout extends RelativeLayout {
    public ICMRulerSelectView rulerView;
    public ICMCommonTextView valueText;
    public ICMCommonTextView unitText;
    public OnRulerChangeListener rulerChangeListener;
    /**
     * Held in kilograms for every unit except 4, where the ruler's own number is stored
     * unconverted.
     */
    public double value;
    public int scaleType = 0;//单位

    public ICMScaleRulerLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleRulerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleRulerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }



    /**
     * 初始化
     */
    public void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ic_fw_view_ruler, this, true);
        valueText = view.findViewById(R.id.tv_target_value);
        unitText = view.findViewById(R.id.tv_weight_unit);
        rulerView = view.findViewById(R.id.ruler_view);
        rulerView.setOnChooseResulterListener(new ICMRulerSelectView.OnChooseResulterListener() {
            @Override
            public void onResultSelected(String result) {
                setTvTargetValue(result);
            }

            @Override
            public void onResultChanged(String result) {
                setTvTargetValue(result);
            }
        });
        onInitStyle();
        initViews();
    }

    public void onInitStyle(){

    }

    public void initViews() {

    }


    public void setScale(double value, int scaleType) {
        this.scaleType = scaleType;
        this.value = value;
        float firstScale = (float) UnitFormatter.convertFromKgByUnit(value, scaleType);
        unitText.setText(UnitFormatter.getWeightUnitLabel(this.scaleType));
        rulerView.setMinScale(getMinScale());
        rulerView.setMaxScale(getMaxScale());
        rulerView.setFirstScale((float)firstScale);
        // Unit 3 is the only code whose ruler draws no scale numbers.
        rulerView.setDrawScaleText(scaleType != 3);
        setTvTargetValue(value);
    }

    /**
     * Unit 4 starts at 3; units 0 to 3 and any unknown code start at 0.
     */
    private int getMinScale() {
        int min = 0;
        switch (scaleType) {
            case 0:
            case 1:
            case 2:
                min = 0;
                break;
            case 3:
                min = 0;
                break;
            case 4:
                min = 3;
                break;
        }
        return min;
    }

    /**
     * Upper ends by unit: 180 for 0, 360 for 1, 400 for 2 and 3, and 70 for 4. Any unknown code
     * gets 100.
     */
    private int getMaxScale() {
        switch (scaleType) {
            case 0:
                return 180;
            case 1:
                return 360;
            case 2:
            case 3:
                return 400;
            case 4:
                return 70;
        }
        return 100;
    }


    public double getValue() {
        return value;
    }

    /**
     * 设置重量
     */
    private void setTvTargetValue(String str) {
        // Text that cannot be parsed becomes 0 through the formatter, so a bad ruler string stores
        // value 0. The listener is notified before the label is redrawn.
        double scale = UnitFormatter.parseDoubleOrZero(str);
        if (scaleType == 4) {
            this.value = scale;
        } else {
            this.value = UnitFormatter.convertToKgByUnit(scale, scaleType);
        }
        if (rulerChangeListener != null) {
            rulerChangeListener.onValueChanged(this.value);
        }
        setTvTargetValue(this.value);
    }

    public void setGapTextAndRuler(int value) {
        // The cast requires the ruler's parent to be a LinearLayoutCompat. The argument becomes
        // the ruler's top margin in pixels.
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) rulerView.getLayoutParams();
        layoutParams.topMargin = value;
        rulerView.setLayoutParams(layoutParams);
    }

    private void setTvTargetValue(double value) {
        // Unit 4 is formatted with rounding and an empty suffix. All other units go through the
        // weight formatter with the unit code.
        String formatValue = scaleType == 4 ? UnitFormatter.formatWithSuffixRounded(value, "", scaleType) : UnitFormatter.formatWeightNoUnit(value, 0.0, scaleType, 1);
        valueText.setText(formatValue);
    }

    public void setOnRulerChangeListener(OnRulerChangeListener rulerChangeListener) {
        this.rulerChangeListener = rulerChangeListener;
    }

    /**
     * 设置主题颜色
     * @param color
     */
    public void setThemeColor(int color) {
        rulerView.setLargeScaleColor(color);
    }

    public void setData(Object data) {
    }

    public interface OnRulerChangeListener {
        void onValueChanged(double value);
    }
}
