/*
 * Draws a body-composition report image from one weight record, shows it, and offers to save or
 * share it. initData3 reads the ICAFWeight from the intent. buildReportInfo copies its values into
 * an ICERReportInfo, along with the composition, the per-segment electrode data, reordered
 * impedances and an optional exercise list. ICERDrawReport turns that model into the bitmap kept
 * in reportBitmap. The title bar's right icon checks storage permission and then opens a
 * three-item menu whose actions all read reportBitmap.
 */
package cn.galvilio.ui.device.measure;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFComposition;
import cn.galvilio.center.weight.entity.ICAFElectrode;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.LauncherIconManager;
import cn.galvilio.ui.utils.exercise.ExerciseConst;
import cn.galvilio.ui.utils.LocaleUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.permission.ICMPermissionType;
import cn.galvilio.ui.utils.permission.PermissionRequester;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.photoview.PhotoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvilio.icerreport.ICERDrawReport;
import com.galvilio.icerreport.model.ICERExerciseInfo;
import com.galvilio.icerreport.model.ICERReportInfo;
import com.umeng.umzid.R;

import java.util.ArrayList;
import java.util.List;


import exercise.ExerciseCalculator;

import gallery.GalleryUtils;

import share.ShareUtils;

import app.theme2.ViewTintUtils;

import app.report2.ReportRangeUtil;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;

import v4.ListDialog;

@Route(path = "/ic_common/page/device_scale_report_data_preview")
public class ICAFReportDataShowActivity extends ICMInitBaseActivity {

    /**
     * The record being reported on. buildReportInfo dereferences it without a null check, so the
     * intent must supply it.
     */
    public ICAFWeight weightData;
    /**
     * The rendered report, shared by the view and the save and share actions. Each action does
     * nothing when it is null or recycled.
     */
    public Bitmap reportBitmap;
    /**
     * The base context captured in attachBaseContext. saveToAlbum uses it and falls back to this
     * activity.
     */
    public Context attachedContext;

    public ICMTitleBar titleBar;
    public PhotoView photoView;
    public ListDialog shareDialog;

    /**
     * Menu item 1: saves through GalleryUtils using the captured base context instead of the
     * activity, and shows no toast.
     */
    private void saveToAlbum() {
        if (reportBitmap != null && !reportBitmap.isRecycled()) {
            if (attachedContext == null) {
                attachedContext = this;
            }
            GalleryUtils.saveImage(attachedContext, reportBitmap);
        }
    }

    /**
     * Menu item 0: makes the same save call as saveToAlbum but with the activity as context, then
     * shows a long toast.
     */
    private void saveToFile() {
        if (reportBitmap != null && !reportBitmap.isRecycled()) {
            GalleryUtils.saveImage(this, reportBitmap);
            ToastUtil.showLongToast(StringResourceUtils.getString(2131820794));
        }
    }

    private void shareImage() {
        if (reportBitmap != null && !reportBitmap.isRecycled()) {
            ShareUtils.shareBitmap(this, reportBitmap);
        }
    }

    private void showShareMenu() {
        // A new dialog is built on every tap, replacing any earlier reference held in shareDialog.
        shareDialog = new ListDialog(this);
        List<String> list = new ArrayList<>();
        list.add(StringResourceUtils.getString(2131820795));
        list.add(StringResourceUtils.getString(2131820784));
        list.add(StringResourceUtils.getString(2131820799));
        shareDialog.setItems(list);
        shareDialog.setCancelText(StringResourceUtils.getString(2131820715));
        shareDialog.setTitle(StringResourceUtils.getString(2131820724));
        shareDialog.setOnItemClickListener(new ListDialog.ListDialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onItemClick(View view, int type) {
                // type is the index of the tapped row, so the case numbers must follow the order
                // in which the three strings were added above.
                switch (type) {
                    case 0:
                        saveToFile();
                        break;
                    case 1:
                        saveToAlbum();
                        break;
                    case 2:
                        shareImage();
                        break;
                    default:
                        break;
                }
            }
        });
        shareDialog.show();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493057;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The incoming context is stored before super runs; saveToAlbum reads it later.
        attachedContext = newBase;
        super.attachBaseContext(newBase);
    }

    @Override
    public String getLogTag() {
        return "SCALE";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // Language setup runs before any report string is fetched.
        LocaleUtils.initLanguage(this);
        weightData = (ICAFWeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_WEIGHT");

        // buildReportInfo runs inside this chain, so weightData must already be read. The drawer
        // comes from ICERDrawReport.getInstance() and is initialised with this activity and the
        // center's translation map.
        ICERDrawReport iceReport = ICERDrawReport.getInstance()
                .init(this, ICAFCommonlyCenter.getInstance().getHashMapTranslation(), buildReportInfo());
        reportBitmap = iceReport.drawDefault();
        // photoView is assigned in initView, which must have run first.
        photoView.setImageBitmap(reportBitmap);
    }

    /**
     * Maps the weight record onto the drawer's model, taking language, units, theme colour and the
     * active user from ICAFCommonlyCenter. getUserActive's result is dereferenced, so an active
     * user is required.
     */
    public final ICERReportInfo buildReportInfo() {
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        ICAFComposition composition = weightData.getIcafComposition();
        // Without a composition, a default-constructed one is used, so every composition value and
        // range below takes that object's defaults instead of throwing.
        if (null == composition) {
            composition = new ICAFComposition();
        }

        ICERReportInfo rInfo = new ICERReportInfo();
        rInfo.setLanguage(language);

        rInfo.setApp_name(ColorUtils.getString(R.string.app_name));
        Integer icon = LauncherIconManager.getInstance().getIconResId();
        // The icon is optional: with no launcher icon resource, or no bitmap produced from it, the
        // report's icon stays unset.
        if (icon != null) {
            Bitmap bitmap = ViewTintUtils.createRoundedBitmap(icon, 0.2f);
            if (bitmap != null) {
                rInfo.setBitmap_app_icon(bitmap);
            }
        }


        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();

        rInfo.setWeight_value_decimal(UnitFormatter.getWeightDivision(weightData, ICAFCommonlyCenter.getInstance().getUnitWeight()));
        // The height unit is inverted for the report: a center value of 1 becomes 0 and any other
        // value becomes 1. The weight unit passes through unchanged.
        rInfo.setUnit_height(ICAFCommonlyCenter.getInstance().getUnitHeight() == 1 ? 0 : 1);
        rInfo.setUnit_weight(ICAFCommonlyCenter.getInstance().getUnitWeight());

        rInfo.setTheme_color(ICAFCommonlyCenter.getInstance().getThemeColor());

        rInfo.setUser_name(user.getNickname());
        // Sex 2 maps to the first constant, and every other value maps to the second.
        rInfo.setUser_gander(weightData.getSex() == 2 ? 23456 : 123456);
        rInfo.setTest_time(TimeFormat.formatDateTime(weightData.getMeasure_time()));
        rInfo.setUser_age(weightData.getAge());
        rInfo.setUser_height_cm(weightData.getHeight());

        rInfo.setWeight_kg(weightData.getWeight_kg());
        rInfo.setWeight_lb(weightData.getWeight_lb());
        rInfo.setRange_weight_kg(new double[]{composition.getWeightMin(), composition.getWeightMax()});

        // Computes fat mass in kg from the percentage string: a pbf of "20" on 70 kg gives 20 × 70
        // / 100 = 14. The value 0.0 is the parse default here.
        rInfo.setFat_mass(NumberParser.parseDouble(weightData.getPbf(), 0.0) * weightData.getWeight_kg() / 100);
        rInfo.setRange_fat_mass(new double[]{composition.getBfmMin(), composition.getBfmMax()});

        rInfo.setBm_mass(composition.getBoneMass());
        rInfo.setRange_bm_mass(new double[]{composition.getBoneMin(), composition.getBoneMax()});

        // Protein, water and skeletal muscle masses follow the same percent × weight / 100
        // pattern. Bone mass and muscle mass are taken directly from the composition.
        rInfo.setPp_mass(composition.getProteinPercent() * weightData.getWeight_kg() / 100);
        rInfo.setRange_pp_mass(new double[]{composition.getProteinMassMin(), composition.getProteinMassMax()});

        rInfo.setBody_water_mass(composition.getMoisturePercent() * weightData.getWeight_kg() / 100);
        rInfo.setRange_body_water_mass(new double[]{composition.getWaterMassMin(), composition.getWaterMassMax()});

        rInfo.setMuscle_mass(composition.getMusclePercentKg());
        rInfo.setMuscle_mass_lb(composition.getMusclePercentLb());
        rInfo.setRange_muscle_mass(new double[]{composition.getMuscleMassMin(), composition.getMuscleMassMax()});

        rInfo.setSkeletal_muscle_mass(composition.getSmPercent() * weightData.getWeight_kg() / 100);
        rInfo.setRange_skeletal_muscle_mass(new double[]{composition.getSmmMin(), composition.getSmmMax()});

        // The cast truncates toward zero, so a score of 87.6 becomes 87; the visceral fat grade
        // below is truncated the same way.
        rInfo.setBody_score((int) composition.getBodyScore());

        rInfo.setWeight_target(composition.getTargetWeight());
        rInfo.setWeight_control(composition.getWeightControl());
        rInfo.setFat_mass_control(composition.getBfmControl());
        rInfo.setMuscle_mass_control(composition.getFfmControl());

        // BMI and body fat rate use 20.0 and 15.0 as parse defaults, unlike the 0.0 used for fat
        // mass. Their ranges come from ReportRangeUtil, called with the language, a selector
        // argument and the record.
        rInfo.setBmi(NumberParser.parseDouble(weightData.getBmi(), 20.0));
        rInfo.setRange_bmi(ReportRangeUtil.getStandardRange(language, 2, weightData));

        rInfo.setBfr(NumberParser.parseDouble(weightData.getPbf(), 15.0));
        rInfo.setRange_bfr(ReportRangeUtil.getStandardRange(language, 4, weightData));

        rInfo.setObesity(composition.getObesityDegree());
        rInfo.setRange_obesity(ReportRangeUtil.getDefaultRatioRange());

        rInfo.setBody_type(composition.getBodyType());

        rInfo.setVisceral_fat_grade((int) composition.getVisceralFat());
        rInfo.setBmr(composition.getBmr());

        rInfo.setFat_free_body_weight(composition.getNoBfrKg());
        rInfo.setFat_free_body_weight_lb(composition.getNoBfrLb());
        rInfo.setSubcutaneous_fat(composition.getSubcutaneousFatPercent());

        rInfo.setSmi(composition.getSmi());
        rInfo.setBody_age(composition.getPhysicalAge());

        rInfo.setWhr(composition.getWhr());

        rInfo.setWeight_standard(composition.getWeightStandard());
        rInfo.setSkeletal_muscle_standard(composition.getSmmStandard());
        rInfo.setFat_mass_standard(composition.getBfmStandard());
        rInfo.setBmi_standard(composition.getBmiStandard());
        rInfo.setBfr_standard(composition.getBfpStandard());

        // 部分数据：肌肉量、脂肪量
        ICAFElectrode electrode = weightData.getIcafElectrode();
        // With no electrode data, every segment value is 0, and each segment setter below receives
        // that 0.
        double d_rightArm = (electrode == null ? 0.0 : electrode.getRight_arm());
        double d_rightArmKg = (electrode == null ? 0.0 : electrode.getRight_arm_kg());
        double d_leftArm = (electrode == null ? 0 : electrode.getLeft_arm());
        double d_leftArmKg = (electrode == null ? 0 : electrode.getLeft_arm_kg());
        double d_allBody = (electrode == null ? 0 : electrode.getAll_body());
        double d_allBodyKg = (electrode == null ? 0 : electrode.getAll_body_kg());
        double d_rightLeg = (electrode == null ? 0 : electrode.getRight_leg());
        double d_rightLegKg = (electrode == null ? 0 : electrode.getRight_leg_kg());
        double d_leftLeg = (electrode == null ? 0 : electrode.getLeft_leg());
        double d_leftLegKg = (electrode == null ? 0 : electrode.getLeft_leg_kg());
        double d_rightArmMuscle = (electrode == null ? 0 : electrode.getRight_arm_muscle());
        double d_rightArmMuscleKg = (electrode == null ? 0 : electrode.getRight_arm_muscle_kg());
        double d_leftArmMuscle = (electrode == null ? 0 : electrode.getLeft_arm_muscle());
        double d_leftArmMuscleKg = (electrode == null ? 0 : electrode.getLeft_arm_muscle_kg());
        double d_allBodyMuscle = (electrode == null ? 0 : electrode.getAll_body_muscle());
        double d_allBodyMuscleKg = (electrode == null ? 0 : electrode.getAll_body_muscle_kg());
        double d_rightLegMuscle = (electrode == null ? 0 : electrode.getRight_leg_muscle());
        double d_rightLegMuscleKg = (electrode == null ? 0 : electrode.getRight_leg_muscle_kg());
        double d_leftLegMuscle = (electrode == null ? 0 : electrode.getLeft_leg_muscle());
        double d_leftLegMuscleKg = (electrode == null ? 0 : electrode.getLeft_leg_muscle_kg());

        // Each segment gets a weight from its *_kg getter and a rate from its plain getter; the
        // all_body values fill the trunk fields.
        rInfo.setLeft_arm_fat_weight(d_leftArmKg);
        rInfo.setLeft_arm_fat_rate(d_leftArm);

        rInfo.setRight_arm_fat_weight(d_rightArmKg);
        rInfo.setRight_arm_fat_rate(d_rightArm);

        rInfo.setTrunk_fat_weight(d_allBodyKg);
        rInfo.setTrunk_fat_rate(d_allBody);

        rInfo.setLeft_leg_fat_weight(d_leftLegKg);
        rInfo.setLeft_leg_fat_rate(d_leftLeg);

        rInfo.setRight_leg_fat_weight(d_rightLegKg);
        rInfo.setRight_leg_fat_rate(d_rightLeg);

        rInfo.setLeft_arm_muscle_weight(d_leftArmMuscleKg);
        rInfo.setLeft_arm_muscle_rate(d_leftArmMuscle);

        rInfo.setRight_arm_muscle_weight(d_rightArmMuscleKg);
        rInfo.setRight_arm_muscle_rate(d_rightArmMuscle);

        rInfo.setTrunk_muscle_weight(d_allBodyMuscleKg);
        rInfo.setTrunk_muscle_rate(d_allBodyMuscle);

        rInfo.setLeft_leg_muscle_weight(d_leftLegMuscleKg);
        rInfo.setLeft_leg_muscle_rate(d_leftLegMuscle);

        rInfo.setRight_leg_muscle_weight(d_rightLegMuscleKg);
        rInfo.setRight_leg_muscle_rate(d_rightLegMuscle);

        rInfo.setRange_segmental_fat(ReportRangeUtil.getDefaultWeightRange());
        // Only the arm muscle range depends on sex. The segmental fat range and the trunk/leg
        // muscle range are fixed defaults.
        rInfo.setRange_segmental_muscle_arm(ReportRangeUtil.getWeightRangeBySex(weightData.getSex()));
        rInfo.setRange_segmental_muscle_trunk_leg(ReportRangeUtil.getDefaultMuscleRange());


        List<Double> imps = WeightDataConverter.parseImps(weightData.getImps());
        // toImpedanceArray returns an empty array when the parsed list has an unsupported length.
        rInfo.setImpedance(toImpedanceArray(imps));

        // When the center flag is true, the exercise section is turned off and no list is built.
        // When it is false, the section is shown with entries computed for the record's weight.
        boolean hideAssessment = ICAFCommonlyCenter.getInstance().enableSettingBodyTypeAssessment();
        rInfo.setShowExercise(!hideAssessment);
        if (!hideAssessment) {
            List<ICERExerciseInfo> exerciseList = buildExerciseList(weightData.getWeight_kg());
            rInfo.setListExerciseInfo(exerciseList);
        }

        return rInfo;
    }

    /**
     * Accepts only 10 or 15 impedances. Anything else, including null, returns an empty array
     * before any index is read, which avoids out-of-range access. Values at index 0 and 5 (and 10
     * when there are 15) are scaled by 0.826. The entries are then reordered for the drawer, and
     * every output passes through roundOneDecimal.
     */
    public final double[] toImpedanceArray(List<Double> imps) {
        if (imps == null || (imps.size() != 10 && imps.size() != 15)) {
            return new double[0];
        }

        // Works on a copy, so the set calls below leave the caller's list unchanged.
        List<Double> converted = new ArrayList<>(imps);
        boolean hasIntermediateSet = converted.size() == 15;

        double trunkImp = converted.get(0);
        double bodyImp = converted.get(5);

        // Index 5 is kept below index 0. With 500 at index 0 and 520 at index 5, index 5 becomes
        // 500 × 0.826 − 3 = 410 and index 0 becomes 413. With 480 at index 5, it becomes 480 ×
        // 0.826 = 396.48 before rounding.
        if (bodyImp > trunkImp) {
            bodyImp = UnitFormatter.roundOneDecimal((trunkImp * 0.826) - 3);
        } else {
            bodyImp = UnitFormatter.roundOneDecimal(bodyImp * 0.826);
        }

        // Index 0 is overwritten only after the bodyImp branch has used its unscaled value.
        converted.set(0, UnitFormatter.roundOneDecimal(trunkImp * 0.826));
        converted.set(5, bodyImp);

        if (hasIntermediateSet) {
            converted.set(10, UnitFormatter.roundOneDecimal(converted.get(10) * 0.826));
        }

        double[] target = new double[converted.size()];
        // The ten-value layout reverses each group of input indices: 0–2 become 2,1,0; 3–4 become
        // 4,3; 5–7 become 7,6,5; and 8–9 become 9,8.
        target[0] = converted.get(2);
        target[1] = converted.get(1);
        target[2] = converted.get(0);
        target[3] = converted.get(4);
        target[4] = converted.get(3);
        target[5] = converted.get(7);
        target[6] = converted.get(6);
        target[7] = converted.get(5);
        target[8] = converted.get(9);
        target[9] = converted.get(8);

        // For 15 values, indices 10–14 are reversed in groups of three and two to fill slots 0–4.
        // The ten-value layout then shifts to slots 5–14, overwriting all of slots 0–9 assigned
        // above.
        if (hasIntermediateSet) {
            target[0] = converted.get(12);
            target[1] = converted.get(11);
            target[2] = converted.get(10);
            target[3] = converted.get(14);
            target[4] = converted.get(13);
            target[5] = converted.get(2);
            target[6] = converted.get(1);
            target[7] = converted.get(0);
            target[8] = converted.get(4);
            target[9] = converted.get(3);
            target[10] = converted.get(7);
            target[11] = converted.get(6);
            target[12] = converted.get(5);
            target[13] = converted.get(9);
            target[14] = converted.get(8);
        }

        // This final rounding also covers the values that were never scaled.
        for (int index = 0; index < target.length; index++) {
            target[index] = UnitFormatter.roundOneDecimal(target[index]);
        }

        return target;
    }

    /**
     * 构建运动记录列表
     */
    public List<ICERExerciseInfo> buildExerciseList(double weightKg) {
        List<ExerciseConst> listExerciseConst = ExerciseCalculator.getExerciseList(this);
        List<ICERExerciseInfo> listExerciseInfo = new ArrayList<>();

        // Every exercise is rated for a fixed 30 minutes. The int cast truncates kcal, so 212.9 is
        // shown as "212".
        int timeMins = 30;
        double kcal;
        for (ExerciseConst exerciseConst : listExerciseConst) {
            kcal = ExerciseCalculator.calculateKcal(weightKg, timeMins, exerciseConst.getMET());
            listExerciseInfo.add(new ICERExerciseInfo(exerciseConst.getStrExerciseName(), String.valueOf((int) kcal)));
        }
        return listExerciseInfo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        photoView = findViewById(2131297615);
        titleBar = findViewById(2131297981);
        titleBar.setLeftText(StringResourceUtils.getString(2131822134))
                .setRightIconResource(2131231361)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightIconClick() {
                        Context context = getContext();
                        // 权限检查
                        int sdkInt = Build.VERSION.SDK_INT;
                        // On API 33 (TIRAMISU) and later the WriteExternalStorage type is checked,
                        // and earlier versions check Storage. The request below repeats the same
                        // choice.
                        if (PermissionRequester.isAllGranted(
                                context,
                                sdkInt >= Build.VERSION_CODES.TIRAMISU ? ICMPermissionType.WriteExternalStorage : ICMPermissionType.Storage)) {
                            // 权限都有了
                            showShareMenu();
                        } else {
                            // 检查权限
                            PermissionRequester
                                    .create(ICAFReportDataShowActivity.this)
                                    .setPermissions(sdkInt >= Build.VERSION_CODES.TIRAMISU ? ICMPermissionType.WriteExternalStorage : ICMPermissionType.Storage)
                                    .start(new PermissionRequester.PermissionResultListener() {
                                        @Override
                                        public void onGranted(List permissions, boolean all) {
                                            // The menu opens only when every requested permission
                                            // is granted and the list is non-empty. A denial does
                                            // nothing.
                                            if (all && permissions.size() > 0) {
                                                showShareMenu();
                                            }
                                        }

                                        @Override
                                        public void onDenied(List permanentlyDeniedList, boolean doNotAskAgain) {
                                        }
                                    });
                        }
                    }
                });
    }

}
