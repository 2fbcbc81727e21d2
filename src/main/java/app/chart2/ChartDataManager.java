/*
 * Turns a list of weight measurements into per-index chart series at day, month and year
 * granularity. calculateAllChartData3 runs the stages in order: it wraps each measurement in an
 * ICAFChartWeight and derives one ICAFBodyIndexInfo per configured index type, groups those by
 * type into trendBodyIndexMap, keeps one entry per period in the day, month and year index maps,
 * then pads those into the chart maps. Each stage reads the output of the previous one, so the
 * public maps are only consistent after a full run. calculateAsync runs the same pipeline on a
 * worker thread and reports on the main thread. With recentOnly set, only the day maps are rebuilt
 * and the day chart is cut to its latest 30 entries.
 */
package app.chart2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.logging.LogHelper;
import app.body.report.BodyIndexManager;
import app.report2.HealthCalculator;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.support.ThreadDispatcher;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartWeight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import source.BodyIndexConfig;

public class ChartDataManager {
    /**
     * When true, month and year maps are skipped entirely and the day chart map is trimmed to 30
     * entries.
     */
    public boolean recentOnly = false;
    public List<ICAFChartWeight> chartWeights = new ArrayList<>();
    /**
     * Index type to every positive-valued record for that type, in the order of the input weights;
     * rebuilt from scratch on each run.
     */
    public HashMap<Integer, List<ICAFBodyIndexInfo>> trendBodyIndexMap = new HashMap<>();
    /**
     * Index type to one record per day, sorted by measured time; the month and year maps below
     * hold the same per month and per year.
     */
    public HashMap<Integer, List<ICAFBodyIndexInfo>> dayIndexMap = new HashMap<>();
    public HashMap<Integer, List<ICAFBodyIndexInfo>> monthIndexMap = new HashMap<>();
    public HashMap<Integer, List<ICAFBodyIndexInfo>> yearIndexMap = new HashMap<>();
    /**
     * Index type to the day list after ChartDateUtil padding; the month and year chart maps are
     * built the same way from their index maps.
     */
    public HashMap<Integer, List<ICAFBodyIndexInfo>> dayChartMap = new HashMap<>();
    public HashMap<Integer, List<ICAFBodyIndexInfo>> monthChartMap = new HashMap<>();
    public HashMap<Integer, List<ICAFBodyIndexInfo>> yearChartMap = new HashMap<>();
    public Context context;
    /**
     * Supplies the configured index infos and the per-type default unit, decimal count, unit label
     * and name resource used to build each record.
     */
    public BodyIndexConfig dataHelper;

    public ChartDataManager(Context context) {
        this.context = context;
        this.dataHelper = new BodyIndexConfig(context);
        // The weight unit is read once from the common center here, when the manager is created.
        this.dataHelper.setUnitWeight(ICAFCommonlyCenter.getInstance().getUnitWeight());
    }

    public ChartDataManager(Context context, boolean recentOnly) {
        this.recentOnly = recentOnly;
        this.context = context;
        this.dataHelper = new BodyIndexConfig(context);
        this.dataHelper.setUnitWeight(ICAFCommonlyCenter.getInstance().getUnitWeight());
    }

    /**
     * Synchronous pipeline; a null list fails at the size log below, so calculateAsync substitutes
     * an empty copy. The elapsed times are only logged.
     */
    public final void calculateAllChartData3(List<ICAFWeight> allWeights) {
        long t1 = System.currentTimeMillis();
        this.chartWeights.clear();
        this.chartWeights.addAll(this.toChartWeights(allWeights));
        LogHelper.logVerbose("CHART", "ChartDataManager", "calculateAllChartData() getListChartWeight TIME:" + (System.currentTimeMillis() - t1) + "list size:" + allWeights.size());
        t1 = System.currentTimeMillis();
        // Needs chartWeights filled first, because it reads each chart weight's last-body-index
        // map.
        this.buildTrendMap(this.trendBodyIndexMap, this.chartWeights);
        LogHelper.logVerbose("CHART", "ChartDataManager", "calculateAllChartData() setTrendBodyIndexMap TIME:" + (System.currentTimeMillis() - t1));
        t1 = System.currentTimeMillis();
        // Codes 1011, 1012 and 1013 select the day, month and year keys in getKeyForType.
        this.fillIndexMap(1011, this.dayIndexMap, this.trendBodyIndexMap);
        if (!this.recentOnly) {
            this.fillIndexMap(1012, this.monthIndexMap, this.trendBodyIndexMap);
            this.fillIndexMap(1013, this.yearIndexMap, this.trendBodyIndexMap);
        }

        LogHelper.logVerbose("CHART", "ChartDataManager", "calculateAllChartData() setListDayOrMonthOrYear TIME:" + (System.currentTimeMillis() - t1));
        t1 = System.currentTimeMillis();
        // Each chart map is built from the matching index map, so this must follow the
        // fillIndexMap calls.
        this.fillChartMap(1011, this.dayChartMap, this.dayIndexMap);
        if (!this.recentOnly) {
            this.fillChartMap(1012, this.monthChartMap, this.monthIndexMap);
            this.fillChartMap(1013, this.yearChartMap, this.yearIndexMap);
        }

        LogHelper.logVerbose("CHART", "ChartDataManager", "calculateAllChartData() setTrendBodyIndexMapEmpty TIME:" + (System.currentTimeMillis() - t1));
    }

    /**
     * The list is copied so that later changes by the caller don't reach the worker; a null list
     * becomes an empty one. The public maps are written on the worker thread, so read them after
     * onFinish.
     */
    public void calculateAsync(List<ICAFWeight> allWeights, FinishCallback callback) {
        final ArrayList<ICAFWeight> weightCopy = new ArrayList<>();
        if (allWeights != null) {
            weightCopy.addAll(allWeights);
        }

        ThreadDispatcher.getInstance().runOnWorker(() -> ChartDataManager.this.calculateAndNotify(weightCopy, callback));
    }

    /**
     * Keys 1, 2, 4 and 15 are always present, with 2 and 15 both holding the BMI; the remaining
     * keys appear only when the weight has a composition. Call fillComposition first, because
     * several of the values read here are derived there.
     */
    public final HashMap<Integer, Double> buildIndexValues(final ICAFWeight weight) {
        ICAFComposition comp = weight.getIcafComposition();
        HashMap<Integer, Double> indexMap = new HashMap<>();

        indexMap.put(1, weight.getWeight_kg());
        // String fields of the weight go through UnitFormatter.parseDoubleOrZero, while
        // composition values are already numbers.
        indexMap.put(2, UnitFormatter.parseDoubleOrZero(weight.getBmi()));
        indexMap.put(4, UnitFormatter.parseDoubleOrZero(weight.getPbf()));
        indexMap.put(15, UnitFormatter.parseDoubleOrZero(weight.getBmi()));

        if (comp != null) {
            indexMap.put(19, comp.getMusclePercent());
            indexMap.put(20, comp.getSmPercent());
            indexMap.put(21, comp.getSubcutaneousFatPercent());
            indexMap.put(22, comp.getVisceralFat());
            indexMap.put(11, comp.getMoisturePercent());
            indexMap.put(17, comp.getProteinPercent());
            indexMap.put(18, comp.getMusclePercentKg());
            indexMap.put(25, comp.getSmPercentKg());
            indexMap.put(10, comp.getMoisturePercentKg());
            indexMap.put(16, comp.getProteinPercentKg());
            indexMap.put(7, comp.getPhysicalAge());
            indexMap.put(6, comp.getBmr());
            indexMap.put(13, (double) comp.getHr());
            indexMap.put(14, comp.getHrIndex());
            indexMap.put(3, comp.getBfrKg());
            indexMap.put(5, comp.getBoneMass());
            indexMap.put(12, comp.getNoBfrKg());
            indexMap.put(26, comp.getHealthWeight());
            indexMap.put(9, (double) comp.getBodyType());
            indexMap.put(8, comp.getBodyScore());
            indexMap.put(23, comp.getWeightControl());
        }
        return indexMap;
    }

    /**
     * Writes derived values into the weight's own composition, so it changes the caller's object;
     * it does nothing for a null weight or a missing composition.
     */
    public final void fillComposition(final ICAFWeight weight) {
        if (weight != null) {
            ICAFComposition composition = weight.getIcafComposition();
            if (composition != null) {
                composition.setHealthWeight(HealthCalculator.idealWeight(weight.getSex(), weight.getHeight()));
                // Percent to kilograms: 18 % protein at 70 kg gives 18 × 70 / 100 = 12.6 kg;
                // moisture, muscle and skeletal muscle use the same formula.
                composition.setProteinPercentKg(composition.getProteinPercent() * weight.getWeight_kg() / 100.0D);
                composition.setMoisturePercentKg(composition.getMoisturePercent() * weight.getWeight_kg() / 100.0D);
                composition.setMusclePercentKg(composition.getMusclePercent() * weight.getWeight_kg() / 100.0D);
                composition.setSmPercentKg(composition.getSmPercent() * weight.getWeight_kg() / 100.0D);
                // Fat and fat-free mass are only set when a positive body-fat percent and
                // impedance data exist. Example: 25 % at 80 kg gives a fat mass of 20 kg and a
                // fat-free mass of 60 kg.
                if (weight.getDoublePbf() > 0.0D && weight.getImps() != null) {
                    composition.setNoBfrKg(weight.getWeight_kg() - weight.getDoublePbf() * weight.getWeight_kg() / 100.0D);
                    composition.setBfrKg(weight.getDoublePbf() * weight.getWeight_kg() / 100.0D);
                }

                // Skipped when the heart-rate value is zero or negative, so the stored index stays
                // as it was.
                if (composition.getHr() > 0) {
                    composition.setHrIndex(HealthCalculator.estimatedBoneMass(weight.getWeight_kg(), weight.getHeight(), composition.getHr()));
                }

                WeightDataConverter.fillMuscleMass(weight, ICAFCommonlyCenter.getInstance().getLanguage());
            }
        }
    }

    /**
     * For each configured index, in config order, takes the last element of its list for the
     * requested unit type; since fillIndexMap sorts by measured time, that is the newest period's
     * record.
     */
    public List<ICAFBodyIndexInfo> getLatestIndexes(int unitType) {
        List<ICAFBodyIndexInfo> result = dataHelper.getIndexInfos();
        HashMap indexMap;
        switch (unitType) {
            case 1011:
                indexMap = this.dayIndexMap;
                break;
            case 1012:
                indexMap = this.monthIndexMap;
                break;
            case 1013:
                indexMap = this.yearIndexMap;
                break;
            default:
                // An unknown unit type gives an empty map, which leads straight to the fallback
                // below.
                indexMap = new HashMap();
        }

        ArrayList<ICAFBodyIndexInfo> infoList = new ArrayList<>();
        Iterator<ICAFBodyIndexInfo> iterator = result.iterator();

        while (iterator.hasNext()) {
            ICAFBodyIndexInfo mIndex = iterator.next();
            int mIndexType = mIndex.getnIndexType();
            if (indexMap.containsKey(mIndexType)) {
                List<ICAFBodyIndexInfo> l = (List) indexMap.get(mIndexType);
                if (l != null && l.size() > 0) {
                    infoList.add(l.get(l.size() - 1));
                }
            }
        }

        // When no type has data, returns the first two configured infos instead of an empty list.
        if (infoList.size() <= 0) {
            infoList.add(result.get(0));
            infoList.add(result.get(1));
        }

        return infoList;
    }

    /**
     * The measured time is copied onto the chart weight before TimeFormat fills its keys.
     */
    public final ICAFChartWeight toChartWeight(ICAFWeight weight) {
        ICAFChartWeight tmp = new ICAFChartWeight();
        tmp.setMeasured_time(weight.getMeasure_time());
        TimeFormat.fillWeightKeys(tmp);
        tmp.setIcafWeight(weight);
        return tmp;
    }

    public HashMap<Integer, List<ICAFBodyIndexInfo>> getDayIndexMap() {
        return this.dayIndexMap;
    }

    public HashMap<Integer, List<ICAFBodyIndexInfo>> getDayChartMap() {
        return this.dayChartMap;
    }

    public HashMap<Integer, List<ICAFBodyIndexInfo>> getMonthChartMap() {
        return this.monthChartMap;
    }

    public HashMap<Integer, List<ICAFBodyIndexInfo>> getYearChartMap() {
        return this.yearChartMap;
    }

    /**
     * Fills the info's day, month and year keys on every call, then picks one by mode; an unknown
     * mode gives an empty string, which fillIndexMap drops.
     */
    public final String getKeyForType(int mode, ICAFBodyIndexInfo info) {
        TimeFormat.fillBodyIndexKeys(info);
        switch (mode) {
            case 1011:
                return info.getStrKeyDay();
            case 1012:
                return info.getStrKeyMonth();
            case 1013:
                return info.getStrKeyYear();
            default:
                return "";
        }
    }

    /**
     * Null weights are skipped. computeLastBodyIndex also runs fillComposition, so each input
     * weight's composition is modified.
     */
    public List<ICAFChartWeight> toChartWeights(List<ICAFWeight> allWeights) {
        ArrayList<ICAFChartWeight> result = new ArrayList<>();

        for (ICAFWeight w : allWeights) {
            if (w == null) {
                continue;
            }

            ICAFChartWeight cw = toChartWeight(w);
            computeLastBodyIndex(cw);
            result.add(cw);
        }

        return result;
    }

    // True for more than 500 records or a span of more than 500 days
    public boolean isSpanTooLong(List<ICAFWeight> singleUserWeights) {
        // Lists with fewer than two records are never too long. Times are in seconds and the first
        // and last entries are taken as the span ends. For example, a gap of 43,286,400 s gives
        // 501 days, which returns true.
        if (singleUserWeights != null && singleUserWeights.size() > 1) {
            if (singleUserWeights.size() > 500) {
                return true;
            } else {
                ICAFWeight ew = singleUserWeights.get(singleUserWeights.size() - 1);
                ICAFWeight sw = singleUserWeights.get(0);
                long diff = Math.abs(ew.getMeasure_time() - sw.getMeasure_time()) / 86400L;
                return diff > 500L;
            }
        } else {
            return false;
        }
    }

    /**
     * The callback is posted to the main looper, so onFinish runs on the UI thread after all the
     * maps are written.
     */
    public final void calculateAndNotify(List<ICAFWeight> weights, FinishCallback callback) {
        this.calculateAllChartData3(weights);
        if (callback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> callback.onFinish());
        }

    }

    /**
     * Builds the snapshot that buildTrendMap later groups by type: one ICAFBodyIndexInfo per
     * configured index type, holding this measurement's value, formatting and time.
     */
    public final void computeLastBodyIndex(ICAFChartWeight cw) {
        if (cw != null) {
            ICAFWeight w = cw.getIcafWeight();
            if (w != null) {
                this.fillComposition(w);
                List<Integer> indexTypeList = BodyIndexConfig.getIndexTypes();
                Map<Integer, Double> map = this.buildIndexValues(w);
                HashMap<Integer, ICAFBodyIndexInfo> lastMap = new HashMap<>();
                Iterator<Integer> iterator1 = indexTypeList.iterator();

                while (iterator1.hasNext()) {
                    Integer index = iterator1.next();
                    ICAFBodyIndexInfo info = new ICAFBodyIndexInfo();
                    info.setnIndexType(index);
                    // Types that buildIndexValues did not fill get a null value here.
                    info.setValueOrigin((Double) map.get(index));
                    Integer nUnit = (Integer) this.dataHelper.getDefaultMap().get(index);
                    // Missing config entries fall back to unit -1 and one decimal place.
                    if (nUnit == null) {
                        nUnit = -1;
                    }

                    Integer deci = (Integer) this.dataHelper.getFlagMap().get(index);
                    if (deci == null) {
                        deci = 1;
                    }

                    // Weight, type 1, takes its decimal count from UnitFormatter.getWeightDivision
                    // for this weight and unit, not from the flag map.
                    if (index == 1) {
                        deci = UnitFormatter.getWeightDivision(w, nUnit);
                    }

                    info.setDecimal(deci);
                    info.setnUnit(nUnit);
                    info.setUnit((String) this.dataHelper.getUnitMap().get(index));
                    info.setStrIndexName(StringResourceUtils.getString((Integer) this.dataHelper.getDescResMap().get(index)));
                    // The display string is formatted from the origin value with the unit and
                    // decimal count chosen above.
                    info.setValue(BodyIndexManager.formatValue(index, info.getnUnit(), "", info.getDecimal(), info.getValueOrigin(), 0.0));
                    info.setIcafWeightLast(w);
                    info.setMeasured_time(cw.getMeasured_time());
                    lastMap.put(index, info);
                }

                cw.setHashMapLastBodyIndex(lastMap);
            }
        }

    }

    /**
     * Keeps one record per period for each index type. Records are keyed by their day, month or
     * year string, so when two share a period the one later in the source list wins. The survivors
     * are sorted by time, and the new list replaces the type's entry in targetMap.
     */
    public void fillIndexMap(int mode, HashMap<Integer, List<ICAFBodyIndexInfo>> targetMap, HashMap<Integer, List<ICAFBodyIndexInfo>> sourceMap) {
        for (Map.Entry<Integer, List<ICAFBodyIndexInfo>> stringListEntry : sourceMap.entrySet()) {
            Map<String, ICAFBodyIndexInfo> entryMap = new HashMap<>();
            List<ICAFBodyIndexInfo> entryList = stringListEntry.getValue();
            if (entryList != null) {
                Iterator<ICAFBodyIndexInfo> iterator2 = entryList.iterator();

                while (iterator2.hasNext()) {
                    ICAFBodyIndexInfo info = iterator2.next();
                    String key = this.getKeyForType(mode, info);
                    if (!TextUtils.isEmpty(key)) {
                        entryMap.put(key, info);
                    }
                }

                List<ICAFBodyIndexInfo> l2 = new ArrayList<>();

                for (Map.Entry<String, ICAFBodyIndexInfo> l2Monitor : entryMap.entrySet()) {
                    l2.add(l2Monitor.getValue());
                }

                // Sorting is needed because the values come out of a HashMap in no defined order.
                sortByTime(l2);
                targetMap.put(stringListEntry.getKey(), l2);
            }
        }
    }

    /**
     * Clears the target, then for each configured type collects that type's record from every
     * chart weight, in list order. A type gets a key only if at least one record has a positive
     * value, so zero readings never appear in trends.
     */
    public void buildTrendMap(HashMap<Integer, List<ICAFBodyIndexInfo>> targetMap, List<ICAFChartWeight> sourceList) {
        targetMap.clear();
        Iterator<Integer> i = BodyIndexConfig.getIndexTypes().iterator();

        while (i.hasNext()) {
            Integer index = i.next();
            Iterator<ICAFChartWeight> iterator1 = sourceList.iterator();

            while (iterator1.hasNext()) {
                ICAFChartWeight w = iterator1.next();
                ICAFBodyIndexInfo info = w.getHashMapLastBodyIndex().get(index);
                if (info != null && info.getValueOrigin() > 0.0D) {
                    List<ICAFBodyIndexInfo> l = targetMap.get(index);
                    if (l == null) {
                        l = new ArrayList<>();
                        targetMap.put(index, l);
                    }

                    l.add(info);
                }
            }
        }

    }

    /**
     * Each source list is passed through ChartDateUtil.padBodyIndexList for the mode, and the
     * result replaces the type's entry.
     */
    public void fillChartMap(int mode, HashMap<Integer, List<ICAFBodyIndexInfo>> targetMap, HashMap<Integer, List<ICAFBodyIndexInfo>> sourceMap) {
        for (Map.Entry<Integer, List<ICAFBodyIndexInfo>> stringListEntry : sourceMap.entrySet()) {
            targetMap.put(stringListEntry.getKey(), ChartDateUtil.padBodyIndexList(stringListEntry.getValue(), mode));
            // In recent-only mode the day view keeps only the latest 30 entries
            if (this.recentOnly && mode == 1011) {
                List<ICAFBodyIndexInfo> l2 = targetMap.get(stringListEntry.getKey());
                if (l2 != null && l2.size() > 30) {
                    List<ICAFBodyIndexInfo> l3 = new ArrayList<>();

                    // Copies the last 30 entries, newest first: a 45-entry list yields indices 44
                    // down to 15.
                    for (int i = l2.size() - 1; i >= l2.size() - 30; --i) {
                        l3.add(l2.get(i));
                    }

                    // Re-sorted because the copy loop above reversed the order.
                    sortByTime(l3);
                    targetMap.put(stringListEntry.getKey(), l3);
                }
            }
        }

    }

    /**
     * Ascending by measured time, so the newest record ends up last, which getLatestIndexes relies
     * on.
     */
    public final void sortByTime(List<ICAFBodyIndexInfo> list) {
        Collections.sort(list, (ix, i2) -> Long.compare(ix.getMeasured_time(), i2.getMeasured_time()));
    }

    /**
     * Invoked on the main thread by calculateAndNotify once a run has finished.
     */
    public interface FinishCallback {
        void onFinish();
    }
}
