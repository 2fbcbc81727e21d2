/*
 * Static helpers that supply the numbers the report charts are drawn from. These are standard
 * ranges and level boundaries keyed by a gender code, fixed axis tick lists, a padded min/max
 * range for trend charts with the pixel offset of a value inside it, unit-dependent rounding, and
 * chart date labels. Level lookups round the value through convertValue and ICERUnitConfig before
 * comparing it with ascending boundaries. adjustScale widens a tick list in place with
 * calcAlignedValue so that an out-of-range value still fits. The list methods return raw List
 * objects holding Double values and build a new list on every call.
 */
package com.galvilio.icerreport.util;

import com.galvilio.icerreport.model.ICERReportChartParamsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalculateUtil {


    /**
     * Gender code 23456 gets 18 to 28 and any other code gets 10 to 20; a new array is built on
     * every call.
     */
    public static double[] getBodyFatRateStandardRange(int gender) {
        double[] standardRange;
        switch (gender) {
            case 23456:
                //体脂肪针对女士的标准范围
                standardRange = new double[]{18, 28};
                break;
            default:
                standardRange = new double[]{10, 20};
                break;
        }
        return standardRange;
    }

    /**
     * The range is fixed at 18.5 to 25.0 for either flag value.
     */
    public static double[] getBmiStandardRange(boolean isAthleteModelOn) {
        double[] standardRange = new double[]{18.5, 25.0};
        return standardRange;
    }


    /**
     * Same bounds as getBodyFatRateStandardRange, returned as a List of Double.
     */
    public static List getBodyTypeFatValues(int gender) {
        List<Double> rangeList = new ArrayList<>();
        switch (gender) {
            case 23456:
                //体脂肪针对女士的标准范围
                rangeList.add(18.0);
                rangeList.add(28.0);
                break;
            default:
                rangeList.add(10.0);
                rangeList.add(20.0);
                break;
        }
        return rangeList;
    }


    public static List getBodyTypeBmiValues(boolean isAthleteModelOn) {
        List<Double> rangeList = new ArrayList<>();
        rangeList.add(18.5);
        rangeList.add(25.0);
        return rangeList;
    }

    /**
     * 找出所有数据的最大值和最小值，最小值减去10%、最大值加上10%就是需要的范围，最小值不低于0
     */
    public static double[] getChartValueRange(List<ICERReportChartParamsInfo> listParams) {
        double[] ranges = new double[2];
        ranges[0] = 0d;
        ranges[1] = 0d;
        // -1 marks a bound that is not set yet; negative values are skipped, so an empty list, or
        // one holding only negatives, returns {0, 0}.
        double maxValue = -1;
        double minValue = -1;
        for (ICERReportChartParamsInfo param : listParams) {
            if (param.getValue() < 0) {
                continue;
            }
            if (maxValue == -1) {
                maxValue = param.getValue();
            }
            if (minValue == -1) {
                minValue = param.getValue();
            }
            if (maxValue < param.getValue()) {
                maxValue = param.getValue();
            }
            if (minValue > param.getValue()) {
                minValue = param.getValue();
            }
        }
        if (maxValue != -1 && minValue != -1) {
            // For the values 50, 60 and 70 the result is {45, 77}.
            double minNew = minValue - minValue * 0.1;
            if (minNew < 0) {
                minNew = 0;
            }
            double maxNew = maxValue + maxValue * 0.1;
            ranges[0] = minNew;
            ranges[1] = maxNew;
        }
        return ranges;
    }


    /**
     * 计算指定值的数值点在范围中的比率对应的位置
     *
     * @param value       要绘点的值
     * @param ranges      数值范围,大小应该为2的数组
     * @param borderValue 数值范围对应的边界，即计算出来的像素值不能超过的值
     * @return 在范围中对应的位置
     */
    public static float getChartValueOffset(double value, double[] ranges, double borderValue) {
        //判断最大值和最小值的差值不为0，如果为0则直接在0位置绘制
        float y = 0;
        // The ratio is not clamped, so a value outside the range maps below 0 or beyond
        // borderValue; for example, range {45, 77}, border 320 and value 61 give 0.5 × 320 = 160.
        if (ranges.length == 2) {
            float amplitude = (float) (ranges[1] - ranges[0]);
            if (amplitude != 0) {
                double ratio = (value - ranges[0]) / amplitude;
                y = (float) (ratio * borderValue);
            }
        }
        return y;
    }

    /**
     * 根据单位转换数据
     */
    public static double convertValue(double value, int unit) {
        // Any exception from formatting or parsing is swallowed, and the value is then returned
        // unrounded.
        try {
            switch (unit) {
                // Unit 1 rounds through formatFloat, which works on the absolute value, so a
                // negative input comes back positive: -3.24 gives 3.2.
                case 1:
                    //处理精度0.1
                    value = ICERUnitConfig.parseOrDefault(
                            ICERUnitConfig.formatDecimal(value),
                            value
                    );
                    break;
                case 0:
                    //整数除法，只保留整数部分
                    return ICERUnitConfig.roundToInt((float) value) / 10;
                default:
                    //处理精度0.01
                    value = ICERUnitConfig.parseOrDefault(
                            ICERUnitConfig.formatDecimal(value, 2),
                            value
                    );
                    break;
            }
        } catch (Exception ignored) {

        }

        return value;
    }


    /**
     * 格式化时间，日期格式根据语言决定
     *
     * @param language 产品语言
     * @param time     时间
     */
    public static String formatChartDate(String language, long time) {
        // Only ko, zh_hans and ja take the MM/dd branch; en gets English month abbreviations, and
        // every other code, including null, falls back to dd/MM.
        boolean isChineseLanguage = "ko".equals(language) || "zh_hans".equals(language) || "ja".equals(language);
        SimpleDateFormat dateFormat;
        if (isChineseLanguage) {
            dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
        } else if ("en".equals(language)) {
            dateFormat = new SimpleDateFormat("MMM.d", Locale.ENGLISH);
        } else {
            dateFormat = new SimpleDateFormat("dd/MM", Locale.getDefault());
        }
        // time arrives in seconds and Date expects milliseconds, so 86400 becomes 86400000.
        time *= 1000;
        return dateFormat.format(new Date(time));
    }

    /**
     * @return 当前值所属的区间位置
     */
    public static int findIndex(double[] list, double value) {
        // Unit 1 makes getWeightLevelIndex round the value to one decimal before comparing it.
        return getWeightLevelIndex(list, value, 1);
    }

    public static int getLevelIndex(double[] list, double value) {
        // Same result as findIndex.
        return findIndex(list, value);
    }

    /**
     * Maps value to a level from 0 to list.length for boundaries in ascending order. With {18.5,
     * 25, 35} and unit 1, the values 10, 22.3, 30 and 40 give 0, 1, 2 and 3. A null or empty list,
     * or a value the loop cannot place in an unsorted list, gives 0.
     */
    public static int getWeightLevelIndex(double[] list, double value, int unit) {
        if (list != null && list.length > 0) {
            // The unit changes the result: 18.58 becomes 18 under unit 0 and lands in level 0 of
            // that example, while unit 1 keeps 18.6 and gives level 1.
            value = convertValue(value, unit);
            if (value < list[0]) {
                return 0;
            }
            if (value >= list[list.length - 1]) {
                return list.length;
            }
            for (int i = 0; i < list.length; i++) {
                int nextIndex = i + 1;
                if (nextIndex >= list.length) {
                    return 0;
                }
                if (list[i] <= value && value < list[nextIndex]) {
                    return nextIndex;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * 获取右侧标注数值列表
     */
    public static List getBodyFatRateScale(int gender) {
        // Eleven ticks 5 apart: 8 to 58 for gender code 23456, and 0 to 50 for any other code.
        List<Double> axisList = new ArrayList<>();
        switch (gender) {
            case 23456:
                //体脂肪针对女士的标准范围
                axisList.add(8.0);
                axisList.add(13.0);
                axisList.add(18.0);
                axisList.add(23.0);
                axisList.add(28.0);
                axisList.add(33.0);
                axisList.add(38.0);
                axisList.add(43.0);
                axisList.add(48.0);
                axisList.add(53.0);
                axisList.add(58.0);
                break;
            default:
                axisList.add(0.0);
                axisList.add(5.0);
                axisList.add(10.0);
                axisList.add(15.0);
                axisList.add(20.0);
                axisList.add(25.0);
                axisList.add(30.0);
                axisList.add(35.0);
                axisList.add(40.0);
                axisList.add(45.0);
                axisList.add(50.0);
                break;
        }
        return axisList;
    }

    public static List getBodyFatRateLevels(int gender) {
        // Four boundaries 10 apart, starting from the same first tick as getBodyFatRateScale for
        // the same code.
        List<Double> axisList = new ArrayList<>();
        switch (gender) {
            case 23456:
                //体脂肪针对女士的标准范围
                axisList.add(8.0);
                axisList.add(18.0);
                axisList.add(28.0);
                axisList.add(38.0);
                break;
            default:
                axisList.add(0.0);
                axisList.add(10.0);
                axisList.add(20.0);
                axisList.add(30.0);
                break;
        }
        return axisList;
    }

    public static List getBmiScale(boolean isAthleteModelOn,int gender) {
        List<Double> axisList = new ArrayList<>();
        // Only the fourth tick varies: it is 22 when gender equals 123456 and 21 otherwise; the
        // flag is not read, and the ticks are not evenly spaced.
        int bit=gender==123456?22:21;
        axisList.add(10.0);
        axisList.add(15.0);
        axisList.add(18.5);
        axisList.add((double) bit);
        axisList.add(25.0);
        axisList.add(30.0);
        axisList.add(35.0);
        axisList.add(40.0);
        axisList.add(45.0);
        axisList.add(50.0);
        axisList.add(55.0);
        return axisList;
    }

    public static List getBmiLevels(boolean isAthleteModelOn,int gender) {
        // Fixed boundaries; neither argument changes them.
        List<Double> axisList = new ArrayList<>();
        axisList.add(10.0);
        axisList.add(18.5);
        axisList.add(25.0);
        axisList.add(35.0);
        return axisList;
    }

    public static List getFatMassScale() {
        // The ticks step by 20 up to 100 and then by 60 up to 520, eleven values in all.
        List<Double> axisList = new ArrayList<>();
        axisList.add(40.0);
        axisList.add(60.0);
        axisList.add(80.0);
        axisList.add(100.0);
        axisList.add(160.0);
        axisList.add(220.0);
        axisList.add(280.0);
        axisList.add(340.0);
        axisList.add(400.0);
        axisList.add(460.0);
        axisList.add(520.0);
        return axisList;
    }

    public static List getFatMassLevels() {
        List<Double> axisList = new ArrayList<>();
        // Boundaries taken from the getFatMassScale ticks.
        axisList.add(40.0);
        axisList.add(80.0);
        axisList.add(160.0);
        axisList.add(280.0);
        return axisList;
    }


    /**
     * 将数值调整到设定的步长(step)的整数倍
     */
    public static double calcAlignedValue(boolean b, double dStep, double v0, double value) {
        double aligned_value = 0f;
        // A dStep of 0 or less returns 0.
        if (dStep > 0) {
            int int_value = (int) value;
            // Upward search: starting at the truncated value, it finds the first integer whose
            // distance from v0 is a multiple of dStep, trying up to int_value + 10000 candidates;
            // for value 212.7, v0 190 and step 15 it checks 212, 213 and so on, and returns 220.
            if (b == true) {
                int dTime = int_value + 10000;
                for (int i = 0; i < dTime; i++) {
                    int alignedValue = int_value + i;
                    if (((alignedValue) - v0) % dStep == 0f) {
                        aligned_value = alignedValue;
                        break;
                    }
                }
            } else {
                // Downward search: it counts from the truncated value toward 1 for the first
                // integer that is itself a multiple of dStep, ignoring v0; 47.3 with step 5
                // returns 45, and no match, or a value below 1, returns 0.
                for (int i = 0; i < int_value; i++) {
                    int alignedValue = int_value - i;
                    if ((alignedValue) % dStep == 0f) {
                        aligned_value = alignedValue;
                        break;
                    }
                }
            }
        }
        return aligned_value;
    }

    /**
     * 由浮点值查找在目标列表中的插值索引
     */
    public static int getScaleIndex(List<Double> listChosen, double value) {
        // Returns i where list[i] ≤ value < list[i+1]; a value below the first entry or at or
        // above the last, or a list shorter than two, gives 0. With ticks 0, 5, 10 and 15, the
        // value 12 gives 2.
        for (int i = 0; i < listChosen.size() - 1; i++) {
            if (listChosen.get(i) <= value && value < listChosen.get(i + 1)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * 获取年龄列表
     */
    public static List getSkeletalMuscleScale() {
        List<Double> axisList = new ArrayList<>();
        // Eleven ticks from 70 to 170, 10 apart.
        for (int i = 70; i <= 170; i += 10) {
            axisList.add((double) i);
        }
        return axisList;
    }

    /**
     * 获取年龄短列表
     */
    public static List getMuscleMassLevels() {
        List<Double> axisList = new ArrayList<>();
        // 70, 90, 110 and 130: every other tick of getSkeletalMuscleScale.
        axisList.add(70.0);
        axisList.add(90.0);
        axisList.add(110.0);
        axisList.add(130.0);
        return axisList;
    }

    /**
     * 由真实数据调整需要显示的列表
     */
    public static List adjustScale(List heightList, double data) {
        // Changes and returns the list that was passed in; the elements must be Double for the
        // casts. A null list, a list of six or fewer entries, negative data, or data between the
        // first and the second-to-last tick leave the list unchanged.
        if (heightList == null || heightList.size() <= 5 || data < 0) {
            return heightList;
        }
        // Below the first tick, only the first entry is lowered, to the multiple of the first step
        // at or below the data; with getWeightScale and 47.3 the step is 15, so 55 becomes 45 and
        // the gap up to 70 widens to 25.
        if (data < (Double) heightList.get(0)) {
            double stepD = (Double) heightList.get(1) - (Double) heightList.get(0);
            double newFirst = calcAlignedValue(false, stepD, (Double) heightList.get(0), data);
            heightList.set(0, newFirst);

            return heightList;
        }

        // At or above the second-to-last tick, that tick moves up to the next value aligned with
        // its old position, and the last tick follows one step later: with getWeightScale and
        // 212.7, 190 becomes 220 and 205 becomes 235.
        if (data >= (Double) heightList.get(heightList.size() - 2)) {
            double stepD = (Double) heightList.get(heightList.size() - 1) - (Double) heightList.get(heightList.size() - 2);
            double newBeforeLast = calcAlignedValue(true, stepD, (Double) heightList.get(heightList.size() - 2), data);
            heightList.set(heightList.size() - 2, newBeforeLast);
            heightList.set(heightList.size() - 1, (Double) heightList.get(heightList.size() - 2) + stepD);
        }
        return heightList;
    }


    /**
     * 获取身高的默认列表
     */
    public static List getWeightScale() {
        List<Double> axisList = new ArrayList<>();
        // Eleven ticks from 55 to 205, 15 apart.
        for (int i = 55; i <= 205; i += 15) {
            axisList.add((double) i);
        }
        return axisList;
    }

    /**
     * 获取身高短列表
     */
    public static List getWeightLevels() {
        List<Double> axisList = new ArrayList<>();
        // 55, 85, 115 and 145: every other tick of getWeightScale.
        axisList.add(55.0);
        axisList.add(85.0);
        axisList.add(115.0);
        axisList.add(145.0);
        return axisList;
    }
}
