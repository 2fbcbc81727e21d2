/*
 * Holds one body-composition scale report as a Serializable set of public fields, each of which
 * can also be read and written through a getter and setter pair on the same field, so both paths
 * always see the same state. Integer constants name the codes that some int fields are expected to
 * carry: body types, the two report styles, the two genders and the three balance grades. Only a
 * few methods compute anything: getBodyTypePosition maps a body-type code to a display row,
 * getImpedance normalizes the impedance array in place, isImpTriple reads that array's length, and
 * isShowBodyBalanceEvaluation combines a flag with three grades. The app icon bitmap is transient,
 * so it does not survive serialization while every other field does.
 */
package com.galvilio.icerreport.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 体脂秤数据报告的数据封装类
 */
public class ICERReportInfo implements Serializable {

    /**
     * 是否是自己人 true 自己人 false 不是自己人
     */
    public boolean isOntoFit = false;

    //==========通用数据==============================================================================================
    public static final int BODY_TYPE_MARASMUS = 0;                   //"消瘦"
    /**
     * Body-type codes run from 0 through 10 with no gaps. getBodyTypePosition depends on every
     * value in that range appearing exactly once in its ordering list, and body_type is expected
     * to hold one of these codes.
     */
    public static final int BODY_TYPE_THIN = 1;                       //"偏瘦"
    public static final int BODY_TYPE_MUSCULAR_SLIM = 2;              //"偏瘦(肌肉型)"
    public static final int BODY_TYPE_SLIM = 3;                       //"标准"
    public static final int BODY_TYPE_MUSCLE = 4;                     //"标准(肌肉型)"
    public static final int BODY_TYPE_ALL_CALLED = 5;                 //"偏胖"
    public static final int BODY_TYPE_ATHLETE = 6;                    //"偏胖(肌肉型)"
    public static final int BODY_TYPE_SLIGHTLY_OBESE = 7;             //"超重"
    public static final int BODY_TYPE_OBESITY = 8;                    //"肥胖"
    public static final int BODY_TYPE_OVERWEIGHT = 9;                 //"偏瘦(隐形肥胖)"
    public static final int BODY_TYPE_INVISIBLE_OBESITY = 10;         //"偏胖(隐形肥胖)"
    /**
     * 获取体型位置(0-10)从上到下到位置
     *
     * @return
     */
    public int getBodyTypePosition(){
        // Delegates to the static overload with the current body_type, so the row follows whatever
        // setBody_type last stored. An unset body_type is 0 (BODY_TYPE_MARASMUS), which yields row
        // 9.
        return getBodyTypePosition( this.body_type );
    }
    /**
     * 获取给定的体型位置(0-10)从上到下到位置
     *
     * @param bodyType
     * @return
     */
    public static int getBodyTypePosition(int bodyType){
        // A fresh list is built on every call, and its insertion order is the display order: the
        // index at which a code sits is the row returned for it. Reordering these adds moves rows
        // in the report. Each code 0 to 10 must appear exactly once, or an in-range input could
        // miss its row.
        ArrayList<Integer> list = new ArrayList<Integer>();
        // Row 0 is BODY_TYPE_ATHLETE (6), so getBodyTypePosition(6) returns 0. BODY_TYPE_SLIM (3)
        // sits at row 7 and BODY_TYPE_THIN (1) at row 10, the last row.
        list.add(BODY_TYPE_ATHLETE);
        list.add(BODY_TYPE_SLIGHTLY_OBESE);
        list.add(BODY_TYPE_OBESITY);
        list.add(BODY_TYPE_MUSCLE);
        list.add(BODY_TYPE_ALL_CALLED);
        list.add(BODY_TYPE_OVERWEIGHT);
        list.add(BODY_TYPE_MUSCULAR_SLIM);
        list.add(BODY_TYPE_SLIM);
        list.add(BODY_TYPE_INVISIBLE_OBESITY);
        list.add(BODY_TYPE_MARASMUS);
        list.add(BODY_TYPE_THIN);

        // Out-of-range codes are clamped to BODY_TYPE_MARASMUS (0) rather than rejected. For
        // example, -1 and 42 both come back as row 9, the same row as a real code 0, so callers
        // cannot tell an invalid code from a real one by the result.
        if( bodyType < 0 || bodyType >10 ){
            bodyType = 0;
        }
        // Linear search by value over eleven entries. list.get(i) returns an Integer that is
        // unboxed for the == against the int argument, so the comparison is numeric, not by
        // reference.
        for (int i = 0; i < list.size(); i++) {
            if( bodyType == list.get(i) ){
                return i;
            }
        }
        return 0;
    }
    /**
     * 报告样式：默认类型
     */
    public static final int REPORT_VER_DEFAULT = 291;
    /**
     * 报告样式：简约类型
     */
    public static final int REPORT_VER_SIMPLICITY = 564;
    /**
     * 样式 REPORT_VER_DEFAULT:默认样式， REPORT_VER_SIMPLICITY:简约样式
     */
    public int styleDollSimplicity = 0;
    /**
     * 男
     */
    public static final int MALE = 123456;
    /**
     * 女
     */
    public static final int FEMALE = 23456;
    /**
     * Gender is compared against the MALE and FEMALE constants, not 0 and 1, and a report whose
     * gender is never set holds MALE. setUser_gander stores any int without checking it against
     * the two constants.
     */
    public int user_gander = MALE;                     //性别
    public int unit_height = 0;                        //身高单位
    public int unit_weight = 0;                        //体重单位
    public int user_age;                               //用户年龄
    public double user_height_cm;                         //用户身高(cm)
    /**
     * Number of decimal places for weight values. It is 1 unless setWeight_value_decimal changes
     * it.
     */
    public int weight_value_decimal = 1;               //小数点位数
    //==========实测数据==============================================================================================
    public String test_time;                           //测试时间
    /**
     * Weight is kept both in kg and in lb as independent fields, and nothing in this class
     * converts between them. A caller that changes one must set the other as well, or the two will
     * disagree.
     */
    public double weight_kg;                              //体重(kg)
    public double weight_lb;                              //体重(lb)
    public double bfr;                                    //体脂率
    /**
     * Fat-free mass follows the same pattern, as does muscle mass below: separate kg and lb fields
     * that are filled independently, with no conversion or cross-check here.
     */
    public double fat_free_body_weight;                   //去脂体重(kg)
    public double fat_free_body_weight_lb;                //去脂体重(lb)
    public double fat_mass;                               //脂肪量(kg)
    public double muscle_mass;                            //肌肉量(kg)
    public double muscle_mass_lb;                         //肌肉量(lb)
    public double subcutaneous_fat;                       //皮下脂肪量
    /**
     * Segmental data covers five parts: left arm, right arm, trunk, left leg and right leg. Each
     * part has a rate and a weight for both fat and muscle, twenty doubles in all, and every one
     * stays 0.0 until set.
     */
    public double left_arm_fat_rate;                      //左手脂肪率
    public double right_arm_fat_rate;                     //右手脂肪率
    public double trunk_fat_rate;                         //躯干脂肪率
    public double left_leg_fat_rate;                      //左腿脂肪率
    public double right_leg_fat_rate;                     //右腿脂肪率
    public double left_arm_fat_weight;                    //左手脂肪量
    public double right_arm_fat_weight;                   //右手脂肪量
    public double trunk_fat_weight;                       //躯干脂肪量
    public double left_leg_fat_weight;                    //左腿脂肪量
    public double right_leg_fat_weight;                   //右腿脂肪量
    public double left_arm_muscle_rate;                   //左手肌肉率
    public double right_arm_muscle_rate;                  //右手肌肉率
    public double trunk_muscle_rate;                      //躯干肌肉率
    public double left_leg_muscle_rate;                   //左腿肌肉率
    public double right_leg_muscle_rate;                  //右腿肌肉率
    public double left_arm_muscle_weight;                 //左手肌肉量
    public double right_arm_muscle_weight;                //右手肌肉量
    public double trunk_muscle_weight;                    //躯干肌肉量
    public double left_leg_muscle_weight;                 //左腿肌肉量
    public double right_leg_muscle_weight;                //右腿肌肉量
    public double bm_mass;                                //骨量(kg)
    public double pp_mass;                                //蛋白量
    public double body_water_mass;                        //水分量身体
    public double skeletal_muscle_mass;                   //骨骼肌量
    public double smi;                                    //SMI
    public double obesity;                                //肥胖值
    public double bmi;                                    //BMI
    public double bmr;                                    //基础代谢
    /**
     * Expected to be one of the BODY_TYPE_* codes. setBody_type stores any int, and
     * getBodyTypePosition() clamps values outside 0 to 10 when reading, so this field itself may
     * still hold such a value.
     */
    public int body_type;                              //体型（见BODY_TYPE_*）
    public int visceral_fat_grade;                     //内脏脂肪等级
    public int body_score;                             //身体评分
    public double whr;                                    //腰臀比(WHR)
    public double bmi_standard;                           //标准BMI
    public double bfr_standard;                           //标准体脂率
    public double weight_target;                          //目标体重
    public double weight_standard;                        //标准体重
    public double fat_mass_standard;                      //标准脂肪量
    public double skeletal_muscle_standard;               //标准骨骼肌
    public double fat_mass_control;                       //脂肪控制量
    public double muscle_mass_control;                    //肌肉控制量
    public double weight_control;                         //体重控制
    public double body_age;                               //身体年龄
    /**
     * Every range array starts null. Its setter stores the caller's array and its getter returns
     * that same array, so editing an array passed in or handed back changes this report too.
     * Neither the length nor the element values are checked here.
     */
    public double[] range_bmi;                                                   //BMI范围
    public double[] range_weight_kg;                                             //体重范围   kg
    public double[] range_bm_mass;                                               //骨量范围
    public double[] range_bfr;                                                   //体脂率范围
    public double[] range_fat_mass;                                              //脂肪量范围
    public double[] range_pp_mass;                                               //蛋白量范围
    public double[] range_body_water_mass;                                       //水分量
    public double[] range_muscle_mass;                                           //肌肉量范围
    public double[] range_skeletal_muscle_mass;                                  //骨骼肌量范围
    public double[] range_obesity;                                               //肥胖评价范围
    public double[] range_segmental_fat;                                         // 脂肪量范围
    public double[] range_segmental_muscle_arm;                                  // 四肢肌肉量范围
    public double[] range_segmental_muscle_trunk_leg;                            // 躯干腿部肌肉量范围
    /**
     * Impedance readings. setImpedance accepts any array, including null. getImpedance later
     * replaces a null array, or one whose length is neither 10 nor 15, with a zeroed array of 10.
     */
    public double impedance[];                                                   //阻抗


    /**
     * 获取测量阻抗数组,默认长度10(如果数组为空或者长度不是10与15，那么默认所有阻抗为：0)
     *
     * @return
     */
    public double[] getImpedance() {
        // Assigning the field, rather than just returning a default, makes the replacement stick.
        // After getImpedance on a 12-element array, impedance has length 10 and isImpTriple
        // returns false. A 10- or 15-element array passes through untouched.
        if ( impedance == null || (impedance.length != 10 && impedance.length != 15 ) ) {
            impedance = new double[10];
        }
        // Returns the field itself, so writes into the returned array change this report's
        // readings.
        return impedance;
    }

    public void setImpedance(double[] impedance) {
        // No length check happens here, so until getImpedance runs the field may hold null or an
        // array of any length.
        this.impedance = impedance;
    }

    /**
     * 阻抗是否是三个以上,默认不是三个以上阻抗
     *
     * @return
     */
    public boolean isImpTriple() {
        // Only a length of exactly 15 counts as triple; null, 10 or any other length gives false.
        // This reads the raw field without the reset that getImpedance performs, and for a
        // 15-element array the two methods agree.
        if( impedance != null && impedance.length == 15 ){
            return true;
        }else{
            return false;
        }
    }

    //-----------其他数据-------------------------------------------------------------------------------------
    public String user_name;           // 用户名称

    /**
     * The app name and language are plain strings, serialized along with the report and returned
     * unchanged by their getters, null included.
     */
    public String app_name;            // 当前的APP name
    /**
     * Marked transient because the class is Serializable and android.graphics.Bitmap is not.
     * Without it, writing a report that holds an icon would throw NotSerializableException. After
     * a serialize and deserialize round trip this field is null and must be set again.
     */
    public transient Bitmap bitmap_app_icon;     // 当前的APP icon
    public String language;            // 相关文字语言


    //-----------分项肌肉（非平衡类体脂秤数据）等级-----------------------------------------------
    /**
     * 分项肌肉正常
     */
    public static final int BODY_BALANCE_EVALUATION_BALANCED            = 1;
    /**
     * 分项肌肉轻度不平衡
     */
    public static final int BODY_BALANCE_EVALUATION_SLIGHTLY_UNBALANCED = 2;
    /**
     * 分项肌肉极度不平衡
     */
    public static final int BODY_BALANCE_EVALUATION_EXTREMELY_UNBALANCED= 3;
    /**
     * 是否要显示分项肌肉评估，默认NO不显示
     */
    public boolean isShowBodyBalanceEvaluation = false;
    /**
     * 上肢数据评估(0:没有测量分项数据; 1:数据正常; 2:数据轻度不平衡; 3:数据极度不平衡)
     */
    public int          body_balance_evaluation_arm ;
    /**
     * 下肢数据评估(0:没有测量分项数据; 1:数据正常; 2:数据轻度不平衡; 3:数据极度不平衡)
     */
    public int          body_balance_evaluation_leg ;
    /**
     * 四肢数据评估(0:没有测量分项数据; 1:数据正常; 2:数据轻度不平衡; 3:数据极度不平衡)
     */
    public int          body_balance_evaluation_arm_leg ;
    /**
     * 获取是否显示分项肌肉评估
     * @return
     */
    public boolean isShowBodyBalanceEvaluation() {
        // The flag alone is not enough: all three grades must also be above 0. With the flag on
        // and arm 1, leg 2 but arm_leg 0, this returns false. Negative grades fail the same > 0
        // test.
        return isShowBodyBalanceEvaluation
                && body_balance_evaluation_arm > 0
                && body_balance_evaluation_leg > 0
                && body_balance_evaluation_arm_leg > 0 ;
    }

    /**
     * Sets only the raw flag. isShowBodyBalanceEvaluation() can still return false until all three
     * grades are above 0. The field and the method share a name, which Java allows because fields
     * and methods are looked up separately.
     */
    public void setShowBodyBalanceEvaluation(boolean isShowBodyBalanceEvaluation) {
        this.isShowBodyBalanceEvaluation = isShowBodyBalanceEvaluation;
    }

    public int getBody_balance_evaluation_arm() {
        return body_balance_evaluation_arm;
    }

    /**
     * Grades are stored unchecked. The constants 1 to 3 name the expected values, but any value
     * above 0, including one beyond 3, satisfies isShowBodyBalanceEvaluation().
     */
    public void setBody_balance_evaluation_arm(int body_balance_evaluation_arm) {
        this.body_balance_evaluation_arm = body_balance_evaluation_arm;
    }

    public int getBody_balance_evaluation_leg() {
        return body_balance_evaluation_leg;
    }

    public void setBody_balance_evaluation_leg(int body_balance_evaluation_leg) {
        this.body_balance_evaluation_leg = body_balance_evaluation_leg;
    }

    public int getBody_balance_evaluation_arm_leg() {
        return body_balance_evaluation_arm_leg;
    }

    public void setBody_balance_evaluation_arm_leg(int body_balance_evaluation_arm_leg) {
        this.body_balance_evaluation_arm_leg = body_balance_evaluation_arm_leg;
    }
    //-------------运动数据-----------------------------------------------------------------------
    /**
     * 是否要显示运动数据，默认NO不显示
     */
    public boolean isShowExercise = false;
    /**
     * 封装的运动数据列表
     */
    public List<ICERExerciseInfo> listExerciseInfo = new ArrayList<ICERExerciseInfo>();

    /**
     * 是否显示运动数据
     * @return
     */
    public boolean isShowExercise() {
        // Unlike the balance check, this returns the flag alone and does not look at whether
        // listExerciseInfo has any entries.
        return isShowExercise;
    }

    public void setShowExercise(boolean isShowExercise) {
        this.isShowExercise = isShowExercise;
    }

    /**
     * 获取封装后的运动数据列表
     * @return
     */
    public List<ICERExerciseInfo> getListExerciseInfo() {
        // Returns the live list, not a copy, so adding through it changes this report. It starts
        // as an empty ArrayList.
        return listExerciseInfo;
    }

    public void setListExerciseInfo(List<ICERExerciseInfo> listExerciseInfo) {
        // Replaces the list reference as given. Passing null makes getListExerciseInfo return null
        // instead of the empty-list default. Serializing the report also writes this list and each
        // of its elements, so every element must be serializable for that to succeed.
        this.listExerciseInfo = listExerciseInfo;
    }

    //-------------三围及四围数据-----------------------------------------------------------------------
    /**
     * 是否要显示三围及四围数据，默认NO不显示
     */
    public boolean isShowCircumference = false;
    /**
     * 颈围 单位cm
     */
    public double  girth_neck   ;
    /**
     * 胸围 单位cm
     */
    public double  girth_chest   ;
    /**
     * 腰围 单位cm
     */
    public double  girth_waist ;
    /**
     * 臀围
     */
    public double  girth_hip ;
    /**
     * 臂围
     */
    public double  girth_arm ;
    /**
     * 腿围
     */
    public double  girth_thigh ;
    /**
     * 三围及四围精度（厘米）
     */
    public int girth_precisions_cm = 1;
    /**
     * 英寸转厘米用的，小数点保留精度位数
     */
    public int girth_precisions_inch = 1;
    /**
     * 单位配置
     */
    public int     type_unit_inch = 0;

    /**
     * 是否显示三围及四围数据
     *
     * @return
     */
    public boolean isShowCircumference() {
        // Returns only the flag. None of the girth values are checked, so a girth that was never
        // set reads as 0.0.
        return isShowCircumference;
    }

    public void setShowCircumference(boolean isShowCircumference) {
        this.isShowCircumference = isShowCircumference;
    }

    /**
     * 获取颈围 单位cm
     *
     * @return
     */
    public double getGirth_neck() {
        // Girth values are stored as plain doubles with no rounding or unit conversion in this
        // class. girth_precisions_cm and girth_precisions_inch only carry the decimal-place counts
        // for whoever formats them.
        return girth_neck;
    }

    /**
     * 获取胸围 单位cm
     *
     * @return
     */
    public double getGirth_chest() {
        return girth_chest;
    }

    /**
     * 获取腰围 单位cm
     *
     * @return
     */
    public double getGirth_waist() {
        return girth_waist;
    }

    /**
     * 获取臀围
     *
     * @return
     */
    public double getGirth_hip() {
        return girth_hip;
    }

    /**
     * 获取臂围
     *
     * @return
     */
    public double getGirth_arm() {
        return girth_arm;
    }

    /**
     * 获取腿围
     *
     * @return
     */
    public double getGirth_thigh() {
        return girth_thigh;
    }

    /**
     * 获取三围及四围精度（厘米）
     *
     * @return
     */
    public int getGirth_precisions_cm() {
        return girth_precisions_cm;
    }

    /**
     * 获取英寸转厘米用的，小数点保留精度位数
     *
     * @return
     */
    public int getGirth_precisions_inch() {
        return girth_precisions_inch;
    }

    /**
     * 获取单位配置
     *
     * @return
     */
    public int getType_unit_inch() {
        // type_unit_inch starts at 0, and the setter stores any int. No other values for it are
        // defined in this class.
        return type_unit_inch;
    }

    public void setType_unit_inch(int type_unit_inch) {
        this.type_unit_inch = type_unit_inch;
    }

    /**
     * 设置颈围
     *
     * @param girth_neck
     */
    public void setGirth_neck(double girth_neck) {
        // Each girth setter stores its value exactly as passed, so negative values or NaN are
        // kept.
        this.girth_neck = girth_neck;
    }

    /**
     * 设置胸围
     *
     * @param girth_chest
     */
    public void setGirth_chest(double girth_chest) {
        this.girth_chest = girth_chest;
    }

    /**
     * 设置腰围
     *
     * @param girth_waist
     */
    public void setGirth_waist(double girth_waist) {
        this.girth_waist = girth_waist;
    }

    /**
     * 设置臀围
     *
     * @param girth_hip
     */
    public void setGirth_hip(double girth_hip) {
        this.girth_hip = girth_hip;
    }

    /**
     * 设置臂围
     *
     * @param girth_arm
     */
    public void setGirth_arm(double girth_arm) {
        this.girth_arm = girth_arm;
    }

    /**
     * 设置腿围
     *
     * @param girth_thigh
     */
    public void setGirth_thigh(double girth_thigh) {
        this.girth_thigh = girth_thigh;
    }

    /**
     * 设置三围及四围精度（厘米）
     *
     * @param girth_precisions_cm
     */
    public void setGirth_precisions_cm(int girth_precisions_cm) {
        // No bound is enforced on either precision count, so 0 or a negative number of decimal
        // places is stored as passed. Both counts default to 1.
        this.girth_precisions_cm = girth_precisions_cm;
    }

    /**
     * 设置英寸转厘米用的，小数点保留精度位数
     *
     * @param girth_precisions_inch
     */
    public void setGirth_precisions_inch(int girth_precisions_inch) {
        this.girth_precisions_inch = girth_precisions_inch;
    }

    //-------------General-----------------------------------------------------------------------
    public int theme_color;            // 当前主题配色

    /**
     * Chart data for the weight, body-fat and muscle-mass charts. These fields start null and are
     * serialized with the report, so a non-null ICERReportChartInfo must itself be serializable or
     * writing the report fails.
     */
    public ICERReportChartInfo reportChartWeight;                 //获取体重图表数据
    public ICERReportChartInfo reportChartBodyFat;                //获取脂肪率图表数据
    public ICERReportChartInfo reportChartMuscleMass;             //获取肌肉量图表数据

    //=============================================================================================

    public ICERReportChartInfo getReportChartWeight() {
        // The chart getters return the stored reference directly, and the setters replace it, null
        // included.
        return reportChartWeight;
    }

    public void setReportChartWeight(ICERReportChartInfo reportChartWeight) {
        this.reportChartWeight = reportChartWeight;
    }

    public ICERReportChartInfo getReportChartBodyFat() {
        return reportChartBodyFat;
    }

    public void setReportChartBodyFat(ICERReportChartInfo reportChartBodyFat) {
        this.reportChartBodyFat = reportChartBodyFat;
    }

    public ICERReportChartInfo getReportChartMuscleMass() {
        return reportChartMuscleMass;
    }

    public void setReportChartMuscleMass(ICERReportChartInfo reportChartMuscleMass) {
        this.reportChartMuscleMass = reportChartMuscleMass;
    }

    /**
     * 是否是自己人
     *
     * @return true 自己人 false 不是自己人
     */
    public boolean isOntoFit() {
        // The field and this method share the name isOntoFit. Both read the same boolean, which
        // starts false.
        return isOntoFit;
    }

    /**
     * 设置是否是自己人
     *
     * @param ontoFit true 自己人，false 不是自己人
     */
    public void setOntoFit(boolean ontoFit) {
        isOntoFit = ontoFit;
    }

    /**
     * Meant to hold REPORT_VER_DEFAULT (291) or REPORT_VER_SIMPLICITY (564). The field starts at
     * 0, matching neither constant, until setStyleDollSimplicity stores a value, and the setter
     * accepts any int.
     */
    public int getStyleDollSimplicity() {
        return styleDollSimplicity;
    }

    public void setStyleDollSimplicity(int styleDollSimplicity) {
        this.styleDollSimplicity = styleDollSimplicity;
    }

    /**
     * Returns MALE or FEMALE, or whatever other int setUser_gander stored.
     */
    public int getUser_gander() {
        return user_gander;
    }

    public void setUser_gander(int user_gander) {
        this.user_gander = user_gander;
    }

    public int getUnit_height() {
        return unit_height;
    }

    public void setUnit_height(int unit_height) {
        this.unit_height = unit_height;
    }

    public int getUnit_weight() {
        return unit_weight;
    }

    public void setUnit_weight(int unit_weight) {
        this.unit_weight = unit_weight;
    }

    /**
     * Age is a whole number that starts at 0, and no range is enforced.
     */
    public int getUser_age() {
        return user_age;
    }

    public void setUser_age(int user_age) {
        this.user_age = user_age;
    }

    /**
     * Height is stored only in this centimetre field. unit_height is a separate setting, and
     * nothing here converts one into the other.
     */
    public double getUser_height_cm() {
        return user_height_cm;
    }

    public void setUser_height_cm(double user_height_cm) {
        this.user_height_cm = user_height_cm;
    }

    public double[] getRange_bmi() {
        return range_bmi;
    }

    public void setRange_bmi(double[] range_bmi) {
        this.range_bmi = range_bmi;
    }

    public double[] getRange_weight_kg() {
        return range_weight_kg;
    }

    /**
     * Only a kg weight range is kept. Unlike weight itself, there is no lb counterpart for the
     * range.
     */
    public void setRange_weight_kg(double[] range_weight_kg) {
        this.range_weight_kg = range_weight_kg;
    }

    public double[] getRange_bm_mass() {
        return range_bm_mass;
    }

    public void setRange_bm_mass(double[] range_bm_mass) {
        this.range_bm_mass = range_bm_mass;
    }

    public double[] getRange_bfr() {
        return range_bfr;
    }

    public void setRange_bfr(double[] range_bfr) {
        this.range_bfr = range_bfr;
    }

    public double[] getRange_fat_mass() {
        return range_fat_mass;
    }

    public void setRange_fat_mass(double[] range_fat_mass) {
        this.range_fat_mass = range_fat_mass;
    }

    public double[] getRange_pp_mass() {
        return range_pp_mass;
    }

    public void setRange_pp_mass(double[] range_pp_mass) {
        this.range_pp_mass = range_pp_mass;
    }

    public double[] getRange_body_water_mass() {
        return range_body_water_mass;
    }

    public void setRange_body_water_mass(double[] range_body_water_mass) {
        this.range_body_water_mass = range_body_water_mass;
    }

    public double[] getRange_muscle_mass() {
        return range_muscle_mass;
    }

    public void setRange_muscle_mass(double[] range_muscle_mass) {
        this.range_muscle_mass = range_muscle_mass;
    }

    public double[] getRange_skeletal_muscle_mass() {
        return range_skeletal_muscle_mass;
    }

    public void setRange_skeletal_muscle_mass(double[] range_skeletal_muscle_mass) {
        this.range_skeletal_muscle_mass = range_skeletal_muscle_mass;
    }

    public double[] getRange_obesity() {
        return range_obesity;
    }

    public void setRange_obesity(double[] range_obesity) {
        this.range_obesity = range_obesity;
    }

    public double[] getRange_segmental_fat() {
        return range_segmental_fat;
    }

    public void setRange_segmental_fat(double[] range_segmental_fat) {
        this.range_segmental_fat = range_segmental_fat;
    }

    public double[] getRange_segmental_muscle_arm() {
        return range_segmental_muscle_arm;
    }

    public void setRange_segmental_muscle_arm(double[] range_segmental_muscle_arm) {
        this.range_segmental_muscle_arm = range_segmental_muscle_arm;
    }

    public double[] getRange_segmental_muscle_trunk_leg() {
        return range_segmental_muscle_trunk_leg;
    }

    public void setRange_segmental_muscle_trunk_leg(double[] range_segmental_muscle_trunk_leg) {
        this.range_segmental_muscle_trunk_leg = range_segmental_muscle_trunk_leg;
    }

    /**
     * test_time is a free-form string. No parsing or format check is done when it is set or read.
     */
    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public double getWeight_kg() {
        return weight_kg;
    }

    public void setWeight_kg(double weight_kg) {
        this.weight_kg = weight_kg;
    }

    public double getWeight_lb() {
        return weight_lb;
    }

    public void setWeight_lb(double weight_lb) {
        this.weight_lb = weight_lb;
    }

    public double getBfr() {
        return bfr;
    }

    public void setBfr(double bfr) {
        this.bfr = bfr;
    }

    public double getFat_free_body_weight() {
        return fat_free_body_weight;
    }

    public void setFat_free_body_weight(double fat_free_body_weight) {
        this.fat_free_body_weight = fat_free_body_weight;
    }

    public double getFat_free_body_weight_lb() {
        return fat_free_body_weight_lb;
    }

    public void setFat_free_body_weight_lb(double fat_free_body_weight_lb) {
        this.fat_free_body_weight_lb = fat_free_body_weight_lb;
    }

    /**
     * 获取脂肪量(kg)
     * @return
     */
    public double getFat_mass() {
        return fat_mass;
    }

    public void setFat_mass(double fat_mass) {
        this.fat_mass = fat_mass;
    }

    /**
     * 获取肌肉量(kg)
     * @return
     */
    public double getMuscle_mass() {
        return muscle_mass;
    }

    public void setMuscle_mass(double muscle_mass) {
        this.muscle_mass = muscle_mass;
    }

    public double getMuscle_mass_lb() {
        return muscle_mass_lb;
    }

    public void setMuscle_mass_lb(double muscle_mass_lb) {
        this.muscle_mass_lb = muscle_mass_lb;
    }

    public double getSubcutaneous_fat() {
        return subcutaneous_fat;
    }

    public void setSubcutaneous_fat(double subcutaneous_fat) {
        this.subcutaneous_fat = subcutaneous_fat;
    }

    public double getLeft_arm_fat_rate() {
        return left_arm_fat_rate;
    }

    public void setLeft_arm_fat_rate(double left_arm_fat_rate) {
        this.left_arm_fat_rate = left_arm_fat_rate;
    }

    public double getRight_arm_fat_rate() {
        return right_arm_fat_rate;
    }

    public void setRight_arm_fat_rate(double right_arm_fat_rate) {
        this.right_arm_fat_rate = right_arm_fat_rate;
    }

    public double getTrunk_fat_rate() {
        return trunk_fat_rate;
    }

    public void setTrunk_fat_rate(double trunk_fat_rate) {
        this.trunk_fat_rate = trunk_fat_rate;
    }

    public double getLeft_leg_fat_rate() {
        return left_leg_fat_rate;
    }

    public void setLeft_leg_fat_rate(double left_leg_fat_rate) {
        this.left_leg_fat_rate = left_leg_fat_rate;
    }

    public double getRight_leg_fat_rate() {
        return right_leg_fat_rate;
    }

    public void setRight_leg_fat_rate(double right_leg_fat_rate) {
        this.right_leg_fat_rate = right_leg_fat_rate;
    }

    public double getLeft_arm_fat_weight() {
        return left_arm_fat_weight;
    }

    public void setLeft_arm_fat_weight(double left_arm_fat_weight) {
        this.left_arm_fat_weight = left_arm_fat_weight;
    }

    public double getRight_arm_fat_weight() {
        return right_arm_fat_weight;
    }

    public void setRight_arm_fat_weight(double right_arm_fat_weight) {
        this.right_arm_fat_weight = right_arm_fat_weight;
    }

    public double getTrunk_fat_weight() {
        return trunk_fat_weight;
    }

    public void setTrunk_fat_weight(double trunk_fat_weight) {
        this.trunk_fat_weight = trunk_fat_weight;
    }

    public double getLeft_leg_fat_weight() {
        return left_leg_fat_weight;
    }

    public void setLeft_leg_fat_weight(double left_leg_fat_weight) {
        this.left_leg_fat_weight = left_leg_fat_weight;
    }

    public double getRight_leg_fat_weight() {
        return right_leg_fat_weight;
    }

    public void setRight_leg_fat_weight(double right_leg_fat_weight) {
        this.right_leg_fat_weight = right_leg_fat_weight;
    }

    public double getLeft_arm_muscle_rate() {
        return left_arm_muscle_rate;
    }

    public void setLeft_arm_muscle_rate(double left_arm_muscle_rate) {
        this.left_arm_muscle_rate = left_arm_muscle_rate;
    }

    public double getRight_arm_muscle_rate() {
        return right_arm_muscle_rate;
    }

    public void setRight_arm_muscle_rate(double right_arm_muscle_rate) {
        this.right_arm_muscle_rate = right_arm_muscle_rate;
    }

    public double getTrunk_muscle_rate() {
        return trunk_muscle_rate;
    }

    public void setTrunk_muscle_rate(double trunk_muscle_rate) {
        this.trunk_muscle_rate = trunk_muscle_rate;
    }

    public double getLeft_leg_muscle_rate() {
        return left_leg_muscle_rate;
    }

    public void setLeft_leg_muscle_rate(double left_leg_muscle_rate) {
        this.left_leg_muscle_rate = left_leg_muscle_rate;
    }

    public double getRight_leg_muscle_rate() {
        return right_leg_muscle_rate;
    }

    public void setRight_leg_muscle_rate(double right_leg_muscle_rate) {
        this.right_leg_muscle_rate = right_leg_muscle_rate;
    }

    public double getLeft_arm_muscle_weight() {
        return left_arm_muscle_weight;
    }

    public void setLeft_arm_muscle_weight(double left_arm_muscle_weight) {
        this.left_arm_muscle_weight = left_arm_muscle_weight;
    }

    public double getRight_arm_muscle_weight() {
        return right_arm_muscle_weight;
    }

    public void setRight_arm_muscle_weight(double right_arm_muscle_weight) {
        this.right_arm_muscle_weight = right_arm_muscle_weight;
    }

    public double getTrunk_muscle_weight() {
        return trunk_muscle_weight;
    }

    public void setTrunk_muscle_weight(double trunk_muscle_weight) {
        this.trunk_muscle_weight = trunk_muscle_weight;
    }

    public double getLeft_leg_muscle_weight() {
        return left_leg_muscle_weight;
    }

    public void setLeft_leg_muscle_weight(double left_leg_muscle_weight) {
        this.left_leg_muscle_weight = left_leg_muscle_weight;
    }

    public double getRight_leg_muscle_weight() {
        return right_leg_muscle_weight;
    }

    public void setRight_leg_muscle_weight(double right_leg_muscle_weight) {
        this.right_leg_muscle_weight = right_leg_muscle_weight;
    }

    public double getBm_mass() {
        return bm_mass;
    }

    public void setBm_mass(double bm_mass) {
        this.bm_mass = bm_mass;
    }

    public double getPp_mass() {
        return pp_mass;
    }

    public void setPp_mass(double pp_mass) {
        this.pp_mass = pp_mass;
    }

    public double getBody_water_mass() {
        return body_water_mass;
    }

    public void setBody_water_mass(double body_water_mass) {
        this.body_water_mass = body_water_mass;
    }

    /**
     * 获取骨骼肌量
     * @return
     */
    public double getSkeletal_muscle_mass() {
        return skeletal_muscle_mass;
    }

    public void setSkeletal_muscle_mass(double skeletal_muscle_mass) {
        this.skeletal_muscle_mass = skeletal_muscle_mass;
    }

    public double getSmi() {
        return smi;
    }

    public void setSmi(double smi) {
        this.smi = smi;
    }

    public double getObesity() {
        return obesity;
    }

    public void setObesity(double obesity) {
        this.obesity = obesity;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBmr() {
        return bmr;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    /**
     * Returns the raw stored code. Out-of-range values are clamped only inside
     * getBodyTypePosition, so this getter can still return something like 42 if it was set.
     */
    public int getBody_type() {
        return body_type;
    }

    public void setBody_type(int body_type) {
        this.body_type = body_type;
    }

    /**
     * Visceral fat grade and body score are ints, so any fractional value a caller has must be
     * rounded or truncated before it can be set.
     */
    public int getVisceral_fat_grade() {
        return visceral_fat_grade;
    }

    public void setVisceral_fat_grade(int visceral_fat_grade) {
        this.visceral_fat_grade = visceral_fat_grade;
    }

    public int getBody_score() {
        return body_score;
    }

    public void setBody_score(int body_score) {
        this.body_score = body_score;
    }

    public double getWhr() {
        return whr;
    }

    public void setWhr(double whr) {
        this.whr = whr;
    }

    /**
     * bmi_standard and bmi are independent stored values. Nothing here derives either one from
     * weight_kg and user_height_cm.
     */
    public double getBmi_standard() {
        return bmi_standard;
    }

    public void setBmi_standard(double bmi_standard) {
        this.bmi_standard = bmi_standard;
    }

    public double getBfr_standard() {
        return bfr_standard;
    }

    public void setBfr_standard(double bfr_standard) {
        this.bfr_standard = bfr_standard;
    }

    /**
     * Target, standard and control weights are separate doubles. This class does not compute any
     * of them from the others.
     */
    public double getWeight_target() {
        return weight_target;
    }

    public void setWeight_target(double weight_target) {
        this.weight_target = weight_target;
    }

    public double getWeight_standard() {
        return weight_standard;
    }

    public void setWeight_standard(double weight_standard) {
        this.weight_standard = weight_standard;
    }

    public double getFat_mass_standard() {
        return fat_mass_standard;
    }

    public void setFat_mass_standard(double fat_mass_standard) {
        this.fat_mass_standard = fat_mass_standard;
    }

    /**
     * 获取骨骼肌标准
     * @return
     */
    public double getSkeletal_muscle_standard() {
        return skeletal_muscle_standard;
    }

    public void setSkeletal_muscle_standard(double skeletal_muscle_standard) {
        this.skeletal_muscle_standard = skeletal_muscle_standard;
    }

    /**
     * 获取脂肪控制量
     * @return
     */
    public double getFat_mass_control() {
        // Control amounts are stored as given and may be negative. They are not derived from
        // fat_mass or fat_mass_standard here.
        return fat_mass_control;
    }

    public void setFat_mass_control(double fat_mass_control) {
        this.fat_mass_control = fat_mass_control;
    }

    public double getMuscle_mass_control() {
        return muscle_mass_control;
    }

    public void setMuscle_mass_control(double muscle_mass_control) {
        this.muscle_mass_control = muscle_mass_control;
    }

    public double getWeight_control() {
        return weight_control;
    }

    public void setWeight_control(double weight_control) {
        this.weight_control = weight_control;
    }

    /**
     * Body age is a double, unlike user_age, so it can carry a fractional value.
     */
    public double getBody_age() {
        return body_age;
    }

    public void setBody_age(double body_age) {
        this.body_age = body_age;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    /**
     * Returns null before setBitmap_app_icon is called and again after the report has been
     * deserialized, because the field is transient.
     */
    public Bitmap getBitmap_app_icon() {
        return bitmap_app_icon;
    }

    public void setBitmap_app_icon(Bitmap bitmap_app_icon) {
        this.bitmap_app_icon = bitmap_app_icon;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Stored as a plain int. Nothing in this class interprets it as a colour.
     */
    public int getTheme_color() {
        return theme_color;
    }

    public void setTheme_color(int theme_color) {
        this.theme_color = theme_color;
    }

    /**
     * Starts at 1 as declared. Only the setter below changes it.
     */
    public int getWeight_value_decimal() {
        return weight_value_decimal;
    }

    /**
     * 设置保留小数的位数
     * @param weight_value_decimal 保留小数的位数
     * */
    public void setWeight_value_decimal(int weight_value_decimal) {
        // Any int is stored, including 0 or a negative count.
        this.weight_value_decimal = weight_value_decimal;
    }

    /**
     * 设置相关文字语言
     * @param language 语言
     */
    public void setLanguage(String language) {
        // Stored as given, with no check against any list of supported languages.
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
