/*
 * Turns ICAFHeight measurements into per-girth-part chart series. Each record becomes an
 * ICAFChartGirth holding one ICAFBodyIndexInfo per chart index id. calculateAllChartData2 then
 * groups those by id into trendBodyIndexMap, keeps one value per day, month or year in dayMap,
 * monthMap and yearMap, and pads those through ChartDateUtil into the matching trend maps; each
 * step reads the map the step before it filled. calculateAsync runs the same pipeline on a worker
 * thread and posts the callback to the main looper, and the getters hand out the live maps.
 * limitHistory skips the month and year series and trims the day trend to 30 entries.
 */
package chart.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.bodyindex.BodyIndexHelper;
import app.chart2.ChartDateUtil;
import app.logging.LogHelper;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.support.ThreadDispatcher;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthExt;
import cn.galvilio.center.girth.entity.ICAFGirthPart;
import cn.galvilio.center.girth.entity.ICAFGirthType;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.utils.scale_page.chart_data.entity.ICAFChartGirth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GirthChartDataManager {
    /**
     * When true, only the day series is rebuilt, and its padded trend keeps at most the 30 latest
     * entries.
     */
    public boolean limitHistory = false;
    public List<ICAFChartGirth> chartData = new ArrayList<>();
    /**
     * Keyed by girth index id; each list holds only values above zero, in chartData order.
     */
    public HashMap<String, List<ICAFBodyIndexInfo>> trendBodyIndexMap = new HashMap<>();

    /**
     * One entry per period key for each index id, sorted by time. These maps are not cleared
     * between runs, so an id absent from a later run keeps its earlier list.
     */
    public HashMap<String, List<ICAFBodyIndexInfo>> dayMap = new HashMap<>();
    public HashMap<String, List<ICAFBodyIndexInfo>> monthMap = new HashMap<>();
    public HashMap<String, List<ICAFBodyIndexInfo>> yearMap = new HashMap<>();
    /**
     * Padded copies of the period maps, exposed through the getters.
     */
    public HashMap<String, List<ICAFBodyIndexInfo>> dayTrendMap = new HashMap<>();
    public HashMap<String, List<ICAFBodyIndexInfo>> monthTrendMap = new HashMap<>();
    public HashMap<String, List<ICAFBodyIndexInfo>> yearTrendMap = new HashMap<>();
    /**
     * Read once when the manager is created. The value 1 selects the first precision from
     * UnitFormatter.getGirthPrecision, and any other value selects the second.
     */
    public int unitType = ICAFCommonlyCenter.getInstance().getUnitHeight();

    /**
     * The context is not used.
     */
    public GirthChartDataManager(Context context) {

    }

    public interface FinishCallback {
        void onFinish();
    }

    /**
     * Skips null records and keeps input order. The index id list and the name map are fetched
     * once and shared by every record.
     */
    public List<ICAFChartGirth> buildChartData(List<ICAFHeight> weights) {
        List<ICAFChartGirth> bodyfatses = new ArrayList<>();
        List<String> bodyIndexList = ICAFGirthType.getChartStrAllIds();
        HashMap<String, String> hashMapName2 = BodyIndexHelper.buildNameMap();
        for (ICAFHeight weightHistogram : weights) {
            if (weightHistogram == null) {
                continue;
            }
            ICAFChartGirth chartGirth = toChartGirth(weightHistogram);
            fillBodyIndexInfo(chartGirth, bodyIndexList, hashMapName2);
            bodyfatses.add(chartGirth);
        }
        return bodyfatses;
    }

    /**
     * Needs a non-null list, since its size is logged. The steps must run in this order because
     * each reads the map filled by the step before it.
     */
    public final void calculateAllChartData2(List<ICAFHeight> list) {
        long tmr = System.currentTimeMillis();
        chartData.clear();
        chartData.addAll(buildChartData(list));
        LogHelper.logVerbose("CHART", "ICMGirthChartDataManager", "calculateAllChartData() getListChartWeight TIME:" + (System.currentTimeMillis() - tmr) + "list size:" + list.size());
        tmr = System.currentTimeMillis();
        fillTrendMap(trendBodyIndexMap, chartData);
        LogHelper.logVerbose("CHART", "ICMGirthChartDataManager", "calculateAllChartData() setTrendBodyIndexMap TIME:"
                + (System.currentTimeMillis() - tmr));
        tmr = System.currentTimeMillis();
        // 1011 日, 1012 月, 1013 年
        fillPeriodMap(1011, dayMap, trendBodyIndexMap);
        // With limitHistory set, monthMap and yearMap keep whatever an earlier run left in them.
        if (!limitHistory) {
            fillPeriodMap(1012, monthMap, trendBodyIndexMap);
            fillPeriodMap(1013, yearMap, trendBodyIndexMap);
        }
        LogHelper.logVerbose("CHART", "ICMGirthChartDataManager", "calculateAllChartData() setListDayOrMonthOrYear TIME:"
                + (System.currentTimeMillis() - tmr));

        tmr = System.currentTimeMillis();
        // The padded maps are built from the period maps, not from trendBodyIndexMap.
        fillEmptyPeriodMap(1011, dayTrendMap, dayMap);
        if (!limitHistory) {
            fillEmptyPeriodMap(1012, monthTrendMap, monthMap);
            fillEmptyPeriodMap(1013, yearTrendMap, yearMap);
        }
        LogHelper.logVerbose("CHART", "ICMGirthChartDataManager", "calculateAllChartData() setTrendBodyIndexMapEmpty TIME:"
                + (System.currentTimeMillis() - tmr));
    }

    public void calculateAsync(List<ICAFHeight> list, FinishCallback callback) {
        // Returns at once; the calculation and the callback happen later.
        ThreadDispatcher.getInstance().runOnWorker(() -> calculateAndNotify(list, callback));
    }

    /**
     * Runs synchronously on the calling thread. Only the callback is moved to the main thread, so
     * UI code reading the maps there sees the finished run.
     */
    public final void calculateAndNotify(List<ICAFHeight> list, FinishCallback callback) {
        calculateAllChartData2(list);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onFinish);
        }
    }

    /**
     * A range counts as long when there are more than 500 records, or when more than 500 days lie
     * between the first and last record's measure time, with that time taken as seconds. Example:
     * a span of 43,286,400 seconds is 501 days, so this returns true. Null, empty or single-record
     * lists return false. Only the two endpoints are compared, and the absolute value makes their
     * order irrelevant.
     */
    public boolean isLongRange(List<ICAFHeight> list) {
        if (list != null && list.size() > 1) {
            if (list.size() > 500) {
                return true;
            }
            long timeRange = Math.abs(list.get(list.size() - 1).getMeasure_time() - list.get(0).getMeasure_time());
            return timeRange / (60 * 60 * 24) > 500;
        }
        return false;
    }

    /**
     * Keys "1" to "12" hold the fixed parts. Custom parts go in under their combine id and replace
     * any fixed entry with the same key. A null record gives an empty map, while a non-null record
     * must have a non-null girth extension.
     */
    public final HashMap<String, Integer> buildGirthMap(ICAFHeight icafHeight) {
        HashMap<String, Integer> map = new HashMap<>();
        if (icafHeight != null) {
            ICAFGirthExt girthExt = icafHeight.getGirthExt();
            map.put(String.valueOf(1), girthExt.getHead());
            map.put(String.valueOf(2), girthExt.getNeck());
            map.put(String.valueOf(3), girthExt.getShoulder());
            map.put(String.valueOf(4), girthExt.getChest());
            map.put(String.valueOf(5), girthExt.getArm_l());
            map.put(String.valueOf(6), girthExt.getArm_r());
            map.put(String.valueOf(7), girthExt.getWaist());
            map.put(String.valueOf(8), girthExt.getHip());
            map.put(String.valueOf(9), girthExt.getThigh_l());
            map.put(String.valueOf(10), girthExt.getThigh_r());
            map.put(String.valueOf(11), girthExt.getCalf_l());
            map.put(String.valueOf(12), girthExt.getCalf_r());
            // custom part
            List<ICAFGirthPart> customPartList = girthExt.getList_custom();
            if (customPartList != null) {
                for (ICAFGirthPart customPart : customPartList) {
                    map.put(customPart.getCombineId(), customPart.getValue());
                }
            }
        }
        return map;
    }

    /**
     * Builds an info for every id in bodyIndexList, even when the record has no value for that id;
     * value and origin are then left unset. The finished map replaces the one stored on src. A
     * null src, or a src without a height record, is left untouched.
     */
    public final void fillBodyIndexInfo(ICAFChartGirth src,
                                   List<String> bodyIndexList, HashMap<String, String> hashMapBodyIndexName) {
        if (src == null) {
            return;
        }
        ICAFHeight icafHeight = src.getIcafHeight();
        if (icafHeight == null) {
            return;
        }
        // 计算unit和decimal
        int[] girthDec = UnitFormatter.getGirthPrecision(icafHeight);
        int decimal = unitType == 1 ? girthDec[0] : girthDec[1];
        HashMap<String, Integer> girthMap = buildGirthMap(icafHeight);

        HashMap<String, ICAFBodyIndexInfo> bodyIndexMap = new HashMap<>();
        //按照顺序依次生成当前每个类型的指标
        for (String bodyIndexType : bodyIndexList) {
            ICAFBodyIndexInfo bodyfatBodyIndex = new ICAFBodyIndexInfo();
            bodyfatBodyIndex.setnUnit(unitType);
            bodyfatBodyIndex.setIcafHeightLast(icafHeight);
            bodyfatBodyIndex.setDecimal(decimal);
            bodyfatBodyIndex.setUnit(UnitFormatter.getHeightUnitLabel(unitType));
            bodyfatBodyIndex.setMeasured_time(src.getMeasured_time());
            bodyfatBodyIndex.setStrIndexType(bodyIndexType);
            // Looks values up by the same string ids that buildGirthMap uses as keys.
            Integer value = girthMap.get(bodyIndexType);
            if (value != null) {
                bodyfatBodyIndex.setValueOrigin(value);
                bodyfatBodyIndex.setValue(UnitFormatter.formatValue(value, unitType, girthDec));
            }
            bodyfatBodyIndex.setStrIndexName(hashMapBodyIndexName.get(bodyIndexType));
            bodyIndexMap.put(bodyIndexType, bodyfatBodyIndex);
        }
        src.setHashMapLastBodyIndex(bodyIndexMap);
    }

    /**
     * Clears the target first. Ids are the outer loop, so each list follows chartData order, and
     * an id with no positive value gets no key at all rather than an empty list. Every record must
     * already carry the body index map set by fillBodyIndexInfo.
     */
    public void fillTrendMap(HashMap<String, List<ICAFBodyIndexInfo>> map, List<ICAFChartGirth> list) {
        map.clear();
        for (String bodyIndexId : ICAFGirthType.getChartStrAllIds()) {
            for (ICAFChartGirth data : list) {
                ICAFBodyIndexInfo weightChartBodyIndex = data.getHashMapLastBodyIndex().get(bodyIndexId);
                if (weightChartBodyIndex != null && weightChartBodyIndex.getValueOrigin() > 0) {// 0.00的数不显示
                    List<ICAFBodyIndexInfo> values = map.get(bodyIndexId);
                    if (values == null) {
                        values = new ArrayList<>();
                        map.put(bodyIndexId, values);
                    }
                    values.add(weightChartBodyIndex);
                }
            }
        }
    }

    /**
     * Within one index id, entries that share a period key overwrite each other, so the one
     * appearing last in the source list wins. Example: day readings at 20:00, 08:00 and 12:00, in
     * that list order, keep only 12:00. Entries with an empty key are dropped, and each result
     * list is sorted ascending by time.
     */
    public void fillPeriodMap(int timeRangeType,
                              HashMap<String, List<ICAFBodyIndexInfo>> resultMap,
                              HashMap<String, List<ICAFBodyIndexInfo>> srcMap) {
        for (Map.Entry<String, List<ICAFBodyIndexInfo>> entry : srcMap.entrySet()) {
            HashMap<String, ICAFBodyIndexInfo> periodMap = new HashMap<>();
            List<ICAFBodyIndexInfo> bodyIndexInfos = entry.getValue();
            if (bodyIndexInfos != null) {
                for (ICAFBodyIndexInfo bodyfatBodyIndex : bodyIndexInfos) {
                    String key = getPeriodKey(timeRangeType, bodyfatBodyIndex);
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    periodMap.put(key, bodyfatBodyIndex);
                }
                List<ICAFBodyIndexInfo> list = new ArrayList<>();
                for (Map.Entry<String, ICAFBodyIndexInfo> periodEntry : periodMap.entrySet()) {
                    list.add(periodEntry.getValue());
                }
                sortByMeasuredTime(list);
                resultMap.put(entry.getKey(), list);
            }
        }
    }

    /**
     * Pads each period list through ChartDateUtil and stores it under the same id, overwriting any
     * earlier entry for that id.
     */
    public void fillEmptyPeriodMap(int timeRangeType,
                                   HashMap<String, List<ICAFBodyIndexInfo>> trendBodyData,
                                   HashMap<String, List<ICAFBodyIndexInfo>> dayBodyData) {
        for (Map.Entry<String, List<ICAFBodyIndexInfo>> entry : dayBodyData.entrySet()) {
            List<ICAFBodyIndexInfo> listDay = ChartDateUtil.padBodyIndexList(entry.getValue(), timeRangeType);
            trendBodyData.put(String.valueOf(entry.getKey()), listDay);

            if (limitHistory && timeRangeType == 1011) {
                List<ICAFBodyIndexInfo> templist = trendBodyData.get(entry.getKey());
                if (templist != null && templist.size() > 30) {
                    List<ICAFBodyIndexInfo> list = new ArrayList<>();
                    // Example: 45 padded entries give k from 44 down to 15, keeping the 30 entries
                    // at positions 15 to 44. The sort below puts back the ascending order that
                    // this reversed copy loses.
                    for (int k = templist.size() - 1; k >= templist.size() - 30; k--) {
                        list.add(templist.get(k));
                    }
                    sortByMeasuredTime(list);
                    trendBodyData.put(String.valueOf(entry.getKey()), list);
                }
            }
        }
    }
    /**
     * fillBodyIndexKeys must run first because the day, month and year keys are read from info
     * afterwards. An unknown range type returns an empty string, which fillPeriodMap skips.
     */
    public final String getPeriodKey(int timeRangeType, ICAFBodyIndexInfo info) {
        TimeFormat.fillBodyIndexKeys(info);
        switch (timeRangeType) {
            case 1011:
                return info.getStrKeyDay();
            case 1012:
                return info.getStrKeyMonth();
            case 1013:
                return info.getStrKeyYear();
            default:
                break;
        }
        return "";
    }
    /**
     * Copies the measured time before calling TimeFormat.fillGirthKeys on the new object. It also
     * keeps the source record on the object for fillBodyIndexInfo to read.
     */
    public final ICAFChartGirth toChartGirth(ICAFHeight src) {
        ICAFChartGirth dst = new ICAFChartGirth();
        dst.setMeasured_time(src.getMeasure_time());
        TimeFormat.fillGirthKeys(dst);
        dst.setIcafHeight(src);
        return dst;
    }

    /**
     * Returns the live map, not a copy; a running calculation changes it in place.
     */
    public HashMap<String, List<ICAFBodyIndexInfo>> getDayTrendMap() {
        return dayTrendMap;
    }

    public HashMap<String, List<ICAFBodyIndexInfo>> getMonthTrendMap() {
        return monthTrendMap;
    }

    public HashMap<String, List<ICAFBodyIndexInfo>> getYearTrendMap() {
        return yearTrendMap;
    }

    public final void sortByMeasuredTime(List<ICAFBodyIndexInfo> list) {
        // Sorts ascending by measured time. Long.compare avoids the overflow a subtraction could
        // hit, and Collections.sort keeps equal times in their prior order.
        Collections.sort(list, (o1, o2) -> Long.compare(o1.getMeasured_time(), o2.getMeasured_time()));
    }
    /**
     * For each chart index in BodyIndexHelper order, takes the last entry of its period list,
     * which is the latest because fillPeriodMap sorts ascending. An unknown range type leaves the
     * map empty. When nothing is found, including month or year under limitHistory with no earlier
     * run, the first two template items are returned, so that template list must hold at least
     * two.
     */
    public List<ICAFBodyIndexInfo> getRecentIndexes(int timeRangeType) {
        List<ICAFBodyIndexInfo> items = BodyIndexHelper.buildChartIndexList();
        HashMap<String, List<ICAFBodyIndexInfo>> map = new HashMap<>();
        switch (timeRangeType) {
            case 1011:
                map = dayMap;
                break;
            case 1012:
                map = monthMap;
                break;
            case 1013:
                map = yearMap;
                break;
            default:
                break;
        }
        List<ICAFBodyIndexInfo> list = new ArrayList<>();
        for (ICAFBodyIndexInfo itemType:items) {
            String key = itemType.getStrIndexType();
            if (map.containsKey(key)){
                List<ICAFBodyIndexInfo> data2 = map.get(key);
                if (data2 != null && data2.size() > 0){
                    ICAFBodyIndexInfo itemData = data2.get(data2.size()-1);
                    list.add(itemData);
                }
            }
        }
        if (list.size() <= 0){
            list.add(items.get(0));
            list.add(items.get(1));
        }
        return list;
    }
}
