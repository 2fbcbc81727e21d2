/*
 * Turns a list of measurement records sorted by time into a series with no gaps, at one chart
 * step: type 1011 steps by day, 1012 by month and 1013 by year. Any other type yields an empty
 * list. Each pad method indexes the input by its period key and asks the matching range method for
 * a display window in milliseconds. It then walks that window one step at a time, emitting either
 * the stored record for each key or a placeholder that carries only a timestamp. The range helpers
 * take seconds and widen short spans, so at least 15 days, whole calendar years of months, or 8
 * years are shown.
 */
package app.chart2;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.utils.CalendarCache;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartHeight;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartSkip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import app.report2.TimeFormat;

/**
 * 图表日期空洞填补
 * 核心职责：
 * 按天/月/年补齐数据集，保证时间轴连续。
 */
public abstract class ChartDateUtil {
    /**
     * Requires originalList to be sorted by ascending measured time, because the window comes from
     * its first and last elements. Records that share a period key collapse to the one that comes
     * last in the list. The output has loopNumber + 1 entries: at least 15 for days, 12 for each
     * covered year for months, and at least 8 for years.
     */
    public static List padBodyIndexList(List originalList, int type) {
        if (originalList == null || originalList.size() <= 0) {
            return new ArrayList();
        }
        HashMap originalMap = new HashMap();
        for (ICAFBodyIndexInfo element : (List<ICAFBodyIndexInfo>) originalList) {
            // getBodyIndexKey also fills the record's key strings, so the input records are
            // modified while the map is built.
            originalMap.put(getBodyIndexKey(type, element), element);
        }
        // Window start and end, in milliseconds.
        long[] bodyIndexRange = getBodyIndexRange(originalList, type);
        ArrayList placeholderList = new ArrayList();

        // Local day numbers since the epoch, using only the raw zone offset. Their difference
        // counts the day boundaries crossed. For example, a window running from one morning to the
        // afternoon 14 days later gives 14.
        long baseOffset = (TimeZone.getDefault().getRawOffset() + bodyIndexRange[0]) / 86400000;
        long placeholderSpanSeconds = (bodyIndexRange[1] + TimeZone.getDefault().getRawOffset()) / 86400000;
        int dayOffset = (int) (placeholderSpanSeconds - baseOffset);
        // A day window narrower than 15 days still loops 15 times (i = 0..14).
        int safeDayOffset = dayOffset >= 15 ? dayOffset : 14;
        // Months are counted in whole years because getMonthRange stretches the window from 1
        // January of the first year to the last day of the last year. For example, 2023 to 2024
        // gives (1 + 1) * 12 - 1 = 23, so 24 months.
        int monthOffset = (Math.abs(getYear(bodyIndexRange[0]) - getYear(bodyIndexRange[1])) + 1) * 12 - 1;
        if (monthOffset == 0) {
            monthOffset = 11;
        }
        // Plain year difference. getYearRange already widens any span of up to 7 years to exactly
        // 7, which gives 8 entries.
        int yearOffset = Math.abs(getYear(bodyIndexRange[0]) - getYear(bodyIndexRange[1]));
        if (yearOffset == 0) {
            yearOffset = 8;
        }
        // For any type other than 1011, 1012 or 1013, the loop makes one pass that matches no
        // branch, so the result is empty.
        int loopNumber = type == 1011 ? safeDayOffset : (type == 1012 ? monthOffset : (type == 1013 ? yearOffset : 0));
        Calendar anchorCalendar = CalendarCache.getInstance().getCalendar();
        // The anchor holds the window start; stepCalendar is repositioned on every pass.
        anchorCalendar.setTimeInMillis(bodyIndexRange[0]);
        Calendar stepCalendar = CalendarCache.getInstance().getCalendar();

        for (int i = 0; i <= loopNumber; i++) {
            // 不同粒度分别推进，保证补齐数据时间步长一致。
            if (type == 1011) {
                // Days advance in fixed 24-hour steps from the window start, and the key is the
                // local yyyy-MM-dd of that instant.
                long millis = bodyIndexRange[0] + i * 24 * 60 * 60 * 1000L;
                stepCalendar.setTimeInMillis(millis);
                addBodyIndexOrPlaceholder(placeholderList, formatTime(millis, "yyyy-MM-dd"), originalMap, millis);
            } else if (type == 1012) {
                // The anchor never moves, so its month and year are reread on each pass and the
                // step is rebuilt from i alone.
                int originMonth = anchorCalendar.get(Calendar.MONTH);
                int originYear = anchorCalendar.get(Calendar.YEAR);

                int targetMonth = originMonth + i;//targetMonth可能大于11，需要额外处理
                // Carries whole years out of the month index. From January 2023 (month 0), i = 13
                // gives targetMonth 13, yearOffset2 1 and finalMonth 1, which is February 2024.
                int yearOffset2 = targetMonth / 12;
                int finalMonth = targetMonth - yearOffset2 * 12;
                int finalYear = originYear + yearOffset2;
                // Only the year, month and day are set, so the timestamp handed on keeps
                // stepCalendar's current time of day.
                stepCalendar.set(Calendar.YEAR, finalYear);
                stepCalendar.set(Calendar.MONTH, finalMonth);
                stepCalendar.set(Calendar.DAY_OF_MONTH, 1);
                // Builds a yyyy-MM key with a zero-padded month, such as 2024-02. A placeholder is
                // added whenever this string differs from every stored month key.
                addBodyIndexOrPlaceholder(placeholderList, finalYear + "-" + (finalMonth + 1 < 10 ? "0" : "") + (finalMonth + 1),
                        originalMap, stepCalendar.getTimeInMillis());
            } else if (type == 1013) {
                // Only the year field is set, so the placeholder timestamp keeps the other fields
                // stepCalendar already holds. The key is the bare year number.
                stepCalendar.set(Calendar.YEAR, anchorCalendar.get(Calendar.YEAR) + i);
                addBodyIndexOrPlaceholder(placeholderList, stepCalendar.get(Calendar.YEAR) + "",
                        originalMap, stepCalendar.getTimeInMillis());
            }
        }
        return placeholderList;
    }

    /**
     * Same stepping as padBodyIndexList, applied to ICAFChartHeight records: keys come from
     * getChartHeightKey and each slot is filled by addChartHeightOrPlaceholder. HeightChartData
     * sorts each list by time before calling it.
     */
    public static List padChartHeightList(List originalList, int type) {
        if (originalList == null || originalList.size() <= 0) {
            return new ArrayList();
        }
        HashMap originalMap = new HashMap();
        for (ICAFChartHeight element : (List<ICAFChartHeight>) originalList) {
            originalMap.put(getChartHeightKey(type, element), element);
        }
        // Sorted input is needed here too, since the window is taken from the first and last
        // records.
        long[] chartHeightRange = getChartHeightRange(originalList, type);
        ArrayList placeholderList = new ArrayList();

        long baseOffset = (TimeZone.getDefault().getRawOffset() + chartHeightRange[0]) / 86400000;
        long placeholderSpanSeconds = (chartHeightRange[1] + TimeZone.getDefault().getRawOffset()) / 86400000;
        int dayOffset = (int) (placeholderSpanSeconds - baseOffset);
        int safeDayOffset = dayOffset >= 15 ? dayOffset : 14;
        int monthOffset = (Math.abs(getYear(chartHeightRange[0]) - getYear(chartHeightRange[1])) + 1) * 12 - 1;
        if (monthOffset == 0) {
            monthOffset = 11;
        }
        int yearOffset = Math.abs(getYear(chartHeightRange[0]) - getYear(chartHeightRange[1]));
        if (yearOffset == 0) {
            yearOffset = 8;
        }
        // Unknown types loop once and match no branch, so they return an empty list.
        int loopNumber = type == 1011 ? safeDayOffset : (type == 1012 ? monthOffset : (type == 1013 ? yearOffset : 0));
        Calendar anchorCalendar = CalendarCache.getInstance().getCalendar();
        anchorCalendar.setTimeInMillis(chartHeightRange[0]);
        Calendar stepCalendar = CalendarCache.getInstance().getCalendar();

        for (int i = 0; i <= loopNumber; i++) {
            // 不同粒度分别推进，保证补齐数据时间步长一致。
            if (type == 1011) {
                long millis = chartHeightRange[0] + i * 24 * 60 * 60 * 1000L;
                stepCalendar.setTimeInMillis(millis);
                addChartHeightOrPlaceholder(placeholderList, formatTime(millis, "yyyy-MM-dd"), originalMap, millis);
            } else if (type == 1012) {
                int originMonth = anchorCalendar.get(Calendar.MONTH);
                int originYear = anchorCalendar.get(Calendar.YEAR);

                int targetMonth = originMonth + i;//targetMonth可能大于11，需要额外处理
                int yearOffset2 = targetMonth / 12;
                int finalMonth = targetMonth - yearOffset2 * 12;
                int finalYear = originYear + yearOffset2;
                stepCalendar.set(Calendar.YEAR, finalYear);
                stepCalendar.set(Calendar.MONTH, finalMonth);
                stepCalendar.set(Calendar.DAY_OF_MONTH, 1);
                addChartHeightOrPlaceholder(placeholderList, finalYear + "-" + (finalMonth + 1 < 10 ? "0" : "") + (finalMonth + 1),
                        originalMap, stepCalendar.getTimeInMillis());
            } else if (type == 1013) {
                stepCalendar.set(Calendar.YEAR, anchorCalendar.get(Calendar.YEAR) + i);
                addChartHeightOrPlaceholder(placeholderList, stepCalendar.get(Calendar.YEAR) + "",
                        originalMap, stepCalendar.getTimeInMillis());
            }
        }
        return placeholderList;
    }

    /**
     * Same stepping as padBodyIndexList, applied to ICAFChartSkip records, with getChartSkipKey
     * and addChartSkipOrPlaceholder.
     */
    public static List padChartSkipList(List originalList, int type) {
        if (originalList == null || originalList.size() <= 0) {
            return new ArrayList();
        }
        HashMap originalMap = new HashMap();
        for (ICAFChartSkip element : (List<ICAFChartSkip>) originalList) {
            originalMap.put(getChartSkipKey(type, element), element);
        }
        // Sorted input is needed, because the window comes from the first and last records.
        long[] chartSkipRange = getChartSkipRange(originalList, type);
        ArrayList placeholderList = new ArrayList();

        long baseOffset = (TimeZone.getDefault().getRawOffset() + chartSkipRange[0]) / 86400000;
        long placeholderSpanSeconds = (chartSkipRange[1] + TimeZone.getDefault().getRawOffset()) / 86400000;
        int dayOffset = (int) (placeholderSpanSeconds - baseOffset);
        int safeDayOffset = dayOffset >= 15 ? dayOffset : 14;
        int monthOffset = (Math.abs(getYear(chartSkipRange[0]) - getYear(chartSkipRange[1])) + 1) * 12 - 1;
        if (monthOffset == 0) {
            monthOffset = 11;
        }
        int yearOffset = Math.abs(getYear(chartSkipRange[0]) - getYear(chartSkipRange[1]));
        if (yearOffset == 0) {
            yearOffset = 8;
        }
        int loopNumber = type == 1011 ? safeDayOffset : (type == 1012 ? monthOffset : (type == 1013 ? yearOffset : 0));
        Calendar anchorCalendar = CalendarCache.getInstance().getCalendar();
        anchorCalendar.setTimeInMillis(chartSkipRange[0]);
        Calendar stepCalendar = CalendarCache.getInstance().getCalendar();

        for (int i = 0; i <= loopNumber; i++) {
            // 不同粒度分别推进，保证补齐数据时间步长一致。
            if (type == 1011) {
                long millis = chartSkipRange[0] + i * 24 * 60 * 60 * 1000L;
                stepCalendar.setTimeInMillis(millis);
                addChartSkipOrPlaceholder(placeholderList, formatTime(millis, "yyyy-MM-dd"), originalMap, millis);
            } else if (type == 1012) {
                int originMonth = anchorCalendar.get(Calendar.MONTH);
                int originYear = anchorCalendar.get(Calendar.YEAR);

                int targetMonth = originMonth + i;//targetMonth可能大于11，需要额外处理
                int yearOffset2 = targetMonth / 12;
                int finalMonth = targetMonth - yearOffset2 * 12;
                int finalYear = originYear + yearOffset2;
                stepCalendar.set(Calendar.YEAR, finalYear);
                stepCalendar.set(Calendar.MONTH, finalMonth);
                stepCalendar.set(Calendar.DAY_OF_MONTH, 1);
                addChartSkipOrPlaceholder(placeholderList, finalYear + "-" + (finalMonth + 1 < 10 ? "0" : "") + (finalMonth + 1),
                        originalMap, stepCalendar.getTimeInMillis());
            } else if (type == 1013) {
                stepCalendar.set(Calendar.YEAR, anchorCalendar.get(Calendar.YEAR) + i);
                addChartSkipOrPlaceholder(placeholderList, stepCalendar.get(Calendar.YEAR) + "",
                        originalMap, stepCalendar.getTimeInMillis());
            }
        }
        return placeholderList;
    }

    /**
     * When the key exists, appends the stored record itself; otherwise appends a placeholder.
     * millis is divided by 1000 because records keep their measured time in seconds, the unit the
     * range helpers multiply by 1000.
     */
    public static void addBodyIndexOrPlaceholder(List placeholderList, String key, HashMap originalMap, long millis) {
        if (originalMap.containsKey(key)) {
            placeholderList.add((ICAFBodyIndexInfo) originalMap.get(key));
        } else {
            placeholderList.add(createEmptyBodyIndex(millis / 1000));
        }
    }

    /**
     * Same choice as addBodyIndexOrPlaceholder, for height records.
     */
    public static void addChartHeightOrPlaceholder(List placeholderList, String key, HashMap originalMap, long millis) {
        if (originalMap.containsKey(key)) {
            placeholderList.add((ICAFChartHeight) originalMap.get(key));
        } else {
            placeholderList.add(createEmptyChartHeight(millis / 1000));
        }
    }

    /**
     * Same choice as addBodyIndexOrPlaceholder, for skip records.
     */
    public static void addChartSkipOrPlaceholder(List placeholderList, String key, HashMap originalMap, long millis) {
        if (originalMap.containsKey(key)) {
            placeholderList.add((ICAFChartSkip) originalMap.get(key));
        } else {
            placeholderList.add(createEmptyChartSkip(millis / 1000));
        }
    }

    /**
     * A placeholder with only the measured time, in seconds, set. TimeFormat then fills its period
     * keys from that time, so the placeholder can be keyed like a real record.
     */
    public static ICAFBodyIndexInfo createEmptyBodyIndex(long measuredTime) {
        ICAFBodyIndexInfo bodyIndexInfo = new ICAFBodyIndexInfo();
        bodyIndexInfo.setMeasured_time(measuredTime);
        TimeFormat.fillBodyIndexKeys(bodyIndexInfo);
        return bodyIndexInfo;
    }

    /**
     * Height placeholder: only the time is set before TimeFormat fills its keys.
     */
    public static ICAFChartHeight createEmptyChartHeight(long measureTime) {
        ICAFChartHeight skipInfo = new ICAFChartHeight();
        skipInfo.setMeasured_time(measureTime);
        TimeFormat.fillHeightKeys(skipInfo);
        return skipInfo;
    }

    /**
     * Skip placeholder: only the time is set before TimeFormat fills its keys.
     */
    public static ICAFChartSkip createEmptyChartSkip(long measureTime) {
        ICAFChartSkip skipInfo = new ICAFChartSkip();
        skipInfo.setMeasured_time(measureTime);
        TimeFormat.fillSkipKeys(skipInfo);
        return skipInfo;
    }

    /**
     * Fills the record's key strings through TimeFormat, then picks one by type. Unknown types
     * return the empty string, so every record lands on a single map entry.
     */
    public static String getBodyIndexKey(int type, ICAFBodyIndexInfo bodyIndexInfo) {
        TimeFormat.fillBodyIndexKeys(bodyIndexInfo);
        switch (type) {
            case 1011:
                return bodyIndexInfo.getStrKeyDay();
            case 1012:
                return bodyIndexInfo.getStrKeyMonth();
            case 1013:
                return bodyIndexInfo.getStrKeyYear();
            default:
                return "";
        }
    }

    /**
     * Same key choice as getBodyIndexKey, for height records, after filling their keys.
     */
    public static String getChartHeightKey(int type, ICAFChartHeight chartHeight) {
        TimeFormat.fillHeightKeys(chartHeight);
        switch (type) {
            case 1011:
                return chartHeight.getStrKeyDay();
            case 1012:
                return chartHeight.getStrKeyMonth();
            case 1013:
                return chartHeight.getStrKeyYear();
            default:
                return "";
        }
    }

    /**
     * Same key choice as getBodyIndexKey, for skip records, after filling their keys.
     */
    public static String getChartSkipKey(int type, ICAFChartSkip chartSkip) {
        TimeFormat.fillSkipKeys(chartSkip);
        switch (type) {
            case 1011:
                return chartSkip.getStrKeyDay();
            case 1012:
                return chartSkip.getStrKeyMonth();
            case 1013:
                return chartSkip.getStrKeyYear();
            default:
                return "";
        }
    }

    /**
     * Returns {start, end} in milliseconds from the first and last records' measured times (in
     * seconds), handing off to the day, month or year widening. Null or empty input, or an unknown
     * type, yields {0, 0}.
     */
    public static long[] getBodyIndexRange(List originalList, int type) {
        long[] longs = new long[2];
        long[] bodyIndexRange = new long[2];
        if (originalList == null || originalList.size() <= 0) {
            return new long[]{longs[0], bodyIndexRange[1]};
        }
        switch (type) {
            case 1011:
                longs = getDayRange(((ICAFBodyIndexInfo) originalList.get(0)).getMeasured_time(), ((ICAFBodyIndexInfo) originalList.get(originalList.size() - 1)).getMeasured_time());
                bodyIndexRange = longs;
                break;
            case 1012:
                longs = getMonthRange(((ICAFBodyIndexInfo) originalList.get(0)).getMeasured_time(), ((ICAFBodyIndexInfo) originalList.get(originalList.size() - 1)).getMeasured_time());
                bodyIndexRange = longs;
                break;
            case 1013:
                longs = getYearRange(((ICAFBodyIndexInfo) originalList.get(0)).getMeasured_time(), ((ICAFBodyIndexInfo) originalList.get(originalList.size() - 1)).getMeasured_time());
                bodyIndexRange = longs;
                break;
        }
        // After the switch both arrays refer to the same result, and a new two-element array is
        // returned.
        return new long[]{longs[0], bodyIndexRange[1]};
    }

    /**
     * Height version of getBodyIndexRange: it also expects a sorted list and yields {0, 0} for
     * empty input or an unknown type.
     */
    public static long[] getChartHeightRange(List originalList, int type) {
        long[] longs = new long[2];
        long[] chartHeightRange = new long[2];
        if (originalList == null || originalList.size() <= 0) {
            return new long[]{longs[0], chartHeightRange[1]};
        }
        switch (type) {
            case 1011:
                longs = getDayRange(((ICAFChartHeight) originalList.get(0)).getMeasured_time(), ((ICAFChartHeight) originalList.get(originalList.size() - 1)).getMeasured_time());
                chartHeightRange = longs;
                break;
            case 1012:
                longs = getMonthRange(((ICAFChartHeight) originalList.get(0)).getMeasured_time(), ((ICAFChartHeight) originalList.get(originalList.size() - 1)).getMeasured_time());
                chartHeightRange = longs;
                break;
            case 1013:
                longs = getYearRange(((ICAFChartHeight) originalList.get(0)).getMeasured_time(), ((ICAFChartHeight) originalList.get(originalList.size() - 1)).getMeasured_time());
                chartHeightRange = longs;
                break;
        }
        return new long[]{longs[0], chartHeightRange[1]};
    }

    /**
     * Skip version of getBodyIndexRange, with the same sorted-input rule and {0, 0} fallback.
     */
    public static long[] getChartSkipRange(List originalList, int type) {
        long[] longs = new long[2];
        long[] chartSkipRange = new long[2];
        if (originalList == null || originalList.size() <= 0) {
            return new long[]{longs[0], chartSkipRange[1]};
        }
        switch (type) {
            case 1011:
                longs = getDayRange(((ICAFChartSkip) originalList.get(0)).getMeasured_time(), ((ICAFChartSkip) originalList.get(originalList.size() - 1)).getMeasured_time());
                chartSkipRange = longs;
                break;
            case 1012:
                longs = getMonthRange(((ICAFChartSkip) originalList.get(0)).getMeasured_time(), ((ICAFChartSkip) originalList.get(originalList.size() - 1)).getMeasured_time());
                chartSkipRange = longs;
                break;
            case 1013:
                longs = getYearRange(((ICAFChartSkip) originalList.get(0)).getMeasured_time(), ((ICAFChartSkip) originalList.get(originalList.size() - 1)).getMeasured_time());
                chartSkipRange = longs;
                break;
        }
        return new long[]{longs[0], chartSkipRange[1]};
    }

    public static String formatTime(long timeInMillis, String formatDescribe) {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        return new SimpleDateFormat(formatDescribe).format(new Date(timeInMillis));
    }

    /**
     * Inputs are seconds, output is millis. A range crossing more than 14 local day boundaries is
     * returned unchanged.
     */
    public static long[] getDayRange(long start, long end) {
        long startWithMilliSecond = start * 1000;
        long endWithMilliSecond = end * 1000;
        long[] longs = new long[2];
        CalendarCache.getInstance().getCalendar("ChartDateUtil_msToDayRange_start").setTimeInMillis(startWithMilliSecond);
        Calendar calendarEnd = CalendarCache.getInstance().getCalendar("ChartDateUtil_msToDayRange_end");
        calendarEnd.setTimeInMillis(endWithMilliSecond);
        // Counts local day boundaries with the raw offset, the same way padBodyIndexList counts
        // days, so both agree on the window length.
        int spanDays = (int) (((endWithMilliSecond + TimeZone.getDefault().getRawOffset()) / 86400000) - ((startWithMilliSecond + TimeZone.getDefault().getRawOffset()) / 86400000));
        if (spanDays > 14) {
            longs[0] = startWithMilliSecond;
            longs[1] = endWithMilliSecond;
            return longs;
        }
        // 不足15天时以结束日为基准向后补齐，保证展示15天
        int placeholderDays = (15 - (spanDays + 1)) / 2;
        // Splits the missing days, putting the smaller half after the end. A 4-day span (5 days)
        // gives (15 - 5) / 2 = 5, so the end moves 5 days later. A 5-day span (6 days) gives 4
        // after and 5 before.
        longs[1] = calendarEnd.getTimeInMillis() + placeholderDays * 24 * 1000 * 60 * 60L;
        // The start is exactly 14 days before the widened end and takes the end's time of day. 14
        // * 24 * 1000 * 60 * 60 = 1,209,600,000 still fits in an int.
        longs[0] = longs[1] - (14 * 24 * 1000 * 60 * 60);
        return longs;
    }

    /**
     * Widens a span given in seconds to whole calendar years in milliseconds. The start moves to 1
     * January of its year and the end to the last day of its year, each keeping its own time of
     * day. One named cached calendar serves both ends, so the start's Date is taken before the
     * calendar is reset.
     */
    public static long[] getMonthRange(long start, long end) {
        Calendar nowCalendar = CalendarCache.getInstance().getCalendar("ChartDateUtil_msToMonthRange");
        nowCalendar.setTimeInMillis(start * 1000);
        nowCalendar.set(Calendar.DAY_OF_YEAR, nowCalendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        Date startDate = nowCalendar.getTime();
        nowCalendar.setTimeInMillis(end * 1000);
        nowCalendar.set(Calendar.DAY_OF_YEAR, nowCalendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        Date endDate = nowCalendar.getTime();
        return new long[]{startDate.getTime(), endDate.getTime()};
    }

    /**
     * Takes milliseconds, unlike the range helpers. Field 1 is Calendar.YEAR.
     */
    public static int getYear(long timeInMillis) {
        Calendar calendar = CalendarCache.getInstance().getCalendar("ChartDateUtil_msToYear");
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(1);
    }

    /**
     * Takes seconds and returns milliseconds. Spans of more than 7 years come back unchanged.
     */
    public static long[] getYearRange(long start, long end) {
        long startWithMS = start * 1000;
        long endWithMS = end * 1000;
        long[] result = new long[2];
        Calendar startCal = CalendarCache.getInstance().getCalendar("ChartDateUtil_msToYearRange_start");
        startCal.setTimeInMillis(startWithMS);
        Calendar endCal = CalendarCache.getInstance().getCalendar("ChartDateUtil_msToYearRange_end");
        endCal.setTimeInMillis(endWithMS);

        int startYear = startCal.get(Calendar.YEAR);
        int endYear = endCal.get(Calendar.YEAR);
        int spanYears = endYear - startYear;
        if (spanYears > 7) {
            result[0] = startWithMS;
            result[1] = endWithMS;
            return result;
        }

        // 不足8年时以结束年为基准向后补齐，保证展示8年
        int placeholderYears = (8 - (spanYears + 1)) / 2;
        // For 2022 to 2024 (span 2), (8 - 3) / 2 = 2, so the end moves to 2026. The extra years
        // fall after the data, and any odd leftover falls before it.
        endCal.set(Calendar.YEAR, endCal.get(Calendar.YEAR) + placeholderYears);
        // The start comes from the widened end, so the window covers exactly 8 calendar years. For
        // example, 2019 to 2026 keeps each endpoint's own month and day.
        startCal.set(Calendar.YEAR, endCal.get(Calendar.YEAR) - 7);
        result[1] = endCal.getTimeInMillis();
        result[0] = startCal.getTimeInMillis();
        return result;
    }
}
