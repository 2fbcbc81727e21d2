/*
 * Lays out a row of scale labels. addScaleTexts removes all children, then adds one centered bold
 * TextView per value, positions each along the width by horizontal bias, and formats each value
 * through UnitFormatter according to displayMode and unitType. setRangeData just forwards its
 * arguments to addScaleTexts.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.logging.LogHelper;
import app.report2.UnitFormatter;

import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;

public class ICMDynamicConstraintLayout extends ConstraintLayout {
    public ICMDynamicConstraintLayout(Context context) {
        super(context);
    }
    public ICMDynamicConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ICMDynamicConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addScaleTexts(float textSize, double[] contents, int unitType, int precision, int displayMode) {
        removeAllViews(); // 清除所有旧View
        for (int i = 0; i < contents.length; i++) {
            TextView textView = new TextView(getContext());
            // ConstraintLayout tracks children by id, so each label gets its own generated id.
            textView.setId(View.generateViewId());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(textSize);
            textView.setTypeface(FontUtils.createTypeface("fonts/GravityBold.otf"));
            textView.setTextColor(ColorUtils.getColor(2131100005));
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );

            // 均匀分布
            params.startToStart = getId();
            params.endToEnd = getId();
            params.horizontalBias = (float) (1.0 / (contents.length + 1) * (i + 1));
            LogHelper.logVerbose("SCALE", "ICMDynamicConstraintLayout", "horizontalBias 第几个:" + i + " ----- " + params.horizontalBias);
            textView.setLayoutParams(params);

            // 设置文字内容
            String resultValue = "";
            // displayMode 1 formats the value as a weight in the given unit. Otherwise, unitType 2
            // prints two decimals, unitType 0 divides the int from roundFloatToInt by 10 with
            // integer division (1235 becomes 123), and any other unit uses the suffix formatter
            // with the given precision.
            if (displayMode == 1) {
                resultValue = UnitFormatter.formatWeightByUnit(contents[i], unitType, precision);
            }else {
                if (unitType == 2) {
                    resultValue = UnitFormatter.toDecimalString(contents[i], 2).concat("");
                }else if (unitType == 0) {
                    resultValue = (UnitFormatter.roundFloatToInt((float) contents[i]) / 10)+"" ;
                }else {
                    resultValue = UnitFormatter.formatWithSuffixDefault(contents[i], "", precision);
                }
            }
            textView.setText(resultValue);
            addView(textView, params);
        }
    }

    public void setRangeData(float textSize, double[] contents, int unitType, int precision, int displayMode) {
        addScaleTexts(textSize, contents, unitType, precision, displayMode);
    }
}
