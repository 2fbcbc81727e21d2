/*
 * Builds the ranges, labels, colours and hint strings a body-composition report shows, and
 * recomputes weight data after setting its algorithm type to ICBFATypeWLA25. getStandardRange
 * makes bound arrays per metric from an ICAFWeight. getRangeIndex places a value among such
 * bounds, and getLevelColor and getLevelText turn that index into one of three entries matched by
 * position. rebuildIfNeeded sends WLA24 or WLA17 data through rebuildWeightData25. That method
 * fills an ICUserInfo from the user, hands both to the device manager, and tags the result with
 * getBodyTypeIndex. The hint methods write the first and last bound of a range into a string
 * resource's placeholders.
 */
package app.report2;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.icdevicemanager.model.device.ICUserInfo;
import cn.galvilio.icdevicemanager.model.other.ICConstant;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import com.galvilio.icerreport.util.TextUtil;

import app.logging.LogHelper;
import app.bluetooth.center.BluetoothCenter;
import app.support.UnitConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告范围计算工具类
 */
public abstract class ReportRangeUtil {

    /**
     * 获取体型文言（去掉换行）
     */
    public static String getBodyTypeText(Context context, ICAFComposition viewModel) {
        // A missing context or composition gives an empty string rather than an exception.
        if (context == null || viewModel == null) {
            return "";
        }

        // 体型数字
        int bodyType = viewModel.getBodyType();
        String bodyTypeString = new TextUtil(context, ICAFCommonlyCenter.getInstance().getHashMapTranslation()).getBodyType(bodyType);

        // The translated body-type text may span lines, so line breaks are removed to fit it on
        // one line.
        return bodyTypeString.replace("\n", "");
    }

    /**
     * 计算体型索引
     */
    public static int getBodyTypeIndex(int sex, double bmi, double pbf) {

        // sex 1 uses the first table, and any other value uses the second. Each table checks BMI
        // bands (<18.5, 18.5–22, 22–25, ≥25) against fat bands, and the tables differ only in
        // their fat cut-offs. Example: sex 1, bmi 23, pbf 12 first matches the bmi 22–25, pbf < 15
        // test and returns 4.
        if (sex == 1) // 男
        {
            if (bmi < 18.5 && pbf < 10)
                return 0;
            else if (bmi < 18.5 && pbf >= 10 && pbf < 20)
                return 1;
            else if (bmi >= 18.5 && bmi < 22 && pbf < 10)
                return 2;
            else if (bmi >= 18.5 && bmi < 22 && pbf >= 10 && pbf < 15)
                return 3;
            else if (bmi >= 22 && bmi < 25 && pbf < 15)
                return 4;
            else if (bmi >= 18.5 && bmi < 25 && pbf >= 15 && pbf < 20)
                return 5;
            else if (bmi >= 25 && pbf < 15)
                return 6;
            else if (bmi >= 25 && pbf >= 15 && pbf < 20)
                return 7;
            else if (bmi >= 25 && pbf >= 20)
                return 8;
            else if (bmi >= 22 && bmi < 25 && pbf >= 20)
                return 9;
            else if (bmi < 22 && pbf >= 20)
                return 10;
        } else // 女
        {
            if (bmi < 18.5 && pbf < 18)
                return 0;
            else if (bmi < 18.5 && pbf >= 18 && pbf < 28)
                return 1;
            else if (bmi >= 18.5 && bmi < 22 && pbf < 18)
                return 2;
            else if (bmi >= 18.5 && bmi < 22 && pbf >= 18 && pbf < 23)
                return 3;
            else if (bmi >= 22 && bmi < 25 && pbf < 23)
                return 4;
            else if (bmi >= 18.5 && bmi < 25 && pbf >= 23 && pbf < 28)
                return 5;
            else if (bmi >= 25 && pbf < 23)
                return 6;
            else if (bmi >= 25 && pbf >= 23 && pbf < 28)
                return 7;
            else if (bmi >= 25 && pbf >= 28)
                return 8;
            else if (bmi >= 22 && bmi < 25 && pbf >= 28)
                return 9;
            else if (bmi < 22 && pbf >= 28)
                return 10;
        }


        // Every finite BMI/fat pair matches a branch above, so this is reached only when every
        // comparison is false, as with NaN input.
        return 0;
    }

    /**
     * 根据当前身体数据重算 25 算法结果
     */
    public static ICWeightData rebuildWeightData25(ICWeightData data, ICAFUser user) {
        // G0 must hold exactly 10 entries. Otherwise, or on null input, data itself is returned
        // untouched. Past this check D0 is set on the caller's own object.
        if (data == null || user == null || data.G0 == null || data.G0.size() != 10) {
            return data;
        }

        // 设置算法类型
        data.D0 = ICConstant.ICBFAType.ICBFATypeWLA25;

        // 用户信息
        ICUserInfo iCUserInfo = new ICUserInfo();

        // 目标体重
        double targetW = UnitFormatter.parseDoubleOrZero(user.getTarget_weight());
        // Target weight and height are copied only when positive; otherwise those fields of the
        // new ICUserInfo keep their defaults.
        if (targetW > 0) iCUserInfo.n = targetW;

        // 身高
        int height = user.getHeight();
        if (height > 0) iCUserInfo.l = height;

        // 年龄
        iCUserInfo.p = UnitConverter.calculateAge(user.getBirthday());

        // 人群类型
        iCUserInfo.t = ICConstant.ICPeopleType.ICPeopleTypeNormal;
        // Only people_type 1 selects the sportsman type; every other value stays normal.
        if (user.getPeople_type() == 1) {
            iCUserInfo.t = ICConstant.ICPeopleType.ICPeopleTypeSportman;
        }

        // 性别
        // 性别（0 女；1 男）
        iCUserInfo.u = ICConstant.ICSexType.ICSexTypeFemal;
        // Only sex 1 gives male; every other value stays female.
        if (user.getSex() == 1) {
            iCUserInfo.u = ICConstant.ICSexType.ICSexTypeMale;
        }

        // BMI标准
        if (data.y() == 8) {
            // BMI标准 中文设置为4  亚洲国家设置为 2   其他设置为 1
            if (ICAFCommonlyCenter.getInstance().isChinese()) {
                // The Chinese check comes first, so a user who satisfies both isChinese and
                // isAsiaCountry gets standard 4. When y() is not 8, B is left at its default.
                iCUserInfo.B = ICConstant.ICBMIStandard.ICBMIStandard4;
            } else if (ICAFCommonlyCenter.getInstance().isAsiaCountry()) {
                iCUserInfo.B = ICConstant.ICBMIStandard.ICBMIStandard2;
            } else {
                iCUserInfo.B = ICConstant.ICBMIStandard.ICBMIStandard1;
            }

        }

        LogHelper.logVerbose(
                "ReportRangeUtil",
                "ReportRangeUtil",
                "getICWeightDataByRebuild25() 25算法重算"
        );

        // The modified data and the built user info go to the device manager's x().a(...), and its
        // return value becomes the result.
        ICWeightData bodyData = BluetoothCenter.getInstance()
                .getDeviceManager()
                .x()
                .a(data, iCUserInfo);

        // A null result is replaced with an empty ICWeightData, so callers past the guard never
        // receive null.
        if (bodyData == null) {
            bodyData = new ICWeightData();
        }

        // 身体数据明细对象中添加显示体型数据
        bodyData.b0(getBodyTypeIndex(user.getSex(), data.k(), data.s()));

        // The body-type index on bodyData is computed from the input data's k() and s() values,
        // not from the recomputed object.
        return bodyData;
    }

    /**
     * 获取当前值在范围中的位置
     */
    public static int getRangeIndex(double[] ranges, double value) {
        // Null or empty bounds give index 0.
        if (ranges == null || ranges.length <= 0) {
            return 0;
        }

        // The result runs from 0 to ranges.length. Anything below the first bound is 0, and
        // anything at or above the last bound is ranges.length.
        if (value < ranges[0]) {
            return 0;
        } else if (value >= ranges[ranges.length - 1]) {
            return ranges.length;
        }

        // Finds the pair with ranges[i] <= value < ranges[i + 1] and returns i + 1. Example:
        // {18.5, 25, 27} with value 26 matches at i 1 and returns 2.
        for (int i = 0; i < ranges.length; i++) {
            int next = i + 1;
            if (next >= ranges.length) {
                // With ascending bounds, the checks above have already handled a value here. This
                // path and the one after the loop return 0 only for bounds that are not ascending.
                return 0;
            } else if (ranges[i] <= value && value < ranges[next]) {
                return next;
            }
        }

        return 0;
    }

    /**
     * 获取范围颜色，三组标准
     */
    public static Integer getLevelColor(double value, double[] ranges) {
        // The lists hold three entries, so ranges must have at most two bounds. A three-bound
        // array such as BMI's {18.5, 25, 27} can yield index 3, which has no entry.
        return (Integer) getLevelColors().get(getRangeIndex(ranges, value));
    }

    /**
     * 获取范围文言，三组标准
     */
    public static String getLevelText(double value, double[] ranges) {
        return (String) getLevelTexts().get(getRangeIndex(ranges, value));
    }

    /**
     * 获取范围颜色，三组标准
     */
    public static List getLevelColors() {
        // The order matters: index 0, 1 and 2 must line up with the low, normal and high texts in
        // getLevelTexts.
        List<Integer> colors = new ArrayList<>();
        colors.add(ColorUtils.getColor(R.color.CE65959));
        colors.add(ColorUtils.getColor(R.color.C5FCB68));
        colors.add(ColorUtils.getColor(R.color.CE6B75F));
        return colors;
    }

    /**
     * 获取范围文言，三组标准
     */
    public static List getLevelTexts() {
        // Index 0 is low, 1 is normal, 2 is high, matching the indexes getRangeIndex returns for
        // two bounds.
        List<String> texts = new ArrayList<>();
        texts.add(StringResourceUtils.getString(R.string.mc0010238_low));
        texts.add(StringResourceUtils.getString(R.string.mc0010268_normal));
        texts.add(StringResourceUtils.getString(R.string.mc0010236_high));
        return texts;
    }

    /**
     * 获取占位提示文言
     *
     * @param ranges 范围内的值
     * @return 提示文言
     */

    public static String getRangeHintText(double[] ranges) {
        String hintText = StringResourceUtils.getString(R.string.mc0010290_ideal_range_xxxx);
        // With fewer than two bounds, the template is returned with its placeholder still in
        // place.
        if (ranges == null || ranges.length < 2) {
            return hintText;
        }

        String replaceText = "xxxx";

        // 生成文言内容
        String value = (int) ranges[0] + "%-" + (int) ranges[ranges.length - 1] + "%";

        // 替换占位符
        if (hintText.contains(replaceText)) {
            // Only the first and last bounds are used, and the int casts truncate. Example: {18.5,
            // 28, 33} gives "18%-33%".
            hintText = hintText.replace(replaceText, value);
        }

        return hintText;
    }

    public static double[] getDefaultMuscleRange() {
        // All the default range methods return a new two-bound array on each call, so callers may
        // change the array they receive.
        return new double[]{90, 110};
    }

    /** Obesity degree (weight against the standard weight), in percent. */
    public static double[] getDefaultRatioRange() {
        return new double[]{90, 110};
    }

    public static double[] getDefaultWeightRange() {
        return new double[]{80, 160};
    }

    public static double[] getWeightRangeBySex(int sex) {
        // sex 1 gets {80, 115}; any other value gets {80, 120}.
        if (sex == 1) {
            return new double[]{80, 115};
        } else {
            return new double[]{80, 120};
        }

    }

    public static double[] getDefaultProteinRange() {
        return new double[]{90, 110};
    }

    /**
     * 双范围提示文言，替换占位符 xxxx 和 yyyy
     *
     * @param rangeA 第一个范围
     * @param rangeB 第二个范围
     * @return 提示文言
     */
    public static String getDualRangeHintText(double[] rangeA, double[] rangeB) {
        String hintText = StringResourceUtils.getString(R.string.mc0010287_ideal_range_a_b_xxxx_yyyy);
        // If either range is null or has fewer than two bounds, the template is returned without
        // any replacement.
        if (rangeA == null || rangeA.length < 2 || rangeB == null || rangeB.length < 2) {
            return hintText;
        }
        String replaceTextA = "xxxx";
        String replaceTextB = "yyyy";

        // 生成文言内容
        String valueA = (int) rangeA[0] + "%-" + (int) rangeA[rangeA.length - 1] + "%";
        // Example: {90, 110} and {80, 120} become "90%-110%" for xxxx and "80%-120%" for yyyy.
        String valueB = (int) rangeB[0] + "%-" + (int) rangeB[rangeB.length - 1] + "%";

        // 替换占位符
        if (hintText.contains(replaceTextA)) {
            hintText = hintText.replace(replaceTextA, valueA);
        }
        // Each placeholder is replaced independently, so a template that lacks one of them still
        // gets the other filled.
        if (hintText.contains(replaceTextB)) {
            hintText = hintText.replace(replaceTextB, valueB);
        }
        return hintText;
    }

    /**
     * 获取各指标的标准值范围
     *
     * @param currentValue 当前值（未使用）
     * @param rangeType    范围类型
     * @param weight       身体数据
     * @return 范围
     */
    public static double[] getStandardRange(String currentValue, int rangeType, ICAFWeight weight) {
        // weight must be non-null. The composition is read only by cases 1, 3, 5, 10, 11, 16–20,
        // so other cases tolerate a null composition. currentValue is never read.
        ICAFComposition composition = weight.getIcafComposition();
        // Any rangeType without a case, such as 8 or 13, returns this two-zero array.
        double[] ranges = new double[2];
        int height = weight.getHeight();
        int sex = weight.getSex();
        int age = weight.getAge();
        double weightValue = weight.getWeight_kg();
        switch (rangeType) {

            case 1:
                // 体重指标（标准范围最小值，标准范围最大值）
                ranges = new double[]{composition.getWeightMin(), composition.getWeightMax()};
                break;
            case 2:
                // BMI指标
                ranges = new double[]{18.5, 25, 27};
                break;
            case 3:
                // 脂肪指标（0.8 * 标准脂肪量 ～ 1.6 * 标准脂肪量）
                ranges = new double[]{composition.getBfmStandard() * 0.8, composition.getBfmStandard() * 1.6};
                break;
            case 4:
                // 体脂率
                if (sex == 2) {
                    ranges = new double[]{18, 28, 33};
                } else {
                    ranges = new double[]{10, 20, 25};
                }
                break;
            case 5:
                // 骨量指标
                ranges[0] = UnitFormatter.roundOneDecimal(composition.getBoneMin());
                ranges[1] = UnitFormatter.roundOneDecimal(composition.getBoneMax());
                break;
            case 6:
                //  基础代谢
                double basicMetabolism = 0;
                // sex 1 selects the first set of formulas and any other value the second. Age
                // bands are checked as 30 and up, 18 to 29, 10 to 17, under 3, then 3 to 9. For
                // example, sex 1, age 25 and 60 kg give 15.3 × 60 + 679 = 1597.
                if (sex == 1) {
                    if (age >= 30) {
                        basicMetabolism = 11.6 * weightValue + 879;
                    } else if (age >= 18) {
                        basicMetabolism = 15.3 * weightValue + 679;
                    } else if (age >= 10) {
                        basicMetabolism = 17.5 * weightValue + 651;
                    } else if (age < 3) {
                        basicMetabolism = 60.9 * weightValue - 54;
                    } else {
                        basicMetabolism = 22.7 * weightValue + 495;
                    }
                } else {
                    if (age >= 30) {
                        basicMetabolism = 8.7 * weightValue + 820;
                    } else if (age >= 18) {
                        basicMetabolism = 14.7 * weightValue + 496;
                    } else if (age >= 10) {
                        basicMetabolism = 12.2 * weightValue + 746;
                    } else if (age < 3) {
                        basicMetabolism = 61 * weightValue - 51;
                    } else {
                        basicMetabolism = 22.5 * weightValue + 499;
                    }
                }
                // The int cast truncates, and both bounds hold the same single value. Example: sex
                // 1, age 40, 61 kg gives 11.6 × 61 + 879 = 1586.6, stored as 1586.
                ranges[0] = (int) basicMetabolism;
                ranges[1] = (int) basicMetabolism;
                break;
            case 7:
                // 新陈代谢年龄       年龄就是新陈代谢年龄，显示为一个值
                ranges[0] = age;
                ranges[1] = age;
                break;
            case 10:
                // 身体水分  标准范围：水分范围最小值-水分范围最大值
                ranges[0] = UnitFormatter.roundOneDecimal(composition.getWaterMassMin());
                ranges[1] = UnitFormatter.roundOneDecimal(composition.getWaterMassMax());
                break;
            case 11:
                // 身体水分率
                ranges[0] = UnitFormatter.roundOneDecimal(composition.getWaterMassMin());
                ranges[1] = UnitFormatter.roundOneDecimal(composition.getWaterMassMax());

                // 计算占比 /体重标准值 * 100%
                ranges[0] = ranges[0] / composition.getWeightStandard() * 100.0;
                ranges[1] = ranges[1] / composition.getWeightStandard() * 100.0;
                break;
            case 12:
                // 按身高计算范围
                // 男：一般：[0.584 * height - 50.594,0.714 * height - 61.907]
                // 女：一般：[0.467 * height - 37.426,0.568 * height - 45.356]
                if (sex == 2) { // 女
                    ranges[0] = UnitFormatter.roundOneDecimal((0.467 * height - 37.426));
                    ranges[1] = UnitFormatter.roundOneDecimal((0.568 * height - 45.356));
                } else { // 男
                    // Example: height 170 gives 0.584 × 170 − 50.594 = 48.686 and 0.714 × 170 −
                    // 61.907 = 59.473 before roundOneDecimal.
                    ranges[0] = UnitFormatter.roundOneDecimal((0.584 * height - 50.594));
                    ranges[1] = UnitFormatter.roundOneDecimal((0.714 * height - 61.907));
                }
                break;
            case 16:
                // 蛋白质范围最小值-蛋白质范围最大值
                ranges[0] = UnitFormatter.roundOneDecimal(composition.getProteinMassMin());
                ranges[1] = UnitFormatter.roundOneDecimal(composition.getProteinMassMax());
                break;
            case 17:
                // 蛋白质占比   蛋白质范围最小值 / 体重 * 100% - 蛋白质范围最大值 / 体重 * 100%
                ranges[0] = UnitFormatter.roundOneDecimal(composition.getProteinMassMin());
                ranges[1] = UnitFormatter.roundOneDecimal(composition.getProteinMassMax());

                // 计算占比
                ranges[0] = ranges[0] / weightValue * 100;
                ranges[1] = ranges[1] / weightValue * 100;
                break;
            case 18:
                // 肌肉    肌肉范围最小值-肌肉范围最大值
                ranges[0] = UnitFormatter.roundOneDecimal(composition.getMuscleMassMin());
                ranges[1] = UnitFormatter.roundOneDecimal(composition.getMuscleMassMax());
                break;
            case 19:
                // 肌肉占比   肌肉范围最小值 / 体重标准值 * 100% - 肌肉范围最大值 / 体重标准值 * 100%
                ranges[0] = UnitFormatter.roundOneDecimal(composition.getMuscleMassMin());
                ranges[1] = UnitFormatter.roundOneDecimal(composition.getMuscleMassMax());

                // 计算占比
                ranges[0] = ranges[0] / composition.getWeightStandard() * 100;
                ranges[1] = ranges[1] / composition.getWeightStandard() * 100;
                break;
            case 20:
                // 骨骼肌占比：(骨骼肌标准值*0.9 / 体重 * 100%) ～ (骨骼肌标准值*1.1 / 体重 * 100%)
                ranges[0] = UnitFormatter.roundOneDecimal(composition.getSmmStandard() * 0.9 / weightValue * 100);
                ranges[1] = UnitFormatter.roundOneDecimal(composition.getSmmStandard() * 1.1 / weightValue * 100);
                break;
            case 21:
                // 按性别的固定范围
                if (sex == 1) { // 男
                    ranges[0] = 8.6;
                    ranges[1] = 16.7;
                } else { // 女
                    ranges[0] = 18.5;
                    ranges[1] = 26.7;
                }
                break;
            case 22:
                // 单个值 10
                ranges = new double[]{10};
                break;

            case 25:
                // Bands are chosen by height. For sex 2 they are under 150, 150–159 and 160 or
                // more. For any other sex they are under 160, 160–169 and 170 or more. The bounds
                // are fixed constants passed through roundOneDecimal.
                if (sex == 2) { // 女
                    if (height < 150) {
                        ranges[0] = UnitFormatter.roundOneDecimal(14.64);
                        ranges[1] = UnitFormatter.roundOneDecimal(21.96);
                    } else if (height < 160) {
                        ranges[0] = UnitFormatter.roundOneDecimal(17.040000000000003);
                        ranges[1] = UnitFormatter.roundOneDecimal(25.56);
                    } else {
                        ranges[0] = UnitFormatter.roundOneDecimal(20.96);
                        ranges[1] = UnitFormatter.roundOneDecimal(31.439999999999998);
                    }
                } else { // 男
                    if (height < 160) {
                        ranges[0] = UnitFormatter.roundOneDecimal(19.12);
                        ranges[1] = UnitFormatter.roundOneDecimal(28.679999999999996);
                    } else if (height < 170) {
                        ranges[0] = UnitFormatter.roundOneDecimal(23.76);
                        ranges[1] = UnitFormatter.roundOneDecimal(35.64);
                    } else {
                        ranges[0] = UnitFormatter.roundOneDecimal(29.12);
                        ranges[1] = UnitFormatter.roundOneDecimal(43.68);
                    }
                }
                break;
        }

        return ranges;
    }

    /**
     * 算法类型为 WLA24 或 WLA17 时按 25 算法重算数据
     */
    public static ICWeightData rebuildIfNeeded(ICWeightData weightData, ICAFUser user) {
        // weightData must be non-null because c() is read before any check. Other algorithm types
        // are returned unchanged.
        if (weightData.c() == ICConstant.ICBFAType.ICBFATypeWLA24 || weightData.c() == ICConstant.ICBFAType.ICBFATypeWLA17) {
            // A null user or a G0 list without exactly 10 entries makes the rebuild return
            // weightData unchanged.
            return rebuildWeightData25(weightData, user);
        }
        return weightData;
    }
}
