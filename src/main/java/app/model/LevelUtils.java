package app.model;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Display items of a Wi-Fi display scale, numbered by level 0..LEVEL_COUNT-1. Levels 0-2 show by
 * default, the rest are hidden by default.
 */
public class LevelUtils {

    public static final int LEVEL_COUNT = 10;

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            list.add(i);
        }
        return list;
    }

    /** Items shown by default: levels 0 to 2. */
    public static List<Integer> getLevelsFrom0() {
        return range(0, 3);
    }

    /** Items hidden by default: levels 3 up. */
    public static List<Integer> getLevelsFrom3() {
        return range(3, LEVEL_COUNT);
    }

    /** Level 0, the weight, is the primary item: always shown first, never moved. */
    public static boolean isPrimaryLevel(int level) {
        return level == 0;
    }

    private static final int[] NAMES = {R.string.device_display_weight, R.string.device_display_bmi,
            R.string.device_display_body_fat, R.string.device_display_muscle, R.string.device_display_water,
            R.string.device_display_bone, R.string.device_display_visceral_fat, R.string.device_display_bmr,
            R.string.device_display_protein, R.string.device_display_heart_rate};

    /** One row per level, named for the item it shows. */
    public static List<ICAFRvCommonInfo> toInfoList(List<Integer> levels) {
        List<ICAFRvCommonInfo> list = new ArrayList<>();
        if (levels == null) {
            return list;
        }
        for (Integer level : levels) {
            list.add(new ICAFRvCommonInfo(level, level >= 0 && level < NAMES.length ? StringResourceUtils.getString(NAMES[level]) : String.valueOf(level)));
        }
        return list;
    }

    public static List<Integer> toIds(List<ICAFRvCommonInfo> infos) {
        List<Integer> ids = new ArrayList<>();
        for (ICAFRvCommonInfo info : infos) {
            ids.add(info.getId());
        }
        return ids;
    }

    /** Moves the primary item to the top; the other rows keep their order. */
    public static void sortPrimaryFirst(List<ICAFRvCommonInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            if (isPrimaryLevel(infos.get(i).getId())) {
                infos.add(0, infos.remove(i));
            }
        }
    }
}
