/*
 * Shows a left/right balance reading: a bar running 0 to 1000 and starting at 500, a percentage
 * for each side, a weight for each side and unit labels. Each constructor reads the theme color
 * before init so the bar tint can use it. setBalance records the unit type, rewrites the labels
 * and, when a balance is given, fills the values and moves the bar.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFBalance;
import cn.galvilio.uikit.ICMCommonTextView;

import app.report2.UnitFormatter;

/**
 * 称重过程中ui
 */
public class ICMScaleBalanceMeasuringValueLayout extends RelativeLayout {

    public ICMCommonTextView centerValue;
    public ICMCommonTextView leftUnit;
    public ICMCommonTextView leftPercent;
    public ICMCommonTextView leftLabel;
    public ICMCommonTextView rightValue;
    public ICMCommonTextView rightUnit;
    public ICMCommonTextView rightPercent;
    public ICMCommonTextView rightLabel;
    public ProgressBar balanceBar;

    /**
     * Unit type from the last setBalance call, read by resetLabels for both unit texts. It is 0
     * until setBalance is first called.
     */
    public int balanceType = 0;

    public int themeColor;

    public ICMScaleBalanceMeasuringValueLayout(Context context) {
        super(context);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

        init(context, null);
    }

    public ICMScaleBalanceMeasuringValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

        init(context, attrs);
    }

    public ICMScaleBalanceMeasuringValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.ical_uikit_view_datenum, this, true);

        centerValue = view.findViewById(R.id.icmeasuring_value_center_value);
        leftUnit = view.findViewById(R.id.icmeasuring_value_left_unit);
        leftPercent = view.findViewById(R.id.icmeasuring_value_left_percent);
        leftLabel = view.findViewById(R.id.icmeasuring_value_left_label);
        rightValue = view.findViewById(R.id.icmeasuring_value_right_value);
        rightUnit = view.findViewById(R.id.icmeasuring_value_right_unit);
        rightPercent = view.findViewById(R.id.icmeasuring_value_right_percent);
        rightLabel = view.findViewById(R.id.icmeasuring_value_right_label);
        balanceBar = view.findViewById(R.id.icmeasuring_value_balance);

        // A maximum of 1000 gives tenth-of-a-percent steps, and 500 puts the bar at the midpoint
        // before any reading.
        balanceBar.setMax(1000);
        balanceBar.setProgress(500);
        balanceBar.getProgressDrawable().setTint(this.themeColor);

        initExtra();
        initListeners();
        // default
        resetLabels();

    }
    public void initExtra() {

    }

    public void initListeners() {

    }

    /* ----------------------------- function -------------------------*/

    public void setBalance(ICAFBalance balance, int unitType){
        // Stored before resetLabels so the unit texts use the new type. Labels are rewritten even
        // for a null balance, while the previous numbers stay on screen.
        this.balanceType = unitType;
        resetLabels();
        if (balance != null) {

            leftPercent.setText(String.valueOf(UnitFormatter.roundOneDecimal(balance.getLeftPercent())));
            rightPercent.setText(String.valueOf(UnitFormatter.roundOneDecimal(balance.getRightPercent())));

            // The center text carries the left-side weight, and the right weight goes to
            // rightValue.
            centerValue.setText(UnitFormatter.formatLeftWeight(balance, unitType));
            rightValue.setText(UnitFormatter.formatRightWeight(balance, unitType));

            // Scales the left percent onto the 0 to 1000 bar range. For example, 52.5 becomes
            // 525.0, and the int cast gives progress 525, so the bar's fill tracks the left share.
            balanceBar.setProgress((int) UnitFormatter.roundOneDecimal(balance.getLeftPercent() * 10));
        }
    }

    public void setData(Object data) {

    }

    /**
     * Both side labels use fixed unit label 4, while the two unit texts follow balanceType. This
     * runs from init with type 0 and from every setBalance call.
     */
    public final void resetLabels(){
        rightLabel.setText(UnitFormatter.getWeightUnitLabel(4));
        leftLabel.setText(UnitFormatter.getWeightUnitLabel(4));

        leftUnit.setText(UnitFormatter.getWeightUnitLabel(balanceType));
        rightUnit.setText(UnitFormatter.getWeightUnitLabel(balanceType));

    }



}
