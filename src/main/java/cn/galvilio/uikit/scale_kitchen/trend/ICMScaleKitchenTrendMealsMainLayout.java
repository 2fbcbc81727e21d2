/*
 * Shows a food's energy and three macronutrients as four tiles, scaled to a serving weight.
 * initLayout binds the tiles and gives each one a background and a name. bindFood scales the
 * per-100 g fields to the weight and writes the formatted values. setData(ICAFFood) calls bindFood
 * with weight 0, so the fallback weight of 100 g is used.
 */
package cn.galvilio.uikit.scale_kitchen.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.kitchen2.FoodCategoryRepository;
import app.report2.UnitFormatter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.utils.StringResourceUtils;

public class ICMScaleKitchenTrendMealsMainLayout extends FrameLayout {

  public ICMScaleKitchenTrendMealsMainItemLayout carbsItem;
  public ICMScaleKitchenTrendMealsMainItemLayout proteinItem;
  public ICMScaleKitchenTrendMealsMainItemLayout fatItem;
  public ICMScaleKitchenTrendMealsMainItemLayout extraItem;

  public ICMScaleKitchenTrendMealsMainLayout(Context context) {
    super(context);
    initLayout(context, null);
  }

  public ICMScaleKitchenTrendMealsMainLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context, attrs);
  }

  public ICMScaleKitchenTrendMealsMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context, attrs);
  }

  /**
   * The labels and backgrounds are set here, so the tiles show their names before any food is
   * bound.
   */
  public void initLayout(Context context, AttributeSet attrs) {
    View view
      = LayoutInflater.from(context)
      .inflate(2131493528, this, true);
    carbsItem = view.findViewById(2131298830);
    proteinItem = view.findViewById(2131298831);
    fatItem = view.findViewById(2131298682);
    extraItem = view.findViewById(2131298683);

    carbsItem.setBgRes(2131231700).setName(StringResourceUtils.getString(2131821987));
    proteinItem.setBgRes(2131231704).setName(StringResourceUtils.getString(2131821991));
    fatItem.setBgRes(2131231702).setName(StringResourceUtils.getString(2131821989));
    extraItem.setBgRes(2131231706).setName(StringResourceUtils.getString(2131821993));
  }

  public void setData(Object data) {

  }

  /**
   * Passing 0 picks the 100 g fallback in bindFood, so the food's per-100 g numbers are shown
   * unscaled. Java picks the overload from the static type, so a caller holding an ICAFFood
   * through an Object reference gets the empty setData(Object) instead.
   */
  public void setData(ICAFFood item) {
     bindFood(item,0);
  }

  /**
   * Each value is the per-100 g field times weight/100. For example, 20 g fat per 100 g at 250 g
   * gives 50. Weights of zero or less fall back to 100 g. fd must not be null. Values are
   * formatted with UnitFormatter.toFormattedDouble(..., 1) and suffixed with "g" ("kcal" for energy).
   */
  public final void bindFood(ICAFFood fd, double weightG) {
    double weight = (weightG > 0) ? weightG : 100.0;

    double kcalVal    = fd.getKcal()          * weight / 100.0;
    double fatVal     = fd.getFat()           * weight / 100.0;
    double proteinVal = fd.getProtein()       * weight / 100.0;
    double carbsVal   = fd.getCarbohydrates() * weight / 100.0;

    int[] percent = FoodCategoryRepository.calcNutrientPercents(carbsVal, proteinVal, fatVal, kcalVal);

    // Names and backgrounds are applied again on each bind, with the same values initLayout used.
    carbsItem.setBgRes(2131231700).setName(StringResourceUtils.getString(2131821987));
    proteinItem.setBgRes(2131231704).setName(StringResourceUtils.getString(2131821991));
    fatItem.setBgRes(2131231702).setName(StringResourceUtils.getString(2131821989));
    extraItem.setBgRes(2131231706).setName(StringResourceUtils.getString(2131821993));

    // The extra tile shows energy. For example, 80 kcal per 100 g at 250 g shows the formatted 200
    // with "kcal" added.
    extraItem.setValue(UnitFormatter.toFormattedDouble(kcalVal,1)+"kcal");
    carbsItem.setValue(UnitFormatter.toFormattedDouble(carbsVal,1)+"g");
    proteinItem.setValue(UnitFormatter.toFormattedDouble(proteinVal,1)+"g");
    fatItem.setValue(UnitFormatter.toFormattedDouble(fatVal,1)+"g");

  }
}
