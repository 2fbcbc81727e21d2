/*
 * Month calendar of heart-rate records built from an inflated layout. The constructor wires the
 * previous and next arrows to the calendar view and relays its two callbacks to an optional
 * outside CalendarEventListener, updating the month-year title before each relay. setData turns
 * each non-null record into a CalendarEvent that carries the record itself, so a listener can get
 * the record back through the event. Times cross between two units: the calendar works in
 * milliseconds, while record measure times and TimeFormat.formatMonthYear use seconds.
 */
package cn.galvilio.uikit.heart_rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.calendar_view.CalendarEventListener;
import cn.galvilio.uikit.calendar_view.ICMCalendarView;

import calendar.CalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.report2.TimeFormat;

/**
 * Month calendar of the heart-rate history: each record is marked on its measure day; a tapped day
 * is handed on as onDateSelected(date, event), a shown month as onMonthChanged.
 */
public class ICMHeartRateCalendarLayout extends RelativeLayout {
    /**
     * Outside listener; while it is null, calendar callbacks only update the title.
     */
    public CalendarEventListener calendarEventListener;
    public AppCompatImageView prevButton, nextButton;
    public ICMCommonTextView titleView;
    public ICMCalendarView calendarView;
    /**
     * Colour given to each mark that setData creates; change it before calling setData to affect
     * new marks.
     */
    public int eventColor = ColorUtils.getColor(R.color.theme_blue);

    public ICMHeartRateCalendarLayout(Context context) {
        this(context, null);
    }

    public ICMHeartRateCalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.icm_heart_rate_calendar_layout, this, true);
        prevButton = root.findViewById(R.id.item_prev_btn);
        nextButton = root.findViewById(R.id.item_next_btn);
        titleView = root.findViewById(R.id.item_current_date);
        calendarView = root.findViewById(R.id.calendar_view);
        // The arrows only ask the calendar to move; the title is updated in the onMonthChanged
        // relay below, not here.
        prevButton.setOnClickListener(v -> calendarView.showPreviousMonth());
        nextButton.setOnClickListener(v -> calendarView.showNextMonth());
        calendarView.setListener(new CalendarEventListener() {
            @Override
            public void onEventClicked(Date date, CalendarEvent event) {
                // The date is in milliseconds and formatMonthYear takes seconds, e.g.
                // 1700000000000 ms becomes 1700000000 s; the title shows the month of the tapped
                // day.
                titleView.setText(TimeFormat.formatMonthYear(date.getTime() / 1000));
                if (calendarEventListener != null) {
                    calendarEventListener.onDateSelected(date, event);
                }
            }

            @Override
            public void onMonthChanged(Date firstDayOfMonth) {
                titleView.setText(TimeFormat.formatMonthYear(firstDayOfMonth.getTime() / 1000));
                if (calendarEventListener != null) {
                    calendarEventListener.onMonthChanged(firstDayOfMonth);
                }
            }
        });
        // Initial title is the current month, set before any month callback has arrived.
        titleView.setText(TimeFormat.formatMonthYear(System.currentTimeMillis() / 1000));
        calendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarView.shouldDrawIndicatorsBelowSelectedDays(true);
    }

    public void setCalendarEventListener(CalendarEventListener listener) {
        this.calendarEventListener = listener;
    }

    /** Replaces the marks with one per record (measure time in seconds). */
    public void setData(List<ICAFHeartRate> list) {
        // Old marks are removed first, so each call replaces rather than adds; a null or empty
        // list leaves the calendar with no marks.
        calendarView.removeAllEvents();
        List<CalendarEvent> events = new ArrayList<>();
        if (list != null) {
            for (ICAFHeartRate hr : list) {
                if (hr != null) {
                    // The measure time is in seconds; the L suffix makes the multiplication long,
                    // so 1700000000 becomes 1700000000000 ms without int overflow.
                    events.add(new CalendarEvent(eventColor, hr.getMeasure_time() * 1000L, hr));
                }
            }
        }
        calendarView.addEvents(events);
        calendarView.invalidate();
    }
}
