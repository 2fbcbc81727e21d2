/*
 * Shows a food's carbs, protein and fat as grams plus a percent share, next to an energy tile.
 * initLayout binds the four tiles. It hides the energy tile's background and fills that tile with
 * fixed resource texts, then names the three macro tiles and gives them backgrounds. bindFood
 * scales the per-100 g fields to the weight, gets the percent shares from FoodCategoryRepository,
 * and writes them to the macro tiles.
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

/**
 * Bound to the layout's own IDs when inflated. These four tiles are the only state that setData
 * and bindFood write to.
 */
public class ICMScaleKitchenTrendNutritionMainLayout extends FrameLayout {

  public ICMScaleKitchenTrendNutritionMainItemLayout kcalItem;
  public ICMScaleKitchenTrendNutritionMainItemLayout carbsItem;
  public ICMScaleKitchenTrendNutritionMainItemLayout proteinItem;
  public ICMScaleKitchenTrendNutritionMainItemLayout fatItem;

  public ICMScaleKitchenTrendNutritionMainLayout(Context context) {
    super(context);
    initLayout(context, null);
  }

  public ICMScaleKitchenTrendNutritionMainLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context, attrs);
  }

  public ICMScaleKitchenTrendNutritionMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context, attrs);
  }

  public void initLayout(Context context, AttributeSet attrs) {
    View view
      = LayoutInflater.from(context)
      .inflate(2131493530, this, true);
    kcalItem = view.findViewById(2131297609);
    carbsItem = view.findViewById(2131297610);
    proteinItem = view.findViewById(2131297604);
    fatItem = view.findViewById(2131297599);

    // setVisible(View.INVISIBLE) hides only the energy tile's background view and keeps its space.
    // Its value, name and extra text come from fixed resource strings, and bindFood leaves this
    // tile as it is.
    kcalItem.setVisible(View.INVISIBLE).setValue(StringResourceUtils.getString(2131820811)).setName(
        StringResourceUtils.getString(2131821977)).setExtra(
        StringResourceUtils.getString(2131821938));
    carbsItem.setBgRes(2131231703).setName(StringResourceUtils.getString(2131822016));
    proteinItem.setBgRes(2131231701).setName(StringResourceUtils.getString(2131822009));
    fatItem.setBgRes(2131231705).setName(StringResourceUtils.getString(2131822024));
  }

  public void setData(Object data) {

  }

  public void setData(ICAFFood item) {
    bindFood(item,0);
  }

  /**
   * A weight of 0 or less falls back to 100 g. Each macro is its per-100 g field times weight/100.
   * For example, 20 g carbs per 100 g at 250 g gives 50. Energy is passed to calcNutrientPercents
   * as an input, but no tile shows it here.
   */
  public final void bindFood(ICAFFood fd, double weightG) {
    double weight = (weightG > 0) ? weightG : 100.0;

    double kcalVal    = fd.getKcal()          * weight / 100.0;
    double fatVal     = fd.getFat()           * weight / 100.0;
    double proteinVal = fd.getProtein()       * weight / 100.0;
    double carbsVal   = fd.getCarbohydrates() * weight / 100.0;

    // Entries 0, 1 and 2 are read as the shares of carbs, protein and fat, the same order the
    // values are passed in.
    int[] ratio = FoodCategoryRepository.calcNutrientPercents(carbsVal, proteinVal, fatVal, kcalVal);

    // Each tile shows the share as a whole number with "%" and the grams formatted by
    // toFormattedDouble with a precision argument of 1, followed by "g".
    carbsItem
      .setExtra(ratio[0] + "%")
      .setValue(UnitFormatter.toFormattedDouble(carbsVal,1) + "g");

    proteinItem
      .setExtra(ratio[1] + "%")
      .setValue(UnitFormatter.toFormattedDouble(proteinVal,1) + "g");

    fatItem
      .setExtra(ratio[2] + "%")
      .setValue(UnitFormatter.toFormattedDouble(fatVal,1) + "g");
  }
}
