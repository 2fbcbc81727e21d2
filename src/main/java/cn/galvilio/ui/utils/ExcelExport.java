/*
 * Each export method fills a StringBuilder with a header row and one row per record, then passes
 * it to write. write saves it as fileName.csv in an export folder under the app's external files
 * directory and records the result in PrefsCache. The record lists are raw, and each element is
 * cast to one entity type, so an element of another type throws ClassCastException. Every cell
 * goes through row, which escapes it; numbers pass through number and times through time.
 */
package cn.galvilio.ui.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.bodyindex.BodyIndexHelper;
import app.support.PrefsCache;
import cn.galvilio.center.girth.entity.ICAFGirthPart;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;

/**
 * Writes measurements to a spreadsheet file (CSV, which spreadsheet apps open) in the app's
 * export folder and stores its path under the "excel_path" preference, where the share and save
 * actions read it.
 */
public abstract class ExcelExport {
    public static final String PREF_PATH = "excel_path";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public static File exportWeightData(Activity activity, List weights, String fileName, ICAFUser user, int unit) {
        StringBuilder csv = new StringBuilder();
        // Unit 1 is pounds, 2 is stones with pounds, and any other value is kilograms. The weight
        // cell follows the same choice: for unit 2, stones and the two-decimal pounds are joined
        // by a colon, so 4.5 extra pounds ends the cell in :4.50.
        String unitName = unit == 1 ? "lb" : unit == 2 ? "st:lb" : "kg";
        row(csv, "Name", "Time", "Weight (" + unitName + ")", "BMI", "Body fat (%)");
        for (Object o : weights) {
            ICAFWeight w = (ICAFWeight) o;
            String weight = unit == 1 ? number(w.getWeight_lb())
                    : unit == 2 ? w.getWeight_st() + ":" + number(w.getWeight_st_lb()) : number(w.getWeight_kg());
            // BMI and body fat go in as the entity gives them, without the two-decimal formatting.
            row(csv, name(user), time(w.getMeasure_time()), weight, w.getBmi(), w.getPbf());
        }
        return write(activity, fileName, csv);
    }

    public static File exportSkipData(Activity activity, List skips, String fileName, ICAFUser user) {
        StringBuilder csv = new StringBuilder();
        row(csv, "Name", "Time", "Mode", "Jumps", "Duration (s)", "Calories (kcal)", "Average frequency", "Fastest frequency", "Trips");
        for (Object o : skips) {
            ICAFSkip s = (ICAFSkip) o;
            row(csv, name(user), time(s.getMeasure_time()), String.valueOf(s.getMode()), String.valueOf(s.getSkip_count()),
                    String.valueOf(s.getTime()), number(s.getCalories_burned()), String.valueOf(s.getAvg_freq()),
                    String.valueOf(s.getFastest_freq()), String.valueOf(s.getTripCount()));
        }
        return write(activity, fileName, csv);
    }

    public static File exportHeightData(Activity activity, List heights, String fileName, ICAFUser user) {
        StringBuilder csv = new StringBuilder();
        row(csv, "Name", "Time", "Height (cm)", "Height (in)");
        for (Object o : heights) {
            ICAFHeight h = (ICAFHeight) o;
            row(csv, name(user), time(h.getMeasure_time()), number(h.getDistance_cm()), number(h.getDistance_in()));
        }
        return write(activity, fileName, csv);
    }

    public static File exportGirthData(Activity activity, List girths, String fileName, ICAFUser user) {
        StringBuilder csv = new StringBuilder();
        row(csv, "Name", "Time", "Part", "Girth (cm)", "Girth (in)");
        // One row per measured part; girth values are kept in 0.01 cm.
        for (Object o : girths) {
            // Girth records are ICAFHeight entries; each gives rows for its standard parts, then
            // for its custom parts.
            ICAFHeight h = (ICAFHeight) o;
            for (Map.Entry<Integer, Integer> part : BodyIndexHelper.buildGirthMap(h).entrySet()) {
                girthRow(csv, user, h, StringResourceUtils.getString(BodyIndexHelper.buildNameResMap().get(part.getKey())), part.getValue());
            }
            for (ICAFGirthPart part : h.getGirthExt().getList_custom()) {
                girthRow(csv, user, h, part.getType_name(), part.getValue());
            }
        }
        return write(activity, fileName, csv);
    }

    private static void girthRow(StringBuilder csv, ICAFUser user, ICAFHeight h, String part, int value) {
        // A part whose value is zero or negative gets no row.
        if (value > 0) {
            // Hundredths of a cm become cm by dividing by 100 and inches by multiplying by
            // 0.003937, about 1/254; e.g. 8500 gives 85.00 and 33.46.
            row(csv, name(user), time(h.getMeasure_time()), part, number(value / 100.0), number(value * 0.003937));
        }
    }

    private static String name(ICAFUser user) {
        // A null user leaves the Name column empty on every row.
        return user == null ? "" : user.getNickname();
    }

    /** Measure times are epoch seconds. */
    private static String time(long seconds) {
        // Seconds are multiplied by 1000 because the formatter takes milliseconds.
        return DateUtils2.formatTimestamp(seconds * 1000L, TIME_FORMAT);
    }

    private static String number(double value) {
        // Locale.US keeps a dot as the decimal separator on any device, so 3.14159 becomes 3.14,
        // never 3,14.
        return String.format(Locale.US, "%.2f", value);
    }

    private static void row(StringBuilder csv, String... cells) {
        for (int i = 0; i < cells.length; i++) {
            if (i > 0) {
                csv.append(',');
            }
            String cell = cells[i] == null ? "" : cells[i];
            // A cell holding a comma, quote or newline is wrapped in quotes, with its inner quotes
            // doubled, so a"b,c is written as "a""b,c".
            if (cell.contains(",") || cell.contains("\"") || cell.contains("\n")) {
                cell = '"' + cell.replace("\"", "\"\"") + '"';
            }
            csv.append(cell);
        }
        csv.append("\r\n");
    }

    private static File write(Activity activity, String fileName, StringBuilder csv) {
        File dir = new File(activity.getExternalFilesDir(null), "export");
        dir.mkdirs();
        File file = new File(dir, fileName + ".csv");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            // The byte-order mark lets spreadsheet apps read the file as UTF-8, so non-Latin names
            // show correctly.
            out.write('\ufeff');
            out.write(csv.toString());
        } catch (IOException e) {
            LogUtil.logError("ExcelExport", "export failed: " + e.getMessage());
            // On failure the stored path is cleared, so the share and save actions don't pick up
            // an earlier export, and the caller gets null.
            PrefsCache.getInstance().putString(PREF_PATH, "");
            return null;
        }
        PrefsCache.getInstance().putString(PREF_PATH, file.getAbsolutePath());
        return file;
    }
}
