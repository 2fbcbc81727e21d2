/*
 * Shows a user's target weight and body-fat rate with a progress bar toward each, or a hint when
 * no active target exists. initView inflates the layout, finds the children, paints the theme
 * icon, the percent texts and both progress bars, and then sets the titles. setData asks
 * WeightTargetManager for the user's target record. Unless the target is set and its measurement
 * has started, it hides the panel and shows a hint. Otherwise it fills the target values through
 * bindTargetValues and draws the percentages returned by computeTargetProgress.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeightTarget;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICAFProgressCorner;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.R;

import app.theme2.ViewTintUtils;

import app.report2.UnitFormatter;

import app.scale.WeightTargetManager;

public class ICMScaleItemTargetLayout2 extends RelativeLayout {

    /*---------- Child widgets ----------*/
    public LinearLayoutCompat targetRow;
    public LinearLayoutCompat targetPanel;
    public LinearLayoutCompat weightStatusPanel;
    public View pbfStatusPanel;
    public ICMCommonTextView targetTitle;
    public ImageView themeIcon;
    public ICMCommonTextView weightTitle;
    public ICMCommonTextView targetWeightText;
    public ICMCommonTextView weightUnitText;
    public ICMCommonTextView weightPercentText;
    public ImageView weightProgressIcon;
    public ICAFProgressCorner weightProgress;
    public ICMCommonTextView pbfTitle;
    public ICMCommonTextView targetPbfText;
    public ICMCommonTextView pbfUnitText;
    public ICMCommonTextView pbfPercentText;
    public ImageView pbfProgressIcon;
    public ICAFProgressCorner pbfProgress;
    public ICMCommonTextView setTargetHint;

    /*---------- Current theme color ----------*/
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();


    /* -------------------- 构造 -------------------- */
    public ICMScaleItemTargetLayout2(Context ctx) {
        super(ctx);
        initView(ctx, null);
    }

    public ICMScaleItemTargetLayout2(Context ctx, AttributeSet a) {
        super(ctx, a);
        initView(ctx, a);
    }

    public ICMScaleItemTargetLayout2(Context ctx, AttributeSet a, int d) {
        super(ctx, a, d);
        initView(ctx, a);
    }

    public void applyThemeColor() {
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        ViewTintUtils.setImageColorFilters(themeColor, themeIcon);
        // Percent texts take the theme color so they match the filled part of the bars.
        ViewTintUtils.setTextColors(themeColor, weightPercentText, pbfPercentText);

        int grayColor = ColorUtils.getColor(R.color.color45aAB4);
        // Both bars get the theme color as the first color and the gray as the second.
        weightProgress.setColors(themeColor, grayColor);
        pbfProgress.setColors(themeColor, grayColor);
    }

    public void initView(Context c, AttributeSet a) {
        View v = LayoutInflater.from(c).inflate(R.layout.icm_view_scale_item_target_layout_2, this, true);

        targetRow = v.findViewById(R.id.ll_scale_item_target_top_row_container);
        targetPanel = v.findViewById(R.id.ll_scale_item_target_content_panel);
        weightStatusPanel = v.findViewById(R.id.ll_scale_item_target_weight_status_panel);
        pbfStatusPanel = v.findViewById(R.id.rl_scale_item_target_pbf_status_panel);
        targetTitle = v.findViewById(R.id.itv_scale_item_target2_title);
        themeIcon = v.findViewById(R.id.iv_scale_item_target_theme_icon);
        weightTitle = v.findViewById(R.id.itv_scale_item_target2_weight_title);
        targetWeightText = v.findViewById(R.id.itv_scale_item_target_weight_text);
        weightUnitText = v.findViewById(R.id.itv_scale_item_weight_unit);
        weightPercentText = v.findViewById(R.id.itv_scale_item_target_weight_percent_value);
        weightProgress = v.findViewById(R.id.icv_scale_item_target_weight_progress);
        weightProgressIcon = v.findViewById(R.id.iv_scale_item_target_weight_progress_icon);
        pbfTitle = v.findViewById(R.id.itv_scale_item_target2_pbf_title);
        targetPbfText = v.findViewById(R.id.itv_scale_item_target_pbf_target_value);
        pbfUnitText = v.findViewById(R.id.itv_scale_item_target_pbf_unit);
        pbfPercentText = v.findViewById(R.id.itv_scale_item_target_pbf_percent_value);
        pbfProgress = v.findViewById(R.id.icv_scale_item_target_pbf_progress);
        pbfProgressIcon = v.findViewById(R.id.iv_scale_item_target_pbf_progress_icon);
        setTargetHint = v.findViewById(R.id.itv_scale_item_set_success_target_hint);

        applyThemeColor();
        // Titles are constant strings, so they are written once at inflation.
        setLabels();
    }

    /**
     * Same formatting as the plain target layout: weight in the current unit, body-fat rate with
     * the fixed code 4, and unit labels in separate views. A null user changes nothing.
     */
    public final void bindTargetValues(ICAFUser user) {
        if (user == null) {
            return;
        }
        int unit = ICAFCommonlyCenter.getInstance().getUnitWeight();
        double targetWeight = user.getDoubleTargetWeight();
        double targetPbf = user.getDoubleTargetPbf();

        weightUnitText.setText(UnitFormatter.getWeightUnitLabel(unit));
        pbfUnitText.setText(UnitFormatter.getWeightUnitLabel(4));
        targetWeightText.setText(UnitFormatter.formatWithSuffixRounded(targetWeight, "", unit));
        targetPbfText.setText(UnitFormatter.formatWithSuffixRounded(targetPbf, "", 4));
    }

    public void setLabels() {
        targetTitle.setText(StringResourceUtils.getString(R.string.msg_goal));
        weightTitle.setText(StringResourceUtils.getString(R.string.msg_weight));
        pbfTitle.setText(StringResourceUtils.getString(R.string.msg_fatrate));
    }

    public void setData(Object itemObj) {
        if (itemObj == null || !(itemObj instanceof ICAFUser)) {
            return;
        }
        ICAFUser user = (ICAFUser) itemObj;
        // The returned target is dereferenced without a check, so the manager must return an
        // object for every uid passed here.
        ICAFWeightTarget target = WeightTargetManager.getInstance().getWeightTarget(user.getUid());
        // Each flag counts as true only when it is exactly 1.
        boolean isSetTarget = target.getIs_set_target() == 1;
        boolean isStarted = target.getIs_measure_target_start() == 1;

        if (!isSetTarget || !isStarted) {
            // An unset or not-started target hides the whole panel, percentages included, and
            // shows only the hint.
            targetPanel.setVisibility(GONE);
            setTargetHint.setVisibility(VISIBLE);
            // An is_set_target of 0 picks msg_no_record. Any other value without a started
            // measurement, for example is_set_target 1 with is_measure_target_start 0, picks
            // msg_target_hint.
            setTargetHint.setText(StringResourceUtils.getString(target.getIs_set_target() == 0
                    ? R.string.msg_no_record
                    : R.string.msg_target_hint));
            return;
        }

        targetPanel.setVisibility(VISIBLE);
        setTargetHint.setVisibility(GONE);

        bindTargetValues(user);
        Object[] values = WeightTargetManager.getInstance().computeTargetProgress(
                user.getDoubleTargetWeight(),
                user.getDoubleTargetPbf(),
                target
        );
        // The result array is positional: slots 0 and 1 hold the weight and body-fat percentages
        // as Integer, slots 2 and 3 the on-trend flags, and slot 4 the isWeightTarget flag as
        // Boolean. Any other type in these slots throws ClassCastException.
        int weightPercent = (int) values[0];
        int pbfPercent = (int) values[1];
        boolean weightOnTrend = (Boolean) values[2];
        boolean pbfOnTrend = (Boolean) values[3];
        boolean isWeightTarget = (Boolean) values[4];

        weightPercentText.setText(weightPercent + "%");
        // Dividing by 100.0 keeps the fraction: 75 gives the text "75%" and a progress of 0.75.
        weightProgress.setProgress(weightPercent / 100.0);

        pbfPercentText.setText(pbfPercent + "%");
        pbfProgress.setProgress(pbfPercent / 100.0);

        // 两个状态面板随 isWeightTarget 一起显示或隐藏
        weightStatusPanel.setVisibility(isWeightTarget ? VISIBLE : GONE);
        pbfStatusPanel.setVisibility(isWeightTarget ? VISIBLE : GONE);
    }

    /*----------------------------------------------
     *  set target layout onclick listener
     *  user can set some process to main layout onclick event
     *---------------------------------------------*/
    public void setRlTargetOnClickListener(OnClickListener listener) {
        // Null only if the top row is missing from the inflated layout; the listener is then
        // dropped.
        if (null == targetRow) {
            return;
        }
        targetRow.setOnClickListener(listener);
    }
}
