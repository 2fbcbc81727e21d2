package cn.galvilio.uikit.skip;

import app.report2.TimeFormat;
import app.skip.PickerOptions;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.skip.entity.ICAFSkipStatistics;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import app.theme2.ViewTintUtils;

/**
 * Card showing one of three skip summaries picked by three tab buttons: last skip (601), best
 * records (602) and totals (603). The figures come from the statistics object passed to setData.
 */
public class ICMSkipActivityStatisticsLayout extends RelativeLayout {
    public ICMTextButton bestJumpButton;
    public ICMCommonTextView kcalTextView;
    public ICMCommonTextView labelTextView;
    public ICMTextButton lastSkipButton;
    public View lastIndicator;
    public ICMCommonTextView measureTimeTextView;
    public ICMCommonTextView moreTextView;
    public RelativeLayout moreLayout;
    public ICMCommonTextView secondLabelTextView;
    public ICMCommonTextView secondUnitTextView;
    public ICMCommonTextView secondValueTextView;
    public ICAFSkipStatistics statistics;
    public ICMTextButton totalButton;
    public View totalIndicator;
    public ICMCommonTextView titleTextView;
    public ICMCommonTextView unitTextView;
    public ICMCommonTextView valueTextView;
    public ICMCommonTextView mainValueTextView;
    // 601 = last skip, 602 = best records, 603 = totals
    public int selectedType = 601;
    public int unselectedColor = ColorUtils.getColor(2131100071);
    public int selectedColor = ViewTintUtils.tertiaryTintColor();
    public int unselectedTextColor = ColorUtils.getColor(2131099858);

    public void onInitViews() {
    }

    public ICMSkipActivityStatisticsLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMSkipActivityStatisticsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMSkipActivityStatisticsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates the layout into this view and wires the tabs. refreshButtons runs before any data
     * arrives, so the default tab 601 is drawn as selected. The value area keeps what the layout
     * defines until setData calls refreshData.
     */
    public void initView(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(2131493550, this, true);
        this.lastSkipButton = (ICMTextButton) root.findViewById(2131296481);
        this.bestJumpButton = (ICMTextButton) root.findViewById(2131296480);
        this.totalButton = (ICMTextButton) root.findViewById(2131296482);
        this.totalIndicator = root.findViewById(2131298758);
        this.lastIndicator = root.findViewById(2131298834);
        this.titleTextView = (ICMCommonTextView) root.findViewById(2131298529);
        this.valueTextView = (ICMCommonTextView) root.findViewById(2131298531);
        this.unitTextView = (ICMCommonTextView) root.findViewById(2131298530);
        this.labelTextView = (ICMCommonTextView) root.findViewById(2131298527);
        this.secondValueTextView = (ICMCommonTextView) root.findViewById(2131298528);
        this.secondLabelTextView = (ICMCommonTextView) root.findViewById(2131298523);
        this.mainValueTextView = (ICMCommonTextView) root.findViewById(2131298526);
        this.secondUnitTextView = (ICMCommonTextView) root.findViewById(2131298525);
        this.kcalTextView = (ICMCommonTextView) root.findViewById(2131298524);
        this.moreLayout = (RelativeLayout) root.findViewById(2131297753);
        this.measureTimeTextView = (ICMCommonTextView) root.findViewById(2131298533);
        this.moreTextView = (ICMCommonTextView) root.findViewById(2131298532);
        // Each tab click restyles the buttons and then rereads the statistics. A click before
        // setData only restyles, because refreshData falls back to zeros when statistics is null.
        this.lastSkipButton.setOnClickListener(view -> onLastClick(view));
        this.bestJumpButton.setOnClickListener(view -> onBestJumpClick(view));
        this.totalButton.setOnClickListener(view -> onTotalClick(view));
        this.moreLayout.setOnClickListener(view -> onMoreClick(view));
        refreshButtons();
        onInitViews();
        setLabels();
    }

    public final void onLastClick(View v) {
        this.selectedType = 601;
        refreshButtons();
        refreshData();
    }

    public final void onBestJumpClick(View v) {
        this.selectedType = 602;
        refreshButtons();
        refreshData();
    }

    public final void onTotalClick(View v) {
        this.selectedType = 603;
        refreshButtons();
        refreshData();
    }

    /**
     * Opens a detail page only from the last-skip tab (history) or the best tab (best statistics),
     * and only when that tab has a record. The totals tab does nothing. The link row is made
     * visible only by refreshData, after statistics is set and a record exists.
     */
    public final void onMoreClick(View v) {
        int type = this.selectedType;
        if (type != 601) {
            if (type == 602 && this.statistics.getSkipBestJump() != null) {
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_rope_best_statistics").navigation();
                return;
            }
            return;
        }
        if (this.statistics.getSkipLast() != null) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_rope_history").navigation();
        }
    }

    /**
     * The unit label beside count and beside calories appears only when that value exceeds
     * PickerOptions.countDisplayLimit. Duration goes through formatDurationOrDash. The kcal label is
     * GONE (8) for zero calories and VISIBLE (0) otherwise.
     */
    public final void showStatistics(int count, int duration, int calories) {
        this.valueTextView.setText(PickerOptions.formatCount(count));
        this.unitTextView.setVisibility(count > PickerOptions.countDisplayLimit ? 0 : 8);
        this.secondValueTextView.setText(PickerOptions.formatDurationOrDash(duration));
        String valueText = PickerOptions.formatCount(calories);
        this.mainValueTextView.setText(valueText);
        // shrink the text as the number gets longer
        if (!TextUtils.isEmpty(valueText)) {
            if (valueText.length() >= 6) {
                this.mainValueTextView.setTextSize(18.0f);
            } else if (valueText.length() >= 5) {
                this.mainValueTextView.setTextSize(22.0f);
            } else {
                this.mainValueTextView.setTextSize(24.0f);
            }
        }
        this.secondUnitTextView.setVisibility(calories > PickerOptions.countDisplayLimit ? 0 : 8);
        this.kcalTextView.setVisibility(calories > 0 ? 0 : 8);
    }

    /**
     * Picks count, duration and calories for the selected tab and hands them to showStatistics.
     * Any missing record, or a null statistics, counts as 0. The link row and measure time are
     * first set INVISIBLE (4, still taking space), so only the branches below turn them back on.
     */
    public final void refreshData() {
        int count;
        int calories;
        int duration;
        this.moreLayout.setVisibility(4);
        this.measureTimeTextView.setVisibility(4);
        ICAFSkipStatistics icafSkipStatistics = this.statistics;
        if (icafSkipStatistics != null) {
            int type = this.selectedType;
            if (type != 601) {
                if (type != 602) {
                    if (type != 603) {
                        calories = 0;
                        count = 0;
                        duration = 0;
                    } else {
                        int totalCount = icafSkipStatistics.getnTotalJumps();
                        duration = this.statistics.getnTotalDuration();
                        calories = this.statistics.getnTotalBurn();
                        count = totalCount;
                    }
                } else {
                    // The best values come from three separate records, and each may be absent on
                    // its own. A missing one shows as 0 without hiding the others.
                    int bestCalories = 0;
                    count = icafSkipStatistics.getSkipBestJump() == null ? 0 : this.statistics.getSkipBestJump().getSkip_count();
                    int bestDuration = this.statistics.getSkipBestDuration() == null ? 0 : this.statistics.getSkipBestDuration().getTime();
                    if (this.statistics.getSkipBestBurn() != null) {
                        // The int cast truncates toward zero, so 12.9 calories shows as 12.
                        bestCalories = (int) this.statistics.getSkipBestBurn().getCalories_burned();
                    }
                    calories = bestCalories;
                    duration = bestDuration;
                    // On the best tab only the link row is shown, with its own text. The measure
                    // time stays hidden.
                    if (this.statistics.getSkipBestJump() != null) {
                        this.moreLayout.setVisibility(0);
                        this.moreTextView.setText(StringResourceUtils.getString(2131820738));
                    }
                }
            } else if (icafSkipStatistics.getSkipLast() == null) {
                count = 0;
                calories = 0;
                duration = 0;
            } else {
                // The last-skip tab is the only one that shows the measure time. It also shows the
                // link row labelled for history.
                int lastCount = this.statistics.getSkipLast().getSkip_count();
                int lastDuration = this.statistics.getSkipLast().getTime();
                calories = (int) this.statistics.getSkipLast().getCalories_burned();
                this.moreLayout.setVisibility(0);
                this.measureTimeTextView.setVisibility(0);
                this.measureTimeTextView.setText(TimeFormat.formatDateTime(this.statistics.getSkipLast().getMeasure_time()));
                this.moreTextView.setText(StringResourceUtils.getString(2131822085));
                count = lastCount;
                duration = lastDuration;
            }
        } else {
            count = 0;
            calories = 0;
            duration = 0;
        }
        showStatistics(count, duration, calories);
    }

    /**
     * The selected tab gets a white background (-1 is opaque white as an ARGB int) in both normal
     * and pressed states, the tint text colour and the first font. The other tabs get the
     * unselected colours and the second font. Only the last-skip and totals tabs have an indicator
     * view; the best tab has none.
     */
    public final void refreshButtons() {
        this.lastSkipButton.setBgColor(this.selectedType == 601 ? -1 : this.unselectedColor);
        this.lastSkipButton.setBgColorPress(this.selectedType == 601 ? -1 : this.unselectedColor);
        this.bestJumpButton.setBgColor(this.selectedType == 602 ? -1 : this.unselectedColor);
        this.bestJumpButton.setBgColorPress(this.selectedType == 602 ? -1 : this.unselectedColor);
        this.totalButton.setBgColor(this.selectedType == 603 ? -1 : this.unselectedColor);
        this.totalButton.setBgColorPress(this.selectedType != 603 ? this.unselectedColor : -1);
        this.lastSkipButton.setButtonTextColor(this.selectedType == 601 ? this.selectedColor : this.unselectedTextColor);
        this.bestJumpButton.setButtonTextColor(this.selectedType == 602 ? this.selectedColor : this.unselectedTextColor);
        this.totalButton.setButtonTextColor(this.selectedType == 603 ? this.selectedColor : this.unselectedTextColor);
        this.lastSkipButton.setTextColorPress(this.selectedType == 601 ? this.selectedColor : this.unselectedTextColor);
        this.bestJumpButton.setTextColorPress(this.selectedType == 602 ? this.selectedColor : this.unselectedTextColor);
        this.totalButton.setTextColorPress(this.selectedType == 603 ? this.selectedColor : this.unselectedTextColor);
        String regularFont = ColorUtils.getFontName(2131821310);
        String normalFont = ColorUtils.getFontName(2131821311);
        this.lastSkipButton.setFont(this.selectedType == 601 ? regularFont : normalFont);
        this.bestJumpButton.setFont(this.selectedType == 602 ? regularFont : normalFont);
        this.totalButton.setFont(this.selectedType != 603 ? normalFont : regularFont);
        this.totalIndicator.setVisibility(this.selectedType == 603 ? 0 : 4);
        this.lastIndicator.setVisibility(this.selectedType == 601 ? 0 : 4);
    }

    /**
     * Both unit views share one string. "kcal" is a literal and is not looked up from resources.
     */
    public void setLabels() {
        this.titleTextView.setText(StringResourceUtils.getString(2131822201));
        this.labelTextView.setText(StringResourceUtils.getString(2131822200));
        this.secondLabelTextView.setText(StringResourceUtils.getString(2131822199));
        this.unitTextView.setText(StringResourceUtils.getString(2131822202));
        this.secondUnitTextView.setText(StringResourceUtils.getString(2131822202));
        this.kcalTextView.setText("kcal");
        this.lastSkipButton.setText(StringResourceUtils.getString(2131820787));
        this.bestJumpButton.setText(StringResourceUtils.getString(2131820720));
        this.totalButton.setText(StringResourceUtils.getString(2131820811));
    }

    /**
     * Null or non-statistics input is ignored, and the previously shown statistics stay on screen.
     */
    public void setData(Object data) {
        if (data != null && (data instanceof ICAFSkipStatistics)) {
            this.statistics = (ICAFSkipStatistics) data;
            refreshData();
        }
    }
}
