/*
 * Turns body-composition report data into localized text: labels, unit names, rating lists,
 * template fills and a composed fat and muscle analysis paragraph. Localized strings come from
 * resolveString, which prefers a non-empty entry in stringOverrides keyed by the resource entry
 * name and otherwise reads the Android resource. getBodyFatAnalysis places the body fat rate in a
 * band via CalculateUtil, runs the segment balance and extreme-value helpers over five body
 * segments, and joins the fragments with ASCII or full-width punctuation depending on isZhong.
 * Templates mark insertion points with "xxxx" and "yyyy".
 */
package com.galvilio.icerreport.util;

import android.content.Context;
import android.text.TextUtils;

import com.galvilio.icerreport.R;
import com.galvilio.icerreport.model.ICERReportInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextUtil {

    /**
     * Used for every resource lookup and fallback in resolveString, so it must be non-null before
     * any text method is called.
     */
    public Context context;
    /**
     * Keys are resource entry names and values are cast to String; a null map means resource text
     * is always used.
     */
    public HashMap stringOverrides;

    public TextUtil(Context context, HashMap stringOverrides) {
        this.context = context;
        this.stringOverrides = stringOverrides;
    }

    /*获取身体类型标识*/
    public List getBodyTypes() {
        // Order is significant because getBodyType reads this list by the position that
        // ICERReportInfo.getBodyTypePosition returns, so reordering or inserting entries changes
        // which label every body type gets.
        List bodyTypes = new ArrayList();
        bodyTypes.add(resolveString(R.string.report_body_type_athlete));
        bodyTypes.add(resolveString(R.string.report_body_type_slightly_obese));
        bodyTypes.add(resolveString(R.string.report_body_type_obesity));
        bodyTypes.add(resolveString(R.string.report_body_type_muscle));
        bodyTypes.add(resolveString(R.string.report_body_type_all_called));
        bodyTypes.add(resolveString(R.string.report_body_type_overweight));
        bodyTypes.add(resolveString(R.string.report_body_type_muscular_slim));
        bodyTypes.add(resolveString(R.string.report_body_type_slim));
        bodyTypes.add(resolveString(R.string.report_body_type_invisible_obesity));
        bodyTypes.add(resolveString(R.string.report_body_type_marasmus));
        bodyTypes.add(resolveString(R.string.report_body_type_thin));
        return bodyTypes;
    }

    /*获取身材平衡度评价*/
    public String getBodyBalanceEvaluation(int id) {
        // Ids other than 1, 2 and 3 fall through to the default and return an empty string.
        String evaluation = "";
        switch (id) {
            case 1:
                evaluation = resolveString(R.string.report_body_balance_evaluation_balanced);
                break;
            case 2:
                evaluation = resolveString(R.string.report_body_balance_evaluation_slightly_unbalanced);
                break;
            case 3:
                evaluation = resolveString(R.string.report_body_balance_evaluation_extremely_unbalanced);
                break;
            default:
                break;
        }
        return evaluation;
    }

    /**
     * Unit 0 selects centimetres; any other unit selects an inch label, with type_unit_inch 2
     * choosing the second inch resource and any other value the first.
     */
    public String getUnitName(ICERReportInfo osData, int unit) {
        return resolveString(unit == 0
                ? R.string.report_unit_cm : osData.getType_unit_inch() == 2
                ? R.string.report_unit_inch_2 : R.string.report_unit_inch);
    }

    public String getSignPrefix(double change) {
        // Zero, and NaN because both comparisons are false, give an empty prefix.
        return change > 0 ? "+" : (change < 0 ? "-" : "");
    }

    public String getGenderName(int gander) {
        // Only the exact value 23456 maps to female; every other value, including 0, maps to male.
        return resolveString(gander == 23456 ? R.string.report_female : R.string.report_male);
    }

    /*去掉数值末尾的 ".0"*/
    public String formatNumber(double number) {
        String nmb = String.valueOf(number);
        if (!TextUtils.isEmpty(nmb)) {
            // String.valueOf gives "3.0" for 3, which becomes "3"; 3.5 stays "3.5", and scientific
            // forms such as "1.0E10" do not end in ".0" so they stay unchanged.
            if (nmb.endsWith(".0")) {
                nmb = nmb.substring(0, nmb.length() - 2);
            }
        }
        return nmb;
    }

    public String getBodyType(int bodyType) {
        // The label list is rebuilt on each call, and a position outside 0 to 10 throws
        // IndexOutOfBoundsException.
        int position = ICERReportInfo.getBodyTypePosition(bodyType);
        List list = getBodyTypes();
        return (String)list.get(position);
    }

    public String resolveString(int resId) {
        // The entry name is the identifier after R.string, for example report_male; an unknown id
        // makes getResourceEntryName throw Resources.NotFoundException.
        String row = context.getResources().getResourceEntryName(resId);
        String string = "";
        if (!TextUtils.isEmpty(row)) {
            if (stringOverrides != null && stringOverrides.containsKey(row)) {
                string = (String) stringOverrides.get(row);
            }
        }
        // An empty override counts as absent, so the resource text is used instead.
        if (!TextUtils.isEmpty(string)) {
            // Override text can hold the two characters backslash and n, which resource XML would
            // already have turned into a line break; converting them here makes both sources
            // render alike.
            if (string.contains("\\n")) {
                string = string.replace("\\n","\n");
            }
            return string;
        } else {
            return context.getString(resId);
        }
    }

    public String getWeightUnit(int weightUnit) {
        String unit = "";
        // Codes 0 to 3 select kg, jin, lb and st-lb; any other code returns an empty string.
        switch (weightUnit) {
            case 0:
                unit = resolveString(R.string. report_unit_kg);
                break;
            case 1:
                unit = resolveString(R.string.report_unit_jin);
                break;
            case 2:
                unit = resolveString(R.string. report_unit_lb);
                break;
            case 3:
                unit = resolveString(R.string. report_unit_st_lb);
                break;
        }
        return unit;
    }

    /*四肢躯干脂肪分布评价、肌肉分布评价、脂肪分析*/
    public String getBodyFatAnalysis(ICERReportInfo osData, boolean isZhong) {
        List leftList = new ArrayList();

        // Band index 0 or below counts as low, 1 as normal, and 2 or above as high; both high
        // branches add the same two fragments.
        int bmiIndex = CalculateUtil.findIndex(CalculateUtil.getBodyFatRateStandardRange(osData.getUser_gander()), osData.getBfr());
        if (bmiIndex < 1) {
            leftList.add(resolveString(R.string.report_body_fat_low));
            leftList.add(resolveString(R.string.report_body_fat_add_suggest));
        } else if (bmiIndex == 1) {
            leftList.add(resolveString(R.string.report_body_fat_normal));
        } else if (bmiIndex == 2) {
            leftList.add(resolveString(R.string.report_body_fat_high));
            leftList.add(resolveString(R.string.report_body_fat_reduce_suggest));
        } else {
            leftList.add(resolveString(R.string.report_body_fat_high));
            leftList.add(resolveString(R.string.report_body_fat_reduce_suggest));
        }

        double leftArmFat = osData.getLeft_arm_fat_rate();
        double rightArmFat = osData.getRight_arm_fat_rate();
        double trunkFat = osData.getTrunk_fat_rate();
        double leftLegFat = osData.getLeft_leg_fat_rate();
        double rightLegFat = osData.getRight_leg_fat_rate();

        double leftArmMuscle = osData.getLeft_arm_muscle_rate();
        double rightArmMuscle = osData.getRight_arm_muscle_rate();
        double trunkMuscle = osData.getTrunk_muscle_rate();
        double leftLegMuscle = osData.getLeft_leg_muscle_rate();
        double rightLegMuscle = osData.getRight_leg_muscle_rate();

        // Fat values, muscle values and parts share the order left arm, right arm, trunk, left
        // leg, right leg, because the helpers pair them by index and isDistributionBalanced treats
        // indices 0 and 1 as arms.
        List fatValues = new ArrayList();
        fatValues.add(CalculateUtil.convertValue(leftArmFat, 1));
        fatValues.add(CalculateUtil.convertValue(rightArmFat, 1));
        fatValues.add(CalculateUtil.convertValue(trunkFat, 1));
        fatValues.add(CalculateUtil.convertValue(leftLegFat, 1));
        fatValues.add(CalculateUtil.convertValue(rightLegFat, 1));

        List muscleValues = new ArrayList();
        muscleValues.add(CalculateUtil.convertValue(leftArmMuscle, 1));
        muscleValues.add(CalculateUtil.convertValue(rightArmMuscle, 1));
        muscleValues.add(CalculateUtil.convertValue(trunkMuscle, 1));
        muscleValues.add(CalculateUtil.convertValue(leftLegMuscle, 1));
        muscleValues.add(CalculateUtil.convertValue(rightLegMuscle, 1));

        List parts = new ArrayList();
        parts.add(resolveString(R.string.report_left_arm));
        parts.add(resolveString(R.string.report_right_arm));
        parts.add(resolveString(R.string.report_trunk));
        parts.add(resolveString(R.string.report_left_leg));
        parts.add(resolveString(R.string.report_right_leg));

        boolean isOk = isDistributionBalanced(true, fatValues, osData);
        if (isOk) {
            leftList.add(resolveString(R.string.report_body_fat_distributed_balance));
        } else {
            leftList.add(resolveString(R.string.report_body_fat_distributed_balance_no));

            // Names the segments with the highest fat value; ties name every tied segment.
            List partFat = getPartsWithExtremeValue(true, fatValues, parts);
            String partString = joinList(partFat, isZhong);
            leftList.add(getFormattedString(R.string.report_body_fat_some_part_high, partString));
            leftList.add(getFormattedString(R.string.report_body_fat_some_part_high_suggest, partString));
        }

        boolean isMuscleBalanced = isDistributionBalanced(false, muscleValues, osData);
        if (isMuscleBalanced) {
            leftList.add(resolveString(R.string.report_muscle_distributed_balance));
        } else {
            leftList.add(resolveString(R.string.report_muscle_distributed_balance_no));

            // With findMax false this names the segments holding the lowest muscle value.
            List partMuscle = getPartsWithExtremeValue(false, muscleValues, parts);
            String muscleString = joinList(partMuscle, isZhong);
            leftList.add(getFormattedString(R.string.report_muscle_some_part_high, muscleString));
            leftList.add(getFormattedString(R.string.report_muscle_some_part_high_suggest, muscleString));
        }

        // The closing praise is added only when the fat band is normal and both distributions are
        // balanced.
        if (bmiIndex == 1 && isOk && isMuscleBalanced) {
            leftList.add(resolveString(R.string.report_all_body_very_good));
        }

        // Fragments A, B and C become "A,B,C." in the default case and "A，B，C。" when isZhong is
        // set.
        String mark = ",";
        String endSign = ".";
        if (isZhong) {
            mark = "，";
            endSign = "。";
        }
        StringBuilder sb = new StringBuilder();
        for (int s = 0; s < leftList.size(); s++) {
            String text = (String)leftList.get(s);
            sb.append(text);
            if (s == leftList.size() - 1) {
                sb.append(endSign);
            } else {
                sb.append(mark);
            }
        }
        return sb.toString();
    }

    /**
     * For example, ["Left arm", "Trunk"] becomes "Left arm,Trunk", or is joined with "、" when
     * isZhong is set; an empty list gives "".
     */
    public final String joinList(List list, boolean isZhong) {
        String mark = ",";
        if (isZhong) {
            mark = "、";
        }
        int s;
        StringBuilder sb = new StringBuilder();
        for (s = 0; s < list.size(); s++) {
            sb.append((String)list.get(s));
            if (s != list.size() - 1) {
                sb.append(mark);
            }
        }
        return sb.toString();
    }

    /*返回数值等于最大值（findMax）或最小值的部位名称*/
    public final List getPartsWithExtremeValue(boolean findMax, List values, List parts) {
        // -1 marks min as unset, so the first value seeds it; max starts at 0, so with findMax and
        // only negative values no part matches.
        double min = -1;
        double max = 0;
        for (int s = 0; s < values.size(); s++) {
            double value = (double)values.get(s);
            if (min == -1) {
                min = value;
            }
            if (value < min) {
                min = value;
            }
            if (value > max) {
                max = value;
            }
        }
        // Example: values [20, 25, 25, 18, 18] with findMax give right arm and trunk, and without
        // it left leg and right leg. Exact equality holds because the extreme is taken from the
        // same list.
        double extremeValue = min;
        if (findMax) {
            extremeValue = max;
        }
        List partList = new ArrayList();
        int i;
        // An empty values list leaves min at -1 and returns an empty list; parts must be at least
        // as long as values.
        for (i = 0; i < values.size(); i++) {
            if ((double)values.get(i) == extremeValue) {
                String partName = (String)parts.get(i);
                partList.add(partName);
            }
        }
        return partList;
    }

    /*各部位落在同一区间时视为均衡；前两项为上肢，其余为躯干和下肢*/
    public final boolean isDistributionBalanced(boolean isFat, List values, ICERReportInfo osData) {
        // Fat uses one range for all segments, while muscle uses an arm range for indices 0 and 1
        // and a trunk-and-leg range for the rest.
        List states = new ArrayList();
        for (int s = 0; s < values.size(); s++) {
            double value = (double)values.get(s);
            int stateId = 0;
            if (s <= 1) {
                stateId = CalculateUtil.findIndex(isFat ? osData.getRange_segmental_fat() : osData.getRange_segmental_muscle_arm(), value);
            } else {
                stateId = CalculateUtil.findIndex(isFat ? osData.getRange_segmental_fat() : osData.getRange_segmental_muscle_trunk_leg(), value);
            }
            states.add(stateId);
        }
        int lastState = 0;
        // Balanced means every segment falls in the same band: states [1, 1, 2, 1, 1] fail at
        // index 2, while an empty or one-element list returns true.
        for (int j = 0; j < states.size(); j++) {
            int state = (int)states.get(j);
            if (j != 0 && lastState != state) {
                return false;
            }
            lastState = state;
        }
        return true;
    }

    public List getLowStandardExcellentEvaluations() {
        // Strings are resolved again on each call, so a changed override map takes effect on the
        // next call.
        List evaluatedList = new ArrayList();
        evaluatedList.add(resolveString(R.string.report_evaluate_low));
        evaluatedList.add(resolveString(R.string.report_evaluate_standard));
        evaluatedList.add(resolveString(R.string.report_evaluate_excellent));
        return evaluatedList;
    }

    public List getObesityLevelLabels() {
        List evaluatedList = new ArrayList();
        evaluatedList.add(resolveString(R.string.report_evaluate_low_2));
        evaluatedList.add(resolveString(R.string.report_evaluate_normal));
        evaluatedList.add(resolveString(R.string.report_evaluate_high_2));
        return evaluatedList;
    }

    public List getFatHighEvaluations() {
        // Same as getFatLevelLabels except for the first label; over_high comes before high.
        List evaluatedList = new ArrayList();
        evaluatedList.add(resolveString(R.string.report_evaluate_low));
        evaluatedList.add(resolveString(R.string.report_evaluate_standard));
        evaluatedList.add(resolveString(R.string.report_evaluate_over_high));
        evaluatedList.add(resolveString(R.string.report_evaluate_high));
        return evaluatedList;
    }

    public List getFatLevelLabels() {
        List evaluatedList = new ArrayList();
        evaluatedList.add(resolveString(R.string.report_evaluate_thin));
        evaluatedList.add(resolveString(R.string.report_evaluate_standard));
        evaluatedList.add(resolveString(R.string.report_evaluate_over_high));
        evaluatedList.add(resolveString(R.string.report_evaluate_high));
        return evaluatedList;
    }

    //用百分比区间替换描述中的 "xxxx"
    public String getSegmentalFatDescription(double[] values) {
        String template = resolveString(R.string.report_segmental_fat_analysis_description);
        if (values != null && values.length >= 2) {
            String percent = resolveString(R.string.report_unit_percent);
            // Only the first and last elements are used and each is truncated to an int, so {10.0,
            // 15.0, 20.7} with a percent unit of "%" gives "10%-20%".
            String range = (int)values[0] + percent + "-" + (int)values[values.length - 1] + percent;
            // Every "xxxx" is replaced; a template without it, or fewer than two values, returns
            // the template unchanged.
            if (template.contains("xxxx")) {
                return template.replace("xxxx", range);
            }
        }
        return template;
    }

    //用两个百分比区间分别替换描述中的 "xxxx" 和 "yyyy"
    public String getMuscleBalanceDescription(double[] armRangeValues, double[] legRangeValues) {
        String template = resolveString(R.string.report_muscle_balance_description);
        if (armRangeValues != null && armRangeValues.length >= 2 && legRangeValues != null && legRangeValues.length >= 2) {
            String percent = resolveString(R.string.report_unit_percent);
            String armRange = (int)armRangeValues[0] + percent + "-" + (int)armRangeValues[armRangeValues.length - 1] + percent;
            String legRange = (int)legRangeValues[0] + percent + "-" + (int)legRangeValues[legRangeValues.length - 1] + percent;
            // If "yyyy" is missing, the template with only the arm range filled in is returned at
            // the end.
            if (template.contains("xxxx")) {
                template = template.replace("xxxx", armRange);
            }
            if (template.contains("yyyy")) {
                return template.replace("yyyy", legRange);
            }
        }
        return template;
    }

    public String getFormattedString(int resId, String value) {
        String template = resolveString(resId);
        if (!TextUtils.isEmpty(template)) {
            // Every occurrence of "xxxx" is replaced, and an empty template is returned as is.
            if (template.contains("xxxx")) {
                return template.replace("xxxx", value);
            }
        }
        return template;
    }

    public List getAnalysisSuggestions() {
        // Callers that read this list by position get shared text wherever the same resource is
        // added at more than one index.
        List list = new ArrayList();
        list.add(resolveString(R.string.report_analysis_suggest_description_nine));
        list.add(resolveString(R.string.report_analysis_suggest_description_two));
        list.add(resolveString(R.string.report_analysis_suggest_description_three));
        list.add(resolveString(R.string.report_analysis_suggest_description_six));
        list.add(resolveString(R.string.report_analysis_suggest_description_five));
        list.add(resolveString(R.string.report_analysis_suggest_description_two));
        list.add(resolveString(R.string.report_analysis_suggest_description_eight));
        list.add(resolveString(R.string.report_analysis_suggest_description_four));
        list.add(resolveString(R.string.report_analysis_suggest_description_one));
        list.add(resolveString(R.string.report_analysis_suggest_description_seven));
        list.add(resolveString(R.string.report_analysis_suggest_description_seven));
        return list;
    }
}
