package app.report2;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.CalendarCache;
import cn.galvilio.ui.utils.DateRangeUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartGirth;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartHeight;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartSkip;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartWeight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every timestamp here is in seconds and is multiplied by 1000 before formatting. Languages split
 * three ways: ko, zh_hans and ja get year-first order with two-digit fields. Any language string
 * containing "en" gets English abbreviated month names. Everything else gets day-first order. The
 * language must be non-null, since contains would throw. Formatters are created per call and use
 * the default time zone.
 */
public abstract class TimeFormat {
    /**
     * Format month and day based on language
     *
     * @param seconds
     * @return
     */
    public static String formatMonthDay(long seconds) {
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        // For day 5 of month 3 this gives "03/05" for the first group, "Mar.5" for English and
        // "05/03" otherwise.
        return (("ko".equals(language) || "zh_hans".equals(language) || "ja".equals(language))
                ? new SimpleDateFormat("MM/dd", Locale.getDefault())
                : language.contains("en") ? new SimpleDateFormat("MMM.d", Locale.ENGLISH)
                : new SimpleDateFormat("dd/MM", Locale.getDefault()))
                .format(new Date(seconds * 1000L));
    }

    /**
     * Format date and time based on language
     *
     * @param seconds
     * @return
     */
    public static String formatMonthDayTime(long seconds) {
        String current_language = ICAFCommonlyCenter.getInstance().getLanguage();
        long timeInMillis = seconds * 1000L;
        // Same three-way split as formatMonthDay, with a 24-hour HH:mm suffix.
        return (("ko".equals(current_language) || "zh_hans".equals(current_language) || "ja".equals(current_language))
                ? (new SimpleDateFormat(("MM/dd HH:mm"), Locale.getDefault()))
                : current_language.contains("en") ? (new SimpleDateFormat(("MMM.d HH:mm"), Locale.ENGLISH))
                : (new SimpleDateFormat(("dd/MM HH:mm"), Locale.getDefault())))
                .format(new Date(timeInMillis));
    }

    public static long parseDate(String date) {
        try {
            // Returns milliseconds, not seconds, in the default time zone; expects yyyy-MM-dd.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 0 on parse failure; calculateAgeMonths treats that as invalid and returns -1.
        return 0;
    }


    /**
     * Format the year as yyyy
     *
     * @param seconds
     * @return
     */
    public static String formatYear(long seconds) {
        Date date = new Date(seconds * 1000L);
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.getDefault());
        return format.format(date);
    }


    /**
     * Format the month and year according to the language
     *
     * @param seconds
     * @return
     */
    public static String formatMonthYear(long seconds) {
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        // English gives the month abbreviation, a comma, then the year with no space; the first
        // group puts the year first.
        return (("ko".equals(language) || "zh_hans".equals(language) || "ja".equals(language))
                ? new SimpleDateFormat("yyyy/MM", Locale.getDefault())
                : language.contains("en") ? new SimpleDateFormat("MMM,yyyy", Locale.ENGLISH)
                : new SimpleDateFormat("MM/yyyy", Locale.getDefault()))
                .format(new Date(seconds * 1000L));
    }

    /**
     * Format date by language
     *
     * @param year
     * @param month
     * @param dayOfMonth
     * @return
     */
    public static String formatDateFromParts(int year, int month, int dayOfMonth) {
        // month is zero-based (0 is January), unlike the 1-based months the fill methods store.
        // Hour and minute are not set here.
        Calendar calendar = CalendarCache.getInstance().getCalendar("IcTimeFormatUnitgetYearMonthDay");
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfMonth);
        // Milliseconds to seconds, because formatFullDate takes seconds.
        return formatFullDate(calendar.getTimeInMillis() / 1000L);
    }


    /**
     * Format date based on language
     *
     * @param seconds
     * @return
     */
    public static String formatFullDate(long seconds) {
        String current_language = ICAFCommonlyCenter.getInstance().getLanguage();
        // For day 5 of month 3: "year/03/05", "Mar.5,year" or "05/03/year".
        return (("ko".equals(current_language) || "zh_hans".equals(current_language) || "ja".equals(current_language))
                ? new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                : current_language.contains("en")
                ? (new SimpleDateFormat("MMM.d,yyyy", Locale.ENGLISH))
                : new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()))
                .format(new Date(seconds * 1000L));
    }

    /**
     * Format date and time based on language
     *
     * @param seconds
     * @return
     */
    public static String formatDateTime(long seconds) {
        String current_language = ICAFCommonlyCenter.getInstance().getLanguage();
        return (("ko".equals(current_language) || "zh_hans".equals(current_language) || "ja".equals(current_language))
                ? new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                : current_language.contains("en")
                ? new SimpleDateFormat("MMM.d,yyyy HH:mm", Locale.ENGLISH)
                : new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()))
                .format(new Date(seconds * 1000L));
    }

    public static String formatDateTimeSeconds(long seconds) {
        String current_language = ICAFCommonlyCenter.getInstance().getLanguage();
        return (("ko".equals(current_language) || "zh_hans".equals(current_language) || "ja".equals(current_language))
                ? new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                : current_language.contains("en")
                ? new SimpleDateFormat("MMM.d,yyyy HH:mm:ss", Locale.ENGLISH)
                : new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()))
                .format(new Date(seconds * 1000L));
    }


    /**
     * Fill the day, month and year keys from the measured time
     */
    public static void fillBodyIndexKeys(ICAFBodyIndexInfo icafBodyIndexInfo) {
        Calendar timeSelected = CalendarCache.getInstance().getCalendar("IcTimeFormatUnitaddTimeKey_body_index");
        timeSelected.setTimeInMillis(icafBodyIndexInfo.getMeasured_time() * 1000L);
        int day = timeSelected.get(Calendar.DAY_OF_MONTH);
        // +1 turns Calendar's zero-based month into 1–12 for the stored month and the keys.
        int currentMonth = timeSelected.get(Calendar.MONTH) + 1;
        int currentYear = timeSelected.get(Calendar.YEAR);
        //keyDay
        String currentDay = "";
        // Zero-padding day and month makes the string keys sort in date order while years have
        // four digits: day 5 of month 3 gives keyDay "year-03-05".
        if (day < 10) {
            currentDay += "0";
        }
        currentDay += day;
        //keyMonth
        String month = "";
        if (currentMonth < 10) {
            month += "0";
        }
        month += currentMonth;

        String keyDay = currentYear + "-" + month + "-" + currentDay;
        // keyMonth is year-MM and keyYear is the bare year; the other fill methods build identical
        // strings, so keep them in step.
        String keyMonth = currentYear + "-" + "" + month;
        String keyYear = "" + currentYear;
        icafBodyIndexInfo.setDay(day);
        icafBodyIndexInfo.setMonth(currentMonth);
        icafBodyIndexInfo.setYear(currentYear);
        icafBodyIndexInfo.setStrKeyDay(keyDay);
        icafBodyIndexInfo.setStrKeyMonth(keyMonth);
        icafBodyIndexInfo.setStrKeyYear(keyYear);
    }

    /**
     * Fill the day, month and year keys from the measured time
     */
    public static void fillGirthKeys(ICAFChartGirth chartGirth) {
        // Same key scheme as fillBodyIndexKeys, with its own cache name.
        Calendar timeSelected = CalendarCache.getInstance().getCalendar("IcTimeFormatUnitaddTimeKey_girth");
        timeSelected.setTimeInMillis(chartGirth.getMeasured_time() * 1000L);
        int day = timeSelected.get(Calendar.DAY_OF_MONTH);
        int currentMonth = timeSelected.get(Calendar.MONTH) + 1;
        int currentYear = timeSelected.get(Calendar.YEAR);
        //keyDay
        String currentDay = "";
        if (day < 10) {
            currentDay += "0";
        }
        currentDay += day;
        //keyMonth
        String month = "";
        if (currentMonth < 10) {
            month += "0";
        }
        month += currentMonth;

        String keyDay = currentYear + "-" + month + "-" + currentDay;
        String keyMonth = currentYear + "-" + month;
        String keyYear = "" + currentYear;
        chartGirth.setDay(day);
        chartGirth.setMonth(currentMonth);
        chartGirth.setYear(currentYear);
        chartGirth.setStrKeyDay(keyDay);
        chartGirth.setStrKeyMonth(keyMonth);
        chartGirth.setStrKeyYear(keyYear);
    }

    /**
     * Fill the day, month and year keys from the measured time
     */
    public static void fillHeightKeys(ICAFChartHeight heightInfo) {
        // Same key scheme as fillBodyIndexKeys, with its own cache name.
        Calendar timeSelected = CalendarCache.getInstance().getCalendar("IcTimeFormatUnitaddTimeKey_height");
        timeSelected.setTimeInMillis(heightInfo.getMeasured_time() * 1000L);
        int day = timeSelected.get(Calendar.DAY_OF_MONTH);
        int currentMonth = timeSelected.get(Calendar.MONTH) + 1;
        int currentYear = timeSelected.get(Calendar.YEAR);
        //keyDay
        String currentDay = "";
        if (day < 10) {
            currentDay += "0";
        }
        currentDay += day;
        //keyMonth
        String month = "";
        if (currentMonth < 10) {
            month += "0";
        }
        month += currentMonth;

        String keyDay = currentYear + "-" + month + "-" + currentDay;
        String keyMonth = currentYear + "-" + month;
        String keyYear = "" + currentYear;
        heightInfo.setDay(day);
        heightInfo.setMonth(currentMonth);
        heightInfo.setYear(currentYear);
        heightInfo.setStrKeyDay(keyDay);
        heightInfo.setStrKeyMonth(keyMonth);
        heightInfo.setStrKeyYear(keyYear);
    }

    /**
     * Fill the day, month and year keys from the measured time
     */
    public static void fillSkipKeys(ICAFChartSkip icafChartSkip) {
        // Same key scheme as fillBodyIndexKeys, with its own cache name.
        Calendar timeSelected = CalendarCache.getInstance().getCalendar("IcTimeFormatUnitaddTimeKey_skip");
        timeSelected.setTimeInMillis(icafChartSkip.getMeasured_time() * 1000L);
        int day = timeSelected.get(Calendar.DAY_OF_MONTH);
        int currentMonth = timeSelected.get(Calendar.MONTH) + 1;
        int currentYear = timeSelected.get(Calendar.YEAR);
        //keyDay
        String currentDay = "";
        if (day < 10) {
            currentDay += "0";
        }
        currentDay += day;
        //keyMonth
        String month = "";
        if (currentMonth < 10) {
            month += "0";
        }
        month += currentMonth;

        String keyDay = currentYear + "-" + month + "-" + currentDay;
        String keyMonth = currentYear + "-" + month;
        String keyYear = "" + currentYear;
        icafChartSkip.setDay(day);
        icafChartSkip.setMonth(currentMonth);
        icafChartSkip.setYear(currentYear);
        icafChartSkip.setStrKeyDay(keyDay);
        icafChartSkip.setStrKeyMonth(keyMonth);
        icafChartSkip.setStrKeyYear(keyYear);
    }

    /**
     * Fill the day, month and year keys from the measured time
     */
    public static void fillWeightKeys(ICAFChartWeight weight) {
        // Same key scheme as fillBodyIndexKeys, with its own cache name.
        Calendar timeSelected = CalendarCache.getInstance().getCalendar("IcTimeFormatUnitaddTimeKey_weight");
        timeSelected.setTimeInMillis(weight.getMeasured_time() * 1000L);
        int day = timeSelected.get(Calendar.DAY_OF_MONTH);
        int currentMonth = timeSelected.get(Calendar.MONTH) + 1;
        int currentYear = timeSelected.get(Calendar.YEAR);
        //keyDay
        String currentDay = "";
        if (day < 10) {
            currentDay += "0";
        }
        currentDay += day;
        //keyMonth
        String month = "";
        if (currentMonth < 10) {
            month += "0";
        }
        month += currentMonth;

        String keyDay = currentYear + "-" + month + "-" + currentDay;
        String keyMonth = currentYear + "-" + month;
        String keyYear = "" + currentYear;
        weight.setDay(day);
        weight.setMonth(currentMonth);
        weight.setYear(currentYear);
        weight.setStrKeyDay(keyDay);
        weight.setStrKeyMonth(keyMonth);
        weight.setStrKeyYear(keyYear);
    }




    /**
     * More precise calculation of age (months)
     *
     * @param birthdaySeconds  Birthday timestamp (seconds)
     * @param currentSeconds Current time of measurement timestamp (seconds)
     * @return Age in months, or -1 if the times are invalid
     */
    public static int calculateAgeMonths(long birthdaySeconds, long currentSeconds) {
        long currentTimeMillis = currentSeconds * 1000L;
        long birthdayTimeMillis = birthdaySeconds * 1000L;
        // A birthday at or before the epoch is invalid, and so is a current time earlier than the
        // birthday.
        if (birthdayTimeMillis <= 0 || currentTimeMillis < birthdayTimeMillis) {
            return -1;
        }
        Calendar birthday = CalendarCache.getInstance().getCalendar("IcTimeFormatUnitcalculateAgeMonth_birthday");
        birthday.setTimeInMillis(birthdayTimeMillis);

        Calendar current = CalendarCache.getInstance().getCalendar("IcTimeFormatUnitcalculateAgeMonth_current");
        current.setTimeInMillis(currentTimeMillis);

        int yearBirthday = birthday.get(Calendar.YEAR);
        int monthBirthday = birthday.get(Calendar.MONTH);
        int dayBirthday = birthday.get(Calendar.DAY_OF_MONTH);
        int yearCurrent = current.get(Calendar.YEAR);
        int monthCurrent = current.get(Calendar.MONTH);
        int dayCurrent = current.get(Calendar.DAY_OF_MONTH);
        // Total months
        int totalMonthsBirthday = (yearBirthday * 12) + monthBirthday;
        int totalMonthsCurrent = (yearCurrent * 12) + monthCurrent;

        int ageMonth = totalMonthsCurrent - totalMonthsBirthday;

        // The birthday's day has not been reached this month, so the last month is incomplete:
        // born on day 20 and measured on day 15 three calendar months later gives 2.
        if (dayBirthday > dayCurrent) {
            ageMonth -= 1;
        }
        return ageMonth;
    }

    public static int calculateAgeMonthsFromString(String birthdayStr, long currentSeconds) {
        long birthdayTimeMillis = parseDate(birthdayStr);
        // parseDate gives milliseconds, hence /1000; a failed parse gives 0 and so -1.
        return calculateAgeMonths(birthdayTimeMillis / 1000, currentSeconds);
    }


    /**
     * Add period offsets based on the time period type.
     *
     * @param measuredSeconds current measurement timestamp (seconds)
     */
    public static long addOffset(long measuredSeconds, int type, int offset) {
        // Starts from the day's start, so the result is midnight of the shifted period, not the
        // original time of day.
        Calendar cal = DateRangeUtils.getDayStartFromSeconds(measuredSeconds);
        switch (type) {
            case 0: // Day
                cal.add(Calendar.DATE, offset);
                break;
            case 1: // Week
                // One WEEK_OF_MONTH step moves seven days and may cross into another month.
                cal.add(Calendar.WEEK_OF_MONTH, offset);
                break;
            case 2: // Month
                cal.add(Calendar.MONTH, offset);
                break;
        }
        // Types other than 0–2 fall through and return the day start unchanged.
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Label of the period of the given type.
     *
     * @param offsetTimeSeconds Shifted timestamp (seconds)
     */
    public static String formatLabel(long offsetTimeSeconds, int type) {
        switch (type) {
            case 0: // Day
                return formatMonthDay(offsetTimeSeconds);
            case 1: // Week
                long[] weekRange = DateRangeUtils.getWeekRange(offsetTimeSeconds, true);
                // Start and end are joined by "-" with no spaces.
                return formatMonthDay(weekRange[0]) + "-" + formatMonthDay(weekRange[1]);
            case 2: // Month
                return formatMonthName(offsetTimeSeconds);
        }
        // An unknown type gives an empty label.
        return "";
    }

    /**
     * Build the labels of the periods around the given time
     *
     * @param currentSeconds current time stamp (seconds)
     * @param type           0: day 1: week 2: month
     * @param last           Whether to take the previous periods
     * @return List of labels
     */
    public static List<String> buildPeriodLabels(long currentSeconds, int type, boolean last) {
        int[] range = getOffsetRange(type, last);
        List<String> labels = new ArrayList<>();
        // Bounds are inclusive: day with last=true covers offsets -6 to 0, seven labels ending at
        // the current day; last=false covers 0 to 6.
        for (int i = range[0]; i <= range[1]; i++) {
            labels.add(formatLabel(addOffset(currentSeconds, type, i), type));
        }
        return labels;
    }

    /**
     * Build the bounds (in seconds) of each period around the given time
     *
     * @param currentSeconds current time stamp (seconds)
     * @param type           0: day 1: week 2: month
     * @param last           Whether to take the previous periods
     * @return List of bounds boundary values {start seconds, end seconds}
     */
    public static List<long[]> buildPeriodBounds(long currentSeconds, int type, boolean last) {
        // Same range as buildPeriodLabels, so labels and bounds line up by index.
        int[] range = getOffsetRange(type, last);
        List<long[]> bounds = new ArrayList<>();
        for (int i = range[0]; i <= range[1]; i++) {
            // Each offset is applied to currentSeconds, not to the previous entry, so month-end
            // clamping does not accumulate.
            long offsetTool = addOffset(currentSeconds, type, i);

            bounds.add(getPeriodBounds(offsetTool, type));
        }
        return bounds;
    }

    /**
     * Get the start and end of the period containing the given time
     *
     * @param currentSeconds Current time (seconds)
     * @param type           0: day 1: week 2: month
     * @return {startTime, stopTime}, each in seconds
     */
    public static long[] getPeriodBounds(long currentSeconds, int type) {
        long[] bounds = new long[2];
        switch (type) {
            case 0: // Day
                // From midnight to 23:59:59
                Calendar dayCalendar = DateRangeUtils.getDayStartFromSeconds(currentSeconds);
                long dayStartMillis = dayCalendar.getTimeInMillis();
                bounds[0] = dayStartMillis / 1000;
                // The end is start plus 86399 seconds, the last second of a 24-hour day.
                bounds[1] = bounds[0] + (60 * 60 * 24 - 1);
                break;
            case 1: // Week
                long[] weekRange = DateRangeUtils.getWeekRange(currentSeconds, true);
                bounds[0] = weekRange[0];
                bounds[1] = weekRange[1];
                break;
            case 2: // Month
                long[] monthRange = DateRangeUtils.getMonthRange(currentSeconds, true);
                bounds[0] = monthRange[0];
                bounds[1] = monthRange[1];
                break;
        }
        // An unknown type returns {0, 0}.
        return bounds;
    }

    /**
     * @param type 0: day 1: week 2: month
     * @param last whether to take the previous periods
     */
    public static int[] getOffsetRange(int type, boolean last) {
        // Day spans 7 entries, week 5 and month 12; an unknown type yields {0, 0}, a single entry.
        int minOffset = last ? (type == 0 ? -6 : type == 1 ? -4 : type == 2 ? -11 : 0) : 0;
        int maxOffset = last ? 0 : (type == 0 ? 6 : type == 1 ? 4 : type == 2 ? 11 : 0);
        return new int[]{minOffset, maxOffset};
    }

    /**
     * Format the period labels according to the time type (day/week/month). Generate a display string
     *
     * @param currentSeconds converted time stamp (seconds)
     * @param type           time type (0: day, 1: week, 2: month)
     */
    public static String formatRangeLabel(long currentSeconds, int type) {
        switch (type) {
            case 0: // Day
                return formatFullDate(currentSeconds);
            case 1: // Week
                long[] weekRange = DateRangeUtils.getWeekRange(currentSeconds, true);
                // Uses " - " with spaces and full dates, unlike the compact form of formatLabel.
                return formatFullDate(weekRange[0]) + " - " + formatFullDate(weekRange[1]);
            case 2: // Month
                return formatMonthYear(currentSeconds);
        }
        return "";
    }

    /**
     * Format the chart range label for the given chart type
     *
     * @param currentSeconds Current time (seconds)
     * @param fromType       chart type
     * @return range label, or an empty string for other types
     */
    public static String formatChartRange(long currentSeconds, int fromType) {
        switch (fromType) {
            case 222:
                long[] weekRange = DateRangeUtils.getWeekRange(currentSeconds);
                // This week range uses the one-argument getWeekRange, unlike the other week
                // methods here.
                return TimeFormat.formatFullDate(weekRange[0]) + " - " + TimeFormat.formatFullDate(weekRange[1]);
            case 223:
                return TimeFormat.formatMonthYear(currentSeconds);
            case 226:
                long[] quarterRange = DateRangeUtils.getQuarterRange(currentSeconds);
                return TimeFormat.formatMonthYear(quarterRange[0]) + " - " + TimeFormat.formatMonthYear(quarterRange[1]);
            case 228:
                return TimeFormat.formatYear(currentSeconds);
        }
        // Other fromType codes give an empty string.
        return "";
    }


    /**
     * Current timestamp in seconds
     */
    public static int currentSeconds() {
        // Cast to int, so it is correct only while epoch seconds stay at or below 2147483647.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Current timestamp in seconds (alternate method)
     */
    public static int currentUnixTime() {
        // Same computation as currentSeconds.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Format day from timestamp (05, 15, 21)
     *
     * @param measuredTime converted time stamp (seconds)
     */
    public static String formatDayOfMonth(long measuredTime) {
        String currentLanguage = ICAFCommonlyCenter.getInstance().getLanguage();
        SimpleDateFormat format;
        if ("ko".equals(currentLanguage) || "zh_hans".equals(currentLanguage) || "ja".equals(currentLanguage)) {
            // Two digits
            format = new SimpleDateFormat("dd", Locale.getDefault());
        } else if (currentLanguage.contains("en")) {
            // One or two digits
            format = new SimpleDateFormat("d", Locale.ENGLISH);
        } else {
            // Two digits
            format = new SimpleDateFormat("dd", Locale.getDefault());
        }
        return format.format(new Date(measuredTime * 1000L));
    }


    /**
     * Get the start of the day in milliseconds
     *
     * @param dayInMillis time (milliseconds)
     */
    public static long getDayStartMillis(long dayInMillis) {
        Calendar dayCal = CalendarCache.getInstance().getCalendar("IcTimeFormatUnitgetDayFirstMS");
        dayCal.setTimeInMillis(dayInMillis);
        // MILLISECOND is not reset and stays as given; daysBetween passes whole seconds, where it
        // is already 0.
        dayCal.set(Calendar.HOUR_OF_DAY, 0);
        dayCal.set(Calendar.MINUTE, 0);
        dayCal.set(Calendar.SECOND, 0);
        return dayCal.getTimeInMillis();
    }

    /**
     * Format time in hours and minutes: 05:30.
     *
     * @param hour   hour
     * @param minute minute
     */
    public static String formatTime(int hour, int minute) {
        return padTwoDigits(hour) + ":" + padTwoDigits(minute);
    }

    /**
     * Number of days between two timestamps
     *
     * @param beforeSeconds days ago seconds
     * @param afterSeconds  days later seconds
     * @return number of days
     */
    public static int daysBetween(long beforeSeconds, long afterSeconds) {
        // Both sides are day starts, so only calendar days count; abs makes argument order
        // irrelevant, and the same day gives 0.
        return Math.abs((int) Math.round((getDayStartMillis(beforeSeconds * 1000) - getDayStartMillis(afterSeconds * 1000)) / (double) (60 * 60 * 24 * 1000)));
    }

    /**
     * Format the number of minutes into hours: minutes (00-59)
     *
     * @param mTime minutes
     */
    public static String formatHoursMinut(int mTime) {
        // Expects non-negative minutes: 125 gives "02:05"; hours are not capped, so 6000 gives
        // "100:00".
        int hours = mTime / 60;
        int minutes = mTime % 60;
        String strHrs = "", strMin = "";
        if (hours < 10) {
            strHrs = "0";
        }
        strHrs += hours;
        if (minutes < 10) {
            strMin = "0";
        }
        strMin += minutes;
        return strHrs + ":" + strMin;
    }


    /**
     * Format a timestamp as HH:mm
     *
     * @param mTime seconds
     */
    public static String formatHourMinute(long mTime) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(mTime * 1000L));
    }

    /**
     * Add zeros to len ints (< 10): 9 -> 09.
     *
     * @param value value to format
     */
    public static String padTwoDigits(int value) {
        // Values of 10 or more pass through unchanged, so 100 stays "100".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Format as yyyy/MM/dd: 2023/08/02.
     *
     * @param measuredSeconds converted time stamp (seconds)
     */
    public static String formatDateSlashes(long measuredSeconds) {
        // Locale.ENGLISH keeps this output independent of the language setting and the default
        // locale.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date(measuredSeconds * 1000L));
    }

    /**
     * Format the month depending on the language
     *
     * @param measuredTime Converted time stamp (seconds)
     */
    public static String formatMonthName(long measuredTime) {
        String currentLanguage = ICAFCommonlyCenter.getInstance().getLanguage();
        SimpleDateFormat format;
        if ("ko".equals(currentLanguage) || "zh_hans".equals(currentLanguage) || "ja".equals(currentLanguage)) {
            // Two digits
            format = new SimpleDateFormat("MM", Locale.getDefault());
        } else if (currentLanguage.contains("en")) {
            // Abbreviated month name
            format = new SimpleDateFormat("MMM", Locale.ENGLISH);
        } else {
            // Two digits
            format = new SimpleDateFormat("MM", Locale.getDefault());
        }
        return format.format(new Date(measuredTime * 1000L));
    }
}
