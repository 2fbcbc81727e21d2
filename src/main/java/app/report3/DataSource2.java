package app.report3;

import java.util.HashMap;

/**
 * Band bounds of the body indexes, by index type. typeRangesMap holds the bounds that split an
 * index into the bands of ReportConfig's label and colour maps; rangeValuesMap holds value
 * ranges of the mass indexes. An index whose standard depends on the person (its composition)
 * has no entry, so it gets no band colour. The fields hold the values for men; RangeTable
 * replaces those that differ for women.
 */
public abstract class DataSource2 {
    public HashMap<Integer, double[]> rangeValuesMap = new HashMap<>();
    public HashMap<Integer, double[]> typeRangesMap = new HashMap<>();

    public double[] kcalRangeValues;
    public double[] ageRangeValues;
    public double[] statusRangeValues;
    public double[] heightRangeValues;
    public double[] weightRangeValues;

    public double[] levelRanges;
    /** BMI: thin, standard, overweight, severely overweight. */
    public double[] thinRanges = {18.5, 25, 27};
    /** Body fat %. */
    public double[] fatRanges = {10, 20, 25};
    public double[] kcalRanges;
    public double[] ageRanges;
    public double[] statusRanges;
    public double[] heightRanges;
    public double[] weightRanges;
    public double[] extraRanges;
    public double[] waterRanges;
    public double[] muscleRanges;
    public double[] boneRanges;
    public double[] bmiRanges;
    public double[] proteinRanges;
    /** Visceral fat level. */
    public double[] bmrRanges = {10};
    /** Subcutaneous fat %. */
    public double[] visceralRanges = {8.6, 16.7};
    public double[] ratingRanges;
    public double[] scoreRanges;
    public double[] tagRanges;
    public double[] sportRanges;
    public double[] athleteRanges;
    public double[] suggestionRanges;
    public double[] noteRanges;

    public abstract double[] getRangeValues(Integer key);

    public abstract double[] getRangeValuesByType(Integer key);

    public abstract void initRangeTables();

    /** The band bounds of an index type, or null when it has none. */
    public double[] getRanges(int type) {
        return getRangeValuesByType(type);
    }

    /** The value range of a mass index, or null when it has none. */
    public double[] getLevels(int type) {
        return getRangeValues(type);
    }

    public HashMap<Integer, double[]> getDefaultIndexes() {
        return rangeValuesMap;
    }

    public HashMap<Integer, double[]> getDefaultGroups() {
        return typeRangesMap;
    }
}
