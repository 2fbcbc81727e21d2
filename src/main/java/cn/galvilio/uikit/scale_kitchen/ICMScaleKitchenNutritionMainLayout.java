/*
 * Shows a food's calories and its split among carbs, fat and protein, as a segmented ring, a kcal
 * text and three single-nutrient layouts. bindFood sets the scaleByAmount flag and calls
 * updateNutrition. That method optionally scales values given per 100 g by an amount, gets
 * whole-number percentages from FoodCategoryRepository and writes the texts and ring segments.
 * setData(ICAFFood) renders with amount 0 under whatever flag was set last.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCircleProgressBar;
import cn.galvilio.uikit.ICMCommonTextView;

import app.report2.UnitFormatter;

import app.kitchen2.FoodCategoryRepository;

public class ICMScaleKitchenNutritionMainLayout extends FrameLayout {
    public ICMCircleProgressBar progressBar;
    public ICMCommonTextView kcalText;
    public ICMCommonTextView unitText;
    public ICMScaleKitchenNutritionMainSingleLayout fatLayout;
    public ICMScaleKitchenNutritionMainSingleLayout carbsLayout;
    public ICMScaleKitchenNutritionMainSingleLayout proteinLayout;

    public ICMScaleKitchenNutritionMainLayout(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public ICMScaleKitchenNutritionMainLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ICMScaleKitchenNutritionMainLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * 初始化布局相关元素
     * @param context 上下文对象
     * @param attrs 属性集
     */
    public void init(Context context, @Nullable AttributeSet attrs){
        // The labels and backgrounds are set once here; updateNutrition later changes only the mid
        // and bottom texts.
        View v = LayoutInflater.from(context).inflate(R.layout.item_scale_kitchen_nutrition_detail,this,true);
        kcalText = v.findViewById(R.id.kcal_tv);
        unitText = v.findViewById(R.id.kcal_unit_tv);
        fatLayout = v.findViewById(R.id.fat_pb);
        carbsLayout = v.findViewById(R.id.carb_pb);
        proteinLayout = v.findViewById(R.id.protein_pb);
        progressBar = v.findViewById(R.id.circle_progressbar);
        // 碳水化合物
        this.carbsLayout.setBackgroundRes(R.mipmap.cn_devicekit_carb_ingredient_bg)
                .setTopText(StringResourceUtils.getString(R.string.devicekit_nutrition_carbs));
        // 蛋白质
        this.proteinLayout.setBackgroundRes(R.mipmap.cn_devicekit_protein_ingredient_bg)
                .setTopText(StringResourceUtils.getString(R.string.devicekit_nutrition_protein));
        this.fatLayout.setBackgroundRes(R.mipmap.cn_devicekit_fat_ingredient_bg)
                .setTopText(StringResourceUtils.getString(R.string.devicekit_nutrition_fat));
    }


    /**
     * Stays set between calls and is false by default; setData(ICAFFood) reuses whatever the last
     * bindFood set.
     */
    public boolean scaleByAmount;

    /**
     * Does nothing; callers whose argument is declared as ICAFFood reach the typed overload at the
     * end of the class instead.
     */
    public void setData(Object data) {

    }

    public final void updateNutrition(ICAFFood currentFood, double amount) {
        double kcal = currentFood.getKcal();
        double fat = currentFood.getFat();
        double protein = currentFood.getProtein();
        double carbs = currentFood.getCarbohydrates();
        if (this.scaleByAmount) {
            // 克数
            kcal = (currentFood.getKcal() * amount) / 100.f;
            fat = (currentFood.getFat() * amount) / 100.f;
            protein = (currentFood.getProtein() * amount) / 100.f;
            carbs = (currentFood.getCarbohydrates() * amount) / 100.f;
        }

        // The arguments go in as carbs, protein, fat, kcal; the result indexes below are read as 0
        // carbs, 1 protein, 2 fat.
        int[] nutrientResults = FoodCategoryRepository.calculateNutrientPercents(carbs, protein, fat, kcal);
        // The sum of the three percentages is the divisor, so the segments fill the ring even when
        // rounding makes the sum 99 or 101; 33, 33 and 33 give three segments of 0.333 each.
        int totalCarbCaloriesPercent = nutrientResults[0] + nutrientResults[1] + nutrientResults[2];
        progressBar.clearSegments();
        // The ring segments are drawn in the order carbs, fat, protein, which differs from the
        // order of the result array.
        progressBar.addSegment(ColorUtils.getColor(R.color.cn_devicekit_color_carbs), ((float)(nutrientResults[0])) / totalCarbCaloriesPercent);
        progressBar.addSegment(ColorUtils.getColor(R.color.cn_devicekit_color_fat), ((float)(nutrientResults[2])) / totalCarbCaloriesPercent);
        progressBar.addSegment(ColorUtils.getColor(R.color.cn_devicekit_color_protein), ((float)(nutrientResults[1])) / totalCarbCaloriesPercent);
        String kcalString = UnitFormatter.formatNumber(kcal,1);
        // A kcal string longer than five characters, such as 1234.5, makes the text size 20;
        // nothing in this class sets the size back for a shorter value.
        if (kcalString.length() > 5) {
            kcalText.setTextSize(20);
        }
        kcalText.setText(kcalString);
        carbsLayout.setBottomText(nutrientResults[0] + "%").setMidText(UnitFormatter.toFormattedDouble(carbs,1) + "g");
        proteinLayout.setBottomText(nutrientResults[1] + "%").setMidText(UnitFormatter.toFormattedDouble(protein,1) + "g");
        fatLayout.setBottomText(nutrientResults[2] + "%").setMidText(UnitFormatter.toFormattedDouble(fat,1) + "g");
        // 特殊处理
        if (amount <= 0 && this.scaleByAmount) {
            kcalText.setText("0.0");
            carbsLayout.setMidText("0.0g");
            proteinLayout.setMidText("0.0g");
            fatLayout.setMidText("0.0g");
        }
    }

    public void bindFood(Object data, double amount, boolean isScale) {
        // Data that is not a food changes nothing, not even the scaling flag.
        if (!(data instanceof ICAFFood)) return;
        this.scaleByAmount = isScale;
        ICAFFood currentFood = (ICAFFood)data;
        this.updateNutrition(currentFood,amount);
    }

    /**
     * Clears the texts and the ring but leaves scaleByAmount and the kcal text size as they were.
     */
    public void resetValues(){
        kcalText.setText("0.0");
        carbsLayout.setBottomText("--").setMidText("--");
        proteinLayout.setBottomText("--").setMidText("--");
        fatLayout.setBottomText("--").setMidText("--");
        progressBar.clearSegments();
    }

    public void setData(ICAFFood currentFood) {
        // Amount 0 shows unscaled values when scaleByAmount is false, and all zeros shown as 0.0
        // when an earlier bindFood turned scaling on.
        this.updateNutrition(currentFood,0);
    }
}
