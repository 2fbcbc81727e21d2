/*
 * Shows one girth measurement against its reference range. initView binds the views. initData then
 * reads an ICAFBodyIndexInfo from the fragment arguments, fills the value and unit text, and calls
 * refreshRange to rebuild the scale labels, the support color bars and the position marker. The
 * displayed range from getBodyIndexRange decides whether labels and the marker appear, while
 * getBodyIndexOrgRange sets where the marker sits. initView must run before initData, because
 * initData writes to the views that initView binds.
 */
package cn.galvilio.ui.ruler_girth.fragment;

import cn.galvilio.fitdayspro.R;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

/** Girth standard-range fragment. Renders the current value, range hints and segmented color indicator from {@link ICAFBodyIndexInfo}. */
public class ICAFGirthStandardFragment extends ICAFInitBaseFragment {
    /**
     * Round marker that refreshRange resizes to 10dp square, paints with a white drawable outlined
     * in the status color, and slides horizontally to the value's position.
     */
    public View indicatorView;
    public ICAFBodyIndexInfo bodyIndexInfo;
    public ICMCommonTextView valueView, unitView;
    public ICMDynamicLinearLayout supportColorLayout;
    public ICMDynamicLinearLayout colorBarLayout;
    public ICMDynamicConstraintLayout rangeLayout;

    /**
     * Does nothing when the displayed range is null. Otherwise it clears rangeLayout first, so
     * calling it again replaces the scale labels instead of stacking them.
     */
    private void refreshRange() {
        double[] arr = bodyIndexInfo.getBodyIndexRange();
        double[] orgArr = bodyIndexInfo.getBodyIndexOrgRange();
        if (arr != null) {
            rangeLayout.removeAllViews();

            // Labels need the range to be visible and its first bound to be positive; for example,
            // a range starting at 0 gets neither labels nor a marker.
            if (!bodyIndexInfo.isHideRangeValue() && hasValidRange(arr)) {
                rangeLayout.addScaleTexts(14.0f, arr, bodyIndexInfo.getDecimal(), bodyIndexInfo.getnUnit(), bodyIndexInfo.getnIndexType());
            }

            int[] supportColors = bodyIndexInfo.getBodyIndexSupportColor();
            if (supportColors != null) {
                supportColorLayout.addColorBars(supportColors, true);
            }
            // The marker needs a positive raw value as well as a valid range; in every other case
            // it is set to GONE, so it takes no layout space.
            if (bodyIndexInfo.getValueOrigin() > 0 && hasValidRange(arr)) {
                int paddingPx = CommonUtils.dpToPx(10.0f);
                GradientDrawable rectangle = ViewTintUtils.createStrokedRoundDrawable(Color.WHITE, CommonUtils.dpToPx(2.5f), bodyIndexInfo.getStatusColor(), CommonUtils.dpToPx(5.0f));
                ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
                layoutParams.width = CommonUtils.dpToPx(10);
                layoutParams.height = CommonUtils.dpToPx(10);
                indicatorView.setLayoutParams(layoutParams);
                indicatorView.setBackground(rectangle);
                // The indicator track spans 90% of the screen width.
                double maxTrack = CommonUtils.getScreenWidth() * 0.9;
                // Position comes from the raw value, its decimal count and the original range,
                // mapped onto a track of 90% of the screen width with 10dp padding; on a
                // 1080px-wide screen the track is 972px.
                float offsetPx = (float) ProgressBarUtil.getProgress(bodyIndexInfo.getValueOrigin(), bodyIndexInfo.getDecimal(), orgArr, maxTrack, paddingPx);
                ProgressBarUtil.animateTranslationX(offsetPx, indicatorView);
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                indicatorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for a non-null, non-empty array whose first element is greater than zero.
     */
    private boolean hasValidRange(double[] arr) {
        return arr != null && arr.length > 0 && arr[0] > 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_ruler_girth_standard;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        bodyIndexInfo = (ICAFBodyIndexInfo) bundle.getSerializable("PAGE_TRANSPORT_ICAF_BODY_INDEX");
        // If the argument is missing, the views keep their layout defaults and refreshRange is
        // never reached.
        if (bodyIndexInfo == null) {
            return;
        }
        valueView.setText(bodyIndexInfo.getValue());
        unitView.setText(bodyIndexInfo.getUnit());
        // The unit shows only when its text is non-empty and the raw value is positive, so a value
        // of 0 hides an existing unit.
        unitView.setVisibility(!TextUtils.isEmpty(bodyIndexInfo.getUnit()) && !(bodyIndexInfo.getValueOrigin() <= 0) ? View.VISIBLE : View.GONE);
        refreshRange();
    }

    @Override
    public void initView(View view) {
        valueView = view.findViewById(R.id.rulerVideoValue);
        unitView = view.findViewById(R.id.rulerUnitValue);
        rangeLayout = view.findViewById(R.id.rulerHeightRangeLayout);
        supportColorLayout = view.findViewById(R.id.supportColorLayout);
        colorBarLayout = view.findViewById(R.id.colorLayout);
        indicatorView = view.findViewById(R.id.progressImageView);
    }
}
