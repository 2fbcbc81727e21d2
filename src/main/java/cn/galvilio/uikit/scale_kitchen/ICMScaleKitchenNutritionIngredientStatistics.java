/*
 * Nutrition composition section for a meal or a whole record. setData asks FoodCategoryRepository
 * for that input's nutrition map, copies kcal, carbs, fat and protein into a new ICAFFood, and
 * hands it to the nested ICMScaleKitchenNutritionMainLayout. Any other input, including null,
 * resets the nested layout to its empty values.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_kitchen.ENutritionField;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.HashMap;

import app.kitchen2.FoodCategoryRepository;

/**
 * 营养数据查看布局
 */
public class ICMScaleKitchenNutritionIngredientStatistics extends RelativeLayout {

    public ICMCommonTextView titleText;
    public ICMScaleKitchenNutritionMainLayout mainLayout;

    public ICMScaleKitchenNutritionIngredientStatistics(Context context) {
        super(context);
        this.init(context, null);
    }

    public ICMScaleKitchenNutritionIngredientStatistics(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public ICMScaleKitchenNutritionIngredientStatistics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化布局相关元素
     *
     * @param context 上下文对象
     * @param attrs   属性集
     */
    public void init(Context context, @Nullable AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(R.layout.x_layout_scale_kitchen_nutrition_ingredient_statistics, this, true);
        titleText = v.findViewById(R.id.title_tv);
        mainLayout = v.findViewById(R.id.main_nutrition_tv);
        this.setupViews();
        this.setTitleText();
    }

    public void setupViews() {

    }

    /**
     * 绑定营养数据
     * @param resultMap 营养数据
     */
    public final void bindNutrition(HashMap resultMap) {
        // The map is keyed by each ENutritionField's arrayIndex and its values are cast to Double,
        // so a value stored as another type throws here.
        Double kcal = (Double)resultMap.get(ENutritionField.KCAL.arrayIndex);
        Double carbs = (Double)resultMap.get(ENutritionField.CARBON_WATER.arrayIndex);
        Double fat = (Double)resultMap.get(ENutritionField.FAT.arrayIndex);
        Double protein = (Double)resultMap.get(ENutritionField.PROTEIN.arrayIndex);
        ICAFFood itemFood = new ICAFFood();
        // A key missing from the map leaves the food's default value for that nutrient.
        if (kcal != null) {
            itemFood.setKcal(kcal);
        }
        if (carbs != null) {
            itemFood.setCarbohydrates(carbs);
        }
        if (fat != null) {
            itemFood.setFat(fat);
        }
        if (protein != null) {
            itemFood.setProtein(protein);
        }
        // itemFood is declared as ICAFFood, so this calls the setData(ICAFFood) overload, which
        // renders with amount 0.
        mainLayout.setData(itemFood);
    }


    public void setTitleText() {
        String string = StringResourceUtils.getString(R.string.devicekit_nutritional_composition);
        titleText.setText(string);
    }

    /**
     * A meal and a record each use their own repository call, but both produce the same kind of
     * map for bindNutrition.
     */
    public void setData(Object data) {
        if (data instanceof ICAFMeal) {
            ICAFMeal meal = (ICAFMeal)data;
            HashMap resultMap = FoodCategoryRepository.getInstance().getMealNutrition(meal);
            this.bindNutrition(resultMap);
        } else if (data instanceof ICAFNutritionRecord) {
            ICAFNutritionRecord record = (ICAFNutritionRecord)data;
            HashMap resultMap = FoodCategoryRepository.getInstance().getRecordNutrition(record);
            this.bindNutrition(resultMap);
        } else {
            // Any data that is neither a meal nor a record clears the texts and the ring.
            mainLayout.resetValues();
        }
    }
}
