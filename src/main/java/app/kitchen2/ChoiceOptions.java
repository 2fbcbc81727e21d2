/*
 * Static choice lists: three Integer arrays and two String lists, one of which getChoicesFor picks
 * by language code. getChoicesFor looks the code up in getChoiceMap and falls back to longTimes
 * for any code the map does not contain. Each method builds a new array on every call, so a caller
 * can change its copy without affecting others.
 */
package app.kitchen2;

import cn.galvilio.ui.utils.LocaleUtils;

import java.util.HashMap;

public abstract class ChoiceOptions {
    public static Integer[] getOrderedChoices() {
        return new Integer[]{5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
    }

    public static Integer[] getWeightChoices() {
        // Holds the same twenty values as getOrderedChoices in a different order.
        return new Integer[]{5, 8, 9, 15, 12, 7, 10, 11, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
    }

    public static Integer[] getIntChoices() {
        // The four values 1, 3, 4 and 2 followed by all of getWeightChoices, twenty-four values in
        // all.
        return new Integer[]{1, 3, 4, 2, 5, 8, 9, 15, 12, 7, 10, 11, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
    }

    public static String[] getChoicesFor(String lang) {
        // The cast is needed because getChoiceMap returns a raw HashMap.
        String[] times = (String[]) getChoiceMap().get(lang);
        // A null or unlisted lang has no entry, so the long list is used.
        if (times == null) {
            times = longTimes();
        }
        return times;
    }

    /**
     * 短日参考
     */
    public static String[] shortTimes() {
        // Twenty entries, returned in this order.
        return new String[]{
                "0100",
                "0200",
                "0300",
                "0400",
                "0500",
                "0700",
                "0800",
                "0900",
                "1000",
                "1100",
                "1200",
                "1300",
                "1400",
                "1500",
                "1600",
                "1700",
                "1800",
                "1900",
                "2100",
                "2500",
        };
    }

    /**
     * 长日参考
     * 比如LocaleUtils.LANG_JA  日文 长日
     */
    public static String[] longTimes() {
        // Twenty-six entries, returned in this order.
        return new String[]{
                "0100",
                "0200",
                "0300",
                "0400",
                "0500",
                "0600",
                "0700",
                "0700",
                "0800",
                "0900",
                "1000",
                "1100",
                "1200",
                "1300",
                "1400",
                "1500",
                "1600",
                "1700",
                "1800",
                "1900",
                "2000",
                "2100",
                "2200",
                "2500",
                "3500",
                "3600",
        };
    }


    /**
     * Rebuilt on every call, so each lookup through getChoicesFor constructs every array again;
     * only LANG_ZH_HANS and LANG_ZH_HANT map to shortTimes.
     */
    public static HashMap getChoiceMap() {
        /**
         * key  为 语言
         * value 为 选项列表
         * 比如LocaleUtils.LANG_JA  日文 长日
         */
        HashMap<String, String[]> map = new HashMap<>();
        map.put(LocaleUtils.LANG_EN, longTimes());//英文
        map.put(LocaleUtils.LANG_ZH_HANS, shortTimes());//中文简体
        map.put(LocaleUtils.LANG_ZH_HANT, shortTimes());//中文繁体
        map.put(LocaleUtils.LANG_JA, longTimes());//日文 长日
        map.put(LocaleUtils.LANG_KO, longTimes());//韩文 长日
        map.put(LocaleUtils.LANG_IT, longTimes());//意大利 长日
        map.put(LocaleUtils.LANG_UK, longTimes());//乌克兰 长日
        map.put(LocaleUtils.LANG_VI, longTimes());//越南 长日
        map.put(LocaleUtils.LANG_PL, longTimes());//波兰 长日
        map.put(LocaleUtils.LANG_ES, longTimes());//西班牙 长日
        map.put(LocaleUtils.LANG_DE, longTimes());//德语 长日
        map.put(LocaleUtils.LANG_FR, longTimes());//法语 长日
        map.put(LocaleUtils.LANG_TH, longTimes());//泰国 长日
        map.put(LocaleUtils.LANG_PT, longTimes());//葡萄牙 长日
        map.put(LocaleUtils.LANG_AR, longTimes());//阿拉伯 长日
        map.put(LocaleUtils.LANG_RU, longTimes());//俄罗斯 长日
        map.put(LocaleUtils.LANG_MN, longTimes());//蒙古 长日
        map.put(LocaleUtils.LANG_NL, longTimes());//荷兰 长日
        map.put(LocaleUtils.LANG_EL, longTimes());//希腊 长日
        map.put(LocaleUtils.LANG_BG, longTimes());//保加利亚 长日
        map.put(LocaleUtils.LANG_RO, longTimes());//罗马尼亚 长日
        map.put(LocaleUtils.LANG_CS, longTimes());//捷克 长日
        map.put(LocaleUtils.LANG_SK, longTimes());//斯洛伐克 长日
        return map;
    }
}
