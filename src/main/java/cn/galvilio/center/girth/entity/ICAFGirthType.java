/*
 * Defines the numeric type ids of girth parts and static helpers that return them in fixed orders
 * for different views. Standard parts use ids 1 to 12, and custom parts, 200 and 300 have their
 * own constants. The chart helpers add custom parts read from the ICAFCommonlyCenter singleton,
 * identified by their combined ids. Each helper builds a new array or list on every call.
 */
package cn.galvilio.center.girth.entity;

import cn.galvilio.base.common.ICAFCommonlyCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ICAFGirthType implements Serializable {
    public static final int ArmLeft = 5;
    public static final int ArmRight = 6;
    public static final int CalfLeft = 11;
    public static final int CalfRight = 12;
    public static final int Chest = 4;
    public static final int CustomPart = 100;
    public static final int Head = 1;
    public static final int Hip = 8;
    public static final int Neck = 2;
    public static final int Score = 300;
    public static final int Shoulder = 3;
    public static final int ThighLeft = 9;
    public static final int ThighRight = 10;
    public static final int Waist = 7;
    public static final int WaitsButtRatio = 200;

    /**
     * Leaves out ids 1 and 2 and adds 200; like several other orders here, 7 and 8 come before 5
     * and 6.
     */
    public static List<Integer> getStandardIds() {
        return Arrays.asList(3, 4, 7, 8, 5, 6, 9, 10, 11, 12, 200);
    }

    /**
     * Parts have only type_id set, in ascending order: 3 to 12, then 200.
     */
    public static List<ICAFGirthPart> getRangeTypeList() {
        int[] typeIds = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 200};
        List<ICAFGirthPart> list = new ArrayList<>();
        for (int typeId : typeIds) {
            list.add(new ICAFGirthPart(typeId));
        }
        return list;
    }

    /**
     * The default ids come first as strings "1" to "12", then one combined id per custom part,
     * such as "100_a1". An absent or empty custom list leaves only the defaults.
     */
    public static List<String> getChartStrAllIds() {
        int[] ids = getDefaultIds();
        List<String> chartIds = new ArrayList<>();
        for (int id : ids) {
            chartIds.add(String.valueOf(id));
        }
        List<ICAFGirthPart> customParts = ICAFCommonlyCenter.getInstance().getGirthCustomObject().getList_parts_set();
        if (customParts != null && customParts.size() > 0) {
            for (ICAFGirthPart part : customParts) {
                chartIds.add(part.getCombineId());
            }
        }
        return chartIds;
    }

    /**
     * When the custom list has entries, the stored list itself is returned, not a copy; otherwise
     * a new empty list is returned.
     */
    public static List<ICAFGirthPart> getCustomShowPart() {
        List<ICAFGirthPart> customParts = ICAFCommonlyCenter.getInstance().getGirthCustomObject().getList_parts_set();
        if (customParts != null && customParts.size() > 0) {
            return customParts;
        }
        return new ArrayList();
    }

    public static List<Integer> getChartDefaultIntIds() {
        int[] ids = getDefaultIds();
        List<Integer> chartIds = new ArrayList<>();
        for (int id : ids) {
            chartIds.add(Integer.valueOf(id));
        }
        return chartIds;
    }

    /**
     * Same custom combined ids as getChartStrAllIds, but without the default ids.
     */
    public static List<String> getChartCustomIds() {
        List<String> chartIds = new ArrayList<>();
        List<ICAFGirthPart> customParts = ICAFCommonlyCenter.getInstance().getGirthCustomObject().getList_parts_set();
        if (customParts != null && customParts.size() > 0) {
            for (ICAFGirthPart part : customParts) {
                chartIds.add(part.getCombineId());
            }
        }
        return chartIds;
    }

    /**
     * The default order with 200 added at the end.
     */
    public static int[] getDetailDefaultIndex() {
        return new int[]{1, 2, 3, 4, 7, 8, 5, 6, 9, 10, 11, 12, 200};
    }

    /**
     * Rebuilds the range list on each call and scans it: true for 3 to 12 and 200, false for 1, 2,
     * 100 and 300.
     */
    public static boolean isRangeType(int type) {
        List<ICAFGirthPart> rangeTypeList = getRangeTypeList();
        for (ICAFGirthPart part : rangeTypeList) {
            if (part.getType_id() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same twelve ids as getDefaultIds, reordered to start with 4, 7 and 8.
     */
    public static int[] getHomeCardIds() {
        return new int[]{4, 7, 8, 1, 2, 3, 5, 6, 9, 10, 11, 12};
    }

    /**
     * Covers 1 to 12 plus 100 and 200, in ascending order; 300 is not included.
     */
    public static List<ICAFGirthPart> getAllTypeList() {
        int[] typeIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 100, 200};
        List<ICAFGirthPart> list = new ArrayList<>();
        for (int typeId : typeIds) {
            list.add(new ICAFGirthPart(typeId));
        }
        return list;
    }

    /**
     * Ids 1 to 12, with 7 and 8 placed before 5 and 6; a new array is returned each time.
     */
    public static int[] getDefaultIds() {
        return new int[]{1, 2, 3, 4, 7, 8, 5, 6, 9, 10, 11, 12};
    }

    public static ArrayList<String> getDefaultStrIds() {
        int[] ids = getDefaultIds();
        ArrayList<String> list = new ArrayList<>();
        for (int id : ids) {
            list.add(String.valueOf(id));
        }
        return list;
    }

    /**
     * The same ids and order as getDefaultIds, wrapped as parts with only type_id set.
     */
    public static List<ICAFGirthPart> getDefaultTypeList() {
        int[] typeIds = {1, 2, 3, 4, 7, 8, 5, 6, 9, 10, 11, 12};
        List<ICAFGirthPart> list = new ArrayList<>();
        for (int typeId : typeIds) {
            list.add(new ICAFGirthPart(typeId));
        }
        return list;
    }
}
