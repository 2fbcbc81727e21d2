/*
 * Static helpers that turn device readings into display numbers and text: weights in kilograms,
 * pounds, a "stones:pounds" form and a unit-1 form that doubles kilograms; raw integer distances
 * as centimetres, inches or feet-and-inches; kitchen-scale readings; plus parsing and rounding
 * utilities. Entity-based formatters read a value and its precision from a device object, choose
 * the decimal count through getPrecisionForUnit, divisionPrecision or the kitchen data, then pass
 * the value to shared helpers such as toDecimalString, roundToDecimals, formatSigned or
 * roundOneDecimal. Units are plain int codes: for weight 0, 1, 2 and 3 pick the branches described
 * on each method, and for distance 1 means centimetres while any other code means inches. The
 * class holds no fields, so calls share no state and need no order.
 */
package app.report2;

import android.text.TextUtils;

import cn.galvilio.center.girth.entity.ICAFGirthExt;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.weight.entity.ICAFBalance;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.model.data.ICKitchenScaleData;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

import app.kitchen2.NutritionRecordUtils;

/**
 * 单位格式化公共工具类
 */
public abstract class UnitFormatter {


    /**
     * 获取默认精度数组（厘米、英寸）
     */
    public static int[] defaultPrecisionArray() {
        // A new array on every call, so callers such as buildPrecisionArray and getGirthPrecision
        // can overwrite entries without affecting other callers; index 0 is the centimetre decimal
        // count and index 1 the inch decimal count.
        return new int[]{1, 2};
    }

    /**
     * 根据单位获取格式化精度
     */
    public static int getPrecisionForUnit(int unit, int[] precisions) {
        // Unit 1 reads index 0 and unit 2 reads index 1, but only from an array of exactly two
        // entries with a positive value; a null, wrongly sized or non-positive entry falls back to
        // 1 or 2, and any other unit gets 1.
        if (unit == 1) {
            if (precisions != null && precisions.length == 2 && precisions[0] > 0) {
                return precisions[0];
            }
            return 1;
        }
        if (2 == unit) {
            if (precisions != null && precisions.length == 2 && precisions[1] > 0) {
                return precisions[1];
            }
            return 2;
        }
        return 1;
    }

    /**
     * 获取厨房秤单位名称
     */
    public static String getWeightUnitName(int unit) {
        // Units 1 to 7 each map to their own string resource; any other code, including 0 and 99,
        // falls through to the last resource.
        if (unit == 1) {
            return StringResourceUtils.getString(2131822312);
        }
        if (unit == 2) {
            return StringResourceUtils.getString(2131822311);
        }
        if (unit == 3) {
            return StringResourceUtils.getString(2131822313);
        }
        if (unit == 4) {
            return StringResourceUtils.getString(2131822309);
        }
        if (unit == 5) {
            return StringResourceUtils.getString(2131822304);
        }
        if (unit == 6) {
            return StringResourceUtils.getString(2131822305);
        }
        if (unit == 7) {
            return StringResourceUtils.getString(2131822310);
        }
        return StringResourceUtils.getString(2131822306);
    }

    /**
     * 将克拆分为整磅数和剩余部分
     */
    public static double[] splitWholeParts(double grams) {
        // The weight is counted in tenths of an ounce so one rounding step covers both parts; 160
        // tenths make 16 ounces. Example: 1000 g gives 35.2736 oz, rounded to 353 tenths; 353 /
        // 160 is 2 by long division and 353 % 160 is 33, so the result is {2.0, 3.3}.
        long tenthsOz = Math.round(gramsToOunces(grams) * 10);
        return new double[]{tenthsOz / 160, tenthsOz % 160 / 10.0};
    }

    /**
     * 获取重量单位文字
     */
    public static String getWeightUnitLabel(int unit) {
        // Unit 3 gives "st:lb", the same shape formatStonesPounds produces; unknown codes give an
        // empty label, which formatWeightWithUnit then appends as nothing.
        if (unit == 2) {
            return "lb";
        }
        if (unit == 1) {
            return "\u65a4";
        }
        if (unit == 3) {
            return "st:lb";
        }
        if (unit == 4) {
            return "%";
        }
        if (unit == 0) {
            return "kg";
        }
        return "";
    }

    /**
     * 格式化重量值（不带单位）
     */
    public static String formatWeightNoUnit(double weightKg, double weightLb, int unit, int precision) {
        // Unit 2 prefers the pound value supplied by the device and only derives one from
        // kilograms when it is zero or negative, so a device-reported pound reading is shown
        // unchanged apart from the decimal cut of toDecimalString.
        if (unit == 2) {
            double lbValue = weightLb;
            if (lbValue <= 0.0) {
                lbValue = weightKg * 2.2046226;
            }
            return lbValue > 0.0 ? toDecimalString(lbValue, precision) : "0.0";
        } else if (unit == 1) {
            // Unit 1 doubles the kilogram value; a non-positive result gives "0.0" instead of
            // going through toDecimalString.
            double jinValue = weightKg * 2.0;
            return jinValue > 0.0 ? toDecimalString(jinValue, precision) : "0.0";
        } else if (unit == 3) {
            double totalLb = weightLb;
            if (totalLb <= 0.0) {
                totalLb = weightKg * 2.2046226;
            }
            // Here precision is passed as the mode of formatRoundedByMode, so 1 gives one decimal
            // on the pound remainder and any other value two. Example: 150 lb gives "10:10.0".
            return formatStonesPounds(totalLb, precision);
        } else if (unit == 0) {
            return weightKg > 0.0 ? toDecimalString(weightKg, precision) : "0.0";
        }
        // Any unit other than 0 to 3 gives an empty string.
        return "";
    }

    /**
     * 格式化重量值（带单位）
     */
    public static String formatWeightWithUnit(double weightKg, double weightLb, int unit, int precision) {
        // Same branches and fallbacks as formatWeightNoUnit with the unit label appended; zero
        // weights still get the label, so unit 0 gives "0.0kg" and unit 3 gives "0:0.0st:lb".
        String unitName = getWeightUnitLabel(unit);
        if (unit == 2) {
            double lbValue = weightLb;
            if (lbValue <= 0.0) {
                lbValue = weightKg * 2.2046226;
            }
            return lbValue > 0.0 ? toDecimalString(lbValue, precision) + unitName : "0.0" + unitName;
        } else if (unit == 1) {
            double jinValue = weightKg * 2.0;
            return jinValue > 0.0 ? toDecimalString(jinValue, precision) + unitName : "0.0" + unitName;
        } else if (unit == 3) {
            double totalLb = weightLb;
            if (totalLb <= 0.0) {
                totalLb = weightKg * 2.2046226;
            }
            return formatStonesPounds(totalLb, precision) + unitName;
        } else if (unit == 0) {
            return weightKg > 0.0 ? toDecimalString(weightKg, precision) + unitName : "0.0" + unitName;
        }
        return "";
    }

    /**
     * 格式化距离值，无数据时返回 "--"
     */
    public static String formatValue(long data, int unit, int[] array) {
        // Delegates with isData false, so a zero or negative raw distance always becomes "--".
        return formatValue(false, data, unit, array);
    }

    /**
     * 格式化距离值，数据不大于 0 且未强制显示时返回 "--"
     */
    public static String formatValue(boolean isData, long data, int unit, int[] array) {
        // When isData is true a zero or negative reading is still converted, giving "0.0" in
        // centimetres rather than the placeholder.
        if (data <= 0 && !isData) {
            return "--";
        }
        // The same array supplies the decimal count twice: once for the rounding inside
        // computeDistance and again for the final formatByType step. Example: raw 17000, unit 1,
        // array {1, 2} gives 170.0 and then "170.0".
        return formatByType(computeDistance(data, unit, array), getPrecisionForUnit(unit, array));
    }

    /**
     * 按模式保留一位或两位小数
     */
    public static String formatRoundedByMode(int format, double data) {
        if (format == 1) {
            // Mode 1 rounds to one decimal with Math.round; every other mode rounds to two.
            // String.valueOf drops no trailing zero beyond one, so 10.0 prints as "10.0" in both
            // modes.
            return String.valueOf(roundOneDecimal(data));
        }
        return String.valueOf((Math.round(data * 100) / 100D));
    }

    /**
     * 构造精度数组（厘米、英寸）
     */
    public static int[] buildPrecisionArray(int cmRounded, int inRounded) {
        // Only positive values replace the defaults {1, 2}, so zero or negative precisions
        // reported by a device keep one decimal for centimetres and two for inches.
        int[] arr = defaultPrecisionArray();
        if (cmRounded > 0) {
            arr[0] = cmRounded;
        }
        if (inRounded > 0) {
            arr[1] = inRounded;
        }
        return arr;
    }

    /**
     * 获取身高单位文字
     */
    public static String getHeightUnitLabel(int unit) {
        // Unit 1 gets one string resource; every other code gets the second one.
        if (unit == 1) {
            return StringResourceUtils.getString(2131822298);
        }
        return StringResourceUtils.getString(2131822300);
    }

    /**
     * 格式化身高值（厘米或英尺英寸）
     */
    public static String formatHeightValue(ICAFHeight heightObj, int unit) {
        // A null height object leaves raw at 0 with the default precisions, so the result is "0.0"
        // for unit 1 or "0'0.0\"" otherwise.
        long raw = 0;
        int cmRounded = 1;
        int inRounded = 2;
        if (heightObj != null) {
            raw = heightObj.getDistance();
            cmRounded = heightObj.getPrecision_cm();
            inRounded = heightObj.getPrecision_in();
        }
        double displayVal = computeDistance(raw, unit, buildPrecisionArray(cmRounded, inRounded));
        if (1 == unit) {
            return String.valueOf(displayVal);
        }
        // For non-centimetre units the value from computeDistance is in inches. Example: raw 17000
        // gives 66.93 in, then "5'6.9\"".
        return formatFeetInchesRounded(displayVal);
    }

    /**
     * 单位为厘米时获取单位文字，否则返回空串
     */
    public static String getCmUnitLabel(int unit) {
        // Unlike getHeightUnitLabel, any non-centimetre unit gets an empty string, since the
        // feet-and-inches text already carries its own marks.
        if (1 == unit) {
            return StringResourceUtils.getString(2131822298);
        }
        return "";
    }

    /**
     * 获取身高数值
     */
    public static double getHeightValue(ICAFHeight heightObj, int unit) {
        if (heightObj != null) {
            // Same conversion as formatHeightValue but returns the number; a null object gives 0.0
            // rather than converting a zero reading.
            return computeDistance(heightObj.getDistance(), unit, buildPrecisionArray(heightObj.getPrecision_cm(), heightObj.getPrecision_in()));
        }
        return 0.0;
    }

    /**
     * 将原始距离换算为厘米或英寸
     */
    public static double computeDistance(long data, int unit, int[] precision) {
        // The raw value is in hundredths of a centimetre; for other units it is multiplied by 3937
        // as a long before the float division by 1,000,000, giving inches. Example: 17000 gives
        // 170.0 cm or 66.929 in, which rounds to 66.93 with two decimals. A non-positive precision
        // entry means one decimal, and the array must have at least two entries.
        if (unit == 1) {
            return roundToDecimals((data / 100F), precision[0] > 0 ? precision[0] : 1);
        } else {
            return roundToDecimals((data * 3937) / 1000000F, precision[1] > 0 ? precision[1] : 1);
        }
    }

    /**
     * 按指定小数位四舍五入（阈值 0.4999）
     */
    public static double roundToDecimals(double value, int decimals) {
        // Only the fractional part is scaled, and the whole part is added back at the end, so
        // large values do not lose digits when multiplied by the factor.
        double fraction = value % 1.0;
        if (decimals == 0) {
            // With zero decimals, a fraction above about 0.4999 rounds the value up and anything
            // else truncates. Negative inputs have a negative fraction, never pass the threshold,
            // and are truncated toward zero.
            return (int) (fraction > 0.4999000132083893 ? value + 1.0 : value);
        }
        double factor = Math.pow(10.0, decimals);
        double scaled = fraction * factor;
        // Example: 66.929 with 2 decimals has fraction 0.929, scaled 92.9; the 0.9 remainder
        // exceeds the threshold so it becomes 93.9, truncates to 93, and 66 + 0.93 gives 66.93.
        return (int) value + (int) (scaled % 1.0 > 0.4999000132083893 ? scaled + 1.0 : scaled) / factor;
    }

    /**
     * 将厘米或英寸换算回原始距离
     */
    public static int toRawDistance(double value, int unit) {
        double factor;
        if (unit == 1) {
            factor = 100.0;
        } else {
            // Reverses computeDistance: inches are divided by 3937 and multiplied by 1,000,000,
            // then truncated. Example: 66.93 in gives 17000 after truncation, and 170.0 cm gives
            // 17000.
            value /= 3937.0;
            factor = 1E06;
        }
        return (int) (value * factor);
    }

    /**
     * 英寸格式化为英尺英寸，英寸保留一位小数
     */
    public static String formatFeetInchesRounded(double inches) {
        // Working in rounded tenths of an inch keeps the feet and the remainder consistent: 120
        // tenths make a foot. Example: 66.93 gives 669 tenths, 5 feet and 69 tenths, so "5'6.9\"".
        long tenths = Math.round(inches * 10);
        int feet = (int) (tenths / 120);
        double rem = tenths % 120 / 10.0;
        return feet + "'" + rem + "\"";
    }

    /**
     * 英寸格式化为英尺英寸，英寸取整
     */
    public static String formatFeetInchesTruncated(double inches) {
        // Both parts are truncated rather than rounded. Example: 66.93 gives 5 feet, and 669.3 %
        // 120 = 69.3 tenths, 6.93 in, truncated to 6, so "5'6\"".
        int feet = (int) (inches / 12);
        int rem = (int) (inches * 10 % 120 / 10.0);
        return feet + "'" + rem + "\"";
    }

    /**
     * 厘米格式化为英尺英寸
     */
    public static String formatFeetInches(double cm) {
        // 30.48 cm make a foot and 2.54 cm an inch; the inch count is rounded, so a remainder that
        // rounds up to 12 is carried into the feet. Example: 182 cm gives 5 feet, 29.6 cm left,
        // 11.65 rounded to 12, so "6'0\" ft".
        int feet = (int) (cm / 30.48f);
        int inches = (int) Math.round((cm - feet * 30.48f) / 2.54f);
        if (inches >= 12) {
            feet++;
            inches = 0;
        }
        return feet + "'" + inches + "\" ft";
    }

    /**
     * 格式化身高，单位为厘米时加 "cm"，否则转为英尺英寸
     */
    public static String formatHeight(int height, int unit) {
        if (unit == 1) {
            // Unit 1 prints the integer centimetres with a "cm" suffix; any other unit treats the
            // number as centimetres and converts it.
            return height + "cm";
        }
        return formatFeetInches(height);
    }

    /**
     * 厘米拆分为英尺和英寸文字
     */
    public static String[] splitFeetInches(double cm) {
        // Same arithmetic and carry as formatFeetInches, returned as two parts so callers can
        // style feet and inches separately. Example: 182 cm gives {"6'", "0\""}.
        int feet = (int) (cm / 30.48f);
        int inches = (int) Math.round((cm - feet * 30.48f) / 2.54f);
        if (inches >= 12) {
            feet++;
            inches = 0;
        }
        return new String[]{feet + "'", inches + "\""};
    }

    /**
     * 格式化体重值（不带单位）
     */
    public static String formatWeightValue(ICAFWeight weightObj, int unit) {
        // A null weight object gives an empty string, not "0.0"; the decimal count comes from the
        // scale division for the chosen unit.
        if (weightObj == null) {
            return "";
        }
        return formatWeightNoUnit(weightObj.getWeight_kg(), weightObj.getWeight_lb(), unit, getWeightDivision(weightObj, unit));
    }

    /**
     * 将千克按单位格式化（不带单位）
     */
    public static String formatWeightByUnit(double weightKg, int decimalPlaces, int unit) {
        // Units 1 and 2 scale the kilograms and go through formatNumberFlag, so decimalPlaces 1
        // rounds to one decimal and any other value to two.
        if (unit == 2) {
            double pounds = weightKg * 2.2046226;
            return formatNumberFlag(pounds, decimalPlaces, false);
        } else if (unit == 1) {
            double jin = weightKg * 2.0;
            return formatNumberFlag(jin, decimalPlaces, false);
        } else if (unit == 3) {
            // This branch converts with 2.2046 while the other pound branches use 2.2046226.
            // Example: 70 kg gives 154.322 lb, 11 stones and 0.322 lb, so "11:0.32" with two
            // decimals.
            double pounds = weightKg * 2.2046;
            int stones = getStones(pounds);
            double remaining = getRemainderPounds(pounds);
            return String.valueOf(stones).concat(":").concat(formatNumberFlag(remaining, decimalPlaces, false));
        } else {
            // Any unit other than 1, 2 or 3 formats the kilograms as they are.
            return formatNumberFlag(weightKg, decimalPlaces, false);
        }
    }

    /**
     * 格式化左重量值
     */
    public static String formatLeftWeight(ICAFBalance balance, int unit) {
        // Null gives an empty string; precision comes from the balance scale's division for the
        // unit, shared with formatRightWeight.
        if (balance == null) {
            return "";
        }
        return formatWeightNoUnit(balance.getLeft_weight_kg(), balance.getLeft_weight_lb(), unit, getBalanceDivision(balance, unit));
    }

    /**
     * 格式化右重量值
     */
    public static String formatRightWeight(ICAFBalance balance, int unit) {
        if (balance == null) {
            return "";
        }
        return formatWeightNoUnit(balance.getRight_weight_kg(), balance.getRight_weight_lb(), unit, getBalanceDivision(balance, unit));
    }

    /**
     * 根据体重分度值获取精度
     */
    public static int getWeightDivision(ICAFWeight weightObj, int unit) {
        // Units 0 and 1 are both derived from kilograms, so they use the kilogram division; every
        // other unit uses the pound division.
        if (unit != 0 && unit != 1) {
            return divisionPrecision(weightObj.getLb_div());
        }
        return divisionPrecision(weightObj.getKg_div());
    }

    /**
     * 根据平衡秤分度值获取精度
     */
    public static int getBalanceDivision(ICAFBalance balance, int unit) {
        // Same unit split as getWeightDivision, applied to the balance scale's divisions.
        if (unit != 0 && unit != 1) {
            return divisionPrecision(balance.getLb_scale_division());
        }
        return divisionPrecision(balance.getKg_scale_division());
    }

    /**
     * 根据分度值获取精度
     */
    public static int divisionPrecision(int division) {
        // A division of 3 or more gives one decimal; anything smaller, including zero or negative,
        // gives two.
        if (division >= 3) {
            return 1;
        }
        return 2;
    }

    /**
     * 磅数中的整英石数
     */
    public static int getStones(double lb) {
        // 14 pounds make a stone; the cast truncates, so 153.9 lb gives 10 stones.
        return (int) (lb / 14D);
    }

    /**
     * 磅格式化为 "英石:磅"
     */
    public static String formatStonesPounds(double pounds, int unit) {
        int st = getStones(pounds);
        // The remainder is rounded by formatRoundedByMode, where the second argument is a mode: 1
        // gives one decimal, anything else two.
        double rem = pounds - st * 14F;
        return String.valueOf(st).concat(":").concat(formatRoundedByMode(unit, rem));
    }

    /**
     * 扣除整英石后剩余的磅数
     */
    public static double getRemainderPounds(double lb) {
        int st = getStones(lb);
        // Example: 154.3 lb gives 11 stones and about 0.3 lb.
        double rem = lb - st * 14;
        return rem;
    }

    /**
     * 英石和磅换算为千克
     */
    public static double stonePoundsToKilograms(int st, double lb) {
        // Widens the float result of stonePoundsToKg, so the value carries float precision, not
        // full double precision.
        return stonePoundsToKg(st, lb);
    }

    /**
     * 英石和磅换算为千克（float）
     */
    public static float stonePoundsToKg(int st, double lb) {
        // Example: 11 stones and 0.3 lb give 154.3 lb, about 69.99 kg.
        double totalLb = st * 14 + lb;
        double kg = totalLb / 2.2046226D;
        return (float) kg;
    }

    /**
     * 换算后按模式取整
     */
    public static double poundsToKgRounded(int outcome, int unit) {
        // Integer arithmetic multiplies by 2.2046 and truncates; the product outcome * 22046 must
        // fit in an int, which holds for outcome up to about 97,400. The truncated value is then
        // stepped by roundByMode.
        int hundredOunces = outcome * 22046 / 10000;
        return roundByMode(hundredOunces, unit);
    }

    /**
     * 同 poundsToKgRounded
     */
    public static double kgToPoundsRounded(int outcome, int unit) {
        // Gives the same result as poundsToKgRounded for the same arguments.
        return poundsToKgRounded(outcome, unit);
    }

    /**
     * 格式化厨房秤数据，缺失的精度和单位数值先补齐
     */
    public static String formatKitchenValue(ICKitchenScaleUiExtData uiData) {
        // When the UI object has no kitchen data a fresh object is built with the eight fields q,
        // t, r, s, v, w, x and y set to 1 and c taken from the gram weight.
        ICKitchenScaleData kitchenData = uiData.getKitchenData();
        if (kitchenData == null) {
            kitchenData = new ICKitchenScaleData();
            kitchenData.q = 1;
            kitchenData.t = 1;
            kitchenData.r = 1;
            kitchenData.s = 1;
            kitchenData.v = 1;
            kitchenData.w = 1;
            kitchenData.x = 1;
            kitchenData.y = 1;
            kitchenData.c = uiData.getWeight_g();
        }
        // A non-positive reading from g() returns only the zero text for the unit, before any of
        // the fields below are filled.
        if (kitchenData.g() <= 0.0) {
            return kitchenDecimalPattern(uiData.getUnit(), kitchenData);
        }
        // Each of these fields is raised to 1 when it is zero or negative; the values are written
        // into the object that getKitchenData returned, so later readers see them.
        if (kitchenData.q <= 0) {
            kitchenData.q = 1;
        }
        if (kitchenData.t <= 0) {
            kitchenData.t = 1;
        }
        if (kitchenData.r <= 0) {
            kitchenData.r = 1;
        }
        if (kitchenData.s <= 0) {
            kitchenData.s = 1;
        }
        if (kitchenData.v <= 0) {
            kitchenData.v = 1;
        }
        if (kitchenData.w <= 0) {
            kitchenData.w = 1;
        }
        if (kitchenData.x <= 0) {
            kitchenData.x = 1;
        }
        if (kitchenData.y <= 0) {
            kitchenData.y = 1;
        }
        if (kitchenData.d <= 0) {
            kitchenData.d = kitchenData.c;
        }
        // The second argument of toUnitValues matches the unit code whose case in the two-argument
        // formatKitchenValue reads the field being filled: 4 fills g and h, 3 fills f, 2 fills e,
        // 5 fills i and 6 fills k. Each is only filled when not already positive.
        if (kitchenData.g <= 0 && kitchenData.h <= 0) {
            double[] arr = NutritionRecordUtils.toUnitValues(kitchenData.c, 4);
            kitchenData.g = (int) arr[0];
            kitchenData.h = arr[1];
        }
        if (kitchenData.b <= 0) {
            // Unit 7 reads b, which is filled as c times 1000, truncated to an int.
            kitchenData.b = (int) (kitchenData.c * 1000);
        }
        if (kitchenData.f <= 0) {
            kitchenData.f = NutritionRecordUtils.toUnitValues(kitchenData.c, 3)[0];
        }
        if (kitchenData.e <= 0) {
            kitchenData.e = NutritionRecordUtils.toUnitValues(kitchenData.c, 2)[0];
        }
        if (kitchenData.i <= 0) {
            kitchenData.i = NutritionRecordUtils.toUnitValues(kitchenData.c, 5)[0];
        }
        if (kitchenData.k <= 0) {
            kitchenData.k = NutritionRecordUtils.toUnitValues(kitchenData.c, 6)[0];
        }
        if (kitchenData.A == null) {
            kitchenData.i(false);
        }
        // Formatting only starts once every field that the chosen unit reads has been given a
        // positive fallback.
        return formatKitchenValue(uiData.getUnit(), kitchenData);
    }

    /**
     * 按单位格式化厨房秤数据
     */
    public static String formatKitchenValue(int unit, ICKitchenScaleData outData) {
        // The default branch covers unit 0 and any unknown code. The third argument of
        // formatSigned negates the value when it is true.
        StringBuffer sb = new StringBuffer();
        switch (unit) {
            default:
                return formatSigned(outData.c, outData.q, outData.A);
            case 1:
                return formatSigned(outData.d, outData.r, outData.A);
            case 2:
                return formatSigned(outData.e, outData.r, outData.A);
            case 3:
                sb.append(formatSigned(outData.f, outData.t, outData.A));
                return sb.toString();
            case 4:
                // Unit 4 prints two parts joined by ':', putting the minus sign once in front and
                // formatting the second part with the sign flag false so it is not negated again;
                // A is unboxed here, so it must not be null.
                sb.append(outData.A ? "-" : "").append(outData.g).append(":");
                sb.append(formatSigned(outData.h, outData.s, false));
                return sb.toString();
            case 5:
                // Units 5 and 6 pick between two field pairs depending on whether z equals 1.
                if (outData.z == 1) {
                    return formatSigned(outData.i, outData.v, outData.A);
                } else {
                    return formatSigned(outData.j, outData.w, outData.A);
                }
            case 6:
                if (outData.z == 1) {
                    return formatSigned(outData.k, outData.x, outData.A);
                } else {
                    return formatSigned(outData.l, outData.y, outData.A);
                }
            case 7:
                // Unit 7 prints b as a whole number with no decimals.
                return formatSigned(outData.b * 1.0, 0, outData.A);
        }
    }

    /**
     * 获取厨房秤单位对应的零值文字
     */
    public static String kitchenDecimalPattern(int unit, ICKitchenScaleData out) {
        int precision;
        switch (unit) {
            // Picks the same precision field that formatKitchenValue uses for each unit, so the
            // zero text has as many decimals as a real reading would.
            default:
                precision = out.q;
                break;
            case 1:
                precision = out.r;
                break;
            case 2:
                precision = out.r;
                break;
            case 3:
                precision = out.t;
                break;
            case 4:
                precision = out.s;
                break;
            case 5:
                precision = (out.z == 1) ? out.v : out.w;
                break;
            case 6:
                precision = (out.z == 1) ? out.x : out.y;
                break;
            case 7:
                precision = 0;
                break;
        }
        if (unit == 4) {
            // Unit 4 ignores the selected precision and always uses this fixed two-part zero.
            return "0:0.0";
        } else {
            // Example: a precision of 2 gives "0.00"; 0 or less gives "0".
            return zeroPattern(precision);
        }
    }

    /**
     * 格式化食物重量（带单位）
     */
    public static String formatFoodWeight(ICAFFood icafFood) {
        // Unit 99 shows the food's own serving unit after a space; any other code uses the
        // localized name from getWeightUnitName with no space.
        int unit = icafFood.getUnit();
        String weightText;
        if (unit == 99) {
            weightText = icafFood.getWeight() + " " + icafFood.getServing_unit();
        } else {
            weightText = icafFood.getWeight() + getWeightUnitName(unit);
        }
        return weightText;
    }

    /**
     * 保留一位小数后的数值
     */
    public static double toDisplayValue(double value) {
        // Rounds to one decimal through the text form, and falls back to the unrounded value if
        // that text cannot be parsed.
        return parseDoubleOrDefault(formatOneDecimal((float) value), value);
    }

    /**
     * 按模式格式化指标值
     */
    public static String formatMetricValue(double value, int mode, int unit) {
        if (mode == 1) {
            // Mode 1 treats the value as kilograms and formats it for the unit with one decimal
            // and no suffix.
            return formatWithSuffixDefault(value, "", unit);
        }
        if (mode == 0) {
            // roundFloatToInt gives tenths as an int, and the integer division by 10 drops the
            // decimal. Example: 72.46 gives 725 tenths and then "72".
            return String.valueOf(roundFloatToInt((float) value) / 10);
        }
        // Any mode other than 0 and 1 keeps two decimals through toDecimalString.
        return toDecimalString(value, 2);
    }

    /**
     * 按模式获取指标数值，解析失败返回 0
     */
    public static double getMetricValue(double value, int mode) {
        try {
            if (mode == 1) {
                // Unit -1 sends formatWithSuffix to its plain branch, so this is the kilogram
                // value with one decimal, parsed back to a number.
                return Double.parseDouble(formatWithSuffixDefault(value, "", -1));
            }
            if (mode == 0) {
                // As in formatMetricValue, the int division leaves a whole number before widening
                // to double.
                return roundFloatToInt((float) value) / 10;
            }
            return Double.parseDouble(toDecimalString(value, 2));
        } catch (Exception exception) {
            // Any failure while formatting or parsing yields 0.0 rather than propagating.
            return 0.0;
        }
    }

    /**
     * 格式化为一位小数文字
     */
    public static String formatOneDecimal(float value) {
        // The int is the value in tenths, so a dot is inserted before its last digit. Example:
        // 72.46 gives 725 and "72.5"; 0.46 gives 5 and "0.5".
        String s = String.valueOf(roundFloatToInt(value));
        if (s.length() >= 2) {
            return s.substring(0, s.length() - 1) + "." + s.substring(s.length() - 1, s.length());
        } else if (s.length() == 1) {
            return "0" + "." + s;
        }
        return s;
    }

    /**
     * 保留一位小数
     */
    public static float roundToOneDecimal(float inches) {
        // Only the fraction is scaled by 10; its remainder rounds up only when strictly above 0.5.
        // Example: 72.46 has 4.6 tenths, rounded to 5, giving 72.5.
        double factor = (int) Math.pow(10, 1);
        double fraction = inches % 1;
        double scaledFraction = fraction * factor;
        int rounded = (int) (scaledFraction % 1 > 0.5 ? scaledFraction + 1 : scaledFraction);
        return (float) ((int) inches + rounded / factor);
    }

    /**
     * 一位小数的数值乘以 10 后取整
     */
    public static int roundFloatToInt(float value) {
        // Example: 72.46 rounds to 72.5, which times 10 gives 725.
        float val = roundToOneDecimal(value);
        val *= Math.pow(10, 1);
        int truncated = (int) val;
        // A float product that lands 0.99 or more above its truncation is taken as the next
        // integer, so a tenths value held just below a whole number after the float multiply is
        // not cut down by one.
        return (int) (val - truncated >= 0.99f ? val + 1 : val);
    }

    /**
     * 解析 double，失败返回默认值
     */
    public static double parseDoubleOrDefault(String value, double defaultOnError) {
        double out;
        // Null and empty strings skip parsing and return the default; any exception during parsing
        // also returns it.
        if (!TextUtils.isEmpty(value)) {
            try {
                out = Double.parseDouble(value);
            } catch (Exception exception) {
                out = defaultOnError;
            }
        } else {
            out = defaultOnError;
        }
        return out;
    }

    /**
     * 解析 int，失败返回 -1
     */
    public static int parseIntOrMinusOne(String value) {
        int out;
        // Null, empty or non-integer text, including decimals such as "1.5", gives -1.
        if (!TextUtils.isEmpty(value)) {
            try {
                out = Integer.parseInt(value);
            } catch (NumberFormatException exception) {
                out = -1;
            }
        } else {
            out = -1;
        }
        return out;
    }

    /**
     * 解析 int，失败返回 0
     */
    public static int parseIntOrZero(String value) {
        int out;
        // Null, empty or non-integer text gives 0, so a real 0 cannot be told apart from a
        // failure.
        if (!TextUtils.isEmpty(value)) {
            try {
                out = Integer.parseInt(value);
            } catch (NumberFormatException exception) {
                out = 0;
            }
        } else {
            out = 0;
        }
        return out;
    }

    /**
     * 解析 double，失败返回 0
     */
    public static double parseDoubleOrZero(String value) {
        double out;
        // Null, empty or unparsable text gives 0.
        if (!TextUtils.isEmpty(value)) {
            try {
                out = Double.parseDouble(value);
            } catch (NumberFormatException exception) {
                out = 0;
            }
        } else {
            out = 0;
        }
        return out;
    }

    /**
     * 按最大小数位格式化数字
     */
    public static String formatNumber(Double value, int maximumFractionDigits) {
        // Rounds half up to at most the given decimals, drops trailing zeros and removes grouping
        // commas. Example: 1234.5 with 2 gives "1234.5".
        return formatSigned(value, maximumFractionDigits, false);
    }

    /**
     * 按最大小数位格式化后再解析为数值
     */
    public static double toFormattedDouble(Double value, int unit) {
        // The formatted text and the original value are both handed to
        // NumberParser.parseOrDefault.
        return NumberParser.parseOrDefault(formatSigned(value, unit, false), value);
    }

    /**
     * 千克按单位格式化并追加后缀，优先使用给定磅值
     */
    public static String formatWithSuffix(double value, double original, String suffix, int unit) {
        String v;
        // Unit 2 prefers the given pound value when it is positive; otherwise it rounds the
        // kilograms to one decimal first and multiplies by 2.2046, and the result is shown with
        // one decimal.
        if (unit == 2) {
            double lbValue = original;
            if (lbValue <= 0) {
                lbValue = toDisplayValue(value) * 2.2046;
            }
            v = toFloatString(lbValue) + suffix;
        } else if (unit == 1) {
            v = toFloatString(toDisplayValue(value) * 2) + suffix;
        } else if (unit == 3) {
            double totalLb = original;
            if (totalLb <= 0) {
                totalLb = toDisplayValue(value) * 2.2046;
            }
            // The pound total is rounded to one decimal before splitting, so the remainder comes
            // out with one decimal. Example: 70 kg gives 154.322, then 154.3, 11 stones and 0.3,
            // so "11:0.3".
            double displayLb = toDisplayValue(totalLb);
            int st = getStones(displayLb);
            double stLb = getRemainderPounds(displayLb);
            // toDecimalString truncates the remainder unless its next digit is about 9 or more.
            v = String.valueOf(st).concat(":").concat(toDecimalString(stLb, 1)) + suffix;
        } else {
            // Unit 0 and any unknown unit format the raw value with one decimal.
            v = toFloatString(value) + suffix;
        }
        return v;
    }

    /**
     * 千克按单位格式化并追加后缀
     */
    public static String formatWithSuffixDefault(double value, String suffix, int unit) {
        // Passing 0 as the pound value makes units 2 and 3 always derive pounds from the kilogram
        // value.
        return formatWithSuffix(value, 0, suffix, unit);
    }

    /**
     * 千克按单位格式化（保留一位小数）并追加后缀
     */
    public static String formatWithSuffixRounded(double value, String suffix, int unit) {
        String v;
        if (unit == 2) {
            // This variant scales the raw kilograms before rounding, unlike formatWithSuffix,
            // which rounds the kilograms first; both use 2.2046 for pounds.
            v = String.valueOf(roundOneDecimal(value * 2.2046)) + suffix;
        } else if (1 == unit) {
            v = String.valueOf(roundOneDecimal(value * 2)) + suffix;
        } else if (unit == 3) {
            double lbPounds = value * 2.2046;
            int st = getStones(lbPounds);
            double stLb = getRemainderPounds(lbPounds);
            // Example: 70 kg gives 154.322 lb, 11 stones and 0.322 lb, so "11:0.3".
            v = String.valueOf(st).concat(":").concat(formatNumberFlag(stLb, 1, false)) + suffix;
        } else {
            v = toFloatString(value) + suffix;
        }
        return v;
    }

    /**
     * 液量盎司转毫升
     */
    public static double fluidOunceToMl(double fluidOunce) {
        return fluidOunce * 29.5735494;
    }

    /**
     * 毫升转液量盎司
     */
    public static double mlToFluidOunces(double ml) {
        return ml * 0.03381400001989616;
    }

    /**
     * 磅转克
     */
    public static double poundsToGrams(double pounds) {
        return pounds * 453.59237D;
    }

    /**
     * 克转磅
     */
    public static double gramsToPounds(double grams) {
        return grams / 453.59237D;
    }

    /**
     * 克转盎司
     */
    public static double gramsToOunces(double grams) {
        return grams * 0.035273600031379394;
    }

    /**
     * 盎司转克
     */
    public static double ounceToGram(double ounce) {
        return ounce * 28.349814;
    }

    /**
     * 解析 "磅:盎司" 文字为磅数
     */
    public static double parseLbOz(String value) {
        String[] parts = value.split(":");
        // The text must contain a ':' with a number on each side; the part after it is ounces,
        // converted to pounds through grams. Example: "2:8" gives about 2.5. Missing parts or
        // non-numeric text throw.
        return Double.parseDouble(parts[0]) + gramsToPounds(ounceToGram(Double.parseDouble(parts[1])));
    }

    /**
     * 厘米转英寸
     */
    public static double centimetersToInches(double inches) {
        // Multiplies the argument by 0.3937, the number of inches in a centimetre.
        return inches * 0.3937;
    }

    /**
     * 乘以系数 30.4567965
     */
    public static double feetToCentimeters(double feet) {
        return feet * 30.4567965D;
    }

    /**
     * 乘以系数 0.032833394017653825
     */
    public static double cmToFeet(double cm) {
        return cm * 0.032833394017653825;
    }

    /**
     * 按单位将数值换算为千克，未知单位原样返回
     */
    public static double convertToKgByUnit(double data, int unit) {
        // Units 2 and 3 both hold pounds here and are divided by 2.2046226; unit 1 is halved.
        // Example: 154.32 with unit 2 gives about 70.0 kg.
        double val = 0;
        switch (unit) {
            case 0:
                val = data;
                break;
            case 2:
            case 3:
                val = data / 2.2046226;
                break;
            case 1:
                val = data / 2;
                break;
            default:
                val = data;
        }
        return val;
    }

    /**
     * 按单位将千克换算为对应数值，未知单位原样返回
     */
    public static double convertFromKgByUnit(double data, int unit) {
        double factor;
        // The inverse of convertToKgByUnit: unit 1 doubles, units 2 and 3 multiply by 2.2046226,
        // and any other code returns the value as it is.
        if (unit == 1) {
            factor = 2.0;
        } else if (unit == 2 || unit == 3) {
            factor = 2.2046226;
        } else {
            return data;
        }
        return data * factor;
    }

    /**
     * 千克转磅，按单位保留一位或两位小数
     */
    public static double kgToPoundsByUnit(double outcome, int unit) {
        // Example: 70 kg gives 154.323582 lb, shown as 154.3 for unit 1 and 154.32 otherwise.
        if (unit == 1) {
            return roundOneDecimal(outcome * 2.2046226D);
        }
        return roundTwoDecimals(outcome * 2.2046226D);
    }

    /**
     * 千克换算为磅后扣除整英石剩余的磅数
     */
    public static double remainderPoundsAfterStones(double result) {
        // Example: 70 kg gives 154.3236 lb and 11 stones, leaving about 0.3236 lb.
        double lb = result * 2.2046226D;
        int stones = (int) (lb / 14);
        return lb - stones * 14;
    }

    /**
     * 获取围度精度数组
     */
    public static int[] getGirthPrecision(ICAFHeight input) {
        // Starts from {1, 2} and overwrites an entry only with a positive precision from the girth
        // extension; a missing height or extension keeps the defaults.
        int[] precision = defaultPrecisionArray();
        if (input != null) {
            ICAFGirthExt ext = input.getGirthExt();
            if (ext != null) {
                int cmRounded = ext.getPrecision_cm();
                int inRounded = ext.getPrecision_in();
                if (cmRounded > 0) {
                    precision[0] = cmRounded;
                }
                if (inRounded > 0) {
                    precision[1] = inRounded;
                }
            }
        }
        return precision;
    }

    /**
     * 按默认精度格式化距离
     */
    public static String formatDistanceLong(long distance, int unit) {
        // Uses the same default precisions as defaultPrecisionArray. Example: 17000 gives "170.0"
        // for unit 1 and "5'6.9\"" otherwise.
        double result = computeDistance(distance, unit, buildPrecisionArray(1, 2));
        if (1 == unit) {
            return String.valueOf(result);
        }
        return formatFeetInchesRounded(result);
    }

    /**
     * 格式化为一位小数文字
     */
    public static String toFloatString(double value) {
        // The double is narrowed to float before rounding, so only float precision is kept.
        return formatOneDecimal((float) value);
    }

    /**
     * 按小数位格式化非负数，负数返回 "0.0"
     */
    public static String toDecimalString(double value, int unit) {
        // Negative values and negative decimal counts return "0.0".
        if (!(value < 0.0) && unit >= 0) {
            double scaled = value * Math.pow(10.0, unit);
            int whole = (int) scaled;
            // 小数部分不小于 0.9 时进位
            String digits = String.valueOf(scaled - whole >= 0.8999999761581421 ? whole + 1 : whole);
            // A digit string shorter than or equal to the decimal count is a value below one,
            // padded with zeros after "0.". Example: 0.05 with 2 gives digits "5" and "0.05".
            int padding = unit - digits.length();
            if (padding >= 0) {
                StringBuilder builder = new StringBuilder("0.");
                for (int i = 0; i < padding; i++) {
                    builder.append("0");
                }
                return builder.append(digits).toString();
            }
            // Otherwise the last unit digits become the fraction. Example: 70.06 with 1 scales to
            // 700.6, keeps 700, and gives "70.0"; with 0 decimals no dot is written.
            String intPart = digits.substring(0, digits.length() - unit);
            String fracPart = digits.substring(digits.length() - unit);
            StringBuilder builder = new StringBuilder(intPart);
            if (unit > 0) {
                builder.append(".").append(fracPart);
            }
            return builder.toString();
        }
        return "0.0";
    }

    /**
     * 按模式保留一到三位小数
     */
    public static String formatByType(double value, int unit) {
        // Modes 1 to 3 round half up to that many decimals with Math.round; any other mode leaves
        // the value unrounded. String.valueOf switches to exponent notation for values below 0.001
        // or from 10 million up.
        double v = value;
        if (unit == 1) {
            v = roundOneDecimal(value);
        } else if (unit == 2) {
            v = roundTwoDecimals(value);
        } else if (unit == 3) {
            v = roundThreeDecimals(value);
        }
        return String.valueOf(v);
    }

    /**
     * 格式化数值，标志为真时按小数位截取，否则保留一位或两位小数
     */
    public static String formatNumberFlag(double value, int unit, boolean isDouble) {
        String v;
        // With the flag set, the value is cut to unit decimals by toDecimalString; without it,
        // unit 1 gives one decimal and every other value two.
        if (isDouble) {
            v = toDecimalString(value, unit);
        } else if (unit == 1) {
            v = String.valueOf(roundOneDecimal(value));
        } else {
            v = String.valueOf(roundTwoDecimals(value));
        }
        return v;
    }

    /**
     * 四舍五入保留一位小数
     */
    public static double roundOneDecimal(double value) {
        // Math.round rounds halves toward positive infinity, so -0.25 gives -0.2 while 0.25 gives
        // 0.3.
        return Math.round(value * 10D) / 10D;
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double roundTwoDecimals(double value) {
        return Math.round(value * 100D) / 100D;
    }

    /**
     * 四舍五入保留三位小数
     */
    public static double roundThreeDecimals(double value) {
        return Math.round(value * 1000D) / 1000D;
    }

    /**
     * 获取指定小数位的零值文字
     */
    public static String zeroPattern(int decimalPlaces) {
        String v = "0";
        // Zero or a negative count gives "0"; otherwise one zero per decimal after "0.", so 3
        // gives "0.000".
        boolean isDouble = decimalPlaces > 0;
        if (isDouble) {
            StringBuilder pattern = new StringBuilder("0.");
            for (int i = 0; i < decimalPlaces; i++) {
                pattern.append("0");
            }
            v = pattern.toString();
        }
        return v;
    }

    /**
     * 格式化数字，标志为真时取负值
     */
    public static String formatSigned(Double value, int maximumFractionDigits, Boolean ceil) {
        // A null flag counts as false.
        if (ceil != null && ceil) {
            value = -value;
        }
        // The US locale fixes the decimal point as '.', and the grouping commas it adds are
        // stripped afterwards so the text can be parsed back. A minimum of zero fraction digits
        // drops trailing zeros, so 2.50 with 2 digits prints "2.5".
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        formatter.setMaximumFractionDigits(maximumFractionDigits);
        formatter.setMinimumFractionDigits(0);
        String formatString = formatter.format(value);
        formatString = formatString.replace(",", "");
        return formatString;
    }

    /**
     * 个位为 9 时进一
     */
    public static int roundUpNinth(int inner) {
        // Only a last digit of 9 bumps the value; negative inputs have a negative last digit and
        // stay unchanged. Example: 1239 becomes 1240.
        int tail = inner % 10;
        if (tail >= 9) {
            inner += 1;
        }
        return inner;
    }

    /**
     * 按模式对数值取整
     */
    public static double roundByMode(int hundredOunces, int i) {
        if (i == 0) {
            // Mode 0 rounds to steps of 0.01. Example: 12349 becomes 12350, plus 5 and divided by
            // 10 gives 1235, so 12.35.
            return (roundUpNinth(hundredOunces) + 5) / 10 / 100D;
        } else if (i == 1) {
            // Mode 1 rounds to an even hundredth, steps of 0.02. Example: 12341 plus 10 divided by
            // 10 is 1235, which is odd, so 1234 and 12.34.
            int tmp = (roundUpNinth(hundredOunces) + 10) / 10;
            if (tmp % 2 != 0) {
                tmp--;
            }
            return tmp / 100D;
        } else if (i == 2) {
            // Mode 2 snaps the last digit to 0 or 5, steps of 0.05. Example: 12341 plus 20 divided
            // by 10 is 1236, whose 6 becomes 5, so 12.35.
            int tmp = (roundUpNinth(hundredOunces) + 20) / 10;
            if (tmp % 10 >= 5) {
                tmp = tmp / 10 * 10 + 5;
            } else {
                tmp = (tmp / 10) * 10;
            }
            return tmp / 100D;
        } else if (i == 3) {
            // Modes 3 and 4 first drop one digit and divide by 10 at the end, giving tenths.
            // Example for mode 3: 12341 gives 1234, plus 5 divided by 10 is 123, so 12.3.
            return (roundUpNinth(hundredOunces / 10) + 5) / 10 / 10D;
        } else if (i == 4) {
            // Mode 4 keeps even tenths, steps of 0.2. Example: 12341 gives 1234, plus 10 divided
            // by 10 is 124, even, so 12.4.
            int tmp = (roundUpNinth(hundredOunces / 10) + 10) / 10;
            if (tmp % 2 != 0) {
                tmp--;
            }
            return tmp / 10D;
        }
        // Any other mode returns the input unchanged as a double.
        return hundredOunces;
    }

    /**
     * 乘以系数 0.971
     */
    public static double scaleNinetySevenPercent(double result) {
        return result * 0.9709999975530799;
    }

    /**
     * 乘以系数 1.02986612
     */
    public static double applyFactor102(double result) {
        return result * 1.02986612d;
    }


    /**
     * Rounds half up to the given number of decimals and gives the plain text, keeping the sign,
     * for example 70.06 with 1 gives "70.1" and -0.25 with 1 gives "-0.3".
     */
    public static String roundValueToString(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // NaN and infinite values cannot be turned into a BigDecimal, so they give the zero
            // text instead; a negative decimal count is treated as 0.
            return zeroPattern(Math.max(decimals, 0));
        }
        // Building the BigDecimal from String.valueOf rounds the shortest decimal text rather than
        // the exact binary value, so 0.15 with 1 gives "0.2". toPlainString keeps the result free
        // of exponent notation even for inputs like 1.0E-5.
        return new java.math.BigDecimal(String.valueOf(value)).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The value rounded to the given decimals as text; the unit type does not change the number.
     */
    public static String formatByPrecisionType(double value, int decimals, int unitType) {
        return roundValueToString(value, decimals);
    }

    /**
     * The value rounded half up to the given decimals (one when null); 0 for a null value.
     */
    public static double parseRoundedValue(Double value, Integer decimals) {
        if (value == null) {
            return 0;
        }
        // A null decimal count means one decimal; the rounded plain text is parsed back, so
        // trailing zeros are lost, as in 70.10 becoming 70.1.
        return Double.parseDouble(roundValueToString(value, decimals == null ? 1 : decimals));
    }
}
