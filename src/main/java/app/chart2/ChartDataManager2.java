/*
 * Turns a list of weight records into per-index chart series, grouped by day and by month.
 * calculateAllChartData4 first converts each record into an ICAFChartWeight that holds one
 * ICAFBodyIndexInfo per index type. It then gathers the positive values of each type into
 * trendMap. From trendMap it builds one value per day or month key, both overall and split by
 * day-period codes 231, 232 and 233. selectMap, getIndexList and filterByTimeRange pick one series
 * and cut it to a time range. The nine public maps are shared state that each calculation rewrites
 * in place, and the async entry point does this rewrite on a worker thread.
 */
package app.chart2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.body.report.BodyIndexManager;
import source.BodyIndexConfig;
import app.logging.LogHelper;
import app.report2.HealthCalculator;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.support.ThreadDispatcher;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.DateRangeUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartWeight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChartDataManager2 {

    /**
     * 所有趋势数据
     */
    public final HashMap<Integer, List<ICAFBodyIndexInfo>> trendMap = new HashMap<>();

    /**
     * 按天
     * 每天一个指标值
     */
    public final HashMap<Integer, List<ICAFBodyIndexInfo>> dayIndexMap = new HashMap<>();


    /**
     * 按天分组 231
     */
    public final HashMap<Integer, List<ICAFBodyIndexInfo>> dayGroup231Map = new HashMap<>();
    /**
     * 按天分组 232
     */
    public final HashMap<Integer, List<ICAFBodyIndexInfo>> dayGroup232Map = new HashMap<>();
    /**
     * 按天分组 233
     */
    public final HashMap<Integer, List<ICAFBodyIndexInfo>> dayGroup233Map = new HashMap<>();


    /**
     * 按月
     * 每月一个指标值
     */
    public final HashMap<Integer, List<ICAFBodyIndexInfo>> monthIndexMap = new HashMap<>();


    /**
     * 按月分组 231
     */
    public final HashMap<Integer, List<ICAFBodyIndexInfo>> monthGroup231Map = new HashMap<>();
    /**
     * 按月分组 232
     */
    public final HashMap<Integer, List<ICAFBodyIndexInfo>> monthGroup232Map = new HashMap<>();
    /**
     * 按月分组 233
     */
    public final HashMap<Integer, List<ICAFBodyIndexInfo>> monthGroup233Map = new HashMap<>();


    /**
     * Rebuilt on each calculateAllChartData4 call, with one entry per non-null input record, kept
     * in input order.
     */
    public List<ICAFChartWeight> chartWeights = new ArrayList<>();

    /**
     * indexManager must be created before any calculation, because computeBodyIndexes reads its
     * unit, decimal, name and icon maps without a null check.
     */
    public ChartDataManager2(Context context) {

        indexManager = new BodyIndexConfig(context);

        // The weight unit is read only once, here, so this instance does not see a later change to
        // the common center's unit.
        indexManager.setUnitWeight(ICAFCommonlyCenter.getInstance().getUnitWeight());
    }


    /**
     * Runs synchronously, and each step reads the previous step's output: chart weights, then
     * trendMap built from them, then the day and month maps built from trendMap. Reordering these
     * steps would build the maps from stale data. A null list throws.
     */
    public final void calculateAllChartData4(List<ICAFWeight> list) {
        long time1 = System.currentTimeMillis();
        // Clearing first makes each call replace the earlier results instead of appending to them.
        chartWeights.clear();
        chartWeights.addAll(toChartWeights(list));

        LogHelper.logVerbose("CHART", "ChartDataManager2", "calculateAllChartData()2 getListChartWeight TIME:" + (System.currentTimeMillis() - time1) + "list size:" + list.size());


        long time2 = System.currentTimeMillis();
        setTrendBodyIndexMap(trendMap, chartWeights);
        LogHelper.logVerbose("CHART", "ChartDataManager2", "calculateAllChartData()2 setTrendBodyIndexMap TIME:" + (System.currentTimeMillis() - time2));


        long time3 = System.currentTimeMillis();
        // 261: 按天, 262: 按月
        fillPeriodMaps(261, dayIndexMap, dayGroup231Map, dayGroup232Map, dayGroup233Map, trendMap);
        // getGroupKey turns 262 into month keys, just as 261 gave day keys above. Any other code
        // would produce empty keys, and every record would be skipped.
        fillPeriodMaps(262, monthIndexMap, monthGroup231Map, monthGroup232Map, monthGroup233Map, trendMap);

        LogHelper.logVerbose("CHART", "ChartDataManager2", "calculateAllChartData()2 setListDayOrMonthOrYear TIME:" + (System.currentTimeMillis() - time3));


        long time6 = System.currentTimeMillis();
        LogHelper.logVerbose("CHART", "ChartDataManager2", "calculateAllChartData()2 setTrendBodyIndexMapEmpty TIME:" + (System.currentTimeMillis() - time6));
    }


    /**
     * The copy is shallow. Later changes to the caller's list do not reach the worker, but the
     * ICAFWeight objects are shared, and computeCompositionValues writes into their compositions.
     */
    public void calculateAllChartDataAsync(List<ICAFWeight> list, ChartCallbacks.FinishCallback callback) {


        List<ICAFWeight> listCopy = new ArrayList<>(list);


        ThreadDispatcher.getInstance().runOnWorker(() -> {
            calculateAndNotifyFinish(listCopy, callback);
        });
    }


    /**
     * Loops over each type from BodyIndexConfig.getAllIndexTypes and walks every chart weight, so
     * each per-type list keeps chart-weight order. Values of zero or below are left out, and a
     * type with no positive value gets no key. Example: weights 60, 0 and 61 give type 1 a list of
     * two infos.
     */
    public void setTrendBodyIndexMap(HashMap<Integer, List<ICAFBodyIndexInfo>> map, List<ICAFChartWeight> list) {
        map.clear();
        List<Integer> allIndexTypes = BodyIndexConfig.getAllIndexTypes();
        for (Integer type : allIndexTypes) {
            for (ICAFChartWeight chartWeight : list) {
                ICAFBodyIndexInfo bodyIndexInfo = chartWeight.getHashMapLastBodyIndex().get(type);
                if (bodyIndexInfo != null && bodyIndexInfo.getValueOrigin() > 0) {
                    List<ICAFBodyIndexInfo> list1 = map.get(type);
                    if (list1 == null) {
                        list1 = new ArrayList<>();
                        map.put(type, list1);
                    }
                    list1.add(bodyIndexInfo);
                }
            }
        }
    }

    /**
     * Stores the list under the index type, replacing any earlier one. An empty map still stores
     * an empty list, so the type key exists in the target map, which the containsKey check in
     * getLatestIndexInfos depends on.
     */
    public void putSortedList(Integer integer, HashMap<String, ICAFBodyIndexInfo> map, HashMap<Integer, List<ICAFBodyIndexInfo>> dayOrMonthMap) {
        List<ICAFBodyIndexInfo> list1 = new ArrayList<>();
        Set<Map.Entry<String, ICAFBodyIndexInfo>> entries = map.entrySet();
        for (Map.Entry<String, ICAFBodyIndexInfo> entry : entries) {
            list1.add(entry.getValue());
        }
        sortByMeasuredTime(list1);
        dayOrMonthMap.put(integer, list1);
    }

    /**
     * Sorts in place in ascending order. The early break in filterByTimeRange relies on this
     * order.
     */
    public final void sortByMeasuredTime(List<ICAFBodyIndexInfo> list) {
        Collections.sort(list, (info, other) -> Long.compare(info.getMeasured_time(), other.getMeasured_time()));
    }

    /**
     * Only the time fields and the record are set here. The per-type index map is filled later by
     * computeBodyIndexes.
     */
    public final ICAFChartWeight toChartWeight(ICAFWeight entity) {
        ICAFChartWeight chartWeight = new ICAFChartWeight();
        chartWeight.setMeasured_time(entity.getMeasure_time());
        TimeFormat.fillWeightKeys(chartWeight);
        chartWeight.setIcafWeight(entity);
        return chartWeight;
    }


    /**
     * First fills the info's key fields as a side effect, then reads one of them. Any code other
     * than 261 or 262 returns an empty key, which makes fillPeriodMaps skip the record.
     */
    public final String getGroupKey(int chartType, ICAFBodyIndexInfo bodyIndexInfo) {
        TimeFormat.fillBodyIndexKeys(bodyIndexInfo);
        String key;
        if (chartType == 262) {
            key = bodyIndexInfo.getStrKeyMonth();
        } else if (chartType == 261) {
            key = bodyIndexInfo.getStrKeyDay();
        } else {
            key = "";
        }
        return key;
    }


    /**
     * Never returns null. A missing type gets a new empty list that is not stored, so adding to it
     * does not change any map. The cast is unchecked because selectMap returns a raw HashMap.
     */
    public List<ICAFBodyIndexInfo> getIndexList(int chartType, int day232, int indexType) {
        List<ICAFBodyIndexInfo> allData;
        allData = (List<ICAFBodyIndexInfo>) selectMap(chartType, day232).get(indexType);
        if (allData == null) {
            allData = new ArrayList<>();
        }
        return allData;
    }


    /**
     * Set by the constructor. If it is replaced with null, getLatestIndexInfos returns an empty
     * list and computeBodyIndexes throws.
     */
    public BodyIndexConfig indexManager;


    /**
     * Only chartType 228 selects the month maps; every other code, including 261, 262 and 222,
     * selects the day maps. day232 values 231 to 233 pick a period group, and 234 picks the
     * one-per-period map. Any other value returns a new empty map, so lookups find nothing.
     * Example: (228, 232) gives monthGroup232Map, while (262, 232) gives dayGroup232Map.
     */
    public HashMap selectMap(int chartType, int day232) {
        HashMap hashMap = new HashMap();
        // 228: 按月, 其他: 按天
        if (chartType == 228) {
            switch (day232) {
                case 231:
                    hashMap = monthGroup231Map;
                    break;
                case 232:
                    hashMap = monthGroup232Map;
                    break;
                case 233:
                    hashMap = monthGroup233Map;
                    break;
                case 234:
                    hashMap = monthIndexMap;
                    break;
                default:
                    break;
            }
        } else {
            switch (day232) {
                case 231:
                    hashMap = dayGroup231Map;
                    break;
                case 232:
                    hashMap = dayGroup232Map;
                    break;
                case 233:
                    hashMap = dayGroup233Map;
                    break;
                case 234:
                    hashMap = dayIndexMap;
                    break;
                default:
                    break;
            }
        }
        return hashMap;
    }


    /**
     * Turns percentages into kilograms and writes them into the record's composition. Example: 70
     * kg at 18% protein gives 12.6 kg. Fat mass and fat-free mass are set only when pbf is above
     * zero and imps is non-null; otherwise their old values stay. Example: 70 kg at pbf 20 gives
     * 14 kg fat and 56 kg fat-free. Calling this again gives the same values.
     */
    public final void computeCompositionValues(ICAFWeight weightEntity) {
        if (weightEntity == null)
            return;
        ICAFComposition composition = weightEntity.getIcafComposition();
        if (composition == null)
            return;
        composition.setHealthWeight(HealthCalculator.idealWeight(weightEntity.getSex(), weightEntity.getHeight()));
        // 蛋白质
        composition.setProteinPercentKg(weightEntity.getWeight_kg() * composition.getProteinPercent() / 100);
        // 水份
        composition.setMoisturePercentKg(weightEntity.getWeight_kg() * composition.getMoisturePercent() / 100);
        // 肌肉
        composition.setMusclePercentKg(weightEntity.getWeight_kg() * composition.getMusclePercent() / 100);
        // 骨骼肌率
        composition.setSmPercentKg(weightEntity.getWeight_kg() * composition.getSmPercent() / 100);
        //非脂肪重量 体重 - 脂肪率/100 * 体重
        if (weightEntity.getDoublePbf() > 0 && weightEntity.getImps() != null) {
            composition.setNoBfrKg(weightEntity.getWeight_kg() - (weightEntity.getDoublePbf() * weightEntity.getWeight_kg()) / 100);
            // 脂肪量 体重 * pbf / 100
            composition.setBfrKg(weightEntity.getDoublePbf() * weightEntity.getWeight_kg() / 100);
        }
        // The heart-rate index is computed only for a positive heart rate; otherwise the
        // composition's existing value is kept.
        if (composition.getHr() > 0) {
            composition.setHrIndex(HealthCalculator.estimatedBoneMass(weightEntity.getWeight_kg(), weightEntity.getHeight(), composition.getHr()));
        }

        WeightDataConverter.fillMuscleMass(weightEntity, ICAFCommonlyCenter.getInstance().getLanguage());

    }


    /**
     * Walks the indexes in configuration order and keeps those that have a key in the selected
     * map. For each, it adds the last info inside the range; the lists are sorted by time, so this
     * is the latest one. A type whose list is empty in the range adds nothing.
     */
    public List<ICAFBodyIndexInfo> getLatestIndexInfos(int chartType, int day, long[] range) {
        List<ICAFBodyIndexInfo> result = new ArrayList<>();
        if (indexManager != null) {
            List<ICAFBodyIndexInfo> allData = indexManager.getIndexInfos();
            HashMap map = selectMap(chartType, day);
            for (ICAFBodyIndexInfo info : allData) {
                int indexType = info.getnIndexType();
                //只考虑map表里有的指标
                if (!map.containsKey(indexType)) {
                    continue;
                }
                List<ICAFBodyIndexInfo> indexList = filterByTimeRange(chartType, day, indexType, range);
                if (indexList == null || indexList.size() == 0)
                    continue;
                ICAFBodyIndexInfo latest = indexList.get(indexList.size() - 1);
                if (latest != null) {
                    result.add(latest);
                }
            }
            if (result.size() == 0) {
                // 没有数据时默认返回前两项指标
                result.add(allData.get(0));
                // Both fallback entries come from the configuration list itself, so it must hold
                // at least two infos or get(1) throws.
                result.add(allData.get(1));
            }
            // This changes shared objects: either infos stored in the maps, or the configuration's
            // own infos in the fallback case.
            for (ICAFBodyIndexInfo info : result) {
                Integer iconRes = indexManager.getIconResMap().get(info.getnIndexType());
                if (iconRes != null)
                    info.setnIconRes(iconRes);
            }
        }
        return result;
    }

    /**
     * 222 is not 228, so selectMap always counts from the day maps here.
     */
    public int countRecords(int day232, int indexType, long[] range) {
        return filterByTimeRange(222, day232, indexType, range).size();
    }

    // 数据量是否超过500条
    public boolean isLargeList(List list) {
        // True only when there are more than 500 elements; a null list gives false.
        return list != null && list.size() > 1 && list.size() > 500;
    }

    /**
     * Returns an empty list when range is null or does not have exactly two values. Adding 86399
     * to the end treats range values and measured times as seconds. Example: range [1000, 2000]
     * keeps times from 1000 to 88399.
     */
    public List<ICAFBodyIndexInfo> filterByTimeRange(int chartType, int day232, int indexType, long[] range) {
        List<ICAFBodyIndexInfo> srcList = getIndexList(chartType, day232, indexType);
        List<ICAFBodyIndexInfo> destList = new ArrayList<>();
        if (range == null || range.length != 2)
            return destList;
        // 结束时间包含当天最后一秒
        long start = range[0];
        long end = range[1] + 24 * 60 * 60 - 1;
        for (ICAFBodyIndexInfo info : srcList) {
            long cur = info.getMeasured_time();
            if (start <= cur && cur <= end) {
                destList.add(info);
            } else {
                //优化：遍历时发现超过范围就可以跳出循环
                if (end < cur) {
                    // Safe to stop here because the lists from putSortedList are in ascending time
                    // order. Times before start are only skipped.
                    break;
                }
            }
        }
        return destList;
    }


    /**
     * Null records are skipped, so the result can be shorter than the input.
     */
    public List<ICAFChartWeight> toChartWeights(List<ICAFWeight> data) {
        List<ICAFChartWeight> list = new ArrayList<>();
        for (ICAFWeight temp : data) {
            if (temp == null) {
                continue;
            }
            ICAFChartWeight entity = toChartWeight(temp);
            computeBodyIndexes(entity);
            list.add(entity);
        }
        return list;
    }

    /**
     * indexMap is the source, and the other four maps are the targets. Within one day or month
     * key, put overwrites, so when several records share a key the one that comes last in input
     * order wins, whatever its measured time. Example: records A then B on the same day keep B.
     */
    public void fillPeriodMaps(int chartType, HashMap<Integer, List<ICAFBodyIndexInfo>> allMap, HashMap<Integer, List<ICAFBodyIndexInfo>> groupDay231Map, HashMap<Integer, List<ICAFBodyIndexInfo>> groupDay232Map, HashMap<Integer, List<ICAFBodyIndexInfo>> groupDay233Map, HashMap<Integer, List<ICAFBodyIndexInfo>> indexMap) {
        Set<Map.Entry<Integer, List<ICAFBodyIndexInfo>>> trendMapEntries = indexMap.entrySet();

        for (Map.Entry<Integer, List<ICAFBodyIndexInfo>> entry : trendMapEntries) {

            HashMap<String, ICAFBodyIndexInfo> all = new HashMap<>();
            HashMap<String, ICAFBodyIndexInfo> dayPeriod231 = new HashMap<>();
            HashMap<String, ICAFBodyIndexInfo> dayPeriod232 = new HashMap<>();
            HashMap<String, ICAFBodyIndexInfo> dayPeriod233 = new HashMap<>();


            List<ICAFBodyIndexInfo> indexInfoList = entry.getValue();


            if (indexInfoList != null) {
                for (ICAFBodyIndexInfo indexInfo : indexInfoList) {
                    String key = getGroupKey(chartType, indexInfo);
                    if (TextUtils.isEmpty(key))
                        continue;
                    all.put(key, indexInfo);

                    // Codes other than 231, 232 and 233 are stored only in the overall map.
                    int dayPeriod = DateRangeUtils.getDayPeriodCode(indexInfo.getMeasured_time());

                    switch (dayPeriod) {
                        case 231:
                            dayPeriod231.put(key, indexInfo);
                            break;
                        case 232:
                            dayPeriod232.put(key, indexInfo);
                            break;
                        case 233:
                            dayPeriod233.put(key, indexInfo);
                            break;
                        default:
                            break;
                    }

                }
                // Empty period maps are stored too, so each source type gets a key in all four
                // target maps.
                putSortedList(entry.getKey(), all, allMap);
                putSortedList(entry.getKey(), dayPeriod231, groupDay231Map);
                putSortedList(entry.getKey(), dayPeriod232, groupDay232Map);
                putSortedList(entry.getKey(), dayPeriod233, groupDay233Map);
            }

        }
    }


    /**
     * Runs on the calling thread, then posts onFinish to the main looper, so the callback runs on
     * the UI thread after the maps are rebuilt. Nothing is posted if the callback is null or if
     * the calculation throws.
     */
    public final void calculateAndNotifyFinish(List<ICAFWeight> list, ChartCallbacks.FinishCallback callback) {

        calculateAllChartData4(list);

        if (callback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(callback::onFinish);
        }
    }


    /**
     * Builds one info per index type for the record's people type. A missing default unit becomes
     * -1, and a missing decimal flag becomes 1. For weight, the decimals come from
     * UnitFormatter.getWeightDivision instead. The result replaces the entity's existing index
     * map.
     */
    public final void computeBodyIndexes(ICAFChartWeight entity) {
        if (entity == null)
            return;
        ICAFWeight weightEntity = entity.getIcafWeight();
        if (weightEntity == null)
            return;
        // Must run before buildValueMap, which reads the kilogram values computed here.
        computeCompositionValues(weightEntity);

        List<Integer> indexTypes = BodyIndexConfig.getIndexTypes(weightEntity.getPeople_type());
        HashMap<Integer, Double> valueMap = buildValueMap(weightEntity);
        HashMap<Integer, ICAFBodyIndexInfo> hashMapBodyIndex = new HashMap<>();
        for (Integer type : indexTypes) {
            ICAFBodyIndexInfo info = new ICAFBodyIndexInfo();
            info.setnIndexType(type);
            info.setValueOrigin(valueMap.get(type));
            if (type == 1) {
                info.setValueOriginLb(weightEntity.getWeight_lb());
            }
            Integer unit = indexManager.getDefaultMap().get(type);
            if (unit == null)
                unit = -1;
            Integer decimal = indexManager.getFlagMap().get(type);
            if (decimal == null)
                decimal = 1;

            final int typeWeight = 1;
            if (type == typeWeight) {
                decimal = UnitFormatter.getWeightDivision(weightEntity, unit);
            }
            info.setDecimal(decimal);
            info.setnUnit(unit);
            info.setUnit(indexManager.getUnitMap().get(type));
            info.setStrIndexName(StringResourceUtils.getString(indexManager.getDescResMap().get(type)));
            if (type == typeWeight) {
                // Weight is formatted from both the kg and lb fields. Other types pass only the
                // origin value, with 0.0 as the second value.
                String strValue = BodyIndexManager.formatValue(type, info.getnUnit(), "", info.getDecimal(), weightEntity.getWeight_kg(), weightEntity.getWeight_lb());
                info.setValue(strValue);
            } else {
                String strValue = BodyIndexManager.formatValue(type, info.getnUnit(), "", info.getDecimal(), info.getValueOrigin(), 0.0);
                info.setValue(strValue);
            }
            info.setIcafWeightLast(weightEntity);
            // Every info carries its record and the chart weight's time, so that getGroupKey and
            // the time filters can use it later.
            info.setMeasured_time(entity.getMeasured_time());
            hashMapBodyIndex.put(type, info);
        }
        entity.setHashMapLastBodyIndex(hashMapBodyIndex);
    }

    /**
     * Maps each index type to its raw value. Types 1, 2, 4 and 15 are always present, and 2 and 15
     * both read bmi. Unparsable bmi or pbf becomes zero through parseDoubleOrZero. Every other
     * type is added only when a composition exists, so without one, valueMap.get returns null for
     * those types.
     */
    public final HashMap<Integer, Double> buildValueMap(ICAFWeight weight) {
        ICAFComposition composition = weight.getIcafComposition();

        HashMap<Integer, Double> map = new HashMap<>();
        map.put(1, weight.getWeight_kg());
        map.put(2, UnitFormatter.parseDoubleOrZero(weight.getBmi()));
        map.put(4, UnitFormatter.parseDoubleOrZero(weight.getPbf()));
        map.put(15, UnitFormatter.parseDoubleOrZero(weight.getBmi()));
        if (composition != null) {
            // 肌肉
            map.put(19, composition.getMusclePercent());
            // 骨骼肌
            map.put(20, composition.getSmPercent());
            // 皮下脂肪率
            map.put(21, composition.getSubcutaneousFatPercent());
            // 内脏脂肪等级
            map.put(22, composition.getVisceralFat());
            // 水分
            map.put(11, composition.getMoisturePercent());
            // 蛋白质
            map.put(17, composition.getProteinPercent());

            // 肌肉质量
            map.put(18, composition.getMusclePercentKg());
            // 骨骼肌质量
            map.put(25, composition.getSmPercentKg());
            // 水份含量
            map.put(10, composition.getMoisturePercentKg());
            // 蛋白质含量
            map.put(16, composition.getProteinPercentKg());
            // 身体年龄
            map.put(7, composition.getPhysicalAge());
            // 基础代谢
            map.put(6, composition.getBmr());
            // 心率
            map.put(13, (double) composition.getHr());
            // Filled by computeCompositionValues only when the heart rate is positive.
            map.put(14, composition.getHrIndex());
            // 脂肪量
            map.put(3, composition.getBfrKg());
            // 骨量
            map.put(5, composition.getBoneMass());
            // 非脂肪
            map.put(12, composition.getNoBfrKg());
            // 标准体重
            map.put(26, composition.getHealthWeight());
            // 体型
            map.put(9, (double) composition.getBodyType());
            // 身体得分
            map.put(8, composition.getBodyScore());
            // 体重控制
            map.put(23, composition.getWeightControl());
        }
        return map;
    }
}
