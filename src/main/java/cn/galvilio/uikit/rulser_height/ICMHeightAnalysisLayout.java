/*
 * Shows where the active user's height falls on a seven-band growth ruler for their age in months
 * and their sex. init inflates the layout and collects seven label views, seven value views and
 * seven colour bars. It colours the bars and registers a one-shot layout listener that replaces
 * the dp-based default geometry with measured widths before refreshing. setData stores the height
 * record and the height unit, then calls refresh. refresh hides the whole layout unless the age
 * lies in 0..228 months; otherwise it fills in the sex icon, age text, band boundary values and
 * indicator position. The indicator's offset is the band the height falls in plus the fraction of
 * the way across that band.
 */
package cn.galvilio.uikit.rulser_height;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.logging.LogHelper;
import app.report2.ProgressBarUtil;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.ruler.RulerConfig;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height_standard.entity.ICAFHeightStandard;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 身高分析布局
 */
public class ICMHeightAnalysisLayout extends RelativeLayout {

    public static final String TAG = "ICMHeightAnalysisLayout";

    public ICMCommonTextView titleLabel;
    public ICMCommonTextView subtitleLabel;
    public AppCompatImageView sexIcon;
    public ICMCommonTextView ageText;
    public ICMCommonTextView noteLabel;
    public LinearLayoutCompat rulerContainer;
    public AppCompatImageView indicator;
    public RelativeLayout clickContainer;

    public List labels = new ArrayList();
    public List values = new ArrayList();

    // color bars
    public View colorBar0, colorBar1, colorBar2, colorBar3, colorBar4, colorBar5, colorBar6;

    /**
     * Record shown and passed on when the ruler is tapped; null hides the layout on refresh.
     */
    public ICAFHeight height;

    /**
     * Fallback geometry used until layout is measured. rangeHalf*2 = screen - 92dp = 6 * rangeItem
     * + 1dp, so the ruler is six equal bars plus a 1dp middle bar, which matches rangeMiddle.
     */
    public float ballRadius = CommonUtils.dpToPx(5.0f);
    public float rangeMiddle = CommonUtils.dpToPx(1.0f);
    public float rangeItem = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(93.0f)) / 6;
    public float rangeHalf = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(92.0f)) / 2;

    /**
     * Tint for the sex icon, read in applyTheme.
     */
    public int themeColor;
    /**
     * Unit code passed to UnitFormatter for the band values; setData refreshes it from
     * ICAFCommonlyCenter.
     */
    public int unitHeight = 1;

    public ICMHeightAnalysisLayout(Context context) { super(context); init(context, null); }
    public ICMHeightAnalysisLayout(Context context, AttributeSet attrs) { super(context, attrs); init(context, attrs); }
    public ICMHeightAnalysisLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context, attrs); }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.uc_layout_height_analysis, this, true);

        titleLabel = view.findViewById(R.id.titleLabel);
        subtitleLabel = view.findViewById(R.id.subtitleLabel);
        sexIcon = view.findViewById(R.id.sexIcon);
        ageText = view.findViewById(R.id.ageText);
        noteLabel = view.findViewById(R.id.noteLabel);
        rulerContainer = view.findViewById(R.id.rulerContainer);
        indicator = view.findViewById(R.id.indicator);

        // The lists are cleared before filling so index i always matches item i; setLabels and
        // updateStandardLabels depend on this order.
        labels.clear();
        labels.add(view.findViewById(R.id.item0label));
        labels.add(view.findViewById(R.id.item1label));
        labels.add(view.findViewById(R.id.item2label));
        labels.add(view.findViewById(R.id.item3label));
        labels.add(view.findViewById(R.id.item4label));
        labels.add(view.findViewById(R.id.item5label));
        labels.add(view.findViewById(R.id.item6label));

        values.clear();
        values.add(view.findViewById(R.id.item0value));
        values.add(view.findViewById(R.id.item1value));
        values.add(view.findViewById(R.id.item2value));
        values.add(view.findViewById(R.id.item3value));
        values.add(view.findViewById(R.id.item4value));
        values.add(view.findViewById(R.id.item5value));
        values.add(view.findViewById(R.id.item6value));

        colorBar0 = view.findViewById(R.id.colorBar0);
        colorBar1 = view.findViewById(R.id.colorBar1);
        colorBar2 = view.findViewById(R.id.colorBar2);
        colorBar3 = view.findViewById(R.id.colorBar3);
        colorBar4 = view.findViewById(R.id.colorBar4);
        colorBar5 = view.findViewById(R.id.colorBar5);
        colorBar6 = view.findViewById(R.id.colorBar6);

        clickContainer = view.findViewById(R.id.clickContainer);
        clickContainer.setOnClickListener(this::onRulerClick);

        applyTheme();
        setLabels();

        // wait for layout to measure sizes
        rulerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once, so later layout passes do not
                // overwrite the measured sizes.
                rulerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Geometry now comes from the real views: the ball radius is half the indicator
                // width, the middle bar width is colorBar3, an item width is colorBar0, and half
                // the ruler width comes from the container.
                ballRadius = indicator.getMeasuredWidth() / 2.0f;
                rangeMiddle = colorBar3.getMeasuredWidth();
                rangeItem = colorBar0.getMeasuredWidth();
                rangeHalf = rulerContainer.getMeasuredWidth() / 2.0f;
                // Refreshes again because any earlier refresh placed the indicator using the
                // default geometry.
                refresh();
            }
        });
    }

    public void applyTheme() {
        themeColor = ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor();
        // Only the end bars get half-rounded backgrounds (true for the left end, false for the
        // right), so RulerConfig.getColors() must provide at least seven entries.
        colorBar0.setBackground(ViewTintUtils.createHalfRoundedDrawable(RulerConfig.getColors()[0], true, 4));
        colorBar1.setBackgroundColor(RulerConfig.getColors()[1]);
        colorBar2.setBackgroundColor(RulerConfig.getColors()[2]);
        colorBar3.setBackgroundColor(RulerConfig.getColors()[3]);
        colorBar4.setBackgroundColor(RulerConfig.getColors()[4]);
        colorBar5.setBackgroundColor(RulerConfig.getColors()[5]);
        colorBar6.setBackground(ViewTintUtils.createHalfRoundedDrawable(RulerConfig.getColors()[6], false, 4));
    }

    public final void onRulerClick(View view) {
        // Taps do nothing until a height record is set; the record is passed to the standards page
        // as a serializable extra.
        if (height == null) return;
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_height_standard_source")
                .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", height)
                .navigation();
    }

    public void setLabels() {
        titleLabel.setText(StringResourceUtils.getString(R.string.chartTypeHeightTitle));
        subtitleLabel.setText(StringResourceUtils.getString(R.string.uc_height_source_title));
        noteLabel.setText(StringResourceUtils.getString(R.string.uc_height_source_desc));
        // Label i takes RulerConfig.getLabel(i), following the item0..item6 order built in init.
        for (int i = 0; i < labels.size(); i++) {
            ((ICMCommonTextView) labels.get(i)).setText(RulerConfig.getLabel(i));
        }
    }

    public void setData(Object data) {
        // Any non-ICAFHeight argument, including null, clears the record, and the refresh below
        // then hides the layout.
        if (data != null && data instanceof ICAFHeight) {
            this.height = (ICAFHeight) data;
        } else {
            this.height = null;
        }
        ICAFCommonlyCenter commonlyCenter = ICAFCommonlyCenter.getInstance();
        this.unitHeight = commonlyCenter.getUnitHeight();
        refresh();
    }

    public final void refresh() {
        ICAFCommonlyCenter commonlyCenter = ICAFCommonlyCenter.getInstance();
        ICAFUser activeUser = commonlyCenter.getUserActive();
        // ageMonths stays -1 unless a record, an active user and a positive distance all exist,
        // which makes isValid false and hides the layout.
        int ageMonths = -1;
        long heightDistance = 0L;

        // Restores the default geometry if the measured sizes are not usable, before anything is
        // positioned.
        resetDimensions();

        LogHelper.logVerbose("RULER_HEIGHT", TAG,
                "BALL_RADIO:" + ballRadius + " RANGE_MIDDLE:" + rangeMiddle + " RANGE_ITEM:" + rangeItem);

        if (this.height != null && activeUser != null && this.height.getDistance() > 0) {
            ageMonths = TimeFormat.calculateAgeMonthsFromString(activeUser.getBirthday(), height.getMeasure_time());
            heightDistance = this.height.getDistance();
        }

        // Only ages from 0 to 228 months inclusive are shown; the age is computed from the user's
        // birthday to the record's measure time.
        boolean isValid = ageMonths >= 0 && ageMonths <= 228;
        if (isValid) {
            setVisibility(VISIBLE);
            // Sex code 2 selects the female icon; any other value selects the male icon.
            sexIcon.setImageResource(activeUser.getSex() == 2
                    ? R.drawable.uc_ic_female : R.drawable.uc_ic_male);
            ViewTintUtils.setImageColorFilters(themeColor, sexIcon);
            ageText.setText(RulerConfig.formatFeetInches(ageMonths));
            updateStandardLabels(ageMonths, activeUser.getSex(), heightDistance);
        } else {
            setVisibility(GONE);
        }
    }

    public final void resetDimensions() {
        // The check is written as !(x > 0), so it is also true for zero, negatives and NaN. The
        // fields are reset together, but only when ballRadius itself is unusable.
        if (!(ballRadius > 0)) {
            ballRadius = CommonUtils.dpToPx(5.0f);
            rangeMiddle = CommonUtils.dpToPx(1.0f);
            rangeItem = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(93.0f)) / 6;
            rangeHalf = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(92.0f)) / 2;
        }
    }

    public final void updateStandardLabels(int ageMonths, int sex,long heightDistance) {

        // The standard is looked up in a per-sex map keyed by age in months.
        ICAFHeightStandard standard = (ICAFHeightStandard) ICAFCommonlyCenter.getInstance()
                .getHashMapHeightStandardBySex(sex).get(ageMonths);

        // Exactly seven boundary points are required, one per value view. Otherwise the values and
        // the indicator keep whatever they showed before.
        if (standard == null || standard.getList() == null || standard.getList().size() != 7) return;
        for (int i = 0; i < values.size(); i++) {
            // Standard points are on the heightCm / 100 scale. Multiplying by 100 and rounding
            // turns 1.234 into 123.
            int heightCm = (int) Math.round(((Double) standard.getList().get(i)) * 100);
            ((ICMCommonTextView) values.get(i)).setText(UnitFormatter.formatDistanceLong(heightCm, unitHeight));
        }

        // The indicator moves only after the seven values are written, and it uses the same
        // standard.
        updateIndicator(heightDistance, standard);
    }

    public final void updateIndicator(long heightCm, ICAFHeightStandard standard) {
        if (standard == null || standard.getList() == null || standard.getList().size() != 7) return;

        // Converts the distance onto the same /100 scale as the standard points, so it can be
        // compared with them.
        double value = heightCm / 100.0;
        int segment = RulerConfig.findSegment(value, standard.getList());
        float offset;

        // A height below every point pins the ball to the left edge with the first colour. Above
        // every point, it sits at the right edge with the last colour. On exactMatch, it is
        // centred with the middle bar's colour.
        if (segment == RulerConfig.belowRange) {
            segment = 0;
            offset = 0;
        } else if (segment == RulerConfig.aboveRange) {
            segment = RulerConfig.getColors().length - 1;
            offset = rangeHalf * 2 - ballRadius * 2;
        } else if (segment == RulerConfig.exactMatch) {
            offset = rangeHalf - ballRadius;
            segment = 3;
        } else {
            // Interpolates within the interval. With points 1.10 and 1.20 and a value of 1.15,
            // diff becomes 0.5.
            double lower = (Double) standard.getList().get(segment);
            double diff = value - lower;
            double range = (Double) standard.getList().get(segment + 1) - lower;
            diff /= range;
            // Intervals 3..5 lie to the right of the middle bar, so its width is added and the
            // colour index moves up by one. Example: with rangeItem 100, rangeMiddle 3, ballRadius
            // 10 and segment 4 at diff 0.5, offset = 400 + 3 + 50 - 10 = 443, using colour 5.
            if (segment > 2) {
                offset = segment * rangeItem + rangeMiddle + (float) (diff * rangeItem) - ballRadius;
                segment++;
            } else {
                offset = segment * rangeItem + (float) (diff * rangeItem) - ballRadius;
            }
        }

        // Clamps the ball so that it stays inside the ruler, between 0 and the full width minus
        // its diameter.
        if (offset < 0) offset = 0;
        else if (offset > rangeHalf * 2 - ballRadius * 2) offset = rangeHalf * 2 - ballRadius * 2;
        indicator.setImageDrawable(ViewTintUtils.createStrokedRoundDrawable(
                Color.WHITE,
                CommonUtils.dpToPx(3.0f),
                RulerConfig.getColors()[segment],
                CommonUtils.dpToPx(5.0f)));
        ProgressBarUtil.animateTranslationX(offset, indicator);
    }
}
