/*
 * Holds singleton lookup tables that map metric ids 0 to 6 to title, description, unit, icon,
 * color and alternate-icon resource ids, and to numeric ranges. ensureLoaded fills the tables
 * lazily, and every instance accessor except getHint calls it first. order sets the display
 * sequence, which getTitles, indexOf and getOrderValue all follow. resolveLevel classifies a
 * numeric value into the id whose half-open range contains it.
 */
package app.metrics;

import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MetricRegistry {
    public static MetricRegistry instance;
    /**
     * Keyed by boxed Integer ids. The unit, icon and color tables have no entry for id 0, and
     * altIconResIds has entries only for ids 2 and 6.
     */
    public final HashMap titleResIds = new HashMap();
    public final HashMap descResIds = new HashMap();
    public final HashMap unitResIds = new HashMap();
    public final HashMap iconResIds = new HashMap();
    public final HashMap colorResIds = new HashMap();
    public final HashMap rangeMap = new HashMap();
    public final HashMap altIconResIds = new HashMap();
    /**
     * Position-to-id display order: position 1 shows id 2 and position 5 shows id 1.
     */
    public int[] order = {0, 2, 3, 4, 5, 1, 6};

    public static MetricRegistry getInstance() {
        if (instance == null) {
            synchronized (MetricRegistry.class) {
                if (instance == null) {
                    instance = new MetricRegistry();
                }
            }
        }
        return instance;
    }

    // Fills the resource tables on first use.
    public final void ensureLoaded() {
        // Each table is filled only while it is empty, so repeated calls do not refill it.
        if (this.titleResIds.size() == 0) {
            this.titleResIds.put(0, Integer.valueOf(2131822351));
            this.titleResIds.put(1, Integer.valueOf(2131822329));
            this.titleResIds.put(2, Integer.valueOf(2131822330));
            this.titleResIds.put(3, Integer.valueOf(2131822353));
            this.titleResIds.put(4, Integer.valueOf(2131822331));
            this.titleResIds.put(5, Integer.valueOf(2131822352));
            this.titleResIds.put(6, Integer.valueOf(2131822350));
        }
        if (this.descResIds.size() == 0) {
            this.descResIds.put(0, Integer.valueOf(2131822343));
            this.descResIds.put(1, Integer.valueOf(2131822339));
            this.descResIds.put(2, Integer.valueOf(2131822340));
            this.descResIds.put(3, Integer.valueOf(2131822345));
            this.descResIds.put(4, Integer.valueOf(2131822341));
            this.descResIds.put(5, Integer.valueOf(2131822344));
            this.descResIds.put(6, Integer.valueOf(2131822342));
        }
        if (this.unitResIds.size() == 0) {
            this.unitResIds.put(1, Integer.valueOf(2131822332));
            this.unitResIds.put(2, Integer.valueOf(2131822333));
            this.unitResIds.put(3, Integer.valueOf(2131822338));
            this.unitResIds.put(4, Integer.valueOf(2131822334));
            this.unitResIds.put(5, Integer.valueOf(2131822337));
            this.unitResIds.put(6, Integer.valueOf(2131822336));
        }
        // Ranges are half-open [low, high): 2 is [0,3), 3 is [3,5), 4 is [5,12), 5 is [12,19), and
        // 0 is [19,∞). Id 1 overlaps id 0 from 18 upward, and id 6 has no range.
        if (this.rangeMap.size() == 0) {
            this.rangeMap.put(2, new int[]{0, 3});
            this.rangeMap.put(3, new int[]{3, 5});
            this.rangeMap.put(4, new int[]{5, 12});
            this.rangeMap.put(5, new int[]{12, 19});
            this.rangeMap.put(0, new int[]{19, Integer.MAX_VALUE});
            this.rangeMap.put(1, new int[]{18, Integer.MAX_VALUE});
        }
        if (this.iconResIds.size() == 0) {
            this.iconResIds.put(1, Integer.valueOf(2131558508));
            this.iconResIds.put(2, Integer.valueOf(2131558509));
            this.iconResIds.put(3, Integer.valueOf(2131558513));
            this.iconResIds.put(4, Integer.valueOf(2131558510));
            this.iconResIds.put(5, Integer.valueOf(2131558512));
            this.iconResIds.put(6, Integer.valueOf(2131558511));
        }
        if (this.colorResIds.size() == 0) {
            this.colorResIds.put(1, Integer.valueOf(2131100039));
            this.colorResIds.put(2, Integer.valueOf(2131100043));
            this.colorResIds.put(3, Integer.valueOf(2131100040));
            this.colorResIds.put(4, Integer.valueOf(2131100042));
            this.colorResIds.put(5, Integer.valueOf(2131100038));
            this.colorResIds.put(6, Integer.valueOf(2131100041));
        }
        if (this.altIconResIds.size() == 0) {
            this.altIconResIds.put(2, Integer.valueOf(2131558501));
            this.altIconResIds.put(6, Integer.valueOf(2131558502));
        }
    }

    /**
     * Returns true only for 2 and 6, the same ids that have alternate icons and hints.
     */
    public static boolean isSpecialLevel(int level) {
        switch (level) {
            case 2:
            case 6:
                return true;
            case 3:
            case 4:
            case 5:
            default:
                return false;
        }
    }

    /**
     * Returns false for 2, 3 and 6, and true for everything else, including unknown ids.
     */
    public static boolean isStandardLevel(int level) {
        return level != 2 && level != 6 && level != 3;
    }

    /**
     * Returns true exactly for 2, 3, 4 and 6; isBasicLevel is its complement.
     */
    public static boolean isAdvancedLevel(int level) {
        return level == 2 || level == 6 || level == 3 || level == 4;
    }

    public static boolean isBasicLevel(int level) {
        return level != 2 && level != 6 && level != 3 && level != 4;
    }

    public boolean isInRange(int i, int metricId) {
        ensureLoaded();
        int[] range = (int[]) this.rangeMap.get(Integer.valueOf(metricId));
        // A missing or malformed range counts as in range, so id 6 and unknown ids always give
        // true. For example, isInRange(4, 3) checks 3 <= 4 < 5 and returns true.
        return range == null || range.length != 2 || ((range[0] <= i && i < range[1]));
    }

    /**
     * Returns the display position, for example indexOf(1) is 5. An unknown id also returns 0,
     * which cannot be told apart from id 0.
     */
    public int indexOf(int metricId) {
        ensureLoaded();
        for (int i = 0; i < this.order.length; i++) {
            if (metricId == this.order[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A missing key yields "" without any resource lookup, for example getUnit(0).
     */
    public final String lookupString(int metricId, HashMap resIds) {
        ensureLoaded();
        Integer num = (Integer) resIds.get(Integer.valueOf(metricId));
        return num != null ? StringResourceUtils.getString(num.intValue()) : "";
    }

    public String getTitle(int metricId) {
        return lookupString(metricId, this.titleResIds);
    }

    public String getDescription(int metricId) {
        return lookupString(metricId, this.descResIds);
    }

    public String getUnit(int metricId) {
        return lookupString(metricId, this.unitResIds);
    }

    public int getIcon(int metricId) {
        ensureLoaded();
        Integer num = (Integer) this.iconResIds.get(Integer.valueOf(metricId));
        // The fallback is the same icon resource that id 2 uses.
        return num != null ? num.intValue() : 2131558509;
    }

    /**
     * An id with no color entry returns 0 without going through ColorUtils.
     */
    public int getColor(int type) {
        ensureLoaded();
        Integer num = (Integer) this.colorResIds.get(Integer.valueOf(type));
        if (num != null) {
            return ColorUtils.getColorValue(num.intValue());
        }
        return 0;
    }

    /**
     * Yields seven titles in display order.
     */
    public List getTitles() {
        ensureLoaded();
        ArrayList arrayList = new ArrayList();
        for (int level : this.order) {
            arrayList.add(getTitle(level));
        }
        return arrayList;
    }

    // Returns the first level whose range contains the value, or the given level if none matches.
    public int resolveLevel(int value, int level) {
        ensureLoaded();
        // Level 6 is returned unchanged, and level 1 is kept while the value is at least 18.
        // Otherwise the scan skips 1, so value 25 with level 4 gives 0, value 18 gives 5, and a
        // negative value matches nothing and returns the given level.
        if (level != 6 && (level != 1 || !isInRange(value, level))) {
            int[] candidates = {2, 3, 4, 5, 0, 1};
            for (int candidate : candidates) {
                if (candidate != 1) {
                    int[] range = (int[]) this.rangeMap.get(Integer.valueOf(candidate));
                    if (range == null) continue;
                    if (range[0] <= value && value < range[1]) {
                        return candidate;
                    }
                }
            }
        }
        return level;
    }

    /**
     * Only ids 2 and 6 have an alternate icon, and the rest return 0.
     */
    public int getAltIcon(int metricId) {
        ensureLoaded();
        Integer num = (Integer) this.altIconResIds.get(Integer.valueOf(metricId));
        return num != null ? num.intValue() : 0;
    }

    public int getOrderValue(int i) {
        ensureLoaded();
        int[] values = this.order;
        // An index outside 0 to 6 returns 0, which is also a valid id.
        if (i < 0 || i >= values.length) {
            return 0;
        }
        return values[i];
    }

    /**
     * Reads no table, so it skips ensureLoaded. Only ids 2 and 6 have hints, matching
     * isSpecialLevel.
     */
    public String getHint(int metricId) {
        if (metricId == 2) {
            return StringResourceUtils.getString(2131822348);
        }
        if (metricId == 6) {
            return StringResourceUtils.getString(2131822349);
        }
        return "";
    }
}
