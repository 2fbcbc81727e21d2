/*
 * Builds the row lists that the skip screens' adapters display, each row an ICAFRvCommonInfo or
 * ICAFSkipDetailItem whose type number also serves as its view type. Record rows come from the
 * private row helper, which copies the record's time and count onto each row. Best-record rows
 * come from best, which also accepts a missing record. Labels are read through StringResourceUtils
 * on every call, so the text follows the current string resources. The record and statistics
 * builders return an empty list, never null, for null input.
 */
package app.skip2;

import app.skip.PickerOptions;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.entity.badge.ICAFBadgeItem;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.skip.entity.ICAFSkipStatistics;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Row lists of the skip screens: history menu, record detail and share rows, best records, badge
 * wall.
 */
public class SkipDetailBuilder {

    /** Skip history menu: id 1 delete mode, id 2 export mode. */
    public static List<ICAFRvCommonInfo> getLevelItems() {
        // Each call builds a new mutable list, which getGoalItems relies on when it appends its
        // own entry without touching any other caller's list.
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        list.add(new ICAFRvCommonInfo(1, StringResourceUtils.getString(R.string.delete)));
        list.add(new ICAFRvCommonInfo(2, StringResourceUtils.getString(R.string.skip_export)));
        return list;
    }

    /** Height and girth history menu: the skip menu plus id 3 compare. */
    public static List<ICAFRvCommonInfo> getGoalItems() {
        // Starts from a fresh copy of the skip menu, so the result holds ids 1, 2 and 3 in that
        // order.
        List<ICAFRvCommonInfo> list = getLevelItems();
        list.add(new ICAFRvCommonInfo(3, StringResourceUtils.getString(R.string.skip_compare)));
        return list;
    }

    /**
     * Sets type and title through the constructor and again through the setters. The skip argument
     * must be non-null because its time and count are read here, which is why every public caller
     * checks for null first.
     */
    private static ICAFSkipDetailItem row(int type, ICAFSkip skip, String title, String left, String middle, String right) {
        ICAFSkipDetailItem item = new ICAFSkipDetailItem(type, title);
        item.setViewType(type);
        item.setTitle(title);
        item.setLeftDisplayStr(left);
        item.setMiddleDisplayStr(middle);
        item.setRightDisplayStr(right);
        item.setIcafSkip(skip);
        item.setMeasure_time(skip.getMeasure_time());
        item.setCount(skip.getSkip_count());
        return item;
    }

    /**
     * Mode 1 shows the setting as a duration through PickerOptions.formatDuration, and mode 2
     * prints the setting as a number. Any other mode falls back to the free-mode label, so the
     * setting is ignored there. For example, mode 2 with setting 100 gives the count label, a
     * space, then "100".
     */
    private static String modeText(ICAFSkip skip) {
        switch (skip.getMode()) {
            case 1:
                return StringResourceUtils.getString(R.string.skip_mode_timing) + " " + PickerOptions.formatDuration(skip.getSetting());
            case 2:
                return StringResourceUtils.getString(R.string.skip_mode_count) + " " + skip.getSetting();
            default:
                return StringResourceUtils.getString(R.string.skip_mode_free);
        }
    }

    /** The four detail rows of a record: 801 session, 802 speed, 803 trips, 804 burn. */
    private static List<ICAFSkipDetailItem> details(ICAFSkip skip) {
        List<ICAFSkipDetailItem> list = new ArrayList<>();
        list.add(row(801, skip, modeText(skip),
                StringResourceUtils.getString(R.string.skip_detail_count) + " " + skip.getSkip_count(),
                StringResourceUtils.getString(R.string.skip_detail_duration) + " " + PickerOptions.formatDuration(skip.getTime()),
                ""));
        list.add(row(802, skip, StringResourceUtils.getString(R.string.skip_detail_speed),
                StringResourceUtils.getString(R.string.skip_detail_avg_freq) + " " + skip.getAvg_freq(),
                StringResourceUtils.getString(R.string.skip_detail_fastest_freq) + " " + skip.getFastest_freq(),
                ""));
        ICAFSkipDetailItem trips = row(803, skip, StringResourceUtils.getString(R.string.skip_detail_trips),
                StringResourceUtils.getString(R.string.skip_detail_trip_count) + " " + skip.getFreq_count(),
                StringResourceUtils.getString(R.string.skip_detail_most_jump) + " " + skip.getMost_jump(),
                "");
        // The trip title flag is set only for a non-empty freqs list; the null test comes first so
        // a record without freqs does not throw.
        trips.setTripTitle(skip.getFreqs() != null && !skip.getFreqs().isEmpty());
        list.add(trips);
        list.add(row(804, skip, StringResourceUtils.getString(R.string.skip_detail_burn),
                StringResourceUtils.getString(R.string.skip_detail_calories) + " " + skip.getCalories_burned(),
                StringResourceUtils.getString(R.string.skip_detail_fat_burn) + " " + skip.getFat_burn_efficiency(),
                ""));
        return list;
    }

    /** Detail page: header (type 2, count and time), the detail rows, then a closing gap (602). */
    public static List<ICAFSkipDetailItem> getSkipDetailsWithTotal(ICAFSkip skip) {
        List<ICAFSkipDetailItem> list = new ArrayList<>();
        // A null record yields an empty list, so the adapter shows nothing instead of failing
        // inside row.
        if (skip == null) {
            return list;
        }
        // The header row carries no text; its view type 2 layout gets count and time from the
        // fields that row fills in.
        list.add(row(2, skip, "", "", "", ""));
        list.addAll(details(skip));
        // Type 602 adds the closing gap; getSkipDetailsWithHeader differs from this method only by
        // leaving this row out.
        list.add(row(602, skip, "", "", "", ""));
        return list;
    }

    /** Share image: header (type 2) and the detail rows. */
    public static List<ICAFSkipDetailItem> getSkipDetailsWithHeader(ICAFSkip skip) {
        List<ICAFSkipDetailItem> list = new ArrayList<>();
        if (skip == null) {
            return list;
        }
        list.add(row(2, skip, "", "", "", ""));
        list.addAll(details(skip));
        return list;
    }

    /** Best records: most jumps, longest duration, most burned; rows with a record open its detail. */
    public static List<ICAFSkipDetailItem> getStatisticsItems(ICAFSkipStatistics statistics) {
        List<ICAFSkipDetailItem> list = new ArrayList<>();
        // Null statistics give an empty list, so the screen shows no best-record rows at all.
        if (statistics == null) {
            return list;
        }
        // Each best row shows "--" when that record is absent; the ternary tests for null before
        // reading the value. The best rows reuse the detail view types 801, 802 and 804.
        list.add(best(801, R.string.skip_best_jump, statistics.getSkipBestJump(),
                statistics.getSkipBestJump() == null ? "--" : String.valueOf(statistics.getSkipBestJump().getSkip_count())));
        list.add(best(802, R.string.skip_best_duration, statistics.getSkipBestDuration(),
                statistics.getSkipBestDuration() == null ? "--" : PickerOptions.formatDuration(statistics.getSkipBestDuration().getTime())));
        list.add(best(804, R.string.skip_best_burn, statistics.getSkipBestBurn(),
                statistics.getSkipBestBurn() == null ? "--" : String.valueOf(statistics.getSkipBestBurn().getCalories_burned())));
        return list;
    }

    /**
     * Always shows the title. A record, time and count are attached only when a record exists, so
     * a "--" row has no ICAFSkip to open.
     */
    private static ICAFSkipDetailItem best(int type, int titleRes, ICAFSkip skip, String value) {
        String title = StringResourceUtils.getString(titleRes);
        ICAFSkipDetailItem item = new ICAFSkipDetailItem(type, title);
        item.setViewType(type);
        item.setTitle(title);
        item.setLeftDisplayStr(value);
        item.setMiddleDisplayStr("");
        item.setRightDisplayStr("");
        item.setShowTitle(true);
        if (skip != null) {
            item.setIcafSkip(skip);
            item.setMeasure_time(skip.getMeasure_time());
            item.setCount(skip.getSkip_count());
        }
        return item;
    }

    /** Badge wall groups, in the server's sort order; each row carries its ICAFBadgeItem. */
    public static List<ICAFRvCommonInfo> getBadgeList() {
        // Copies the map's values into a list and sorts it ascending by getSort; Integer.compare
        // avoids the overflow a subtraction could hit. Collections.sort is stable, so badges with
        // equal sort values keep the order of the copy.
        List<ICAFBadgeItem> items = new ArrayList<>(ICAFCommonlyCenter.getInstance().getHashMapBadgeDefault().values());
        Collections.sort(items, (a, b) -> Integer.compare(a.getSort(), b.getSort()));
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        for (ICAFBadgeItem item : items) {
            // The row id is the badge type, and the title is looked up by the resource name held
            // in code_key.
            ICAFRvCommonInfo info = new ICAFRvCommonInfo(item.getType(), StringResourceUtils.getStringByName(item.getCode_key()));
            info.setData(item);
            list.add(info);
        }
        return list;
    }
}
