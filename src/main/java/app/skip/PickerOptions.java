/*
 * Static helpers for multi-column number pickers. Most build methods return a list of columns,
 * where each column is a list of strings: digit columns, plus single-entry unit-label columns read
 * from string resources. Split methods turn a stored value into per-column indexes. Combine and
 * to... methods turn the selected indexes back into a value and clamp it to ranges, mostly those
 * kept in the public static fields. Format methods render counts and durations for display. Other
 * helpers check rpm spacing, sort badges in place, and unwrap a badge from a common info object.
 */
package app.skip;

import android.text.TextUtils;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.common.entity.badge.ICAFBadge;
import cn.galvilio.center.device.entity.ICAFDeviceLightSettingItem;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.ui.utils.StringResourceUtils;
import app.report2.UnitFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class PickerOptions {
    /**
     * Counts above this are shown in millions by formatCount. These fields are not final, so each
     * clamp method reads whatever value they hold at call time.
     */
    public static int countDisplayLimit = 999999;
    /**
     * Bounds for clampCount and toClampedCount.
     */
    public static int countMin = 50;
    public static int countMax = 999;
    /**
     * Bounds for clampGapValue and, in seconds, for clampMinutesSeconds.
     */
    public static int gapMin = 20;
    public static int gapMax = 300;
    /**
     * Bounds for clampRpmRange only. clampRpmValue and toRpmFromDigits use the literals 50 and
     * 600, so changing these fields does not affect those two methods.
     */
    public static int rpmMin = 50;
    public static int rpmMax = 600;

    /**
     * Three 0–9 digit columns read as hundreds, tens and units, followed by a one-entry label
     * column. The label is the same one formatVoiceGap appends after a times count.
     */
    public static List buildTimesOptions() {
        List col0 = new ArrayList();
        List col1 = new ArrayList();
        List col2 = new ArrayList();
        List col3 = new ArrayList();
        for (int i = 0; i <= 9; ++i) {
            col0.add(String.valueOf(i));
            col1.add(String.valueOf(i));
            col2.add(String.valueOf(i));
        }
        col3.add(StringResourceUtils.getString(2131822283));
        List groups = new ArrayList();
        groups.add(col0);
        groups.add(col1);
        groups.add(col2);
        groups.add(col3);
        return groups;
    }

    /**
     * The first column runs 1–99 with no zero, so index 0 selects 1. The second column offers two
     * labels, and the caller interprets the chosen index.
     */
    public static List buildRangeOptions() {
        List digits = new ArrayList();
        List labels = new ArrayList();
        for (int i = 1; i <= 99; ++i) {
            digits.add(String.valueOf(i));
        }
        labels.add(StringResourceUtils.getString(2131822207));
        labels.add(StringResourceUtils.getString(2131822197));
        List groups = new ArrayList();
        groups.add(digits);
        groups.add(labels);
        return groups;
    }

    /**
     * The first column stops at 6, so the largest reachable pick is 6,9,9, which
     * combineThreeDigits turns into 699.
     */
    public static List buildSixDigitOptions() {
        List hundreds = new ArrayList();
        List tens = new ArrayList();
        List units = new ArrayList();
        for (int i = 0; i <= 6; ++i) {
            hundreds.add(String.valueOf(i));
        }
        for (int j = 0; j <= 9; ++j) {
            tens.add(String.valueOf(j));
            units.add(String.valueOf(j));
        }
        List groups = new ArrayList();
        groups.add(hundreds);
        groups.add(tens);
        groups.add(units);
        return groups;
    }

    /**
     * The loop walks the code list rather than the map, so the result keeps the order 701–704 from
     * buildModeCodes. A code with no map entry would get a null label.
     */
    public static List buildModeInfoList() {
        HashMap infoMap = new HashMap();
        infoMap.put(701, StringResourceUtils.getString(2131822201));
        infoMap.put(702, StringResourceUtils.getString(2131822200));
        infoMap.put(703, StringResourceUtils.getString(2131822199));
        infoMap.put(704, StringResourceUtils.getString(2131822203));
        List codes = buildModeCodes();
        List result = new ArrayList();
        for (Integer code : (List<Integer>) codes) {
            result.add(new ICAFRvCommonInfo(code.intValue(), (String) infoMap.get(code)));
        }
        return result;
    }

    public static List buildModeCodes() {
        List codes = new ArrayList();
        codes.add(701);
        codes.add(702);
        codes.add(703);
        codes.add(704);
        return codes;
    }

    /**
     * A single column holding two label choices.
     */
    public static List buildUnitOptions() {
        List labels = new ArrayList();
        labels.add(StringResourceUtils.getString(2131822282));
        labels.add(StringResourceUtils.getString(2131822281));
        List groups = new ArrayList();
        groups.add(labels);
        return groups;
    }

    /**
     * String.replace removes every ".mp3" occurrence, not only a trailing one: "a.mp3.mp3" becomes
     * "a". Null or empty input is returned unchanged.
     */
    public static String stripMp3Suffix(String str) {
        if (!TextUtils.isEmpty(str) && str.contains(".mp3")) {
            return str.replace(".mp3", "");
        }
        return str;
    }

    /**
     * Example: digits 0,3,0 combine to 30, which is raised to 50; 7,0,0 gives 700, which is
     * lowered to 600.
     */
    public static int toRpmFromDigits(int hundreds, int tens, int units) {
        return clampRpmValue(combineThreeDigits(hundreds, tens, units));
    }

    public static int clampRpmValue(int value) {
        if (value < 50) {
            value = 50;
        }
        if (value > 600) {
            value = 600;
        }
        return value;
    }

    /**
     * Inverse of combineThreeDigits for 0–999: 275 gives {2,7,5}. A value of 1000 or more puts
     * more than 9 in the hundreds slot, e.g. 1200 gives {12,0,0}.
     */
    public static int[] splitThreeDigits(int value) {
        int hundreds = value / 100;
        int tens = (value - hundreds * 100) / 10;
        int units = value % 10;
        return new int[]{hundreds, tens, units};
    }

    public static int combineThreeDigits(int hundreds, int tens, int units) {
        return hundreds * 100 + tens * 10 + units;
    }

    public static String formatCount(int count) {
        // Zero and negative counts show as a dash.
        if (count <= 0) {
            return "--";
        }
        // Large counts are shown in millions
        if (count > countDisplayLimit) {
            // Example: 1234567 becomes 1.234567 before rounding. The resulting text carries no
            // unit suffix.
            double millions = UnitFormatter.roundTwoDecimals((double) count / 1000000.0d);
            return String.valueOf(millions);
        }
        return String.valueOf(count);
    }

    /**
     * Returns false as soon as any other item's rpm lies within 19 of rpmValue. The item at
     * excludeIndex is skipped, so an entry being edited is not compared with itself. Example: an
     * existing 100 accepts 120 (difference 20) but rejects 119. A null list counts as unique.
     */
    public static boolean isRpmUnique(int excludeIndex, int rpmValue, List items) {
        if (items == null) {
            return true;
        }
        for (int i = 0; i < items.size(); ++i) {
            if (excludeIndex != i) {
                int existingRpm = ((ICAFDeviceLightSettingItem) items.get(i)).getRpm();
                int diff = Math.abs(existingRpm - rpmValue);
                if (diff < 20) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sorts the list in place, newest first: subtracting a's time from b's moves larger
     * got_badge_time values to the front.
     */
    public static void sortBadgesByTimeDesc(List badges) {
        Collections.sort(badges, new Comparator<ICAFBadge>() {
            public int compare(ICAFBadge a, ICAFBadge b) {
                return (int) (b.getGot_badge_time() - a.getGot_badge_time());
            }
        });
    }

    /**
     * Sorts in place in ascending getSort order.
     */
    public static void sortBadgesBySort(List badges) {
        Collections.sort(badges, new Comparator<ICAFBadge>() {
            public int compare(ICAFBadge a, ICAFBadge b) {
                return a.getSort() - b.getSort();
            }
        });
    }

    /**
     * Returns the payload only when it is an ICAFBadge. A null info, a null payload, or any other
     * payload type yields null.
     */
    public static ICAFBadge extractBadge(ICAFRvCommonInfo info) {
        if (info == null || info.getData() == null) {
            return null;
        }
        if (info.getData() instanceof ICAFBadge) {
            return (ICAFBadge) info.getData();
        }
        return null;
    }

    /**
     * Same as toRpmFromDigits, except the bounds come from rpmMin and rpmMax.
     */
    public static int toClampedRpmRange(int hundreds, int tens, int units) {
        return clampRpmRange(combineThreeDigits(hundreds, tens, units));
    }

    public static int clampRpmRange(int value) {
        if (value < rpmMin) {
            value = rpmMin;
        }
        if (value > rpmMax) {
            value = rpmMax;
        }
        return value;
    }

    /**
     * Truncates rather than rounds: 1999 gives "1k" and 999 stays "999". Negative counts stay
     * plain numbers.
     */
    public static String formatCompactCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        return (count / 1000) + "k";
    }

    /**
     * Only a lower bound of 50 applies, so four digits can give up to 9999 unchanged.
     */
    public static int toMinimumRpm(int thousands, int hundreds, int tens, int units) {
        int value = combineFourDigits(thousands, hundreds, tens, units);
        if (value < 50) {
            value = 50;
        }
        return value;
    }

    /**
     * Example: 3456 gives thousands 3, remainder 456, hundreds 4, remainder 56, tens 5; units come
     * from 3456 % 10 = 6.
     */
    public static int[] splitFourDigits(int value) {
        int thousands = value / 1000;
        int remainder = value - thousands * 1000;
        int hundreds = remainder / 100;
        remainder -= hundreds * 100;
        int tens = remainder / 10;
        int units = value % 10;
        return new int[]{thousands, hundreds, tens, units};
    }

    public static int combineFourDigits(int thousands, int hundreds, int tens, int units) {
        return thousands * 1000 + hundreds * 100 + tens * 10 + units;
    }

    /**
     * Only a floor of 30 seconds applies: 0 min 20 s gives 30, while 10 min gives 600.
     */
    public static int toMinimumSeconds(int minutes, int seconds) {
        int total = combineMinutesSeconds(minutes, seconds);
        if (total < 30) {
            total = 30;
        }
        return total;
    }

    // Picker columns: minutes, label, seconds, label
    public static int[] splitMinutesSeconds(int totalSeconds) {
        // The zeros select the single entry of each label column. Example: 125 gives {2,0,5,0},
        // the layout used by buildMinuteSecondOptions.
        return new int[]{totalSeconds / 60, 0, totalSeconds % 60, 0};
    }

    public static String formatDuration(int seconds) {
        return formatDurationText(seconds, true);
    }

    /**
     * Builds the text from three ranges. Whole hours of 99 or more show hours only. Between 1 and
     * 98 hours, the text shows hours plus whole minutes, and leftover seconds are dropped. Under
     * an hour, it shows minutes and seconds. Examples: 3600 gives 1 with the hour-only label; 3660
     * gives 1 hour 1 minute; 120 gives 2 with the minute-only label; 90 gives 1 minute 30 seconds.
     * At zero or below, returnDefault picks "0" plus the second label over "--".
     */
    public static String formatDurationText(int seconds, boolean returnDefault) {
        String hourUnit = StringResourceUtils.getString(2131822302);
        String hourOnlyUnit = StringResourceUtils.getString(2131822301);
        String minuteUnit = StringResourceUtils.getString(2131822317);
        String minuteOnlyUnit = StringResourceUtils.getString(2131822316);
        String secondUnit = StringResourceUtils.getString(2131822321);
        StringBuilder builder = new StringBuilder();
        if (seconds <= 0) {
            if (returnDefault) {
                builder.append(0).append(secondUnit);
            } else {
                builder.append("--");
            }
            return builder.toString();
        }
        int hours = seconds / 3600;
        if (hours >= 99) {
            builder.append(hours).append(hourUnit);
        } else if (hours >= 1) {
            int remainSeconds = seconds - hours * 3600;
            int minutes = remainSeconds / 60;
            // The hour-only label is used when no minutes follow, so the text does not end on a
            // connecting unit form.
            String hourText = minutes == 0 ? hourOnlyUnit : hourUnit;
            builder.append(hours).append(hourText);
            if (minutes != 0) {
                builder.append(" ").append(minutes).append(minuteUnit);
            }
        } else {
            int minutes = seconds / 60;
            int secs = seconds % 60;
            if (minutes != 0) {
                // The same choice applies to minutes: the minute-only label is used when no
                // seconds follow.
                String minText = secs == 0 ? minuteOnlyUnit : minuteUnit;
                builder.append(minutes).append(minText);
            }
            if (minutes != 0 && secs != 0) {
                builder.append(" ");
            }
            if (secs != 0) {
                builder.append(secs).append(secondUnit);
            }
        }
        return builder.toString();
    }

    public static String formatDurationOrDash(int seconds) {
        return formatDurationText(seconds, false);
    }

    public static int combineMinutesSeconds(int minutes, int seconds) {
        return minutes * 60 + seconds;
    }

    public static int clampGapValue(int value) {
        if (value < gapMin) {
            value = gapMin;
        }
        if (value > gapMax) {
            value = gapMax;
        }
        return value;
    }

    /**
     * Combines minutes and seconds into total seconds, then clamps to gapMin..gapMax. Examples: 0
     * min 10 s gives 20, 2 min 5 s gives 125, and 6 min gives 300.
     */
    public static int clampMinutesSeconds(int minutes, int seconds) {
        int total = combineMinutesSeconds(minutes, seconds);
        if (total < gapMin) {
            total = gapMin;
        }
        if (total > gapMax) {
            total = gapMax;
        }
        return total;
    }

    /**
     * Puts a space between each number and its unit and always uses the minute-only label.
     * Example: 125 gives "2 <min> 5 <s>". Zero or negative input returns an empty string.
     */
    public static String formatMinutesSeconds(int totalSeconds) {
        String minuteUnit = StringResourceUtils.getString(2131822316);
        String secondUnit = StringResourceUtils.getString(2131822321);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        StringBuilder builder = new StringBuilder();
        if (minutes > 0) {
            builder.append(minutes + " " + minuteUnit);
        }
        if (minutes > 0 && seconds > 0) {
            builder.append(" ");
        }
        if (seconds > 0) {
            builder.append(seconds + " " + secondUnit);
        }
        return builder.toString();
    }

    /**
     * Example: 0,2,0 combines to 20, which is raised to countMin 50.
     */
    public static int toClampedCount(int hundreds, int tens, int units) {
        return clampCount(combineCountDigits(hundreds, tens, units));
    }

    public static int clampCount(int value) {
        if (value < countMin) {
            value = countMin;
        }
        if (value > countMax) {
            value = countMax;
        }
        return value;
    }

    public static int[] splitThreeDigitsPadded(int value) {
        int hundreds = value / 100;
        int tens = (value - hundreds * 100) / 10;
        int units = value % 10;
        // The trailing 0 selects the one-entry label column when the picker has a fourth label
        // column, as in buildTimesOptions.
        return new int[]{hundreds, tens, units, 0};
    }

    public static int combineCountDigits(int hundreds, int tens, int units) {
        return hundreds * 100 + tens * 10 + units;
    }

    /**
     * When the times gap is open, the text is the times count followed by the times label.
     * Otherwise the duration gap in seconds is passed through formatMinutesSeconds. A null params
     * object gives an empty string.
     */
    public static String formatVoiceGap(ICAFVoiceBCSettingParams params) {
        if (params == null) {
            return "";
        }
        if (params.isTimesGapOpen()) {
            return params.getTimesGapTimes() + " " + StringResourceUtils.getString(2131822283);
        }
        return formatMinutesSeconds(params.getDurationGapSecond());
    }

    /**
     * Like buildSixDigitOptions (first column 0–6, so at most 699), with an added one-entry label
     * column.
     */
    public static List buildTimeOptionsWithLabel() {
        List hours = new ArrayList();
        List tens = new ArrayList();
        List units = new ArrayList();
        List labels = new ArrayList();
        for (int i = 0; i <= 6; ++i) {
            hours.add(String.valueOf(i));
        }
        for (int j = 0; j <= 9; ++j) {
            tens.add(String.valueOf(j));
            units.add(String.valueOf(j));
        }
        labels.add(StringResourceUtils.getString(2131822320));
        List groups = new ArrayList();
        groups.add(hours);
        groups.add(tens);
        groups.add(units);
        groups.add(labels);
        return groups;
    }

    /**
     * Four 0–9 columns whose indexes match the output of splitFourDigits and the input of
     * combineFourDigits.
     */
    public static List buildFourColumnDigitOptions() {
        List col0 = new ArrayList();
        List col1 = new ArrayList();
        List col2 = new ArrayList();
        List col3 = new ArrayList();
        for (int i = 0; i <= 9; ++i) {
            col0.add(String.valueOf(i));
            col1.add(String.valueOf(i));
            col2.add(String.valueOf(i));
            col3.add(String.valueOf(i));
        }
        List groups = new ArrayList();
        groups.add(col0);
        groups.add(col1);
        groups.add(col2);
        groups.add(col3);
        return groups;
    }

    /**
     * Values 0–10 followed by a single label.
     */
    public static List buildElevenOptions() {
        List digits = new ArrayList();
        List labels = new ArrayList();
        for (int i = 0; i <= 10; ++i) {
            digits.add(String.valueOf(i));
        }
        labels.add(StringResourceUtils.getString(2131822260));
        List groups = new ArrayList();
        groups.add(digits);
        groups.add(labels);
        return groups;
    }

    /**
     * Layout is value 0–99, label, seconds 0–59, label, which matches the {minutes,0,seconds,0}
     * indexes from splitMinutesSeconds.
     */
    public static List buildRangeWithSecondsOptions() {
        List digits = new ArrayList();
        List bodyLabels = new ArrayList();
        List seconds = new ArrayList();
        List endLabels = new ArrayList();
        endLabels.add(StringResourceUtils.getString(2131822260));
        bodyLabels.add(StringResourceUtils.getString(2131822255));
        for (int i = 0; i <= 99; ++i) {
            digits.add(String.valueOf(i));
        }
        for (int j = 0; j <= 59; ++j) {
            seconds.add(String.valueOf(j));
        }
        List groups = new ArrayList();
        groups.add(digits);
        groups.add(bodyLabels);
        groups.add(seconds);
        groups.add(endLabels);
        return groups;
    }

    public static List buildMinuteSecondOptions() {
        List minutes = new ArrayList();
        List minuteLabels = new ArrayList();
        List seconds = new ArrayList();
        List secondLabels = new ArrayList();
        // Minutes stop at 5, so the largest pick is 5 min 59 s, or 359 seconds.
        for (int i = 0; i <= 5; ++i) {
            minutes.add(String.valueOf(i));
        }
        for (int j = 0; j <= 59; ++j) {
            seconds.add(String.valueOf(j));
        }
        minuteLabels.add(StringResourceUtils.getString(2131822316));
        secondLabels.add(StringResourceUtils.getString(2131822321));
        List groups = new ArrayList();
        groups.add(minutes);
        groups.add(minuteLabels);
        groups.add(seconds);
        groups.add(secondLabels);
        return groups;
    }
}
