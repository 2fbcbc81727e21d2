package cn.galvilio.ui.utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Reuses one Calendar per caller key instead of creating one per call; the no-key form gives a
 * new Calendar each time, so two can be used together.
 */
public class CalendarCache {
    private static final CalendarCache INSTANCE = new CalendarCache();
    private final Map<String, Calendar> calendars = new HashMap<>();

    public static CalendarCache getInstance() {
        return INSTANCE;
    }

    public synchronized Calendar getCalendar(String key) {
        Calendar calendar = calendars.get(key);
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendars.put(key, calendar);
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    public Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
