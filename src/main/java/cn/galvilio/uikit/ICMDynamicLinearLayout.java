/*
 * Builds equal-share rows inside a LinearLayout. addColorBars fills it with one bar per color, and
 * addLabels fills it with one text label per string. Each call first removes all children, so one
 * call replaces what the other drew. setColors and setEvaluateTexts only forward to them.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.theme2.ViewTintUtils;

import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.FontUtils;

public class ICMDynamicLinearLayout extends LinearLayout {

    public ICMDynamicLinearLayout(Context context) {
        super(context);
    }

    public ICMDynamicLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ICMDynamicLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addColorBars(int []colorArray, boolean isCustom) {
        removeAllViews();
        for (int i = 0; i < colorArray.length; i++) {
            View lineView = new View(getContext());
            LinearLayout.LayoutParams params = null;
            // Custom bars are 4 dp high with no gaps. The first bar gets createHalfRoundedDrawable
            // with true and the last with false. With a single color, the i == 0 branch is taken,
            // so that bar gets only the first-bar shape.
            if (isCustom) {
                params = new LinearLayout.LayoutParams(-1, CommonUtils.dpToPx(4.0F));
                //自定义模式
                if (i == 0) {
                    lineView.setBackground(ViewTintUtils.createHalfRoundedDrawable(colorArray[i], true, 4));
                } else if( i == (colorArray.length - 1)) {
                    lineView.setBackground(ViewTintUtils.createHalfRoundedDrawable(colorArray[i], false, 4));
                }else {
                    lineView.setBackgroundColor(colorArray[i]);
                }
            }else {
                //默认模式
                params = new LinearLayout.LayoutParams(-1, CommonUtils.dpToPx(5.0F));
                if (i > 0) {
                    params.setMarginStart(CommonUtils.dpToPx(5.0F));
                }
                lineView.setBackgroundColor(Color.parseColor("#d4d4d4"));
            }
            // Weight 1 on every bar makes them share the available space equally.
            params.weight = 1;
            lineView.setLayoutParams(params);
            addView(lineView, params);
        }
    }

    public void addLabels(String[] labels) {
        removeAllViews();

        for (int i = 0; i < labels.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            // More than four labels use 8 sp text, otherwise 11 sp. The line limit uses >= 4, so
            // exactly four labels get 11 sp text with up to three lines.
            if (labels.length > 4) {
                textView.setTextSize(8);
            }else {
                textView.setTextSize(11);
            }
            textView.setTypeface(FontUtils.createTypeface("fonts/GravityNormal.otf"));
            textView.setTextColor(ColorUtils.getColor(2131100118));
            // Zero width with weight 1 splits the row evenly among the labels whatever their text
            // length. Longer text wraps and is ellipsized at the end once it passes the line
            // limit.
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            labelParams.weight = 1;
            textView.setLayoutParams(labelParams);
            textView.setMaxLines((labels.length >= 4) ? 3 : 2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(labels[i]);
            addView(textView, labelParams);
        }
    }

    public void setColors(int[] colorArray, boolean isCustom) {
        addColorBars(colorArray, isCustom);
    }

    public void setEvaluateTexts(String[] labels) {
        addLabels(labels);
    }
}
