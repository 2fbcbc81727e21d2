/*
 * Shows the same four-tab header as the first layout, built from its own layout resource. It uses
 * mode codes 222, 223, 226 and 228 for day, week, month and year. Construction inflates and looks
 * up the views, wires the clicks, shows the day mode and paints the indicators with the global
 * theme color. Selection is split between two methods. selectTimeMode only restyles the tabs,
 * while clicks go through selectAndNotify, which restyles and then calls the listener. This lets
 * code sync the header to a mode without triggering its own callback.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

/**
 * @ClassName ICMScaleTrendTimeHeaderLayout2
 */
public class ICMScaleTrendTimeHeaderLayout2 extends RelativeLayout {

    public LinearLayoutCompat dayTab, weekTab, monthTab, yearTab;
    public ICMCommonTextView dayText, weekText, monthText, yearText;
    public View dayIndicator, weekIndicator, monthIndicator, yearIndicator;

    /**
     * Null until setOnChangeTimeModeListener is called; selectAndNotify checks for that before
     * calling out.
     */
    public TimeModeListener timeModeListener;
    /**
     * Every refreshIndicatorColors call overwrites this, so a value assigned directly lasts only
     * until the next refresh.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ICMScaleTrendTimeHeaderLayout2(Context context) {
        super(context);
        init(context, null);
    }

    public ICMScaleTrendTimeHeaderLayout2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMScaleTrendTimeHeaderLayout2(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Rereads the global theme color each time, then gives each indicator a filled drawable with a
     * 1.5dp corner radius; call it after a theme change to repaint.
     */
    public void refreshIndicatorColors() {
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        dayIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        weekIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        monthIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
        yearIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
    }

    /**
     * attachToRoot is true, so the inflated children are added under this view; all twelve lookups
     * must succeed or the calls below fail on null.
     */
    public void init(Context context, @Nullable AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(2131493563, this, true);

        dayTab = rootView.findViewById(2131297426);
        weekTab = rootView.findViewById(R.id.weekTab);
        monthTab = rootView.findViewById(2131297425);
        yearTab = rootView.findViewById(R.id.yearTab);

        dayText = rootView.findViewById(2131298461);
        weekText = rootView.findViewById(R.id.weekText);
        monthText = rootView.findViewById(2131298460);
        yearText = rootView.findViewById(R.id.yearText);

        dayIndicator = rootView.findViewById(2131298810);
        weekIndicator = rootView.findViewById(R.id.weekIndicator);
        monthIndicator = rootView.findViewById(2131298806);
        yearIndicator = rootView.findViewById(R.id.yearIndicator);

        dayTab.setOnClickListener(this::onDayTabClick);
        weekTab.setOnClickListener(this::onWeekTabClick);
        monthTab.setOnClickListener(this::onMonthTabClick);
        yearTab.setOnClickListener(this::onYearTabClick);

        // The initial day selection is applied silently, and a listener registered later receives
        // no call for it.
        selectTimeMode(222);
        refreshIndicatorColors();
        setDefaultTitles();
    }

    public void setData(@Nullable Object data){

    }

    /**
     * Day sends 222, week 223, month 226 and year 228; these literals must match the ones compared
     * in selectTimeMode.
     */
    public final void onDayTabClick(View v) {
        selectAndNotify(222);
    }

    public final void onWeekTabClick(View v) {
        selectAndNotify(223);
    }

    public final void onMonthTabClick(View v) {
        selectAndNotify(226);
    }

    public final void onYearTabClick(View v) {
        selectAndNotify(228);
    }

    /** 只负责 UI 刷新，不触发监听 */
    public void selectTimeMode(int mode) {
        // A code that matches none of the four, such as 224, hides every indicator and leaves all
        // titles at normal weight.
        dayIndicator.setVisibility(mode == 222 ? VISIBLE : INVISIBLE);
        weekIndicator.setVisibility(mode == 223 ? VISIBLE : INVISIBLE);
        monthIndicator.setVisibility(mode == 226 ? VISIBLE : INVISIBLE);
        yearIndicator.setVisibility(mode == 228 ? VISIBLE : INVISIBLE);

        dayText.setTypeface(mode == 222 ? Typeface.BOLD : Typeface.NORMAL);
        weekText.setTypeface(mode == 223 ? Typeface.BOLD : Typeface.NORMAL);
        monthText.setTypeface(mode == 226 ? Typeface.BOLD : Typeface.NORMAL);
        yearText.setTypeface(mode == 228 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** UI 点击时调用：更新 UI + 触发监听 */
    public final void selectAndNotify(int mode) {
        // Restyling happens before the callback, so a listener that inspects the tabs already sees
        // the new selection.
        selectTimeMode(mode);
        if (timeModeListener != null) {
            timeModeListener.onTimeModeChanged(mode);
        }
    }

    /**
     * Called once at the end of init and sets all four titles unconditionally.
     */
    public void setDefaultTitles(){
        dayText.setText(StringResourceUtils.getString(2131820817));
        weekText.setText(StringResourceUtils.getString(2131820764));
        monthText.setText(StringResourceUtils.getString(2131820796));
        yearText.setText(StringResourceUtils.getString(2131820833));
    }

    /**
     * One listener at a time; passing null stops selectAndNotify from calling out.
     */
    public void setOnChangeTimeModeListener(TimeModeListener listener) {
        timeModeListener = listener;
    }

    public interface TimeModeListener {
        public void onTimeModeChanged(int mode);
    }
}
