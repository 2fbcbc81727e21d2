/*
 * Keeps the start of the shown period as epoch seconds and lets the user step backward and forward
 * or change the period kind. setTimeSecond aligns currentStartSecond according to timeMode.
 * moveByStep shifts it one period at a time, but only while the period overlaps the range set by
 * minSecond and maxSecond. Every accepted change rewrites the label through updateTimeText. The
 * listener gets onPrevious or onNext only after a step succeeds, and refresh(334) after a mode
 * change, once the period has been reset to now so getCurrentStartSecond already returns the new
 * start.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.DateRangeUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.Calendar;

import app.report2.TimeFormat;

public class ICAFScaleKitchenTrendTimeControlHeaderLayout extends FrameLayout {
    /**
     * Epoch seconds of the first instant of the shown period; changed only by setTimeSecond and by
     * successful steps.
     */
    public long currentStartSecond;
    public AppCompatImageView nextButton;
    public TrendTimeChangeListener listener;
    public AppCompatImageView prevButton;
    /**
     * Exclusive upper limit: a period that starts at or after this value is refused. Both limits
     * start at 0, so while maxSecond is still 0, any period starting at or after the epoch fails
     * the check.
     */
    public long maxSecond;
    /**
     * Lower limit: a period that ends before this value is refused.
     */
    public long minSecond;
    public ICMScaleKitchenTrendTimeHeaderLayout timeHeader;
    public ICMCommonTextView timeText;
    /**
     * setTimeSecond aligns mode 1 to the week and mode 2 to the month; 0 and any other value keep
     * the plain day start.
     */
    public int timeMode = 0;
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    
    public ICAFScaleKitchenTrendTimeControlHeaderLayout(Context context) {
        super(context);
        this.initView(context, null);
    }
    
    public ICAFScaleKitchenTrendTimeControlHeaderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView(context, attributeSet);
    }
    
    public ICAFScaleKitchenTrendTimeControlHeaderLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.initView(context, attributeSet);
    }

    public interface TrendTimeChangeListener {
        void onPrevious();
        void onNext();
        void refresh(int type);
    }

    /**
     * Steps back one period; the listener is only told when the step stayed inside the limits.
     */
    public final void onPreviousClick(View view) {
        if (moveByStep(-1)) {
            if (this.listener != null) {
                this.listener.onPrevious();
            }
        }
    }

    public long getCurrentStartSecond() {
        return this.currentStartSecond;
    }

    public long getMaxSecond() {
        return this.maxSecond;
    }

    public long getMinSecond() {
        return this.minSecond;
    }

    public int getTimeMode() {
        return this.timeMode;
    }

    public final void onNextClick(View view) {
        if (moveByStep(1)) {
            if (this.listener != null) {
                this.listener.onNext();
            }
        }
    }

    /**
     * Picking the mode already in use does nothing. A new mode discards the old position and
     * realigns to the current time in the new mode before the listener is told.
     */
    public final void onModeChanged(int type) {
        if (this.timeMode != type) {
            this.timeMode = type;
            setTimeToNow();
            if (this.listener != null) {
                // 334: refresh after the time mode changed
                this.listener.refresh(334);
            }
        }
    }

    /**
     * Computes the candidate start with TimeFormat.addOffset for the current mode and gets that
     * period's [start, end] bounds. The candidate is refused if the period lies wholly outside the
     * limits; otherwise it is stored and the label is updated. On refusal the state and label stay
     * unchanged and false is returned.
     */
    public boolean moveByStep(int step) {
        long nextStartSecond = TimeFormat.addOffset(this.currentStartSecond, this.timeMode, step);
        long[] periodBounds = TimeFormat.getPeriodBounds(nextStartSecond, this.timeMode);
        
        // Example: with minSecond 500 and maxSecond 1000, bounds [1000, 1999] are refused because
        // 1000 >= 1000, bounds [100, 499] are refused because 499 < 500, and [400, 600] is
        // accepted.
        if (periodBounds[0] >= this.maxSecond || periodBounds[1] < this.minSecond) {
            return false; // Beyond boundaries
        }
        
        this.currentStartSecond = nextStartSecond;
        updateTimeText();
        return true;
    }

    public void refreshHeader() {
        this.timeHeader.applyThemeColor();
    }

    /**
     * The child views are looked up first because refreshHeader and setTimeToNow use timeHeader
     * and timeText. timeMode is set back to 0 before the initial alignment, so every instance
     * starts on the current day whatever a subclass's onInitExtra did.
     */
    public void initView(Context context, AttributeSet attributeSet) {
        View root = LayoutInflater.from(context).inflate(2131493480, this, true);
        this.timeHeader = (ICMScaleKitchenTrendTimeHeaderLayout) root.findViewById(R.id.time_header);
        this.prevButton = (AppCompatImageView) root.findViewById(R.id.btn_prev);
        this.nextButton = (AppCompatImageView) root.findViewById(R.id.btn_right);
        this.timeText = (ICMCommonTextView) root.findViewById(R.id.tv_time);

        refreshHeader();
        onInitExtra();
        this.prevButton.setOnClickListener(view -> onPreviousClick(view));
        this.nextButton.setOnClickListener(view -> onNextClick(view));
        this.timeHeader.setOnChangeTimeModeListener(mode -> onModeChanged(mode));
        this.timeMode = 0;
        setTimeToNow();
    }

    public final void updateTimeText() {
        this.timeText.setText(TimeFormat.formatRangeLabel(this.currentStartSecond, this.timeMode));
    }

    /**
     * Integer division drops the milliseconds, so the current time goes to setTimeSecond as whole
     * seconds.
     */
    public void setTimeToNow() {
        setTimeSecond(System.currentTimeMillis() / 1000);
    }

    public void onInitExtra() {
    }

    public void setData(Object obj) {
    }

    public void setMaxSecond(long j) {
        this.maxSecond = j;
    }

    public void setMinSecond(long j) {
        this.minSecond = j;
    }

    public void setOnScaleTrendTimeControlChangeListener(TrendTimeChangeListener trendTimeChangeListener) {
        this.listener = trendTimeChangeListener;
    }

    /**
     * Starts from the Calendar for the day given by getDayStartFromSeconds, then moves it to the
     * start of the week or month for modes 1 and 2. The label is refreshed, but the listener is
     * not called.
     */
    public void setTimeSecond(long second) {
        Calendar dayStartFromSeconds = DateRangeUtils.getDayStartFromSeconds(second);
        switch (this.timeMode) {
            case 1:
                // Calendar.SUNDAY is 1, so this moves to the Sunday of that Calendar's current
                // week, as its locale's week rules define the week.
                dayStartFromSeconds.set(Calendar.DAY_OF_WEEK, 1);
                break;
            case 2:
                // For example, a day on the 15th becomes the 1st of the same month, keeping the
                // time of day that getDayStartFromSeconds set.
                dayStartFromSeconds.set(Calendar.DAY_OF_MONTH, 1);
                break;
        }
        // Converts back to whole epoch seconds for the stored period start.
        this.currentStartSecond = dayStartFromSeconds.getTimeInMillis() / 1000;
        updateTimeText();
    }
}
