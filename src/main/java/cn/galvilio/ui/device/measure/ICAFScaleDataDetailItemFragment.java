/*
 * Shows one body-composition index on a card: its value, unit, explanation, range scale,
 * evaluation labels, color bands and a status dot slid along the scale to the measured value.
 * initView binds the views first. initData then reads the index from the fragment arguments, fills
 * the text fields and hands off to refreshIndexView. refreshIndexView dereferences bodyIndex, so
 * it may only run after initData has stored a non-null index.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMDynamicConstraintLayout;
import cn.galvilio.uikit.ICMDynamicLinearLayout;

import app.theme2.ViewTintUtils;

import app.report2.ProgressBarUtil;

public class ICAFScaleDataDetailItemFragment extends ICAFInitBaseFragment {

    public ICMCommonTextView valueText; // 测量值
    public ICMCommonTextView unitText; // 单位
    public ICMCommonTextView explainText; // 说明文字
    public ICMDynamicConstraintLayout rangeLayout; // 指数范围容器
    public View statusDot; // 指示状态点
    public ICMDynamicLinearLayout evaluateLayout; // 指数评价容器
    public ICMDynamicLinearLayout supportColorLayout; // 评价颜色容器

    /**
     * Null until initData reads it from the arguments. If the argument is missing, initData stops
     * early and nothing is rendered.
     */
    public ICAFBodyIndexInfo bodyIndex; // 体成分数据

    @Override
    public int getLayoutId() {
        return R.layout.item_scale_data_index;
    }

    @Override
    public void initView(View rootView) {
        valueText = (ICMCommonTextView) rootView.findViewById(R.id.tv_value);
        unitText = (ICMCommonTextView) rootView.findViewById(R.id.tv_unit);
        explainText = (ICMCommonTextView) rootView.findViewById(R.id.tv_explain);
        rangeLayout = (ICMDynamicConstraintLayout) rootView.findViewById(R.id.ll_content);
        supportColorLayout = (ICMDynamicLinearLayout) rootView.findViewById(R.id.ll_color);
        evaluateLayout = (ICMDynamicLinearLayout) rootView.findViewById(R.id.ll_evaluate);
        statusDot = (View) rootView.findViewById(R.id.v_point);
    }

    @Override
    public void initData() {
        // getArguments() must be non-null, and the caller must store the index under this exact
        // key.
        bodyIndex = (ICAFBodyIndexInfo) getArguments().getSerializable("PAGE_TRANSPORT_ICAF_BODY_INDEX");
        if (bodyIndex == null) {
            return;
        }
        valueText.setText(bodyIndex.getValue());
        unitText.setText(bodyIndex.getUnit());
        // The unit is hidden when it is empty or when the raw value is zero or negative, so an
        // unmeasured index shows only its display text.
        unitText.setVisibility(TextUtils.isEmpty(bodyIndex.getUnit())||bodyIndex.getValueOrigin()<=0? View.GONE : View.VISIBLE);
        explainText.setText(bodyIndex.getExplainText());

        refreshIndexView();
    }

    /**
     * 检查当前范围数据是否有效
     */
    public final boolean hasValidRange(double[] bodyIndexRange) {
        // A range counts as valid only when it is non-null, non-empty and its first boundary is
        // positive. For example, {18.5, 24, 28} passes, while {0, 18.5} and {} are rejected.
        return bodyIndexRange!=null&&bodyIndexRange.length > 0 && bodyIndexRange[0] > 0;
    }

    public final void refreshIndexView() {
        // With no range array the method returns before clearing anything, so the views keep
        // whatever they showed before.
        double[] bodyIndexRange = bodyIndex.getBodyIndexRange();
        if (bodyIndexRange==null) {
            return;
        }

        // The range views are cleared before they are refilled, so calling this again does not
        // stack a second scale.
        rangeLayout.removeAllViews();
        if (!bodyIndex.isHideRangeValue() && hasValidRange(bodyIndexRange)) {
            // Range labels are drawn only when the index does not ask to hide its range values and
            // the range is valid. The index's decimal places, unit and index type are passed
            // along.
            rangeLayout.setRangeData(14.0f, bodyIndexRange, bodyIndex.getDecimal(), bodyIndex.getnUnit(), bodyIndex.getnIndexType());
        }

        String[] evaluate = bodyIndex.getBodyIndexEvaluate();
        evaluateLayout.removeAllViews();
        if (evaluate != null) {
            evaluateLayout.setEvaluateTexts(evaluate);
        }

        int[] supportColor = bodyIndex.getBodyIndexSupportColor();
        if (supportColor!=null) {
            supportColorLayout.setColors(supportColor, true);
        }


        // The dot needs both a positive raw value and a valid range. Otherwise it is hidden.
        if (bodyIndex.getValueOrigin()>0 && hasValidRange(bodyIndexRange)) {
            int padding10 = CommonUtils.dp2px(10.0f);
            // The track is taken as 90% of the screen width. For example, a 1080 px screen gives
            // 972 px.
            double widthMax = CommonUtils.getScreenWidth() * 0.9;

            // White fill with a 2.5 dp stroke in the status color and a 5 dp corner radius. With
            // the 10 dp size set below, this draws a round ringed dot.
            GradientDrawable pointBg = ViewTintUtils.createStrokeDrawable(Color.WHITE,
                    CommonUtils.dp2px(2.5f),
                    bodyIndex.getStatusColor(),
                    CommonUtils.dp2px(5f));

            ViewGroup.LayoutParams pointLayoutParams = statusDot.getLayoutParams();
            pointLayoutParams.width = CommonUtils.dp2px(10.0f);
            pointLayoutParams.height = CommonUtils.dp2px(10.0f);
            statusDot.setLayoutParams(pointLayoutParams);

            statusDot.setBackground(pointBg);
            // The offset comes from the raw value, decimal places, range boundaries, track width
            // and a 10 dp padding. It is then animated as the dot's X translation.
            float progress = (float) ProgressBarUtil.getProgress(bodyIndex.getValueOrigin(), bodyIndex.getDecimal(), bodyIndexRange, widthMax, padding10);
            ProgressBarUtil.animateTranslationX(progress, statusDot);
            statusDot.setVisibility(View.VISIBLE);
        } else {
            statusDot.setVisibility(View.GONE);
        }
    }
}
