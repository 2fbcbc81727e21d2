package source;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.report3.ReportConfig;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.ui.utils.StringResourceUtils;
import measure.WeightRecord2;

/**
 * The body index list of the scale pages: which index types exist, in which order the user
 * shows them (account setting "AccountScaleBodyIndexSort"), and their labels, colours, names and
 * units (ReportConfig's maps, with the plain labels).
 */
public class BodyIndexConfig extends ReportConfig {

    /** Every body index type a user can show, in the default order. */
    private static final List<Integer> ALL_TYPE_IDS = Arrays.asList(
            2, 4, 3, 19, 18, 20, 25, 11, 10, 17, 16, 5, 21, 22, 6, 12, 7, 13, 14, 26);

    public BodyIndexConfig(Context context) {
        initLabels(context);
        initColors(context);
        initAll();
    }

    public static List<Integer> getAllTypeIds() {
        return new ArrayList<>(ALL_TYPE_IDS);
    }

    /** The default order, ignoring the user's setting. */
    public static List<Integer> getDefaultIndexSort() {
        return getAllTypeIds();
    }

    /** The user's order when stored and readable, else the default order. */
    public static List<Integer> getDefaultSortIds() {
        ICAFAccountSetting setting = ICAFCommonlyCenter.getInstance().getSetting("AccountScaleBodyIndexSort");
        if (setting != null && !TextUtils.isEmpty(setting.getCls_content())) {
            List<Integer> list = ICAFJson.toJavaList(setting.getCls_content(), Integer.class);
            if (list != null) {
                return list;
            }
        }
        return getDefaultIndexSort();
    }

    /** The types a weight trend charts: the weight itself and every body index. */
    public static List<Integer> getIndexTypes() {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.addAll(ALL_TYPE_IDS);
        return list;
    }

    public static List<Integer> getAllIndexTypes() {
        return getIndexTypes();
    }

    /** The same types for every kind of person; the chart skips the values a record lacks. */
    public static List<Integer> getIndexTypes(int peopleType) {
        return getIndexTypes();
    }

    /**
     * Switches the weight-like indexes to the user's weight unit: 1 jin, 2 lb, 3 st:lb, any other
     * value kg.
     */
    public void setUnitWeight(int unit) {
        if (unit == 2) {
            putUnitDefaults("lb");
        } else if (unit == 1) {
            putUnitDefaults("\u65a4");
        } else if (unit == 3) {
            putUnitDefaults("st:lb");
        } else {
            putUnitDefaults("kg");
            unit = 0;
        }
        putDefaultValues(unit);
    }

    /** One entry per charted index type: the weight, then the body indexes in the user's order; with its type, name, unit and icon. */
    public List<ICAFBodyIndexInfo> getIndexInfos() {
        List<ICAFBodyIndexInfo> list = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        types.add(1);
        types.addAll(getDefaultSortIds());
        for (Integer type : types) {
            ICAFBodyIndexInfo info = new ICAFBodyIndexInfo();
            info.setnIndexType(type);
            Integer nameRes = getDescResMap().get(type);
            if (nameRes != null) {
                info.setStrIndexName(StringResourceUtils.getString(nameRes));
            }
            String unit = getUnitMap().get(type);
            info.setUnit(unit == null ? "" : unit);
            Integer iconRes = getIconResMap().get(type);
            if (iconRes != null) {
                info.setnIconRes(iconRes);
            }
            list.add(info);
        }
        return list;
    }

    public HashMap<Integer, Integer> getNameResIds() {
        return getDescResMap();
    }

    /** The colours of the bands of the record's index type. */
    @Override
    public int[] getColorIndexes(WeightRecord2 record) {
        return getColorMap().get(record.getSegment());
    }

    @Override
    public ArrayList getTagList(WeightRecord2 record) {
        return buildTags(record);
    }
}
