/*
 * Shows one balance reading as a left/right header: each side has a weight value and unit label, a
 * rounded percentage and a theme-tinted icon. The constructors call init, which inflates the
 * layout, looks up every child view and then runs colorUI and localizedUI. Callers then call
 * setData. setData reads the weight unit from the shared ICAFCommonlyCenter each time it runs, so
 * changing the unit setting takes effect on the next setData call. addClick is a separate opt-in
 * step that gives both side panels a white background and shows the right divider.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.report2.UnitFormatter;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFBalance;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ShadowPadding6DpLayout;

public class ICMScaleItemBalanceHeaderLayout extends RelativeLayout {

    public ICMCommonTextView txtMeasureLeftValue;
    public ICMCommonTextView txtMeasureLeftUnit;

    public ICMCommonTextView txtMeasureRightValue;
    public ICMCommonTextView txtMeasureRightUnit;

    public ICMCommonTextView leftTitleProportionTextView;
    public ICMCommonTextView leftValueProportionTextView;
    public ICMCommonTextView rightTitleProportionTextView;
    public ICMCommonTextView rightValueProportionTextView;

    public AppCompatImageView imgLeft;
    public AppCompatImageView imgRight;

    public ShadowPadding6DpLayout shadowPaddingLeft;
    public ShadowPadding6DpLayout shadowPaddingRight;
    public View v_rightLine;

    /**
     * Set by the field initializer before the constructor body calls init. colorUI reads the theme
     * colour again, so calling colorUI after a theme change re-tints both icons.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ICMScaleItemBalanceHeaderLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMScaleItemBalanceHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMScaleItemBalanceHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both image views must already be looked up; init calls this only after its findViewById
     * calls.
     */
    public void colorUI() {
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        ViewTintUtils.setImageColorFilters(themeColor,imgLeft,imgRight);
    }

    /**
     * Attaches the inflated layout to this view (attachToRoot is true), so the returned view is
     * this layout and every lookup searches its children.
     */
    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.icm_scale_item_balance_header_layout, this, true);

        txtMeasureLeftValue = view.findViewById(R.id.txtMeasureLeftValue);
        txtMeasureLeftUnit = view.findViewById(R.id.txtMeasureLeftUnit);
        txtMeasureRightValue = view.findViewById(R.id.txtMeasureRightValue);
        txtMeasureRightUnit = view.findViewById(R.id.txtMeasureRightUnit);

        leftTitleProportionTextView = view.findViewById(R.id.leftTitleProportionTextView);
        leftValueProportionTextView = view.findViewById(R.id.leftValueProportionTextView);
        rightTitleProportionTextView = view.findViewById(R.id.rightTitleProportionTextView);
        rightValueProportionTextView = view.findViewById(R.id.rightValueProportionTextView);
        imgLeft = view.findViewById(R.id.img_left);
        imgRight = view.findViewById(R.id.img_right);

        shadowPaddingLeft = view.findViewById(R.id.shadowPaddingLeft);
        shadowPaddingRight = view.findViewById(R.id.shadowPaddingRight);

        v_rightLine = view.findViewById(R.id.v_rightLine);

        colorUI();
        localizedUI();
    }

    public void localizedUI() {
        
    }

    /**
     * Only v_rightLine is changed without its own null check. The two shadow panels are checked
     * first, so nothing changes until init has found them.
     */
    public void addClick(){
        if(shadowPaddingLeft != null && shadowPaddingRight != null){
            shadowPaddingLeft.setBackgroundColor(Color.WHITE);
            shadowPaddingRight.setBackgroundColor(Color.WHITE);
            v_rightLine.setVisibility(VISIBLE);
        }
    }


    /**
     * A null argument or any type other than ICAFBalance returns with no change, so views keep the
     * values from the last valid call.
     */
    public void setData(Object data) {

        if (data == null || !(data instanceof ICAFBalance)) return;
        ICAFBalance balanceData = (ICAFBalance) data;

        // 获取当前用户设置的单位类型
        int currentUnit = ICAFCommonlyCenter.getInstance().getUnitWeight();

        // 更新单位文本
        txtMeasureLeftUnit.setText(UnitFormatter.getWeightUnitLabel(currentUnit));
        // Both sides show the same unit label because it comes from one global setting.
        txtMeasureRightUnit.setText(UnitFormatter.getWeightUnitLabel(currentUnit));
        
        // 更新比例相关单位（始终显示 %）
        leftValueProportionTextView.setText(UnitFormatter.getWeightUnitLabel(4));
        // Unit code 4 is passed directly, not the user's unit, so these two labels do not change
        // with the weight setting.
        rightValueProportionTextView.setText(UnitFormatter.getWeightUnitLabel(4));

        // 更新体重数值（左、右）
        txtMeasureLeftValue.setText(UnitFormatter.formatLeftWeight(balanceData, currentUnit));
        // The balance object and the current unit are passed together, so UnitFormatter converts
        // and formats each side.
        txtMeasureRightValue.setText(UnitFormatter.formatRightWeight(balanceData, currentUnit));

        // 更新比例数值
        leftTitleProportionTextView.setText(String.valueOf(UnitFormatter.roundOneDecimal(balanceData.getLeftPercent())));
        // The views named "Title" hold the rounded numbers, and the views named "Value" hold the
        // unit label set above.
        rightTitleProportionTextView.setText(String.valueOf(UnitFormatter.roundOneDecimal(balanceData.getRightPercent())));
    }
}
