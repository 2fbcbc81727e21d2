/*
 * Formats and parses dates and times with SimpleDateFormat, converts between epoch seconds and
 * milliseconds, finds the start of a day, splits out year, month and day, and computes an age from
 * a birth date. Some methods take milliseconds and others take seconds and multiply by 1000, so
 * check the unit for each method. The parsing helpers return null or 0 on failure instead of
 * throwing. All of them use the default time zone except the Gmt variants.
 */
package cn.galvilio.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils2 {
    /**
     * Shared instances in the default locale and time zone. SimpleDateFormat keeps mutable state,
     * so one instance must not be used from several threads at once.
     */
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-MM");

    /**
     * j is in milliseconds and str is a SimpleDateFormat pattern; the formatter is built fresh on
     * each call.
     */
    public static String formatTimestamp(long j, String str) {
        return new SimpleDateFormat(str).format(Long.valueOf(j));
    }

    /**
     * Formats in GMT so j reads as a duration: 3723000 ms gives 01:02:03. Values past 24 hours
     * wrap, so 90000000 ms gives 01:00:00.
     */
    public static String formatTimeGmt(long j) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(Long.valueOf(j));
    }

    /**
     * Age in whole years from a yyyy-MM-dd string: the year difference, minus one when this year's
     * birthday has not yet come (an earlier month, or the same month and an earlier day). A null
     * or unparsable string gives 24, and a birth date later than now gives 18. Example: 30 years
     * apart, birth month June and current month March, gives 29.
     */
    public static int getAge(String str) {
        if (str == null) {
            return 24;
        }
        int i = 18;
        try {
            Date parse = new SimpleDateFormat("yyyy-MM-dd").parse(str);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            Calendar instance2 = Calendar.getInstance();
            if (!instance.after(instance2)) {
                i = instance2.get(1) - instance.get(1);
                if (instance2.get(2) < instance.get(2)) {
                    i--;
                } else if (instance2.get(2) == instance.get(2) && instance2.get(5) < instance.get(5)) {
                    i--;
                }
                return i < 0 ? 5 : i;
            }
            return 18;
        } catch (Exception unused) {
            return 24;
        }
    }

    /**
     * j is in seconds; returns the hour from 0 to 23 in the default zone.
     */
    public static int getHourOfDay(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j * 1000);
        return instance.get(11);
    }

    /**
     * Takes milliseconds and returns local midnight of that day by zeroing hour, minute, second
     * and millisecond.
     */
    public static long getDayStartMillis(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    /**
     * j is in seconds; returns {year, month 1 to 12, day of month}, adding 1 because Calendar
     * months start at 0.
     */
    public static int[] getDateParts(long j) {
        int[] iArr = new int[3];
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j * 1000);
        iArr[0] = instance.get(1);
        iArr[1] = instance.get(2) + 1;
        iArr[2] = instance.get(5);
        return iArr;
    }

    /**
     * Same as getDayStartMillis but with seconds in and out; the division loses nothing because
     * midnight falls on a whole second.
     */
    public static long getDayStartSeconds(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j * 1000);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis() / 1000;
    }

    public static String formatDate(long j, String str) {
        return new SimpleDateFormat(str).format(new Date(j));
    }

    /**
     * Keeps the time of day of j but moves it to today's date in the default zone. The six-value
     * set leaves the milliseconds from getInstance in place, so they are set separately.
     */
    public static long toTodayMillis(long j) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(j);
        Calendar instance2 = Calendar.getInstance();
        int i = instance.get(11);
        int i2 = instance.get(12);
        int i3 = instance.get(13);
        int i4 = instance.get(14);
        Calendar instance3 = Calendar.getInstance();
        instance3.set(instance2.get(1), instance2.get(2), instance2.get(5), i, i2, i3);
        instance3.set(14, i4);
        return instance3.getTimeInMillis();
    }

    /**
     * An unparsable string makes parseSeconds return 0, so the date parts of the epoch in the
     * default zone come back instead of an error.
     */
    public static int[] getDatePartsFromString(String str, String str2) {
        return getDateParts(parseSeconds(str, str2));
    }

    /**
     * A null input is parsed as an empty string, which fails and returns null like any other parse
     * error.
     */
    public static Date parseDate(String str, String str2) {
        if (str == null) {
            str = "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2);
        try {
            return simpleDateFormat.parse(str);
        } catch (Exception unused) {
            return null;
        }
    }

    public static Date parseDateGmt(String str, String str2) {
        if (str == null) {
            str = "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        try {
            return simpleDateFormat.parse(str);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Truncates to whole seconds; 0 doubles as the failure value.
     */
    public static long parseSeconds(String str, String str2) {
        Date parseDate = parseDate(str, str2);
        if (parseDate != null) {
            return parseDate.getTime() / 1000;
        }
        return 0L;
    }

    public static long parseSecondsGmt(String str, String str2) {
        Date parseDateGmt = parseDateGmt(str, str2);
        if (parseDateGmt != null) {
            return parseDateGmt.getTime() / 1000;
        }
        return 0L;
    }

    /**
     * str is an HH:mm time such as 07:30. It is joined to today's date and parsed to epoch
     * milliseconds in the default zone. A string that fails to parse returns the current time
     * instead.
     */
    public static long parseTodayTime(String str) {
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            return simpleDateFormat.parse(format + " " + str).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
