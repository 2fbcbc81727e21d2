/*
 * Shows a user's target weight and target body-fat rate, each with a title and a unit label, plus
 * a theme-tinted icon. initView inflates the layout, finds the children, tints the icon with a
 * freshly read theme color and writes the localized titles. setData takes an ICAFUser and formats
 * the weight with the unit chosen in ICAFCommonlyCenter, while the body-fat rate uses the fixed
 * unit code 4 for both its label and its value. A click listener can be attached to the title
 * area.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.R;

import app.theme2.ViewTintUtils;

import app.report2.UnitFormatter;

public class ICMScaleItemTargetLayout extends RelativeLayout {

    /*---------- Child widgets ----------*/
    public RelativeLayout targetTitleLayout;
    public ICMCommonTextView targetTitle;
    public ICMCommonTextView weightTitle;
    public ICMCommonTextView targetWeightText;
    public ICMCommonTextView weightUnitText;
    public ICMCommonTextView pbfTitle;
    public ICMCommonTextView targetPbfText;
    public ICMCommonTextView pbfUnitText;
    public AppCompatImageView iconView;

    /*---------- Current theme color ----------*/
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();


    /* -------------------- 构造 -------------------- */
    public ICMScaleItemTargetLayout(Context ctx) {
        super(ctx);
        initView(ctx, null);
    }

    public ICMScaleItemTargetLayout(Context ctx, AttributeSet a) {
        super(ctx, a);
        initView(ctx, a);
    }

    public ICMScaleItemTargetLayout(Context ctx, AttributeSet a, int d) {
        super(ctx, a, d);
        initView(ctx, a);
    }

    public void applyThemeColor() {
        // Re-reads the theme color and overwrites the field, so calling this again after a theme
        // change repaints the icon.
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        ViewTintUtils.setImageColorFilters(themeColor, iconView);
    }

    public void initView(Context c, AttributeSet a) {
        View v = LayoutInflater.from(c).inflate(R.layout.icm_view_scale_item_target_layout, this, true);

        targetTitleLayout = v.findViewById(R.id.rl_scale_item_target_title_layout);
        targetTitle = v.findViewById(R.id.itv_scale_item_target_title);
        weightTitle = v.findViewById(R.id.itv_scale_item_target_weight_title);
        targetWeightText = v.findViewById(R.id.itv_scale_item_target_weight_text);
        weightUnitText = v.findViewById(R.id.itv_scale_item_weight_unit);
        pbfTitle = v.findViewById(R.id.itv_scale_item_target_pbf_title);
        targetPbfText = v.findViewById(R.id.itv_scale_item_target_pbf_text);
        pbfUnitText = v.findViewById(R.id.itv_scale_item_pbf_unit);
        iconView = v.findViewById(R.id.iv_scale_item_target_icon);

        applyThemeColor();
        // Titles come from string resources and do not depend on data, so they are set once here
        // rather than in setData.
        setLabels();
    }

    public void setLabels() {
        targetTitle.setText(StringResourceUtils.getString(R.string.msg_goal));
        weightTitle.setText(StringResourceUtils.getString(R.string.msg_weight));
        pbfTitle.setText(StringResourceUtils.getString(R.string.msg_fatrate));
    }

    public void setData(Object itemObj) {
        // Anything but a non-null ICAFUser is ignored, and the earlier values remain.
        if (itemObj == null || !(itemObj instanceof ICAFUser)) {
            return;
        }
        // Read on each call, so the target weight follows a changed unit setting only after
        // setData runs again.
        int unit = ICAFCommonlyCenter.getInstance().getUnitWeight();
        ICAFUser itemData = (ICAFUser) itemObj;

        double targetWeight = itemData.getDoubleTargetWeight();
        double targetPbf = itemData.getDoubleTargetPbf();
        weightUnitText.setText(UnitFormatter.getWeightUnitLabel(unit));
        // The body-fat label and value both use code 4, whatever weight unit the user chose.
        pbfUnitText.setText(UnitFormatter.getWeightUnitLabel(4));
        // The suffix is empty because the unit is shown in its own text view.
        targetWeightText.setText(UnitFormatter.formatWithSuffixRounded(targetWeight, "", unit));
        targetPbfText.setText(UnitFormatter.formatWithSuffixRounded(targetPbf, "", 4));
    }

    /*----------------------------------------------
     *  set target layout onclick listener
     *  user can set some process to main layout onclick event
     *---------------------------------------------*/
    public void setRlTargetOnClickListener(OnClickListener listener) {
        // Null only if the title layout is missing from the inflated XML; the listener is then
        // dropped silently.
        if (null == targetTitleLayout) {
            return;
        }
        targetTitleLayout.setOnClickListener(listener);
    }


}
