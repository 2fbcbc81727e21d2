/*
 * Supplies numeric range tables for report metrics through two maps keyed by metric id: value
 * ranges for five ids and type ranges for twenty-three ids. The constructor builds both tables.
 * The getters return the stored double[], or null for an id with no entry.
 */
package app.report3;

import java.util.HashMap;

public class ReportRangeConfig extends DataSource2 {

    public ReportRangeConfig() {
        // Both maps are filled during construction, so the getters work on a new instance without
        // any further call.
        initRangeTables();
    }

    @Override
    public double[] getRangeValues(Integer key) {
        return (double[]) this.rangeValuesMap.get(key);
    }

    @Override
    public double[] getRangeValuesByType(Integer key) {
        return (double[]) this.typeRangesMap.get(key);
    }

    @Override
    public void initRangeTables() {
        HashMap valuesMap = new HashMap();
        this.rangeValuesMap = valuesMap;
        valuesMap.put(18, kcalRangeValues);
        this.rangeValuesMap.put(25, ageRangeValues);
        this.rangeValuesMap.put(5, statusRangeValues);
        this.rangeValuesMap.put(10, heightRangeValues);
        this.rangeValuesMap.put(16, weightRangeValues);
        HashMap typesMap = new HashMap();
        this.typeRangesMap = typesMap;
        typesMap.put(1, levelRanges);
        this.typeRangesMap.put(2, thinRanges);
        this.typeRangesMap.put(4, fatRanges);
        this.typeRangesMap.put(18, kcalRanges);
        this.typeRangesMap.put(25, ageRanges);
        this.typeRangesMap.put(5, statusRanges);
        this.typeRangesMap.put(10, heightRanges);
        this.typeRangesMap.put(16, this.weightRanges);
        this.typeRangesMap.put(12, extraRanges);
        this.typeRangesMap.put(3, waterRanges);
        this.typeRangesMap.put(19, muscleRanges);
        this.typeRangesMap.put(20, boneRanges);
        this.typeRangesMap.put(11, bmiRanges);
        this.typeRangesMap.put(17, proteinRanges);
        this.typeRangesMap.put(22, bmrRanges);
        this.typeRangesMap.put(21, visceralRanges);
        this.typeRangesMap.put(13, ratingRanges);
        this.typeRangesMap.put(14, scoreRanges);
        this.typeRangesMap.put(24, tagRanges);
        this.typeRangesMap.put(6, sportRanges);
        this.typeRangesMap.put(7, athleteRanges);
        this.typeRangesMap.put(15, suggestionRanges);
        this.typeRangesMap.put(9, noteRanges);
    }
}
