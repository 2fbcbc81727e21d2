/*
 * Holds display settings for a segmented height scale: seven colors and seven label string ids
 * indexed by segment. It also provides helpers that split inches into feet and inches and that
 * find which segment a centimetre value falls in.
 */
package app.ruler;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class RulerConfig{

    /**
     * Colors are resolved once when the class loads. The entries mirror each other around index 3,
     * so positions 0 and 6, 1 and 5, and 2 and 4 use the same color resource.
     */
    public static final int[] colors = new int[]{
            ColorUtils.getColor(2131100030),
            ColorUtils.getColor(2131100032),
            ColorUtils.getColor(2131100031),
            ColorUtils.getColor(2131100029),
            ColorUtils.getColor(2131100031),
            ColorUtils.getColor(2131100032),
            ColorUtils.getColor(2131100030)
    };

    public static final int[] labelIds = new int[]{
            2131821792, 2131821791, 2131821790,
            2131821786, 2131821787, 2131821788,
            2131821789
    };

    /**
     * Negative marker values that findSegment returns instead of a segment index. They are public
     * and mutable, so callers should compare against these fields rather than against literals.
     */
    public static int belowRange = -100;
    public static int aboveRange = -200;
    public static int exactMatch = -300;

    /**
     * Uses integer division and remainder: 70 gives "5 : 10", and a negative input such as -14
     * gives "-1 : -2".
     */
    public static String formatFeetInches(int inches) {
        int feet = inches / 12;
        int remainingInches = inches % 12;
        return feet + " : " + remainingInches;
    }

    /**
     * Does the same split without spaces, so 70 gives "5:10".
     */
    public static String formatInchesCompact(int totalInches) {
        int feet = totalInches / 12;
        int inches = totalInches % 12;
        return feet + ":" + inches;
    }

    // Returns the index of the segment containing cm, or one of the special markers
    public static int findSegment(double cm, List segmentValues) {
        // Expects exactly seven Double boundaries; a null or differently sized list returns 0, the
        // same as the first segment. The exact-match check on index 3 runs before the loop.
        // Example with boundaries 10, 20, 30, 40, 50, 60, 70: cm 5 gives belowRange, 70 gives
        // aboveRange, 40 gives exactMatch and 45 gives 3.
        if (segmentValues == null || segmentValues.size() != 7) {
            return 0;
        }
        if (cm < (Double) segmentValues.get(0)) {
            return belowRange;
        }
        if (cm >= (Double) segmentValues.get(segmentValues.size() - 1)) {
            return aboveRange;
        }
        if (cm == (Double) segmentValues.get(3)) {
            return exactMatch;
        }
        for (int i = 0; i < segmentValues.size() - 1; i++) {
            if (cm >= (Double) segmentValues.get(i) && cm < (Double) segmentValues.get(i + 1)) {
                return i;
            }
        }
        return 0;
    }

    public static int[] getColors() {
        return colors;
    }

    /**
     * i2 must be from 0 to 6; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static String getLabel(int i2) {
        return StringResourceUtils.getString(labelIds[i2]);
    }

    /**
     * Returns a new list of four entries on each call, with ids 303 to 306 in order.
     */
    public static List getItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ICAFRvCommonInfo(303, 2131231245, StringResourceUtils.getString(2131822067)));
        arrayList.add(new ICAFRvCommonInfo(304, 2131231247, StringResourceUtils.getString(2131821920)));
        arrayList.add(new ICAFRvCommonInfo(305, 2131231244, StringResourceUtils.getString(2131820728)));
        arrayList.add(new ICAFRvCommonInfo(306, 2131231274, StringResourceUtils.getString(2131822068)));
        return arrayList;
    }
}
