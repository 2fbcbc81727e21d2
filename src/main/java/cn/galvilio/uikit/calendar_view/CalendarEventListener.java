package cn.galvilio.uikit.calendar_view;

import java.util.Date;

import calendar.CalendarEvent;

/**
 * What a month calendar reports. A tap on a day gives onDateSelected(date) and
 * onEventClicked(date, the day's first event or null); by default the latter hands on to
 * onDayClick and then to onDateSelected(date, event). Implementers override what they need.
 */
public interface CalendarEventListener {
    default void onDateSelected(Date date) {
        onDateChange(date);
    }

    default void onDateChange(Date date) {
    }

    default void onEventClicked(Date date, CalendarEvent event) {
        onDayClick(date, event);
    }

    default void onDayClick(Date date, CalendarEvent event) {
        onDateSelected(date, event);
    }

    default void onDateSelected(Date date, CalendarEvent event) {
    }

    /** The first day of the month now shown. */
    default void onMonthChanged(Date firstDayOfMonth) {
    }
}
