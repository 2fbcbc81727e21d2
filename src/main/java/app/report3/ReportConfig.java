/*
 * Holds per-metric display tables for a report, all keyed by the same small integer ids from 1 to
 * 26: label arrays, color arrays, string and icon resource ids, unit strings, default values and
 * flags. The label and color fields are first filled from Android resources, by initLabels or
 * initEvaluationLabels and by initColors or initColorsExtra. initAll then copies the current array
 * references into the maps that the getters hand out. findRangeIndex turns a numeric value into a
 * band index over ascending bounds, and buildTags picks tag ids from a record's weight data and
 * history. Subclasses supply the per-record color indexes and tag list.
 */
package app.report3;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.galvilio.ui.utils.StringResourceUtils;
import com.galvilio.icerreport.R;
import measure.WeightRecord2;
import app.metrics.MetricRegistry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every field is public and mutable, so subclasses and callers can replace arrays directly. The
 * maps only see such a replacement if initAll, or the matching init*Entries method, runs
 * afterwards.
 */
public abstract class ReportConfig {

    /**
     * Label arrays start empty rather than null, so a map built before the resource loaders run
     * holds zero-length arrays instead of nulls.
     */
    public String[] levelLabels = new String[0];
    public String[] thinLabels = new String[0];
    public String[] fatLabels = new String[0];
    public String[] waterLabels = new String[0];
    public String[] muscleLabels = new String[0];
    public String[] boneLabels = new String[0];
    public String[] visceralLabels = new String[0];
    public String[] bmrLabels = new String[0];
    public String[] bmiLabels = new String[0];
    public String[] proteinLabels = new String[0];
    public String[] kcalLabels = new String[0];
    public String[] ageLabels = new String[0];
    public String[] heightLabels = new String[0];
    public String[] weightLabels = new String[0];
    public String[] athleteLabels = new String[0];
    public String[] sportLabels = new String[0];
    public String[] ratingLabels = new String[0];
    public String[] scoreLabels = new String[0];
    public String[] tagLabels = new String[0];
    public String[] statusLabels = new String[0];
    public String[] hintLabels = new String[0];
    public String[] suggestionLabels = new String[0];
    public String[] noteLabels = new String[0];
    public String[] extraLabels = new String[0];
    public String[] detailLabels = new String[0];

    /**
     * These hold color ints resolved through ContextCompat.getColor, not resource ids. Like the
     * labels, they start as empty arrays.
     */
    public int[] colorsLevel1 = new int[0];
    public int[] colorsLevel2 = new int[0];
    public int[] colorsFatBands = new int[0];
    public int[] colorsFatBandsAlt = new int[0];
    public int[] colorsMuscleBands = new int[0];
    public int[] colorsBoneBands = new int[0];
    public int[] colorsWaterBands = new int[0];
    public int[] colorsPairs = new int[0];
    public int[] colorsBmrBands = new int[0];
    public int[] colorsBmiBands = new int[0];
    public int[] colorsProteinBands = new int[0];
    public int[] colorsKcalBands = new int[0];
    public int[] colorsAgeBands = new int[0];
    public int[] colorsHeightBands = new int[0];
    public int[] colorsAthleteBands = new int[0];
    public int[] colorsSportBands = new int[0];
    public int[] colorsRatingBands = new int[0];
    public int[] colorsScoreBands = new int[0];
    public int[] colorsSpareBands = new int[0];
    public int[] colorsStatusBands = new int[0];
    public int[] colorsHintBands = new int[0];
    public int[] colorsSuggestionBands = new int[0];
    public int[] colorsNoteBands = new int[0];
    public int[] colorsExtraBands = new int[0];
    public int[] colorsDetailBands = new int[0];
    public int[] colorsFallback = new int[0];

    /**
     * Raw maps keyed by metric id. The typed getters below expose them with their value types:
     * String[] for labels, int[] for colors, Integer resource ids, String units, and Integer
     * defaults and flags.
     */
    public HashMap labelMap = new HashMap();
    public HashMap colorMap = new HashMap();
    public HashMap iconResMap = new HashMap();
    public HashMap descResMap = new HashMap();
    public HashMap nameResMap = new HashMap();
    public HashMap defaultMap = new HashMap();
    public HashMap unitMap = new HashMap();
    public HashMap flagMap = new HashMap();

    /**
     * Per-record hooks that subclasses implement; nothing in this class calls either of them.
     */
    public abstract int[] getColorIndexes(WeightRecord2 record);

    public abstract ArrayList getTagList(WeightRecord2 record);

    /**
     * Each getter returns the live map, not a copy, so a put or remove by one caller changes what
     * every other caller sees. A get on an id that was never stored returns null.
     */
    public HashMap<Integer, Integer> getNameResMap() {
        return this.nameResMap;
    }

    public HashMap<Integer, Integer> getIconResMap() {
        return this.iconResMap;
    }

    public HashMap<Integer, Integer> getDescResMap() {
        return this.descResMap;
    }

    /**
     * The int[] values are the same array objects the colors fields held when initColorMapEntries
     * ran. Editing an element through this map therefore also edits that field's array.
     */
    public HashMap<Integer, int[]> getColorMap() {
        return this.colorMap;
    }

    public HashMap<Integer, String[]> getLabelMap() {
        return this.labelMap;
    }

    public HashMap<Integer, Integer> getDefaultMap() {
        return this.defaultMap;
    }

    public HashMap<Integer, String> getUnitMap() {
        return this.unitMap;
    }

    public HashMap<Integer, Integer> getFlagMap() {
        return this.flagMap;
    }

    /**
     * Fills each label array from string resources by numeric id, writing the elements after the
     * array is assigned to its field. Several fields are aliased rather than copied: waterLabels
     * shares fatLabels, heightLabels shares bmiLabels, ageLabels shares boneLabels and
     * weightLabels shares proteinLabels. A later write to an element of one of these shows through
     * the other.
     */
    public void initLabels(Context context) {
        String[] levelArray = new String[3];
        this.levelLabels = levelArray;
        levelArray[0] = StringResourceUtils.getString(2131821860);
        this.levelLabels[1] = StringResourceUtils.getString(2131821865);
        this.levelLabels[2] = StringResourceUtils.getString(2131821858);
        String[] thinArray = new String[4];
        this.thinLabels = thinArray;
        thinArray[0] = StringResourceUtils.getString(2131821867);
        this.thinLabels[1] = StringResourceUtils.getString(2131821861);
        this.thinLabels[2] = StringResourceUtils.getString(2131821864);
        this.thinLabels[3] = StringResourceUtils.getString(2131821862);
        String[] fatArray = new String[4];
        this.fatLabels = fatArray;
        fatArray[0] = StringResourceUtils.getString(2131821860);
        this.fatLabels[1] = StringResourceUtils.getString(2131821865);
        this.fatLabels[2] = StringResourceUtils.getString(2131821863);
        this.fatLabels[3] = StringResourceUtils.getString(2131821858);
        this.waterLabels = this.fatLabels;
        String[] bmrArray = new String[3];
        this.bmrLabels = bmrArray;
        bmrArray[0] = StringResourceUtils.getString(2131821860);
        this.bmrLabels[1] = StringResourceUtils.getString(2131821865);
        this.bmrLabels[2] = StringResourceUtils.getString(2131821863);
        String[] bmiArray = new String[3];
        this.bmiLabels = bmiArray;
        bmiArray[0] = StringResourceUtils.getString(2131821860);
        this.bmiLabels[1] = StringResourceUtils.getString(2131821865);
        this.bmiLabels[2] = StringResourceUtils.getString(2131821863);
        this.heightLabels = this.bmiLabels;
        String[] boneArray = new String[3];
        this.boneLabels = boneArray;
        boneArray[0] = StringResourceUtils.getString(2131821860);
        this.boneLabels[1] = StringResourceUtils.getString(2131821865);
        this.boneLabels[2] = StringResourceUtils.getString(2131821863);
        this.ageLabels = this.boneLabels;
        String[] muscleArray = new String[3];
        this.muscleLabels = muscleArray;
        muscleArray[0] = StringResourceUtils.getString(2131821860);
        this.muscleLabels[1] = StringResourceUtils.getString(2131821865);
        this.muscleLabels[2] = StringResourceUtils.getString(2131821863);
        String[] kcalArray = new String[3];
        this.kcalLabels = kcalArray;
        kcalArray[0] = StringResourceUtils.getString(2131821860);
        this.kcalLabels[1] = StringResourceUtils.getString(2131821861);
        this.kcalLabels[2] = StringResourceUtils.getString(2131821857);
        String[] statusArray = new String[3];
        this.statusLabels = statusArray;
        statusArray[0] = StringResourceUtils.getString(2131821860);
        this.statusLabels[1] = StringResourceUtils.getString(2131821865);
        this.statusLabels[2] = StringResourceUtils.getString(2131821863);
        String[] proteinArray = new String[3];
        this.proteinLabels = proteinArray;
        proteinArray[0] = StringResourceUtils.getString(2131821860);
        this.proteinLabels[1] = StringResourceUtils.getString(2131821865);
        this.proteinLabels[2] = StringResourceUtils.getString(2131821863);
        this.weightLabels = this.proteinLabels;
        String[] sportArray = new String[2];
        this.sportLabels = sportArray;
        sportArray[0] = StringResourceUtils.getString(2131821866);
        this.sportLabels[1] = StringResourceUtils.getString(2131821865);
        // athleteLabels gets a two-slot array with no entries written here; initEvaluationLabels
        // is where its two entries are set.
        this.athleteLabels = new String[2];
        // proteinLabels still points to the array that weightLabels shares. These three writes
        // therefore replace that array's entries for both fields.
        this.proteinLabels[0] = StringResourceUtils.getString(2131821857);
        this.proteinLabels[1] = StringResourceUtils.getString(2131821865);
        this.proteinLabels[2] = StringResourceUtils.getString(2131821863);
        String[] visceralArray = new String[3];
        this.visceralLabels = visceralArray;
        visceralArray[0] = StringResourceUtils.getString(2131821860);
        this.visceralLabels[1] = StringResourceUtils.getString(2131821865);
        this.visceralLabels[2] = StringResourceUtils.getString(2131821863);
        String[] ratingArray = new String[5];
        this.ratingLabels = ratingArray;
        ratingArray[0] = StringResourceUtils.getString(2131821859);
        this.ratingLabels[1] = StringResourceUtils.getString(2131821860);
        this.ratingLabels[2] = StringResourceUtils.getString(2131821865);
        this.ratingLabels[3] = StringResourceUtils.getString(2131821863);
        this.ratingLabels[4] = StringResourceUtils.getString(2131821858);
        String[] scoreArray = new String[3];
        this.scoreLabels = scoreArray;
        scoreArray[0] = StringResourceUtils.getString(2131821860);
        this.scoreLabels[1] = StringResourceUtils.getString(2131821861);
        this.scoreLabels[2] = StringResourceUtils.getString(2131821863);
        // Seven entries from a separate block of ids. initEvaluationLabels does not reassign
        // suggestionLabels, so these entries stay in effect after it runs.
        String[] suggestionArray = new String[7];
        this.suggestionLabels = suggestionArray;
        suggestionArray[0] = StringResourceUtils.getString(2131822075);
        this.suggestionLabels[1] = StringResourceUtils.getString(2131822077);
        this.suggestionLabels[2] = StringResourceUtils.getString(2131822071);
        this.suggestionLabels[3] = StringResourceUtils.getString(2131822076);
        this.suggestionLabels[4] = StringResourceUtils.getString(2131822072);
        this.suggestionLabels[5] = StringResourceUtils.getString(2131822073);
        this.suggestionLabels[6] = StringResourceUtils.getString(2131822074);
    }

    /**
     * Resolves eight colors from the context and builds each band array from them. A color may
     * appear in many arrays. Each array is its own new int[], except colorsAgeBands and
     * colorsHeightBands, which alias colorsBmrBands and colorsBmiBands.
     */
    public void initColors(Context context) {
        int color = ContextCompat.getColor(context, 2131100688);
        int color2 = ContextCompat.getColor(context, 2131100689);
        int color3 = ContextCompat.getColor(context, 2131100691);
        int color4 = ContextCompat.getColor(context, 2131100692);
        int color5 = ContextCompat.getColor(context, 2131100694);
        ContextCompat.getColor(context, 2131100693);
        int color7 = ContextCompat.getColor(context, 2131100687);
        int color8 = ContextCompat.getColor(context, 2131100690);
        this.colorsLevel1 = new int[]{color, color2, color4};
        this.colorsLevel2 = new int[]{color, color2, color3, color4};
        this.colorsFatBands = new int[]{color8, color2, color3, color4};
        this.colorsFatBandsAlt = new int[]{color8, color2, color3, color4};
        this.colorsPairs = new int[]{color2, color4};
        this.colorsMuscleBands = new int[]{color, color2, color8};
        this.colorsBoneBands = new int[]{color, color2, color8};
        this.colorsProteinBands = new int[]{color, color2, color8};
        this.colorsKcalBands = new int[]{color, color2, color8};
        this.colorsBmrBands = new int[]{color, color2, color8};
        this.colorsBmiBands = new int[]{color, color2, color4};
        this.colorsAgeBands = this.colorsBmrBands;
        this.colorsHeightBands = this.colorsBmiBands;
        this.colorsAthleteBands = new int[]{color8, color3};
        this.colorsSportBands = new int[]{color, color8};
        // colorsRatingBands is one of the two five-color arrays here, alongside colorsFallback. It
        // is the only array that uses color7 and color5.
        this.colorsRatingBands = new int[]{color7, color, color2, color4, color5};
        this.colorsScoreBands = new int[]{color, color2, color4};
        this.colorsStatusBands = new int[]{color, color2, color8};
        this.colorsWaterBands = new int[]{color, color2, color4};
        this.colorsDetailBands = new int[]{color, color2, color3};
        // colorsFallback and colorsDetailBands are set only in this method. initColorsExtra calls
        // this method first, so these two fields keep the arrays built here.
        this.colorsFallback = new int[]{color4, color3, color, color2, color8};
    }

    // Returns the band index of value: 0 below the first bound, bounds.length at or above the last one.
    public int findRangeIndex(double value, double[] bounds) {
        // Null or empty bounds give band 0. The bounds are expected in ascending order, because
        // the two early checks look only at the first and the last bound.
        if (bounds == null || bounds.length <= 0) {
            return 0;
        }
        if (value < bounds[0]) {
            return 0;
        }
        // The last bound is inclusive on this side: a value equal to it gets bounds.length, the
        // band above every interval.
        if (value >= bounds[bounds.length - 1]) {
            return bounds.length;
        }
        // Example with bounds {18.5, 24, 28}: a value of 10 returns 0 and 30 returns 3 above. A
        // value of 25 fails at i=0 (18.5 <= 25 < 24 is false) and then matches at i=1, returning
        // 2. The result is the index of the upper bound of the interval that holds the value.
        int i = 0;
        while (i < bounds.length) {
            int next = i + 1;
            // For a value between the first and the last bound, some interval always matches
            // first. This exit is reached only for a NaN value, where every comparison is false,
            // and it then gives 0, the same as below the first bound.
            if (next >= bounds.length) {
                return 0;
            }
            if (bounds[i] <= value && value < bounds[next]) {
                return next;
            }
            i = next;
        }
        return 0;
    }

    /**
     * Returns tag ids as boxed Integers; the first matching case below decides the result. A null
     * history always yields an empty list, whatever the weight.
     */
    public ArrayList buildTags(WeightRecord2 record) {
        ArrayList tags = new ArrayList();
        if (record.getHistory() == null) {
            return tags;
        }
        // A missing weight counts as people type 0, and the two level checks still run on that
        // value.
        int peopleType = record.getWeight() == null ? 0 : record.getWeight().getPeople_type();
        boolean isStandardLevel = MetricRegistry.isStandardLevel(peopleType);
        boolean isBasicLevel = MetricRegistry.isBasicLevel(peopleType);
        // Without a positive weight_kg, only tag 2 can be added, and only for a standard-level
        // type.
        if (record.getWeight() == null || record.getWeight().getWeight_kg() <= 0.0) {
            if (isStandardLevel) {
                tags.add(2);
            }
            return tags;
        } else if (record.getMaxValue() == 2) {
            if (isStandardLevel) {
                tags.add(2);
            }
            if (record.getWeight().getDoublePbf() > 0.0 && isBasicLevel) {
                tags.add(4);
            }
            return tags;
        } else if (record.getWeight().getDoublePbf() <= 0.0) {
            if (isStandardLevel) {
                tags.add(2);
            }
            return tags;
        } else if (peopleType == 4) {
            tags.add(2);
            return tags;
        } else if (!isBasicLevel) {
            return tags;
        } else {
            tags.addAll(record.getHistory());
            return tags;
        }
    }

    /**
     * Copies the current field arrays into labelMap and colorMap, then fills the resource-id,
     * unit, default and flag maps. Run it after the label and color loaders. The maps keep
     * references to whatever arrays the fields hold at this moment, so a field reassigned later is
     * not seen through the maps, although element writes to the same array are. Calling it again
     * overwrites every key it sets.
     */
    public void initAll() {
        initLabelEntries();
        initColorMapEntries();
        initDescResEntries();
        initIconResEntries();
        // The kg unit and the zero default go to the same ten ids. Calling putUnitDefaults or
        // putDefaultValues again later replaces those ten entries.
        putUnitDefaults("kg");
        putDefaultValues(0);
        initUnitEntries();
        initNameResEntries();
        initFlags();
    }

    /**
     * Runs initLabels first, then replaces most label fields with evaluation wording fetched by
     * resource name together with an id. Fields it does not touch, such as suggestionLabels, keep
     * their initLabels values. Many fields end up sharing one array. levelLabels, scoreLabels,
     * visceralLabels and waterLabels share overHighLevels. bmiLabels, heightLabels, muscleLabels,
     * kcalLabels, boneLabels, ageLabels and statusLabels share excellentLevels. fatLabels shares
     * the array of thinLabels, and weightLabels shares the array of proteinLabels.
     */
    public void initEvaluationLabels(Context context) {
        initLabels(context);
        String[] overHighLevels = {StringResourceUtils.getStringOrDefault("report_evaluate_low", 2131821687), StringResourceUtils.getStringOrDefault("report_evaluate_standard", 2131821693), StringResourceUtils.getStringOrDefault("report_evaluate_over_high", 2131821690)};
        this.levelLabels = overHighLevels;
        this.scoreLabels = overHighLevels;
        String[] ratingArray = new String[5];
        this.ratingLabels = ratingArray;
        ratingArray[0] = StringResourceUtils.getString(2131821859);
        this.ratingLabels[1] = StringResourceUtils.getString(2131821687);
        this.ratingLabels[2] = StringResourceUtils.getString(2131821693);
        this.ratingLabels[3] = StringResourceUtils.getString(2131821690);
        this.ratingLabels[4] = StringResourceUtils.getString(2131821685);
        this.visceralLabels = overHighLevels;
        String[] excellentLevels = {StringResourceUtils.getStringOrDefault("report_evaluate_low", 2131821687), StringResourceUtils.getStringOrDefault("report_evaluate_standard", 2131821693), StringResourceUtils.getStringOrDefault("report_evaluate_excellent", 2131821684)};
        // extraLabels gets its own array with the same three entries as excellentLevels. Writes to
        // it therefore do not reach the fields that share excellentLevels.
        String[] extraArray = new String[3];
        this.extraLabels = extraArray;
        extraArray[0] = StringResourceUtils.getStringOrDefault("report_evaluate_low", 2131821687);
        this.extraLabels[1] = StringResourceUtils.getStringOrDefault("report_evaluate_standard", 2131821693);
        this.extraLabels[2] = StringResourceUtils.getStringOrDefault("report_evaluate_excellent", 2131821684);
        String[] thinArray = new String[4];
        this.thinLabels = thinArray;
        thinArray[0] = StringResourceUtils.getStringOrDefault("report_evaluate_thin", 2131821694);
        this.thinLabels[1] = StringResourceUtils.getStringOrDefault("report_evaluate_standard", 2131821693);
        this.thinLabels[2] = StringResourceUtils.getStringOrDefault("report_evaluate_overweight", R.string.report_evaluate_overweight);
        this.thinLabels[3] = StringResourceUtils.getStringOrDefault("report_evaluate_severely_overweight", R.string.report_evaluate_severely_overweight);
        String[] athleteArray = new String[2];
        this.athleteLabels = athleteArray;
        athleteArray[0] = StringResourceUtils.getStringOrDefault("report_evaluate_excellent", 2131821684);
        this.athleteLabels[1] = StringResourceUtils.getStringOrDefault("report_evaluate_over_high", 2131821690);
        String[] sportArray = new String[2];
        this.sportLabels = sportArray;
        sportArray[0] = StringResourceUtils.getStringOrDefault("report_evaluate_low", 2131821687);
        this.sportLabels[1] = StringResourceUtils.getStringOrDefault("report_evaluate_excellent", 2131821684);
        String[] proteinArray = new String[3];
        this.proteinLabels = proteinArray;
        proteinArray[0] = StringResourceUtils.getStringOrDefault("report_evaluate_low", 2131821687);
        this.proteinLabels[1] = StringResourceUtils.getStringOrDefault("report_evaluate_standard", 2131821693);
        this.proteinLabels[2] = StringResourceUtils.getStringOrDefault("report_evaluate_over_high", 2131821690);
        this.weightLabels = this.proteinLabels;
        this.bmiLabels = excellentLevels;
        this.heightLabels = excellentLevels;
        this.muscleLabels = excellentLevels;
        this.kcalLabels = excellentLevels;
        this.boneLabels = excellentLevels;
        this.ageLabels = excellentLevels;
        this.statusLabels = excellentLevels;
        this.fatLabels = thinArray;
        // bmrLabels has two entries here, against three after initLabels.
        String[] bmrArray = new String[2];
        this.bmrLabels = bmrArray;
        bmrArray[0] = StringResourceUtils.getStringOrDefault("report_evaluate_standard", 2131821693);
        this.bmrLabels[1] = StringResourceUtils.getStringOrDefault("report_evaluate_high", 2131821685);
        this.waterLabels = overHighLevels;
    }

    /**
     * Runs initColors, resolves the same eight colors again and rebuilds nearly every band array.
     * colorsFatBandsAlt gets three colors instead of four. colorsProteinBands and colorsKcalBands
     * alias colorsMuscleBands and colorsBoneBands. colorsExtraBands is filled, and
     * colorsSuggestionBands gets six colors. colorsDetailBands and colorsFallback are not
     * reassigned, so they keep the arrays from initColors.
     */
    public void initColorsExtra(Context context) {
        initColors(context);
        int color = ContextCompat.getColor(context, 2131100688);
        int color2 = ContextCompat.getColor(context, 2131100689);
        int color3 = ContextCompat.getColor(context, 2131100691);
        int color4 = ContextCompat.getColor(context, 2131100692);
        int color5 = ContextCompat.getColor(context, 2131100694);
        int color6 = ContextCompat.getColor(context, 2131100693);
        int color7 = ContextCompat.getColor(context, 2131100687);
        int color8 = ContextCompat.getColor(context, 2131100690);
        this.colorsLevel1 = new int[]{color, color2, color4};
        this.colorsLevel2 = new int[]{color, color2, color3, color4};
        this.colorsFatBands = new int[]{color8, color2, color3, color4};
        this.colorsFatBandsAlt = new int[]{color, color2, color4};
        this.colorsPairs = new int[]{color2, color4};
        this.colorsMuscleBands = new int[]{color, color2, color8};
        this.colorsBoneBands = new int[]{color, color2, color8};
        this.colorsProteinBands = this.colorsMuscleBands;
        this.colorsKcalBands = this.colorsBoneBands;
        this.colorsBmrBands = new int[]{color, color2, color8};
        this.colorsExtraBands = new int[]{color, color2, color8};
        this.colorsBmiBands = new int[]{color, color2, color4};
        this.colorsAgeBands = this.colorsBmrBands;
        this.colorsHeightBands = this.colorsBmiBands;
        this.colorsAthleteBands = new int[]{color8, color3};
        this.colorsSportBands = new int[]{color, color8};
        this.colorsRatingBands = new int[]{color7, color, color2, color4, color5};
        this.colorsScoreBands = new int[]{color, color2, color4};
        this.colorsStatusBands = new int[]{color, color2, color8};
        this.colorsSuggestionBands = new int[]{color, color2, color8, color4, color5, color6};
        this.colorsWaterBands = new int[]{color, color2, color4};
    }

    /**
     * Maps 22 metric ids to string resource ids. Ids 8, 9, 15 and 23 get no entry, so a lookup for
     * them returns null. Ids 20 and 25 share one string id.
     */
    public final void initNameResEntries() {
        this.nameResMap.put(1, 2131821876);
        this.nameResMap.put(2, 2131821827);
        this.nameResMap.put(4, 2131821820);
        this.nameResMap.put(19, 2131821847);
        this.nameResMap.put(20, 2131821851);
        this.nameResMap.put(21, 2131821855);
        this.nameResMap.put(22, 2131821869);
        this.nameResMap.put(11, 2131821870);
        this.nameResMap.put(17, 2131821843);
        this.nameResMap.put(18, 2131821849);
        this.nameResMap.put(25, 2131821851);
        this.nameResMap.put(10, 2131821872);
        this.nameResMap.put(16, 2131821845);
        this.nameResMap.put(7, 2131821819);
        this.nameResMap.put(6, 2131821829);
        this.nameResMap.put(13, 2131821839);
        this.nameResMap.put(14, 2131821841);
        this.nameResMap.put(24, 2131821878);
        this.nameResMap.put(3, 2131821822);
        this.nameResMap.put(5, 2131821824);
        this.nameResMap.put(12, 2131821834);
        this.nameResMap.put(26, 2131821837);
    }

    /**
     * Covers every id from 1 to 26, with its own resource id for each.
     */
    public final void initIconResEntries() {
        this.iconResMap.put(1, 2131231317);
        this.iconResMap.put(2, 2131231294);
        this.iconResMap.put(3, 2131231291);
        this.iconResMap.put(4, 2131231292);
        this.iconResMap.put(5, 2131231293);
        this.iconResMap.put(6, 2131231295);
        this.iconResMap.put(7, 2131231296);
        this.iconResMap.put(8, 2131231297);
        this.iconResMap.put(9, 2131231298);
        this.iconResMap.put(10, 2131231299);
        this.iconResMap.put(11, 2131231300);
        this.iconResMap.put(12, 2131231301);
        this.iconResMap.put(13, 2131231303);
        this.iconResMap.put(14, 2131231304);
        this.iconResMap.put(15, 2131231308);
        this.iconResMap.put(16, 2131231309);
        this.iconResMap.put(17, 2131231310);
        this.iconResMap.put(18, 2131231311);
        this.iconResMap.put(19, 2131231312);
        this.iconResMap.put(20, 2131231314);
        this.iconResMap.put(25, 2131231313);
        this.iconResMap.put(21, 2131231315);
        this.iconResMap.put(22, 2131231316);
        this.iconResMap.put(23, 2131231318);
        this.iconResMap.put(24, 2131231319);
        this.iconResMap.put(26, 2131231302);
    }

    /**
     * Also covers all ids from 1 to 26, unlike the name map, which leaves out four of them.
     */
    public final void initDescResEntries() {
        this.descResMap.put(1, 2131821874);
        this.descResMap.put(2, 2131821826);
        this.descResMap.put(4, 2131821823);
        this.descResMap.put(19, 2131821850);
        this.descResMap.put(20, 2131821853);
        this.descResMap.put(21, 2131821854);
        this.descResMap.put(22, 2131821868);
        this.descResMap.put(11, 2131821873);
        this.descResMap.put(17, 2131821846);
        this.descResMap.put(18, 2131821848);
        this.descResMap.put(25, 2131821852);
        this.descResMap.put(10, 2131821871);
        this.descResMap.put(16, 2131821844);
        this.descResMap.put(7, 2131821830);
        this.descResMap.put(6, 2131821828);
        this.descResMap.put(13, 2131821838);
        this.descResMap.put(14, 2131821840);
        this.descResMap.put(24, 2131821877);
        this.descResMap.put(3, 2131821821);
        this.descResMap.put(5, 2131821825);
        this.descResMap.put(12, 2131821833);
        this.descResMap.put(26, 2131821836);
        this.descResMap.put(15, 2131821842);
        this.descResMap.put(9, 2131821832);
        this.descResMap.put(8, 2131821831);
        this.descResMap.put(23, 2131821875);
    }

    /**
     * Stores the array each field references right now, under 23 ids; 8, 23 and 26 are absent.
     * colorsSpareBands (id 24) and colorsNoteBands (id 9) are filled by no method in this class,
     * so they are stored as zero-length arrays unless a subclass assigns them before this runs.
     */
    public final void initColorMapEntries() {
        this.colorMap.put(1, this.colorsLevel1);
        this.colorMap.put(2, this.colorsLevel2);
        this.colorMap.put(4, this.colorsFatBands);
        this.colorMap.put(3, this.colorsFatBandsAlt);
        this.colorMap.put(19, this.colorsMuscleBands);
        this.colorMap.put(20, this.colorsBoneBands);
        this.colorMap.put(21, this.colorsWaterBands);
        this.colorMap.put(22, this.colorsPairs);
        this.colorMap.put(11, this.colorsBmrBands);
        this.colorMap.put(17, this.colorsBmiBands);
        this.colorMap.put(18, this.colorsProteinBands);
        this.colorMap.put(25, this.colorsKcalBands);
        this.colorMap.put(10, this.colorsAgeBands);
        this.colorMap.put(16, this.colorsHeightBands);
        this.colorMap.put(7, this.colorsAthleteBands);
        this.colorMap.put(6, this.colorsSportBands);
        this.colorMap.put(13, this.colorsRatingBands);
        this.colorMap.put(14, this.colorsScoreBands);
        this.colorMap.put(24, this.colorsSpareBands);
        this.colorMap.put(5, this.colorsStatusBands);
        this.colorMap.put(15, this.colorsSuggestionBands);
        this.colorMap.put(9, this.colorsNoteBands);
        this.colorMap.put(12, this.colorsExtraBands);
    }

    /**
     * Uses the same 23 ids as colorMap and stores the current field references. Aliased fields put
     * one array under two ids: for example, ids 4 and 3 after initLabels, or ids 2 and 4 after
     * initEvaluationLabels.
     */
    public final void initLabelEntries() {
        this.labelMap.put(1, this.levelLabels);
        this.labelMap.put(2, this.thinLabels);
        this.labelMap.put(4, this.fatLabels);
        this.labelMap.put(3, this.waterLabels);
        this.labelMap.put(19, this.muscleLabels);
        this.labelMap.put(20, this.boneLabels);
        this.labelMap.put(21, this.visceralLabels);
        this.labelMap.put(22, this.bmrLabels);
        this.labelMap.put(11, this.bmiLabels);
        this.labelMap.put(17, this.proteinLabels);
        this.labelMap.put(18, this.kcalLabels);
        this.labelMap.put(25, this.ageLabels);
        this.labelMap.put(10, this.heightLabels);
        this.labelMap.put(16, this.weightLabels);
        this.labelMap.put(7, this.athleteLabels);
        this.labelMap.put(6, this.sportLabels);
        this.labelMap.put(13, this.ratingLabels);
        this.labelMap.put(14, this.scoreLabels);
        this.labelMap.put(24, this.tagLabels);
        this.labelMap.put(5, this.statusLabels);
        this.labelMap.put(15, this.suggestionLabels);
        this.labelMap.put(9, this.noteLabels);
        this.labelMap.put(12, this.extraLabels);
    }

    /**
     * Unit strings for the ids that putUnitDefaults does not set. The two id sets do not overlap,
     * so the call order in initAll does not change the result. Ids 7, 8 and 24 get no unit from
     * either method.
     */
    public final void initUnitEntries() {
        this.unitMap.put(15, "");
        this.unitMap.put(9, "");
        this.unitMap.put(2, "");
        this.unitMap.put(22, "");
        this.unitMap.put(4, "%");
        this.unitMap.put(19, "%");
        this.unitMap.put(20, "%");
        this.unitMap.put(21, "%");
        this.unitMap.put(11, "%");
        this.unitMap.put(17, "%");
        this.unitMap.put(6, "kcal");
        this.unitMap.put(13, "bpm");
        this.unitMap.put(14, "L/Min/M²");
    }

    /**
     * Seven ids get a flag of 0, 1 or 2. Other ids have no entry, so a lookup for them returns
     * null rather than 0.
     */
    public final void initFlags() {
        this.flagMap.put(1, 1);
        this.flagMap.put(23, 1);
        this.flagMap.put(24, 2);
        this.flagMap.put(7, 0);
        this.flagMap.put(6, 0);
        this.flagMap.put(13, 0);
        this.flagMap.put(8, 0);
    }

    /**
     * Writes the same unit string under ten fixed ids, replacing any earlier value there. A null
     * unit is stored as given, since HashMap accepts null values.
     */
    public void putUnitDefaults(String unit) {
        this.unitMap.put(1, unit);
        this.unitMap.put(18, unit);
        this.unitMap.put(25, unit);
        this.unitMap.put(10, unit);
        this.unitMap.put(16, unit);
        this.unitMap.put(3, unit);
        this.unitMap.put(5, unit);
        this.unitMap.put(12, unit);
        this.unitMap.put(26, unit);
        this.unitMap.put(23, unit);
    }

    /**
     * Stores the boxed value under the same ten ids that putUnitDefaults uses.
     */
    public void putDefaultValues(int value) {
        this.defaultMap.put(1, Integer.valueOf(value));
        this.defaultMap.put(18, Integer.valueOf(value));
        this.defaultMap.put(25, Integer.valueOf(value));
        this.defaultMap.put(10, Integer.valueOf(value));
        this.defaultMap.put(16, Integer.valueOf(value));
        this.defaultMap.put(3, Integer.valueOf(value));
        this.defaultMap.put(5, Integer.valueOf(value));
        this.defaultMap.put(12, Integer.valueOf(value));
        this.defaultMap.put(26, Integer.valueOf(value));
        this.defaultMap.put(23, Integer.valueOf(value));
    }
}
