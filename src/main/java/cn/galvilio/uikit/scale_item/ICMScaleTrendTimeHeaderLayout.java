/*
 * Shows a four-tab header (day, week, month, year) for a trend screen and keeps one tab marked as
 * selected. Each constructor routes through init. init reads an optional color attribute, inflates
 * the tab layout into this view and looks up each tab's container, text and indicator. It then
 * wires the clicks, selects the day mode, paints the indicators and sets the default titles. A
 * click maps to an integer mode code; selectTimeMode restyles the tabs for that code and reports
 * it to the TimeModeListener. themeColor is shared between init and refreshIndicatorColors, and
 * hasCustomColor decides whether the global theme may overwrite it.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

/**
 * @ClassName ICMScaleTrendTimeHeaderLayout
 */
public class ICMScaleTrendTimeHeaderLayout extends RelativeLayout {

    /**
     * These are null until init has run findViewById on the inflated layout; every public method
     * below dereferences them.
     */
    public LinearLayoutCompat dayTab, weekTab, monthTab, yearTab;
    public ICMCommonTextView dayText, weekText, monthText, yearText;
    public View dayIndicator, weekIndicator, monthIndicator, yearIndicator;

    public TimeModeListener timeModeListener;
    /**
     * Field initializers run before the constructor body, so init sees the theme color here and
     * replaces it only when the layout attribute supplies one.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    /**
     * Stays false unless init read a color attribute.
     */
    private boolean hasCustomColor;

    public ICMScaleTrendTimeHeaderLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMScaleTrendTimeHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMScaleTrendTimeHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Repaints all four indicators with the shared theme color, or the color from the layout
     * attribute when one is set, and a 1.5dp corner radius. Call it again after the theme changes.
     */
    public void refreshIndicatorColors() {
        if (!hasCustomColor) themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        dayIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        weekIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        monthIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        yearIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
    }

    /**
     * Every later method relies on the views found here, so this must complete before any of them
     * is called.
     */
    public void init(Context context, @Nullable AttributeSet attrs) {
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICMScaleTrendTimeHeaderLayout);
            // -1 is the sentinel for "attribute not set", so only an explicit color marks the view
            // as custom.
            int color = typedArray.getColor(0, -1);
            if (color != -1) {
                themeColor = color;
                hasCustomColor = true;
            }
            typedArray.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, the children are added under this RelativeLayout and the
        // returned rootView is this view itself.
        View rootView = inflater.inflate(2131493562, this, true);

        dayTab = rootView.findViewById(R.id.dayTab);
        weekTab = rootView.findViewById(R.id.weekTab);
        monthTab = rootView.findViewById(R.id.monthTab);
        yearTab = rootView.findViewById(R.id.yearTab);

        dayText = rootView.findViewById(R.id.dayText);
        weekText = rootView.findViewById(R.id.weekText);
        monthText = rootView.findViewById(R.id.monthText);
        yearText = rootView.findViewById(R.id.yearText);

        dayIndicator = rootView.findViewById(R.id.dayIndicator);
        weekIndicator = rootView.findViewById(R.id.weekIndicator);
        monthIndicator = rootView.findViewById(R.id.monthIndicator);
        yearIndicator = rootView.findViewById(R.id.yearIndicator);

        dayTab.setOnClickListener(this::onDayTabClick);
        weekTab.setOnClickListener(this::onWeekTabClick);
        monthTab.setOnClickListener(this::onMonthTabClick);
        yearTab.setOnClickListener(this::onYearTabClick);

        // Runs before any listener can be registered, so the initial day selection never produces
        // a callback.
        selectTimeMode(1011);
        refreshIndicatorColors();
        setDefaultTitles();
    }

    public void setData(@Nullable Object data){

    }

    /**
     * Day sends 1011, week 1012, month 1013 and year 1014; selectTimeMode compares against the
     * same literals, so the two places must change together.
     */
    public final void onDayTabClick(View v) {
        selectTimeMode(1011);
    }

    public final void onWeekTabClick(View v) {
        selectTimeMode(1012);
    }

    public final void onMonthTabClick(View v) {
        selectTimeMode(1013);
    }

    public final void onYearTabClick(View v) {
        selectTimeMode(1014);
    }

    /**
     * Each indicator is shown and each title bolded only when its code matches; for example, mode
     * 1013 leaves only the month indicator visible and the month text bold. A code outside 1011 to
     * 1014 hides all four indicators but is still passed to the listener. The listener also fires
     * for calls made from code, not just for clicks.
     */
    public void selectTimeMode(int mode) {
        dayIndicator.setVisibility(mode == 1011 ? VISIBLE : INVISIBLE);
        weekIndicator.setVisibility(mode == 1012 ? VISIBLE : INVISIBLE);
        monthIndicator.setVisibility(mode == 1013 ? VISIBLE : INVISIBLE);
        yearIndicator.setVisibility(mode == 1014 ? VISIBLE : INVISIBLE);

        dayText.setTypeface(mode == 1011 ? Typeface.BOLD : Typeface.NORMAL);
        weekText.setTypeface(mode == 1012 ? Typeface.BOLD : Typeface.NORMAL);
        monthText.setTypeface(mode == 1013 ? Typeface.BOLD : Typeface.NORMAL);
        yearText.setTypeface(mode == 1014 ? Typeface.BOLD : Typeface.NORMAL);


        if (timeModeListener != null) {
            timeModeListener.onTimeModeChanged(mode);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden tab gives up its space; the current selection is not
     * changed, so a hidden tab can remain the selected one.
     */
    public void setTabsVisible(boolean showDay, boolean showWeek, boolean showMonth, boolean showYear) {
        dayTab.setVisibility(showDay ? VISIBLE : GONE);
        weekTab.setVisibility(showWeek ? VISIBLE : GONE);
        monthTab.setVisibility(showMonth ? VISIBLE : GONE);
        yearTab.setVisibility(showYear ? VISIBLE : GONE);
    }

    /**
     * A zero resource id means "keep the current title", so setTitles(0, id, 0, 0) changes only
     * the week text.
     */
    public void setTitles(@StringRes int dayTitle, @StringRes int weekTitle, @StringRes int monthTitle, @StringRes int yearTitle) {
        if (dayTitle != 0) dayText.setText(StringResourceUtils.getString(dayTitle));
        if (weekTitle != 0) weekText.setText(StringResourceUtils.getString(weekTitle));
        if (monthTitle != 0) monthText.setText(StringResourceUtils.getString(monthTitle));
        if (yearTitle != 0) yearText.setText(StringResourceUtils.getString(yearTitle));
    }

    /**
     * Overwrites all four titles, including any set earlier through setTitles.
     */
    public void setDefaultTitles(){
        dayText.setText(StringResourceUtils.getString(2131820735));
        weekText.setText(StringResourceUtils.getString(2131820764));
        monthText.setText(StringResourceUtils.getString(2131820833));
        yearText.setText(StringResourceUtils.getString(2131820718));
    }

    /**
     * Holds a single listener: a new call replaces the previous one, and null turns notifications
     * off.
     */
    public void setOnChangeTimeModeListener(TimeModeListener listener) {
        timeModeListener = listener;
    }

    public interface TimeModeListener {
        public void onTimeModeChanged(int mode);
    }
}
