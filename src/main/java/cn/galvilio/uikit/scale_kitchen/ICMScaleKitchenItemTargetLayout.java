/*
 * Shows the day's calorie and macronutrient progress against a kitchen-scale target. setData
 * passes a nutrition record through FoodCategoryRepository.parseRecordNutrition and hands the
 * eight values to bindTarget. bindTarget writes the remaining kcal, each macro's target percentage
 * and grams, and the progress of the ring and the three bars. When the record has no target with
 * positive heat, the target from KitchenTargetManager is used instead. Every constructor runs init
 * first, so the view fields are filled before any bind call, and borderColor is shared by the
 * detail button border and the highlighted remaining-kcal number.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFKitchenTarget;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.utils.SpannableTextBuilder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCircleProgressBar;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import app.kitchen2.KitchenTargetManager;
import app.kitchen2.FoodCategoryRepository;

public class ICMScaleKitchenItemTargetLayout extends RelativeLayout {

    
    /**
     * Ring filled with one white segment whose length is intake divided by target heat, clamped to
     * 0..1 in setProgress.
     */
    public ICMCircleProgressBar heatProgress;

    public ICMCommonTextView heatText;

    public ICMCommonTextView headerText;

    public ICMTextIconProgressBar fatBar;

    public ICMTextIconProgressBar proteinBar;

    public ICMTextIconProgressBar carbBar;

    public ICMCommonTextView summaryText;

    
    public double ratioValue = 0;

    /**
     * Last intake/target ratio from bindTarget, stored before clamping, so 2500 kcal against a
     * 2000 kcal target leaves 1.25 here while the ring shows full.
     */
    public double progressRatio = 0;

    public ICMCommonTextView titleText ;

    public ICMCommonTextView unitText ;



    public ICMTextButton btnDetail;

    /**
     * Record last given to setData; it becomes a new empty record whenever setData receives
     * anything that is not an ICAFNutritionRecord.
     */
    public ICAFNutritionRecord mNutritionRecord;

    public ICMScaleKitchenItemTargetLayout(Context context) {
        super(context);
        init(context, null);
    }


    /**
     * 设置按钮点击监听器
     */
    public void setBtnDetailOnClickListener(View.OnClickListener listener) {
        // Skips the listener when the detail button was not found in the inflated layout.
        if (btnDetail == null) return;
        btnDetail.setOnClickListener(listener);
    }

    public void setEditTargetOnClickListener(View.OnClickListener listener) {
        if (editTargetBtn == null) return;
        editTargetBtn.setOnClickListener(listener);
    }

    /**
     * Read once when the view is built; applyBorderColor and bindTarget both read it, so after a
     * change the button needs applyBorderColor and the heat text needs a new bind.
     */
    public int borderColor = ColorUtils.getColor(R.color.cn_devicekit_color_white);

    public void applyBorderColor() {
        btnDetail.setBorderColor(borderColor);
    }

    /**
     * Views must be looked up before the colour, icon and title calls below, because each of those
     * dereferences a found view.
     */
    public void init(Context context, @Nullable AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(R.layout.icm_view_scale_kitchen_main_body,this,true);
        editTargetBtn = v.findViewById(R.id.ed_target);
        fatBar = v.findViewById(R.id.fat_pb);
        carbBar = v.findViewById(R.id.carb_pb);
        proteinBar = v.findViewById(R.id.protein_pb);
        btnDetail = v.findViewById(R.id.btn_detail_normal);
        titleText = v.findViewById(R.id.title_tv);
        summaryText = v.findViewById(R.id.kcal_tv);
        unitText = v.findViewById(R.id.kcal_unit_tv);
        heatText = v.findViewById(R.id.remain_tv);
        heatProgress = v.findViewById(R.id.circle_progressbar);
        headerText = v.findViewById(R.id.text_view); // 头部文本
        fatBar.setTextMidColor(ColorUtils.getColor(R.color.cn_devicekit_color_fat));
        carbBar.setTextMidColor(ColorUtils.getColor(R.color.cn_devicekit_color_carbs));
        proteinBar.setTextMidColor(ColorUtils.getColor(R.color.cn_devicekit_color_protein));

        fatBar.setPbProgressColor(ColorUtils.getColor(R.color.cn_devicekit_color_fat));
        carbBar.setPbProgressColor(ColorUtils.getColor(R.color.cn_devicekit_color_carbs));
        proteinBar.setPbProgressColor(ColorUtils.getColor(R.color.cn_devicekit_color_protein));
        fatBar.setIcon(R.mipmap.cn_devicekit_fat);
        carbBar.setIcon(R.mipmap.cn_devicekit_carb);
        proteinBar.setIcon(R.mipmap.cn_devicekit_protein);
        applyBorderColor();
        // 设置标题
        setTitles();
    }

    public final void bindTarget(ICAFKitchenTarget target,double currentHeat,double currentCarbs,double currentFat,double currentProtein,String summary,String carbsText,String fatText,String proteinText) {
        ICAFKitchenTarget targetEntity = target;
        // Falls back to the shared target both for a missing target and for one whose heat is zero
        // or less, which also keeps the division by target heat below from dividing by zero.
        if (targetEntity == null || targetEntity.getTarget_heat() <= 0) {
            targetEntity = KitchenTargetManager.getInstance().getTarget();
        }

        // 热量文本: what is left of the goal after the day's intake, none once it is reached
        String format = StringResourceUtils.getString(R.string.devicekit_remaining_heat);
        // Remaining kcal, rounded and never negative: target 2000 with 1650.4 eaten gives 349.6,
        // shown as 350; with 2100 eaten, max(0, -100) gives 0.
        String heatString = String.valueOf(Math.round(Math.max(0, targetEntity.getTarget_heat() - currentHeat)));
        // The color call follows the number and comes before the kcal unit, so it is tied to the
        // remaining-kcal part of the text.
        SpannableString builder = new SpannableTextBuilder(getContext())
                .append(format)
                .append(": ")
                .append(heatString)
                .color(borderColor)
                .append(" kcal")
                .build();
        heatText.setText(builder);

        // 脂肪、碳水化合物、蛋白质目标占比
        fatBar.setTextMid(targetEntity.getFat() + "%");
        carbBar.setTextMid(targetEntity.getCarbohydrates() + "%");
        proteinBar.setTextMid(targetEntity.getProtein() + "%");

        // 即解析结果的克数
        fatBar.setTextRight(fatText + "g/" + targetEntity.getFatG() + "g");
        carbBar.setTextRight(carbsText + "g/" + targetEntity.getCarbohydratesG() + "g");
        proteinBar.setTextRight(proteinText + "g/" + targetEntity.getProteinG() + "g");

        summaryText.setText(summary);

        // Unclamped ratio; the ring clamps it, and progressRatio keeps it raw.
        double v = currentHeat / targetEntity.getTarget_heat();

        // Bar progress is a percentage: 30 g fat against a 60 g goal gives 50.
        fatBar.setProgress(currentFat / targetEntity.getFatG() * 100);
        carbBar.setProgress(currentCarbs / targetEntity.getCarbohydratesG() * 100);
        proteinBar.setProgress(currentProtein / targetEntity.getProteinG() * 100);
        progressRatio = v;
        setProgress(v);
    }




    public void setTitles() {
        headerText.setText(StringResourceUtils.getString(R.string.devicekit_nutrition_today));
        fatBar.setTitle(StringResourceUtils.getString(R.string.devicekit_nutrition_fat));
        carbBar.setTitle(StringResourceUtils.getString(R.string.devicekit_nutrition_carbs));
        proteinBar.setTitle(StringResourceUtils.getString(R.string.devicekit_nutrition_protein));
        btnDetail.setText(StringResourceUtils.getString(R.string.devicekit_detail));
        titleText.setText(StringResourceUtils.getString(R.string.devicekit_daily_calories));
        unitText.setText("kcal");
    }

    public AppCompatImageView editTargetBtn;

    /**
     * Clamps to 0..1 (1.25 becomes 1.0, -0.1 becomes 0.0). It clears old segments first, so
     * repeated binds replace the fill instead of adding to it.
     */
    private void setProgress(double progress) {
        if (progress < 0.0) progress = 0.0;
        if (progress > 1.0) progress = 1.0;

        heatProgress.clearSegments();
        heatProgress.addSegment(ColorUtils.getColor(R.color.cn_devicekit_color_white), (float) progress);
    }



    public void setEditVis(boolean visible) {
        // INVISIBLE keeps the button's space in the layout, so the other views do not shift when
        // it is hidden.
        editTargetBtn.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Any input still ends in a bind; non-record input binds an empty record, whose target is then
     * resolved by the fallback in bindTarget.
     */
    public void setData(Object data){
        mNutritionRecord = new ICAFNutritionRecord();
        if (data instanceof ICAFNutritionRecord) {
            this.mNutritionRecord = (ICAFNutritionRecord)data;
        }
        // Positions in the array are 0 kcal, 1 summary, 2-4 the carbs, fat and protein texts, and
        // 5-7 the carbs, fat and protein amounts; a value of another type throws at its cast.
        Object[] resultArray = FoodCategoryRepository.parseRecordNutrition(mNutritionRecord);
        // 获取解析结果
        double kcal = (double)resultArray[0];
        String summary = (String)resultArray[1];
        String carbsString = (String)resultArray[2];
        String fatString = (String)resultArray[3];
        String proteinString = (String)resultArray[4];
        double carbs = (double)resultArray[5];
        double fat = (double)resultArray[6];
        double protein = (double)resultArray[7];
        bindTarget(mNutritionRecord.getIcafKitchenTarget(),kcal,carbs,fat,protein,summary,carbsString,fatString,proteinString);
    }


    /**
     * Constructor used when the view is inflated from XML.
     */
    public ICMScaleKitchenItemTargetLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMScaleKitchenItemTargetLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
