/*
 * Turns girth measurements into display rows, preview items and style choices for a
 * body-measurement UI. buildGirthMap flattens the twelve fixed girth getters of an ICAFHeight into
 * a map keyed 1–12, and the list builders walk that map in the order given by ICAFGirthType id
 * arrays before appending custom parts from getList_custom. Report rows go through fillIndexList,
 * which scores standard ids against bounds from getIndexRange and picks a status colour with
 * findRangeIndex; pseudo-id 200 is the ratio of keys 7 and 8 (getWaist over getHip). The remaining
 * helpers pick Drawables, colours and resource ids from flags. No state is kept between calls:
 * every map, list and Drawable is built fresh on each call.
 */
package app.bodyindex;

import android.graphics.drawable.Drawable;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.girth.entity.ICAFGirthExt;
import cn.galvilio.center.girth.entity.ICAFGirthPart;
import cn.galvilio.center.girth.entity.ICAFGirthType;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import chart.data.LabeledValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.theme2.ViewTintUtils;

import app.report2.UnitFormatter;

/**
 * 围度指标辅助类 - 数据转换和构建
 */
public abstract class BodyIndexHelper {

    /**
     * 按nFlag/nType从候选值中选取，规则与selectBackground一致
     */
    public static synchronized Object selectByMode(int nFlag, int nType, Object solidValue, Object highlightValue,
            Object strokedValue, Object defaultValue) {
        // Flags 0 and 2 both split on nType 1006, flag 1 ignores nType, and any other flag falls
        // back to defaultValue; e.g. (0, 1006) gives strokedValue while (2, 5) gives defaultValue.
        if (nFlag == 0) {
            return nType == 1006 ? strokedValue : defaultValue;
        } else if (nFlag == 1) {
            return solidValue;
        } else if (nFlag == 2) {
            return nType == 1006 ? highlightValue : defaultValue;
        }
        return defaultValue;
    }

    public static int selectResId(int nFlag, int nType) {
        // Yields -1 only for nFlag 2 with nType 1006 and getDefaultColor() for every other pair;
        // the cast works because every candidate passed here is a boxed Integer.
        return (Integer) selectByMode(nFlag, nType, getDefaultColor(), -1, getDefaultColor(), getDefaultColor());
    }

    public static void fillRatioValue(ICAFBodyIndexInfo info, int waist, int hip) {
        if (hip > 0) {
            // The two factors of 10 cancel, so this is plain waist/hip in double; e.g. 7000 and
            // 9000 give 0.777…, shown through toFloatString while the raw double is kept as
            // origin.
            double ratio = waist * 10.0 / (hip * 10.0);
            info.setValue(UnitFormatter.toFloatString(ratio));
            info.setValueOrigin(ratio);
        } else {
            info.setValue("0.0");
            info.setValueOrigin(0);
        }
        // The ratio has no unit, so the label is always empty for this row.
        info.setUnit("");
    }

    public static void fillIndexList(List<ICAFBodyIndexInfo> list, HashMap<Integer, Integer> dataMap,
            HashMap<Integer, Integer> nameResMap, HashMap<Integer, Integer> iconResMap, ICAFUser icafUser,
            int unitHeight, int[] units) {
        // Rows follow getDetailDefaultIndex order, and a missing value becomes 0 so each id still
        // yields exactly one row.
        int[] detailIds = ICAFGirthType.getDetailDefaultIndex();
        // Keys 7 and 8 are read up front because pseudo-id 200 has no entry of its own in dataMap
        // and is derived from them.
        Integer waist = dataMap.get(7);
        Integer hip = dataMap.get(8);
        if (waist == null) waist = 0;
        if (hip == null) hip = 0;

        for (int id : detailIds) {
            Integer value = dataMap.get(id);
            if (value == null) value = 0;

            ICAFBodyIndexInfo bodyIndexInfo = new ICAFBodyIndexInfo();

            int idx;
            // Only ids in getStandardIds get bounds and a status colour; the rest keep whatever
            // ICAFBodyIndexInfo starts with.
            if (ICAFGirthType.getStandardIds().contains(id)) {
                // nFlag 1 makes convertValue divide by 100, the same scaling applied to the
                // measured value at the comparison below.
                double[] range = getIndexRange(id, 1, units, icafUser);
                bodyIndexInfo.setBodyIndexRange(range);
                int[] colors = getStatusColors();

                // For id 200 the ratio is scored against getWeightRange; e.g. bounds {0.75, 0.85}
                // with waist 7000 and hip 9000 give 0.778 and index 1.
                if (id == 200) {
                    if (hip <= 0) {
                        idx = 0;
                    } else {
                        idx = findRangeIndex((waist * 10d) / (hip * 10d), range);
                    }
                } else {
                    // Stored values are divided by 100 so they are on the same scale as the bounds
                    // built in convertValue with flag 1.
                    idx = findRangeIndex(value / 100d, range);
                }
                // A two-bound range makes findRangeIndex return 0, 1 or 2, which fits the three
                // status colours; the length check stops a longer range from indexing past them.
                if (idx != -1 && colors.length > idx) {
                    bodyIndexInfo.setStatusColor(colors[idx]);
                    bodyIndexInfo.setBodyIndexSupportColor(colors);
                }
            }

            bodyIndexInfo.setnIndexType(id);
            // Both lookups assume every id from getDetailDefaultIndex is a key in nameResMap and
            // iconResMap.
            bodyIndexInfo.setStrIndexName(StringResourceUtils.getString(nameResMap.get(id)));
            bodyIndexInfo.setnIconRes(iconResMap.get(id));

            // Id 200 shows the computed ratio instead of a stored length, so it bypasses the unit
            // formatting below.
            if (id == 200) {
                fillRatioValue(bodyIndexInfo, waist, hip);
            } else {
                // Other ids use the global height unit and girth precision; the raw int is kept as
                // origin, which buildReportIndexList uses to drop rows with 0.
                bodyIndexInfo.setValue(UnitFormatter.formatValue(value, unitHeight, units));
                bodyIndexInfo.setValueOrigin(value);
                bodyIndexInfo.setUnit(UnitFormatter.getHeightUnitLabel(unitHeight));
            }

            bodyIndexInfo.setViewType(802);
            list.add(bodyIndexInfo);
        }
    }

    /**
     * 从ICAFHeight中提取围度数据到HashMap（类型id -> value）
     */
    public static HashMap<Integer, Integer> buildGirthMap(ICAFHeight height) {
        HashMap<Integer, Integer> map = new HashMap<>();
        // A null measurement gives an empty map, so callers' lookups return null and they treat
        // each id as 0.
        if (height == null) return map;
        ICAFGirthExt ext = height.getGirthExt();
        // Keys 1–12 are the id scheme shared with buildNameResMap, the icon maps and the
        // ICAFGirthType id arrays.
        map.put(1, ext.getHead());
        map.put(2, ext.getNeck());
        map.put(3, ext.getShoulder());
        map.put(4, ext.getChest());
        map.put(5, ext.getArm_l());
        map.put(6, ext.getArm_r());
        map.put(7, ext.getWaist());
        map.put(8, ext.getHip());
        map.put(9, ext.getThigh_l());
        map.put(10, ext.getThigh_r());
        map.put(11, ext.getCalf_l());
        map.put(12, ext.getCalf_r());
        return map;
    }

    /**
     * 构建自定义部位数据HashMap（combineId -> value）
     */
    public static HashMap<String, Integer> buildPartMap(List<ICAFGirthPart> parts) {
        HashMap<String, Integer> map = new HashMap<>();
        for (ICAFGirthPart part : parts) {
            // Parts sharing a combineId collapse to the value of the last one in the list.
            map.put(part.getCombineId(), part.getValue());
        }
        return map;
    }

    /**
     * 构建预览列表（最多2项）
     */
    public static List<LabeledValue> buildPreviewList(ICAFHeight height) {
        List<LabeledValue> list = new ArrayList<>();
        // Fixed ids are tried first in getDefaultIds order, and zero or missing values are
        // skipped.
        int[] ids = ICAFGirthType.getDefaultIds();
        HashMap<Integer, Integer> nameResMap = buildNameResMap();
        HashMap<Integer, Integer> dataMap = buildGirthMap(height);

        for (int i : ids) {
            Integer value = dataMap.get(i);
            if (value != null && value > 0) {
                LabeledValue labeledValue = new LabeledValue();
                labeledValue.setValue(value);
                // The unit field carries the type id as text rather than a unit label; custom
                // parts put their combineId here instead.
                labeledValue.setUnit(String.valueOf(i));
                labeledValue.setLabel(StringResourceUtils.getString(nameResMap.get(i)));
                list.add(labeledValue);
            }
            // Checked after every id, so the method returns as soon as two items exist and custom
            // parts are then never read.
            if (list.size() == 2) return list;
        }
        // Custom parts only fill the slots left over, in list order, again skipping values of 0 or
        // below.
        List<ICAFGirthPart> customParts = height.getGirthExt().getList_custom();
        for (int i = 0; i < customParts.size(); i++) {
            ICAFGirthPart p = customParts.get(i);
            if (p.getValue() > 0) {
                LabeledValue labeledValue = new LabeledValue();
                labeledValue.setLabel(p.getType_name());
                labeledValue.setValue(p.getValue());
                labeledValue.setUnit(p.getCombineId());
                list.add(labeledValue);
            }
            if (list.size() == 2) return list;
        }
        return list;
    }

    /**
     * 构建首页卡片数据列表（最多3项）
     */
    public static List<LabeledValue> buildHomeCardList(ICAFHeight height) {
        List<LabeledValue> list = new ArrayList<>();
        // Same selection as buildPreviewList, but using getHomeCardIds and a cap of three items.
        int[] ids = ICAFGirthType.getHomeCardIds();
        HashMap<Integer, Integer> nameResMap = buildNameResMap();
        HashMap<Integer, Integer> dataMap = buildGirthMap(height);

        for (int i : ids) {
            Integer value = dataMap.get(i);
            if (value != null && value > 0) {
                LabeledValue labeledValue = new LabeledValue();
                labeledValue.setValue(value);
                labeledValue.setUnit(String.valueOf(i));
                labeledValue.setLabel(StringResourceUtils.getString(nameResMap.get(i)));
                list.add(labeledValue);
            }
            // Once three items exist, later fixed ids and all custom parts are skipped.
            if (list.size() == 3) return list;
        }
        List<ICAFGirthPart> customParts = height.getGirthExt().getList_custom();
        for (int i = 0; i < customParts.size(); i++) {
            ICAFGirthPart p = customParts.get(i);
            if (p.getValue() > 0) {
                LabeledValue labeledValue = new LabeledValue();
                labeledValue.setLabel(p.getType_name());
                labeledValue.setValue(p.getValue());
                labeledValue.setUnit(p.getCombineId());
                list.add(labeledValue);
            }
            if (list.size() == 3) return list;
        }
        return list;
    }

    /**
     * 构建图表用的指标列表（默认部位 + 自定义部位）
     */
    public static List<ICAFBodyIndexInfo> buildChartIndexList() {
        List<ICAFBodyIndexInfo> list = new ArrayList<>();
        // Fixed chart ids come first, then one entry per shown custom part, each holding an id
        // string, a name and an icon.
        List<Integer> chartIds = ICAFGirthType.getChartDefaultIntIds();
        List<ICAFGirthPart> customParts = ICAFGirthType.getCustomShowPart();
        HashMap<Integer, Integer> iconResMap = buildIndexIconResMap();
        HashMap<Integer, Integer> nameResMap = buildNameResMap();
        for (Integer id : chartIds) {
            // Calling intValue() on the lookups requires every chart id to be a key in both
            // buildNameResMap and buildIndexIconResMap.
            list.add(new ICAFBodyIndexInfo(String.valueOf(id), StringResourceUtils.getString(nameResMap.get(id).intValue()),
                    iconResMap.get(id).intValue()));
        }
        for (ICAFGirthPart part : customParts) {
            String combineId = part.getCombineId();
            // Custom parts have no icon of their own and share the icon id stored under key 100 in
            // buildIndexIconResMap.
            list.add(new ICAFBodyIndexInfo(combineId, part.getType_name(), 2131231112));
        }
        return list;
    }

    /**
     * 构建两次测量的对比列表（首项为测量时间）
     */
    public static List<ICAFBodyIndexInfo> buildCompareList(ICAFHeight leftHeight, ICAFHeight rightHeight) {
        int[] ids = ICAFGirthType.getDefaultIds();
        int unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        HashMap<Integer, Integer> nameResMap = buildNameResMap();
        // Precision is taken from the left measurement only and is used to format both sides and
        // the difference.
        int[] units = UnitFormatter.getGirthPrecision(leftHeight);
        // The bracketed unit label is appended to every row name, fixed and custom alike.
        String unitSuffix = "(" + UnitFormatter.getHeightUnitLabel(unitHeight) + ")";
        HashMap<Integer, Integer> leftMap = buildGirthMap(leftHeight);
        HashMap<Integer, Integer> rightMap = buildGirthMap(rightHeight);
        List<ICAFBodyIndexInfo> list = new ArrayList<>();

        for (int id : ids) {
            Integer leftValue = leftMap.get(id);
            Integer rightValue = rightMap.get(id);
            if (leftValue == null) leftValue = 0;
            if (rightValue == null) rightValue = 0;
            // diff is right minus left: a drop from 8000 to 7850 stores -150 as the signed result,
            // while the text shows the absolute 150.
            int diff = rightValue - leftValue;
            ICAFBodyIndexInfo info = new ICAFBodyIndexInfo();
            info.setnIndexType(id);
            info.setCompareResultDouble(diff);
            info.setStrIndexName(StringResourceUtils.getString(nameResMap.get(id)) + unitSuffix);
            info.setLeftValueOrigin(leftValue);
            info.setRightValueOrigin(rightValue);
            info.setLeftValue(UnitFormatter.formatValue(leftValue, unitHeight, units));
            info.setRightValue(UnitFormatter.formatValue(rightValue, unitHeight, units));
            // The boolean tells formatValue whether both sides have a reading; if either side is
            // 0, the text is replaced by "--" right after.
            info.setCompareResult(UnitFormatter.formatValue(leftValue > 0 && rightValue > 0, Math.abs(diff),
                    unitHeight, units));
            if (leftValue == 0 || rightValue == 0) {
                info.setCompareResult("--");
            }
            info.setViewType(0);
            list.add(info);
        }

        // Custom parts are matched by combineId rather than by list position, so the two sides can
        // list their parts in different orders.
        ICAFGirthExt leftExt = leftHeight.getGirthExt();
        ICAFGirthExt rightExt = rightHeight.getGirthExt();
        List<ICAFGirthPart> leftParts = leftExt.getList_custom();
        List<ICAFGirthPart> rightParts = rightExt.getList_custom();
        HashMap<String, Integer> leftPartMap = buildPartMap(leftParts);
        HashMap<String, Integer> rightPartMap = buildPartMap(rightParts);

        // Each left-side part gets a row, with 0 on the right when the right measurement lacks
        // that combineId; these rows set no index type.
        for (ICAFGirthPart part : leftParts) {
            Integer leftValue = leftPartMap.get(part.getCombineId());
            Integer rightValue = rightPartMap.get(part.getCombineId());
            if (leftValue == null) leftValue = 0;
            if (rightValue == null) rightValue = 0;
            int diff = rightValue - leftValue;
            ICAFBodyIndexInfo info = new ICAFBodyIndexInfo();
            info.setCompareResultDouble(diff);
            info.setStrIndexName(part.getType_name() + unitSuffix);
            info.setLeftValueOrigin(leftValue);
            info.setRightValueOrigin(rightValue);
            info.setLeftValue(UnitFormatter.formatValue(leftValue, unitHeight, units));
            info.setRightValue(UnitFormatter.formatValue(rightValue, unitHeight, units));
            info.setCompareResult(UnitFormatter.formatValue(leftValue > 0 && rightValue > 0, Math.abs(diff),
                    unitHeight, units));
            if (leftValue == 0 || rightValue == 0) {
                info.setCompareResult("--");
            }
            info.setViewType(0);
            list.add(info);
        }

        // 只在右侧测量中存在的自定义部位
        for (ICAFGirthPart part : rightParts) {
            // containsKey skips parts the left loop already emitted; for the rest leftValue is
            // always 0, so their result always reads "--".
            if (!leftPartMap.containsKey(part.getCombineId())) {
                Integer leftValue = leftPartMap.get(part.getCombineId());
                Integer rightValue = rightPartMap.get(part.getCombineId());
                if (leftValue == null) leftValue = 0;
                if (rightValue == null) rightValue = 0;
                int diff = rightValue - leftValue;
                ICAFBodyIndexInfo info = new ICAFBodyIndexInfo();
                info.setCompareResultDouble(diff);
                info.setStrIndexName(part.getType_name() + unitSuffix);
                info.setLeftValueOrigin(leftValue);
                info.setRightValueOrigin(rightValue);
                info.setLeftValue(UnitFormatter.formatValue(leftValue, unitHeight, units));
                info.setRightValue(UnitFormatter.formatValue(rightValue, unitHeight, units));
                info.setCompareResult(UnitFormatter.formatValue(leftValue > 0 && rightValue > 0, Math.abs(diff),
                        unitHeight, units));
                if (leftValue == 0 || rightValue == 0) {
                    info.setCompareResult("--");
                }
                info.setViewType(0);
                list.add(info);
            }
        }

        // The time row is inserted at index 0 after every data row is built, so the data follows
        // it in fixed-id order, then left parts, then right-only parts.
        ICAFBodyIndexInfo timeInfo = new ICAFBodyIndexInfo();
        timeInfo.setLeft_measured_time(leftHeight.getMeasure_time());
        timeInfo.setRight_measured_time(rightHeight.getMeasure_time());
        timeInfo.setViewType(2);
        list.add(0, timeInfo);
        return list;
    }

    /**
     * 构建对比报告列表（在对比列表前后加上头尾项）
     */
    public static List<ICAFBodyIndexInfo> buildCompareReportList(ICAFHeight leftHeight, ICAFHeight rightHeight) {
        // buildCompareList always returns at least the time row, so get(size - 1) never runs on an
        // empty list.
        List<ICAFBodyIndexInfo> list = buildCompareList(leftHeight, rightHeight);
        // The last row is retyped before the header and footer are added, so type 7 lands on the
        // final data row, or on the time row when there is no data.
        list.get(list.size() - 1).setViewType(7);
        ICAFBodyIndexInfo headerInfo = new ICAFBodyIndexInfo();
        ICAFBodyIndexInfo footerInfo = new ICAFBodyIndexInfo();
        headerInfo.setViewType(6);
        footerInfo.setViewType(602);
        // The final order is header (6), time row (2), data rows, then footer (602).
        list.add(0, headerInfo);
        list.add(footerInfo);
        return list;
    }

    /**
     * 构建单次测量的报告列表（首项为测量时间）
     */
    public static List<ICAFBodyIndexInfo> buildReportList(ICAFHeight height) {
        // The index list already marks its last row 803; the code below types the first row 801,
        // or gives 804 when only one row is left.
        List<ICAFBodyIndexInfo> list = buildReportIndexList(height);
        // An empty list gets no index view types.
        // A single item gets 804 instead of the first/last pair.
        if (list.size() == 1) {
            list.get(0).setViewType(804);
        } else if (list.size() > 1) {
            list.get(0).setViewType(801);
            list.get(list.size() - 1).setViewType(803);
        }
        // The time row and footer are added after the typing, so they are never counted as first
        // or last index rows.
        ICAFBodyIndexInfo timeInfo = new ICAFBodyIndexInfo();
        timeInfo.setMeasured_time(height.getMeasure_time());
        ICAFBodyIndexInfo footerInfo = new ICAFBodyIndexInfo();
        timeInfo.setViewType(2);
        footerInfo.setViewType(602);
        list.add(footerInfo);
        // The final order is time row (2), index rows, then footer (602).
        list.add(0, timeInfo);
        return list;
    }

    /**
     * 构建报告指标列表，只保留有测量值的项
     */
    public static List<ICAFBodyIndexInfo> buildReportIndexList(ICAFHeight height) {
        int unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        // A temporary user built from this measurement's own sex, height and birthday is what
        // getIndexRange scores against.
        ICAFUser icafUser = new ICAFUser();
        icafUser.setSex(height.getSex());
        icafUser.setHeight(height.getHeight());
        icafUser.setBirthday(height.getBirthday());
        HashMap<Integer, Integer> iconResMap = buildIndexIconResMap();
        HashMap<Integer, Integer> nameResMap = buildNameResMap();
        ICAFGirthExt ext = height.getGirthExt();
        // Precision comes from this measurement and is shared by the fixed rows and the custom
        // rows.
        int[] units = UnitFormatter.getGirthPrecision(height);
        List<ICAFGirthPart> customParts = ext.getList_custom();
        HashMap<Integer, Integer> dataMap = buildGirthMap(height);
        List<ICAFBodyIndexInfo> list = new ArrayList<>();
        // Fixed ids are filled first, and custom parts are appended after them.
        fillIndexList(list, dataMap, nameResMap, iconResMap, icafUser, unitHeight, units);
        // A null custom list simply adds no rows.
        if (customParts != null) {
            for (ICAFGirthPart part : customParts) {
                ICAFBodyIndexInfo info = new ICAFBodyIndexInfo();
                // Custom rows get no bounds or status colour, only the evaluate flag, type ids,
                // the shared custom icon and the formatted value.
                info.setShowEvaluateValue(true);
                info.setnIndexType(part.getType_id());
                info.setnIndexSubType(part.getType_custom_id());
                info.setStrIndexName(part.getType_name());
                info.setnIconRes(2131231112);
                info.setValue(UnitFormatter.formatValue(part.getValue(), unitHeight, units));
                info.setValueOrigin(part.getValue());
                info.setUnit(UnitFormatter.getHeightUnitLabel(unitHeight));
                info.setViewType(802);
                list.add(info);
            }
        }
        List<ICAFBodyIndexInfo> result = new ArrayList<>();
        // Rows whose origin is 0 or below are dropped, including the ratio row when hip is 0 and
        // any id the measurement did not record.
        for (ICAFBodyIndexInfo info : list) {
            if (info.getValueOrigin() > 0.0) {
                result.add(info);
            }
        }
        // The last kept row is marked here because filtering may have removed the row that was
        // last before.
        if (result.size() > 0) {
            result.get(result.size() - 1).setViewType(803);
        }
        return result;
    }

    // ==================== 背景Drawable工厂 ====================

    public static Drawable createSolidBackground() {
        // A tinted fill of one colour at alpha 39 with 8dp corners, the corner radius all four
        // backgrounds share.
        return ViewTintUtils.createAlphaDrawable(ColorUtils.getColor(2131099731), 39, CommonUtils.dpToPx(8.0F));
    }

    public static Drawable createStrokedBackground() {
        // A fill of colour 0 with a 1dp outline.
        return ViewTintUtils.createStrokedRoundDrawable(
                        0, CommonUtils.dpToPx(1.0F), ColorUtils.getColor(2131099852), CommonUtils.dpToPx(8.0F));
    }

    public static Drawable createDefaultBackground() {
        return ViewTintUtils.createCornerDrawable(
                        ColorUtils.getColor(2131100071), CommonUtils.dpToPx(8.0F));
    }

    public static Drawable createHighlightBackground() {
        return ViewTintUtils.createCornerDrawable(
                        ColorUtils.getColor(2131099731), CommonUtils.dpToPx(8.0F));
    }

    /**
     * Follows the same flag and type rules as selectByMode, but a flag outside 0–2 returns null
     * instead of a default background; each call builds a new Drawable.
     */
    public static Drawable selectBackground(int nFlag, int nType) {
        if (nFlag == 0) {
            return nType == 1006 ? createStrokedBackground() : createDefaultBackground();
        } else if (nFlag == 1) {
            return createSolidBackground();
        } else if (nFlag == 2) {
            return nType == 1006 ? createHighlightBackground() : createDefaultBackground();
        }
        return null;
    }

    public static Drawable getBackgroundByFlag(boolean isFlag) {
        // true gives the solid fill and false gives the outlined background.
        return isFlag ? createSolidBackground() : createStrokedBackground();
    }

    /**
     * 选择图标资源 (flag模式)
     */
    public static int selectIconResByFlag(boolean isFlag) {
        return isFlag ? 2131231117 : 2131231120;
    }

    /**
     * 选择图标资源 (nFlag + nType模式)
     */
    public static int selectIconRes(int nFlag, int nType) {
        // Routed through selectByMode, so nFlag 1 gives the first icon for any type and an unknown
        // flag gives the last.
        return (Integer) selectByMode(nFlag, nType, 2131231115, 2131231118, 2131231120, 2131231119);
    }

    /**
     * For ascending bounds, returns 0 below range[0], i+1 between range[i] and range[i+1], and
     * range.length at or above the last bound; e.g. with {0.75, 0.85}, 0.70 gives 0, 0.80 gives 1
     * and 0.90 gives 2.
     */
    public static int findRangeIndex(double value, double[] range) {
        // A null or empty range gives 0, the same band as a value below the first bound.
        if (range == null || range.length <= 0) return 0;

        if (value < range[0]) return 0;
        if (value >= range[range.length - 1]) return range.length;
        for (int i = 0; i < range.length; i++) {
            int j = i + 1;
            // Reached only when no pair matched, e.g. for NaN or bounds not in ascending order,
            // and then falls back to 0.
            if (j >= range.length) return 0;

            if (range[i] <= value && value < range[j]) return j;
        }
        return 0;
    }

    /**
     * Flag 1 divides by 100, while any other flag multiplies by 3937 and divides by 1,000,000;
     * either way UnitFormatter.roundFloatToInt rounds the float, and a whole number comes back as
     * a double. units must have the element read for the chosen flag: index 0 for flag 1, index 1
     * otherwise.
     */
    public static double convertValue(int value, int flag, int[] units) {
        int rounded;
        if (flag == 1) {
            int unit = units[0];
            rounded = UnitFormatter.roundFloatToInt(value / 100.0f);
        } else {
            int unit = units[1];
            // value * 3937 is int arithmetic done before the float division, so it stays exact
            // only while value is at most 545,462.
            rounded = UnitFormatter.roundFloatToInt((value * 3937) / 1000000f);
        }
        return rounded;
    }

    /**
     * Id 200 returns the ratio bounds directly, and other ids get ±5% around
     * estimateSegmentLength; e.g. height 170, id 7, sex 2 gives an estimate of 62.9 and bounds
     * 59.755 and 66.045, which become 597 and 660 after ×10 and truncation, then 5.97 and 6.60
     * before rounding with flag 1.
     */
    public static double[] getIndexRange(int id, int nFlag, int[] strUnits, ICAFUser icafUser) {
        if (id == 200) return getWeightRange(icafUser);
        // A null user gets {0, 0} returned without conversion.
        if (icafUser == null) return new double[]{0, 0};

        // Ids with no ratio case estimate 0, so both bounds come from converting 0.
        double estimateValue = estimateSegmentLength(id, icafUser);
        double minValue = estimateValue * 0.95;
        double maxValue = estimateValue * 1.05;
        double[] range = new double[]{minValue, maxValue};
        range[0] = convertValue((int) (range[0] * 10), nFlag, strUnits);
        range[1] = convertValue((int) (range[1] * 10), nFlag, strUnits);
        return range;
    }

    /**
     * Covers ids 1–12 and 200 but not 100, so a lookup for 100 returns null.
     */
    public static HashMap<Integer, Integer> buildNameResMap() {
        HashMap<Integer, Integer> nameResMap = new HashMap<>();
        nameResMap.put(1, 2131821777);
        nameResMap.put(2, 2131821779);
        nameResMap.put(3, 2131821780);
        nameResMap.put(4, 2131821776);
        nameResMap.put(7, 2131821771);
        nameResMap.put(8, 2131821778);
        nameResMap.put(5, 2131821772);
        nameResMap.put(6, 2131821773);
        nameResMap.put(9, 2131821781);
        nameResMap.put(10, 2131821782);
        nameResMap.put(11, 2131821774);
        nameResMap.put(12, 2131821775);
        nameResMap.put(200, 2131821783);
        return nameResMap;
    }

    /**
     * Covers ids 1–12 and 100 but not 200.
     */
    public static HashMap<Integer, Integer> buildIconResMap() {
        HashMap<Integer, Integer> iconResMap = new HashMap<>();
        iconResMap.put(1, 2131231188);
        iconResMap.put(2, 2131231190);
        iconResMap.put(3, 2131231191);
        iconResMap.put(4, 2131231186);
        iconResMap.put(5, 2131231182);
        iconResMap.put(6, 2131231183);
        iconResMap.put(7, 2131231194);
        iconResMap.put(8, 2131231189);
        iconResMap.put(9, 2131231192);
        iconResMap.put(10, 2131231193);
        iconResMap.put(11, 2131231184);
        iconResMap.put(12, 2131231185);
        iconResMap.put(100, 2131231187);
        return iconResMap;
    }

    /**
     * Covers ids 1–12, 200 and 100; the report and chart builders use this map for their icons.
     */
    public static HashMap<Integer, Integer> buildIndexIconResMap() {
        HashMap<Integer, Integer> nameResMap = new HashMap<>();
        nameResMap.put(1, 2131231113);
        nameResMap.put(2, 2131231121);
        nameResMap.put(3, 2131231122);
        nameResMap.put(4, 2131231110);
        nameResMap.put(5, 2131231106);
        nameResMap.put(6, 2131231107);
        nameResMap.put(7, 2131231125);
        nameResMap.put(8, 2131231114);
        nameResMap.put(9, 2131231123);
        nameResMap.put(10, 2131231124);
        nameResMap.put(11, 2131231108);
        nameResMap.put(12, 2131231109);
        nameResMap.put(200, 2131231126);
        nameResMap.put(100, 2131231112);
        return nameResMap;
    }

    /**
     * Keys are ids as strings, so fixed ids and custom combineIds share one key space; a custom
     * combineId equal to a fixed id string would overwrite that name.
     */
    public static HashMap<String, String> buildNameMap() {
        HashMap<String, String> nameMap = new HashMap<>();
        nameMap.put(String.valueOf(1), StringResourceUtils.getString(2131821777));
        nameMap.put(String.valueOf(2), StringResourceUtils.getString(2131821779));
        nameMap.put(String.valueOf(3), StringResourceUtils.getString(2131821780));
        nameMap.put(String.valueOf(4), StringResourceUtils.getString(2131821776));
        nameMap.put(String.valueOf(7), StringResourceUtils.getString(2131821771));
        nameMap.put(String.valueOf(8), StringResourceUtils.getString(2131821778));
        nameMap.put(String.valueOf(5), StringResourceUtils.getString(2131821772));
        nameMap.put(String.valueOf(6), StringResourceUtils.getString(2131821773));
        nameMap.put(String.valueOf(9), StringResourceUtils.getString(2131821781));
        nameMap.put(String.valueOf(10), StringResourceUtils.getString(2131821782));
        nameMap.put(String.valueOf(11), StringResourceUtils.getString(2131821774));
        nameMap.put(String.valueOf(12), StringResourceUtils.getString(2131821775));
        nameMap.put(String.valueOf(200), StringResourceUtils.getString(2131821783));
        // 处理自定义部位
        List<ICAFGirthPart> customParts = ICAFGirthType.getCustomShowPart();
        for (ICAFGirthPart part : customParts) {
            nameMap.put(part.getCombineId(), part.getType_name());
        }
        return nameMap;
    }

    public static double[] getWeightRange(ICAFUser icafUser) {
        // A null user is treated as sex code 2; that code gets {0.75, 0.85}, and any other code
        // gets {0.8, 0.9}.
        if ((icafUser != null ? icafUser.getSex() : 2) == 2) return new double[]{0.75, 0.85};
        else return new double[]{0.8, 0.9};
    }

    /**
     * Estimates height times a ratio chosen by id and sex code; ids 5 and 6 use 0.21 for either
     * sex, and ids without a case keep ratio 0.
     */
    public static double estimateSegmentLength(int id, ICAFUser icafUser) {
        double ratio = 0;
        if (icafUser != null)
        {
            switch (id) {
                case 5:
                case 6:
                    ratio = 0.21;
                    break;
                case 9:
                case 10:
                    ratio = (icafUser.getSex() == 2 ? 0.30 : 0.32);
                    break;
                case 11:
                case 12:
                    ratio = (icafUser.getSex() == 2 ? 0.18 : 0.20);
                    break;
                case 4:
                    ratio = icafUser.getSex() == 2 ? 0.53 : 0.60;
                    break;
                case 3:
                    ratio = icafUser.getSex() == 2 ? 0.55 : 0.59;
                    break;
                case 7:
                    ratio = icafUser.getSex() == 2 ? 0.37 : 0.44;
                    break;
                case 8:
                    ratio = icafUser.getSex() == 2 ? 0.54 : 0.53;
                    break;
                default:
                    break;
            }
        }
        // ratio > 0 is tested first, so a null user (whose ratio stays 0) never reaches getHeight;
        // e.g. height 170 for id 4 with sex 2 gives 90.1.
        return (ratio > 0 && icafUser.getHeight() > 0) ? icafUser.getHeight() * ratio : 0;
    }

    public static int getDefaultColor() {
        return ColorUtils.getColor(2131099858);
    }

    /**
     * Three colours, matching the indexes 0–2 that findRangeIndex can return for a two-bound
     * range.
     */
    public static int[] getStatusColors() {
        return new int[]{
                ColorUtils.getColor(2131100688), ColorUtils.getColor(2131100689),
                ColorUtils.getColor(2131100691)
        };
    }
}
