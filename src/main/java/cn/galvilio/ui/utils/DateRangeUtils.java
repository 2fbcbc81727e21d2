package cn.galvilio.ui.utils;

import java.util.Calendar;

/**
 * Day, week, month, quarter and year ranges around a time, all in epoch seconds; a range is
 * {first second, last second}.
 */
public abstract class DateRangeUtils {
    public static final int RANGE_WEEK = 222;
    public static final int RANGE_MONTH = 223;
    public static final int RANGE_QUARTER = 226;
    public static final int RANGE_YEAR = 228;
    public static final int PERIOD_MORNING = 231;
    public static final int PERIOD_AFTERNOON = 232;
    public static final int PERIOD_EVENING = 233;

    public static Calendar getDayStartFromSeconds(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static long seconds(Calendar calendar) {
        return calendar.getTimeInMillis() / 1000L;
    }

    /** The week holding the time, starting on Monday as the charted weeks do. */
    public static long[] getWeekRange(long seconds) {
        return getWeekRange(seconds, true);
    }

    /** The week holding the time; mondayFirst starts it on Monday, else on Sunday. */
    public static long[] getWeekRange(long seconds, boolean mondayFirst) {
        return weekRange(seconds, mondayFirst ? Calendar.MONDAY : Calendar.SUNDAY);
    }

    private static long[] weekRange(long seconds, int firstDay) {
        Calendar start = getDayStartFromSeconds(seconds);
        int back = (start.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
        start.add(Calendar.DATE, -back);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 7);
        return new long[]{seconds(start), seconds(end) - 1};
    }

    /** The month holding the time; the end is its last second, or the start of its last day. */
    public static long[] getMonthRange(long seconds, boolean toLastSecond) {
        Calendar start = getDayStartFromSeconds(seconds);
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        return new long[]{seconds(start), toLastSecond ? seconds(end) - 1 : seconds(end) - 24 * 3600};
    }

    /** The calendar quarter holding the time. */
    public static long[] getQuarterRange(long seconds) {
        Calendar start = getDayStartFromSeconds(seconds);
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.MONTH, start.get(Calendar.MONTH) / 3 * 3);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 3);
        return new long[]{seconds(start), seconds(end) - 1};
    }

    public static long[] getYearRange(long seconds) {
        Calendar start = getDayStartFromSeconds(seconds);
        start.set(Calendar.DAY_OF_YEAR, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.YEAR, 1);
        return new long[]{seconds(start), seconds(end) - 1};
    }

    /** 222 week, 223 month, 226 quarter, 228 year; any other type gives the day. */
    public static long[] getRangeByType(int type, long seconds) {
        switch (type) {
            case RANGE_WEEK:
                return getWeekRange(seconds, true);
            case RANGE_MONTH:
                return getMonthRange(seconds, true);
            case RANGE_QUARTER:
                return getQuarterRange(seconds);
            case RANGE_YEAR:
                return getYearRange(seconds);
            default:
                long start = seconds(getDayStartFromSeconds(seconds));
                return new long[]{start, start + 24 * 3600 - 1};
        }
    }

    public static boolean isFirstDayOfWeek(long seconds) {
        return getDayStartFromSeconds(seconds).get(Calendar.DAY_OF_WEEK) == Calendar.getInstance().getFirstDayOfWeek();
    }

    public static boolean isFirstDayOfMonth(long seconds) {
        return getDayStartFromSeconds(seconds).get(Calendar.DAY_OF_MONTH) == 1;
    }

    public static boolean isLastDayOfMonth(long seconds) {
        Calendar day = getDayStartFromSeconds(seconds);
        return day.get(Calendar.DAY_OF_MONTH) == day.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 231 before noon, 232 from noon to 18:00, 233 from 18:00. */
    public static int getDayPeriodCode(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour < 12 ? PERIOD_MORNING : hour < 18 ? PERIOD_AFTERNOON : PERIOD_EVENING;
    }
}
