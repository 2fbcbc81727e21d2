/*
 * Holds a user's height measurements and derives three padded series from them, sorted by time:
 * one entry per day, per month and per year. setData converts raw ICAFHeight records into chart
 * entries. groupAndFill then keeps one copy per period, sorts and pads each series through
 * ChartDateUtil.padChartHeightList, and attaches growth standards, chosen by sex and age in
 * months, to the month and year series. updateAsync does the same work on ThreadDispatcher and
 * posts the callback to the main thread. Each series is replaced as a whole list.
 */
package app.chart2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height_standard.entity.ICAFHeightStandard;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartHeight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.report2.TimeFormat;

import app.support.ThreadDispatcher;

public class HeightChartData {
    /**
     * Converted records; cleared and refilled on every setData.
     */
    public List heights = new ArrayList();
    /**
     * Reassigned, never edited in place, by groupAndFill, and volatile so readers on another
     * thread see the new list.
     */
    public volatile List dayList = new ArrayList();
    public volatile List monthList = new ArrayList();
    public volatile List yearList = new ArrayList();
    public ICAFUser user;
    public int chartType = 1;

    public interface FinishCallback {
        void onFinish();
    }

    /**
     * Copies the measured time and the height object, then refills the keys. No height standard is
     * carried over, so each series can set its own.
     */
    public static ICAFChartHeight copyChartHeight(ICAFChartHeight source) {
        ICAFChartHeight copy = new ICAFChartHeight();
        copy.setMeasured_time(source.getMeasured_time());
        if (source.getIcafHeight() != null) {
            copy.setIcafHeight(source.getIcafHeight());
        }
        TimeFormat.fillHeightKeys(copy);
        return copy;
    }

    /**
     * Sorts in place, ascending. The padding reads the first and last elements as the window ends.
     */
    public static void sortByTime(List<ICAFChartHeight> source) {
        Collections.sort(source, (o1, o2) -> Long.compare(o1.getMeasured_time(), o2.getMeasured_time()));
    }

    /**
     * The order matters: user must be set before groupAndFill, because the standard lookups read
     * its sex and birthday.
     */
    public final void setData(List source, ICAFUser user, int chartType) {
        this.user = user;
        this.chartType = chartType;
        heights.clear();
        heights.addAll(convertHeights(source));
        groupAndFill(heights);
    }

    /**
     * setData runs on the dispatcher thread. A null callback is allowed.
     */
    public void updateAsync(final List source, final ICAFUser user, final int chartType, final FinishCallback callback) {
        ThreadDispatcher.getInstance().execute(() -> updateAndNotify(source, user, chartType, callback));
    }

    public final ICAFChartHeight toChartHeight(ICAFHeight source) {
        ICAFChartHeight chartHeight = new ICAFChartHeight();
        chartHeight.setIcafHeight(source);
        TimeFormat.fillHeightKeys(chartHeight);
        return chartHeight;
    }

    /**
     * Reads keys already filled by toChartHeight or copyChartHeight. Unlike
     * ChartDateUtil.getChartHeightKey, it does not refill them.
     */
    public final String getKeyByType(int type, ICAFChartHeight chartHeight) {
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
     * Null entries are skipped; every other entry must be an ICAFHeight.
     */
    public List convertHeights(List source) {
        List dest = new ArrayList();
        for (Object i : source) {
            if (i == null) continue;
            dest.add(toChartHeight((ICAFHeight) i));
        }
        return dest;
    }

    public List getDayList() {
        return dayList;
    }

    public List getMonthList() {
        return monthList;
    }

    public List getYearList() {
        return yearList;
    }

    public ICAFUser getUser() {
        return user;
    }

    public int getChartType() {
        return chartType;
    }

    /**
     * True when there are more than 500 entries, or when the first and last measure times are more
     * than 500 days apart (the times are divided by 86400). For example, two entries 600 days
     * apart give true. Fewer than two entries give false.
     */
    public boolean isLargeRange(List source) {
        if (source == null || source.size() <= 1) {
            return false;
        }
        if (source.size() > 500) {
            return true;
        } else {
            long timeSpan = Math.abs(((ICAFHeight) source.get(source.size() - 1)).getMeasure_time() - ((ICAFHeight) source.get(0)).getMeasure_time()) / (60 * 60 * 24);
            return timeSpan > 500;
        }
    }

    public final void updateAndNotify(List source, ICAFUser user, int chartType, FinishCallback callback) {
        setData(source, user, chartType);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFinish());
        }
    }

    /**
     * Replaces any earlier entry under the same key.
     */
    public final void putCopy(String key, ICAFChartHeight source, HashMap target) {
        target.put(key, copyChartHeight(source));
    }

    /**
     * Every month entry, placeholders included, gets the standard for the age in months at that
     * entry's measured time.
     */
    public final void applyStandardsToMonths() {
        if (monthList != null && monthList.size() > 0 && user != null) {
            Map standardMap = ICAFCommonlyCenter.getInstance().getHashMapHeightStandardBySex(user.getSex());
            for (ICAFChartHeight i : (List<ICAFChartHeight>) monthList) {
                i.setIcafHeightStandard((ICAFHeightStandard) standardMap.get(TimeFormat.calculateAgeMonthsFromString(user.getBirthday(), i.getMeasured_time())));
            }
        }
    }

    public final void applyStandardsToYears() {
        if (yearList != null && yearList.size() > 0 && user != null) {
            Map standardMap = ICAFCommonlyCenter.getInstance().getHashMapHeightStandardBySex(user.getSex());
            // 取最后一个有测量值的月份，用于计算每年对应的年龄标准
            int hasMeasureMonth = 1;
            for (ICAFChartHeight i : (List<ICAFChartHeight>) yearList) {
                if (i.getfValueCm() > 0.0F) {
                    hasMeasureMonth = i.getMonth();
                }
            }
            for (ICAFChartHeight i : (List<ICAFChartHeight>) yearList) {
                // Builds an unpadded date such as 2024-3-1, converts it to seconds and looks up
                // the standard for the age on that day, so every year is measured at the same
                // month.
                long addAgeTime = (long) (TimeFormat.parseDate(i.getYear() + "-" + hasMeasureMonth + "-" + 1) / 1000);
                i.setIcafHeightStandard((ICAFHeightStandard) standardMap.get(TimeFormat.calculateAgeMonthsFromString(user.getBirthday(), (int) addAgeTime)));
            }
        }
    }

    /**
     * For each day, month and year key, the record that appears last in originalList wins. Each
     * series holds its own copy, so standards set on one series do not touch another.
     */
    public final void groupAndFill(List originalList) {
        HashMap<String, ICAFChartHeight> dayHashMap = new HashMap<>();
        HashMap<String, ICAFChartHeight> monthHashMap = new HashMap<>();
        HashMap<String, ICAFChartHeight> yearHashMap = new HashMap<>();

        for (Object i : originalList) {
            String dayKey = getKeyByType(1011, (ICAFChartHeight) i);
            if (!TextUtils.isEmpty(dayKey)) {
                putCopy(dayKey, (ICAFChartHeight) i, dayHashMap);
            }

            String monthKey = getKeyByType(1012, (ICAFChartHeight) i);
            if (!TextUtils.isEmpty(monthKey)) {
                putCopy(monthKey, (ICAFChartHeight) i, monthHashMap);
            }

            String yearKey = getKeyByType(1013, (ICAFChartHeight) i);
            if (!TextUtils.isEmpty(yearKey)) {
                putCopy(yearKey, (ICAFChartHeight) i, yearHashMap);
            }
        }

        // HashMap order is arbitrary, which is why each series is sorted before padding.
        List newDayList = new ArrayList();
        for (Map.Entry<String, ICAFChartHeight> i : dayHashMap.entrySet()) {
            newDayList.add(i.getValue());
        }

        List newMonthList = new ArrayList();
        for (Map.Entry<String, ICAFChartHeight> i : monthHashMap.entrySet()) {
            newMonthList.add(i.getValue());
        }

        List newYearList = new ArrayList();
        for (Map.Entry<String, ICAFChartHeight> i : yearHashMap.entrySet()) {
            newYearList.add(i.getValue());
        }

        sortByTime(newDayList);
        sortByTime(newMonthList);
        sortByTime(newYearList);

        // Standards are applied after padding so that placeholders receive them too.
        dayList = ChartDateUtil.padChartHeightList(newDayList, 1011);
        monthList = ChartDateUtil.padChartHeightList(newMonthList, 1012);
        yearList = ChartDateUtil.padChartHeightList(newYearList, 1013);

        applyStandardsToMonths();
        applyStandardsToYears();
    }
}
