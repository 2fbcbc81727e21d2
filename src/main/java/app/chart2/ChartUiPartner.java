/*
 * Helpers for the chart screen that work in epoch seconds. They map a tab position to one of four
 * index type codes and their name and hint strings, turn timestamps into period ranges through
 * DateRangeUtils, and expand a list of body-index records into one BodyIndexWrapper per day or
 * month slot. buildTimeRanges and buildChartItems both use the {start, end} pair from
 * normalizeRange. buildChartItems matches records to slots by comparing getTimeKey strings with
 * each record's stored day or month key.
 */
package app.chart2;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.utils.CalendarCache;
import cn.galvilio.ui.utils.DateRangeUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.bodyindex.BodyIndexWrapper;

public class ChartUiPartner {
    /**
     * Lazily created in getInstance with double-checked locking; volatile makes the new instance
     * visible to other threads.
     */
    public static volatile ChartUiPartner instance = null;
    public static final HashMap<Integer, Integer> nameResIds = new HashMap<>();
    public static final HashMap<Integer, Integer> hintResIds = new HashMap<>();
    /**
     * Position order for the chart tabs; getIndexTypeAt and indexOfType translate between
     * positions and these codes.
     */
    public static final int[] indexTypes = new int[]{
            234,
            231,
            232,
            233
    };

    public static ChartUiPartner getInstance() {
        if (instance == null) {
            synchronized (ChartUiPartner.class) {
                if (instance == null) {
                    instance = new ChartUiPartner();
                }
            }
        }
        return instance;
    }

    /**
     * The start comes from the first timestamp's period and the end from the last given
     * timestamp's period. With one timestamp, both bounds come from the same period; with none,
     * the result is {0, 0}.
     */
    public long[] normalizeRange(int unitType, long... timeSeconds) {
        long start = 0L;
        long end = 0L;
        long[] range;
        if (timeSeconds.length > 0) {
            range = DateRangeUtils.getRangeByType(unitType, timeSeconds[0]);
            start = range[0];
            end = range[1];
        }
        if (timeSeconds.length > 1) {
            range = DateRangeUtils.getRangeByType(unitType, timeSeconds[1]);
            end = range[1];
        }
        return new long[]{start, end};
    }

    public int getIndexTypeAt(int position) {
        // Out-of-range positions fall back to the first type, 234.
        return position >= 0 && position < indexTypes.length ? indexTypes[position] : 234;
    }

    /**
     * Returns an empty list unless rangeSeconds has exactly two values. It emits one wrapper per
     * day, or per month for unit type 228, from start to end; slots with no matching record get a
     * null info.
     */
    public List<BodyIndexWrapper> buildChartItems(int unitType, int indexType, long[] rangeSeconds, List<ICAFBodyIndexInfo> rawData) {
        ArrayList<BodyIndexWrapper> items = new ArrayList<>();
        if (rangeSeconds != null && rangeSeconds.length == 2) {
            long[] range = Arrays.copyOf(rangeSeconds, rangeSeconds.length);
            HashMap<String, ICAFBodyIndexInfo> indexMap = new HashMap<>();
            Iterator<ICAFBodyIndexInfo> iterator = rawData.iterator();

            ICAFBodyIndexInfo info;
            while (iterator.hasNext()) {
                info = iterator.next();
                if (unitType == 228) {
                    // For a month view, records are keyed by month; a later record in the same
                    // month replaces an earlier one.
                    indexMap.put(info.getStrKeyMonth(), info);
                } else {
                    indexMap.put(info.getStrKeyDay(), info);
                }
            }

            // For unit type 226 the end is pushed out by one day (86400 s), so the loop emits one
            // extra day slot.
            if (unitType == 226) {
                range[1] = range[1] + 86400L;
            }

            long current = range[0];
            // Stepping through a Calendar that starts at the start day: field 2 is the month and
            // field 5 is the day of the month.
            Calendar calendar = DateRangeUtils.getDayStartFromSeconds(current);

            while (current <= range[1]) {
                String key = this.getTimeKey(unitType, current);
                info = indexMap.get(key);
                BodyIndexWrapper wrapper = new BodyIndexWrapper(current, unitType, indexType, info);
                items.add(wrapper);
                if (unitType == 228) {
                    calendar.add(2, 1);
                } else {
                    calendar.add(5, 1);
                }

                current = calendar.getTimeInMillis() / 1000L;
            }
        }

        return items;
    }

    /**
     * Splits the span from the first to the last record into consecutive period ranges. Without
     * data, both bounds are the cached calendar's time.
     */
    public List<long[]> buildTimeRanges(int unitType, List<ICAFBodyIndexInfo> rawData) {
        ArrayList<long[]> ranges = new ArrayList<>();
        Calendar cal = CalendarCache.getInstance().getCalendar("getListTimeRange");
        long startSec = cal.getTimeInMillis() / 1000L;
        long endSec = cal.getTimeInMillis() / 1000L;
        if (rawData != null && rawData.size() > 0) {
            ICAFBodyIndexInfo first = rawData.get(0);
            ICAFBodyIndexInfo last = rawData.get(rawData.size() - 1);
            if (first != null) {
                startSec = first.getMeasured_time();
            }

            if (last != null) {
                endSec = last.getMeasured_time();
            }
        }

        long[] boundary = normalizeRange(unitType, startSec, endSec);
        long[] t1;
        // Each step normalizes t to its period, then jumps one day past that period's end into the
        // next one. The loop stops once t reaches the overall end.
        for (long t = boundary[0]; t < boundary[1]; t = 86400L + t1[1]) {
            t1 = normalizeRange(unitType, t);
            ranges.add(t1);
        }

        return ranges;
    }

    public List<String> getAllNames() {
        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < indexTypes.length; ++i) {
            String s = getName(indexTypes[i]);
            list.add(s);
        }

        return list;
    }

    public int indexOfType(int typeId) {
        for (int i = 0; i < indexTypes.length; ++i) {
            if (typeId == indexTypes[i]) {
                return i;
            }
        }

        // Unknown codes map to position 0, matching getIndexTypeAt's fallback.
        return 0;
    }

    /**
     * Returns an empty string for codes with no registered resource.
     */
    public String getName(int typeId) {
        initResIds();
        Integer resId = nameResIds.get(typeId);
        return resId != null ? StringResourceUtils.getString(resId) : "";
    }

    public String getHint(int typeId) {
        initResIds();
        Integer resId = hintResIds.get(typeId);
        return resId != null ? StringResourceUtils.getString(resId) : "";
    }

    /**
     * Builds a year-month key for mode 228 and a year-month-day key otherwise, zero-padded so that
     * day 5 becomes "05". Calendar field 2 is zero-based, hence the +1. Lookups in buildChartItems
     * only match when these strings equal the records' stored keys.
     */
    public final String getTimeKey(int mode, long seconds) {
        Calendar cal = CalendarCache.getInstance().getCalendar("ICAFChartUiPartner-getTimeKey");
        cal.setTimeInMillis(seconds * 1000L);
        int day = cal.get(5);
        int month = cal.get(2) + 1;
        int year = cal.get(1);
        String dayStr = day < 10 ? "0" + day : "" + day;
        String monthStr = month < 10 ? "0" + month : "" + month;
        String yearStr = "" + year;
        String monthKey = yearStr + "-" + monthStr;
        String dayKey = yearStr + "-" + monthStr + "-" + dayStr;
        return mode == 228 ? monthKey : dayKey;
    }

    /**
     * Each map is filled only while it is empty, so repeated calls keep the first registration.
     */
    public final void initResIds() {
        if (nameResIds.size() == 0) {
            nameResIds.put(234, 2131820719);
            nameResIds.put(231, 2131820765);
            nameResIds.put(232, 2131820716);
            nameResIds.put(233, 2131820768);
        }

        if (hintResIds.size() == 0) {
            hintResIds.put(234, 2131822089);
            hintResIds.put(231, 2131822090);
            hintResIds.put(232, 2131822088);
            hintResIds.put(233, 2131822091);
        }

    }
}
