/*
 * Turns raw skip records into chart groups for day, month and year views. loadSkipsAsync runs
 * loadSkips on a worker thread and posts onFinish to the main looper. loadSkips wraps each
 * non-null record, and groupSkips merges the wrappers by each period's key and sorts each set by
 * time. Each set is then padded through ChartDateUtil. Readers should fetch the lists through the
 * getters after onFinish, because grouping clears them and then replaces them with new list
 * objects.
 */
package app.chart2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.report2.TimeFormat;
import app.support.ThreadDispatcher;

import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartSkip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkipChartDataBuilder {
    /**
     * Called on the main thread once loading and grouping have finished.
     */
    public interface OnFinishListener {
        void onFinish();
    }
    /**
     * Ungrouped wrappers for every non-null input record, in input order, refilled by each
     * loadSkips call.
     */
    public List skips = new ArrayList<>();

    /**
     * Sorts groups ascending by measured time, compared as longs.
     */
    public static void sortByMeasuredTime(List skips) {
        Collections.sort((List<ICAFChartSkip>) skips, (skip1, skip2) -> Long.compare(skip1.getMeasured_time(), skip2.getMeasured_time()));
    }

    public List getDaySkips() {
        return daySkips;
    }

    public List getMonthSkips() {
        return monthSkips;
    }

    public List getYearSkips() {
        return yearSkips;
    }

    /**
     * These fields are reassigned at the end of groupSkips. A list obtained from a getter before a
     * reload does not see the new groups.
     */
    public List daySkips = new ArrayList<>();
    public List monthSkips = new ArrayList<>();
    public List yearSkips = new ArrayList<>();

    /**
     * Reports a long span for more than 500 records, or when the first and last records are more
     * than 500 days apart. A list with fewer than two records is never long.
     */
    public boolean isLongTimeSpan(List skips) {
        boolean islong = false;

        if (skips != null && skips.size() > 1) {
            if (skips.size() > 500) {
                islong = true;
            } else {
                // Uses the first and last positions, not the earliest and latest times, and treats
                // times as seconds. For example, a difference of 43,200,000 gives 500 days, which
                // is not more than 500.
                long sub = Math.abs(((ICAFSkip) skips.get(skips.size() - 1)).getMeasure_time() - ((ICAFSkip) skips.get(0)).getMeasure_time()) / 3600L / 24L;

                if (sub > 500L) {
                    islong = true;
                }


            }
        }
        return islong;
    }

    /**
     * Grouping runs off the main thread, and the shared lists are mutated there.
     */
    public void loadSkipsAsync(List skipList, OnFinishListener callback) {
        // 耗时操作放子线程
        ThreadDispatcher.getInstance().runOnWorker(() -> {
            loadSkipsAndNotify(skipList, callback);
        });
    }

    public final void loadSkipsAndNotify(List skipList, OnFinishListener callback) {
        loadSkips(skipList);
        // A null callback still loads but gives no completion signal.
        if (callback != null) {
            // 回调切回主线程
            new Handler(Looper.getMainLooper()).post(() -> callback.onFinish());
        }
    }

    /**
     * Clears and rebuilds the wrapper list, then regroups all of it into the day, month and year
     * lists.
     */
    public final void loadSkips(List skipList) {
        skips.clear();
        skips.addAll(convertSkips(skipList));

        groupSkips(skips);
    }

    /**
     * Wraps one record, copying its time and filling the period keys before attaching the record
     * itself.
     */
    public final ICAFChartSkip toChartSkip(ICAFSkip skip) {
        ICAFChartSkip chartSkip = new ICAFChartSkip();
        chartSkip.setMeasured_time(skip.getMeasure_time());
        TimeFormat.fillSkipKeys(chartSkip);
        chartSkip.setIcafSkip(skip);
        return chartSkip;
    }

    /**
     * Returns the day, month or year key for types 1011, 1012 and 1013. Any other type gives an
     * empty key, which groupSkips ignores.
     */
    public final String getGroupKey(
            int type, ICAFChartSkip measuredItem) {
        TimeFormat.fillSkipKeys(measuredItem);
        String key = "";

        switch (type) {
            case 1011:
                key = measuredItem.getStrKeyDay();

                break;
            case 1012:
                key = measuredItem.getStrKeyMonth();

                break;
            case 1013:
                key = measuredItem.getStrKeyYear();
                break;
            default:
                break;
        }

        return key;
    }

    /**
     * Null records are dropped, so the output can be shorter than the input.
     */
    public List convertSkips(List skips) {
        List chartSkips = new ArrayList<>();

        for (ICAFSkip skip : (List<ICAFSkip>) skips) {
            if (skip == null) continue;
            chartSkips.add(toChartSkip(skip));
        }
        return chartSkips;
    }

    /**
     * Creates a group from the first record seen for a key and appends every record, the first
     * included. The group's time is therefore that of its first record in input order.
     */
    public final void mergeIntoGroup(
            String key,
            ICAFChartSkip value,
            HashMap map
    ) {
        ICAFChartSkip group = (ICAFChartSkip) map.get(key);
        if (group == null) {
            group = toChartSkip(value.getIcafSkip());
        }

        // Records accumulate in input order, which is why openSkipDetail's "last" record is the
        // one met last here.
        group.addSkip(value.getIcafSkip());
        map.put(key, group);
    }

    /**
     * Each wrapper is merged into one day, one month and one year group by its keys. Entries with
     * an empty key are left out of that period.
     */
    public final void groupSkips(List<ICAFChartSkip> skipList) {

        // day -> skips
        HashMap dayMap = new HashMap<>();
        // month -> skips
        HashMap monthMap = new HashMap<>();
        // year -> skips
        HashMap yearMap = new HashMap<>();

        // 所有 skip
        List<ICAFChartSkip> allMeasuredData = skipList;

        for (ICAFChartSkip measuredItem : allMeasuredData) {

            String dayKey = getGroupKey(1011, measuredItem);
            if (!TextUtils.isEmpty(dayKey)) {
              // Day 按天分组
                  mergeIntoGroup(dayKey, measuredItem, dayMap);
            }

            String monthKey = this.getGroupKey(1012, measuredItem);
            if (!TextUtils.isEmpty(monthKey)) {
             // Month 按月分组
                mergeIntoGroup(monthKey, measuredItem, monthMap);

            }

            String yearKey = this.getGroupKey(1013, measuredItem);
            if (!TextUtils.isEmpty(yearKey)) {
             // Year 按年分组
                mergeIntoGroup(yearKey, measuredItem, yearMap);
            }


        }
        // 转换结果到列表（并按时间排序）
        daySkips.clear();
        // HashMap iteration order is unspecified, so the lists are only meaningful after the
        // sorting below.
        for (Map.Entry<String, ICAFChartSkip> entry : ((Map<String, ICAFChartSkip>) dayMap).entrySet()) {
            daySkips.add(entry.getValue());

        }
        monthSkips.clear();
        for (Map.Entry<String, ICAFChartSkip> entry : ((Map<String, ICAFChartSkip>) monthMap).entrySet()) {
            monthSkips.add(entry.getValue());

        }
        yearSkips.clear();
        for (Map.Entry<String, ICAFChartSkip> entry : ((Map<String, ICAFChartSkip>) yearMap).entrySet()) {
            yearSkips.add(entry.getValue());

        }

        // 按时间排序（升序）
        sortByMeasuredTime(daySkips);
        sortByMeasuredTime(monthSkips);
        sortByMeasuredTime(yearSkips);
        // The padded lists from ChartDateUtil replace the sorted ones for each period type.
        daySkips = ChartDateUtil.padChartSkipList(daySkips, 1011);
        monthSkips = ChartDateUtil.padChartSkipList(monthSkips, 1012);
        yearSkips = ChartDateUtil.padChartSkipList(yearSkips, 1013);
    }
}
