package app.model;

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
}
