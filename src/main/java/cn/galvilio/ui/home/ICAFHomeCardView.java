/*
 * Builds a card by inflating a fixed layout into this FrameLayout and keeping references to its
 * icons, text views, rows and line chart, so callers can fill them through plain setters. Every
 * constructor runs initViews, which must finish before any setter is used because each setter
 * reads a field that initViews assigns. setViewStyle moves the card between preset arrangements by
 * changing visibilities and text sizes. setConstraintRightText swaps the line chart for the
 * right-hand block, and since both methods set the chart's visibility, whichever runs last decides
 * it.
 */
package cn.galvilio.ui.home;

import cn.galvilio.ui.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

import app.theme2.ViewTintUtils;

public class ICAFHomeCardView extends FrameLayout {
    public ICMSvgImageView leftIcon;
    public ICMSvgImageView rightIcon;
    public LinearLayoutCompat topContainer;
    public ICMCommonTextView topLeftText;
    public ICMCommonTextView topRightText;
    public LinearLayoutCompat leftColumn;
    public LinearLayoutCompat middleColumn;
    public LinearLayoutCompat centerRow;
    public LinearLayoutCompat rightColumn;
    public ICMCommonTextView leftBottomText1;
    public ICMCommonTextView leftBottomTextUnit;
    public LinearLayoutCompat bottomRow;
    public ICMCommonTextView centerBottomText;
    public ICMCommonTextView centerBottomTextUnit;
    public ICMCommonTextView rightBottomText;
    public ICMCommonTextView rightBottomTextUnit;
    public LineChart lineChart;
    public LinearLayoutCompat constraintRightLayout;
    public ICMCommonTextView leftHintText;
    public ICMCommonTextView centerHintText;
    public ICMCommonTextView rightHintText;
    public final ArrayList items = new ArrayList();
    /**
     * Snapshot of ViewTintUtils.getUnitType() taken once in initViews; it is not read again if
     * that value changes later.
     */
    public int unitType;
    /**
     * Starts at -1, which matches none of the styles setViewStyle handles, until setViewStyle
     * stores the last style applied.
     */
    public int viewStyle = -1;

    /**
     * Each constructor hands off to initViews once the superclass is built, so the child-view
     * fields are filled before the caller gets the instance.
     */
    public ICAFHomeCardView(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public ICAFHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICAFHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this FrameLayout itself and each
     * findViewById below searches its newly added children. Being final, it cannot be overridden
     * by a subclass while the constructors are still running.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        unitType = ViewTintUtils.getUnitType();
        View view = LayoutInflater.from(context).inflate(R.layout.uikit_view_scale_card, this, true);

        topContainer = view.findViewById(R.id.top_container);
        leftIcon = view.findViewById(R.id.top_left_icon);
        topLeftText = view.findViewById(R.id.top_left_text);
        topRightText = view.findViewById(R.id.top_right_text);
        rightIcon = view.findViewById(R.id.right_icon);
        leftColumn = view.findViewById(R.id.left_column);
        middleColumn = view.findViewById(R.id.middle_column);
        centerRow = view.findViewById(R.id.center_row);
        rightColumn = view.findViewById(R.id.right_column);

        leftBottomText1 = view.findViewById(R.id.left_bottom_text_title);
        leftBottomTextUnit = view.findViewById(R.id.left_bottom_text_unit);
        centerBottomText = view.findViewById(R.id.center_value_text);
        centerBottomTextUnit = view.findViewById(R.id.center_unit_text);
        rightBottomText = view.findViewById(R.id.right_value_text);
        rightBottomTextUnit = view.findViewById(R.id.right_unit_text);
        lineChart = view.findViewById(R.id.line_chart);
        bottomRow = view.findViewById(R.id.bottom_row);
        constraintRightLayout = view.findViewById(R.id.constraintRightLayout);
        leftHintText = view.findViewById(R.id.left_title_text);
        centerHintText = view.findViewById(R.id.center_title_text);
        rightHintText = view.findViewById(R.id.right_title_text);

    }

    public void setCenterBottomText(String s) {
        centerBottomText.setText(s);
    }

    public void setCenterBottomTextUnit(String str) {
        centerBottomTextUnit.setText(str);
    }

    /**
     * True shows the right-hand block and hides the chart, and false does the reverse; call this
     * after setViewStyle if its choice must stick.
     */
    public void setConstraintRightText(boolean showRight) {
        constraintRightLayout.setVisibility(showRight ? VISIBLE : GONE);
        lineChart.setVisibility(showRight ? GONE : VISIBLE);

    }

    public void setLeftBottomText1(String s) {
        leftBottomText1.setText(s);
    }

    public void setLeftBottomTextUnit(String str) {
        leftBottomTextUnit.setText(str);
    }

    public void setLeftIv(int i) {
        leftIcon.setImageResource(i);
    }

    public void setRightBottomText(String s) {
        rightBottomText.setText(s);
    }

    public void setRightBottomTextUnit(String str) {
        rightBottomTextUnit.setText(str);
    }

    public void setTopLeftText(String s) {
        topLeftText.setText(s);
    }

    public void setTopRightText(String s) {
        topRightText.setText(s);
    }

    /**
     * Three lines run before the switch for every style: the chart shows only for 1, the left unit
     * hides only for 3, and the hint texts show only for 2. The switch then handles 1, 2, 3, 4 and
     * 7, and any other value stops after those lines. A case sets only the views it names, so the
     * rest keep earlier values: after setViewStyle(4) then setViewStyle(1), the center value is
     * still GONE and the left unit still 26sp.
     */
    public void setViewStyle(int style) {
        this.viewStyle = style;
        lineChart.setVisibility(style == 1 ? VISIBLE : GONE);
        leftBottomTextUnit.setVisibility(style == 3 ? GONE : VISIBLE);
        leftHintText.setVisibility(style == 2 ? VISIBLE : GONE);
        centerHintText.setVisibility(style == 2 ? VISIBLE : GONE);
        rightHintText.setVisibility(style == 2 ? VISIBLE : GONE);
        switch (style) {
            // The chart was made visible above; here the right pair and the center row hide, the
            // left value grows to 30sp and the center value is set to 22sp.
            case 1:
                rightBottomText.setVisibility(GONE);
                rightBottomTextUnit.setVisibility(GONE);
                centerRow.setVisibility(GONE);
                leftBottomText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                centerBottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                break;

            // Every value and unit is shown, with values at 22sp and units at 15sp. The hint texts
            // made visible above get their strings from resources, looked up by numeric id each
            // time this case runs.
            case 2:
                rightBottomText.setVisibility(VISIBLE);
                rightBottomTextUnit.setVisibility(VISIBLE);
                centerBottomText.setVisibility(VISIBLE);
                centerBottomTextUnit.setVisibility(VISIBLE);
                centerRow.setVisibility(VISIBLE);
                leftBottomText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                centerBottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                rightBottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                leftBottomTextUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                centerBottomTextUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                rightBottomTextUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                leftHintText.setText(StringResourceUtils.getString(2131821776));
                centerHintText.setText(StringResourceUtils.getString(2131821771));
                rightHintText.setText(StringResourceUtils.getString(2131821778));
                break;

            // The center value shows without its unit while the right pair stays visible. The left
            // unit was hidden before the switch, so the left column keeps only its value, here at
            // 26sp.
            case 3:
                centerRow.setVisibility(VISIBLE);
                centerBottomText.setVisibility(VISIBLE);
                centerBottomTextUnit.setVisibility(GONE);
                rightBottomText.setVisibility(VISIBLE);
                rightBottomTextUnit.setVisibility(VISIBLE);
                leftBottomText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                break;

            // Center and right views all hide, and the left value and its unit both take 26sp; no
            // other case sets that unit to 26sp.
            case 4:
                centerRow.setVisibility(GONE);
                centerBottomText.setVisibility(GONE);
                centerBottomTextUnit.setVisibility(GONE);
                rightBottomText.setVisibility(GONE);
                rightBottomTextUnit.setVisibility(GONE);
                leftBottomText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                leftBottomTextUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                break;

            // Hides the center and right views as style 4 does, but leaves text sizes unchanged
            // and shows the bottom row; nothing else in this class sets that row.
            case 7:
                centerRow.setVisibility(GONE);
                rightBottomText.setVisibility(GONE);
                rightBottomTextUnit.setVisibility(GONE);
                bottomRow.setVisibility(VISIBLE);
                break;

            default:
                break;
        }
    }
}
