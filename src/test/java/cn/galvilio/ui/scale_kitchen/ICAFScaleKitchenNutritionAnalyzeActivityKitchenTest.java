/*
 * Checks that the nutrition analysis page splits a day's calories by meal. The test builds a
 * record with two meals, one holding 200 and 100 kcal and the other 100 kcal. It opens the page
 * with that record and reads the total and each meal's share from the calorie layout. Tapping the
 * share icon must start the share page with the same record.
 */
package cn.galvilio.ui.scale_kitchen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.uikit.scale_kitchen.analyze.ICMNutritionAnalyzeKcalLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenNutritionAnalyzeActivityKitchenTest {

    /**
     * The name also serves as food_id, so every food here gets a distinct id.
     */
    private static ICAFFood food(String name, double kcal) {
        ICAFFood food = new ICAFFood();
        food.setName(name);
        food.setFood_id(name);
        food.setKcal(kcal);
        return food;
    }

    /** The day's calories are split by meal on the analysis page. */
    @Test
    public void caloriesAreSplitByMeal() {
        ICAFNutritionRecord record = new ICAFNutritionRecord();
        // Seconds, not milliseconds.
        record.setMeasure_time(System.currentTimeMillis() / 1000);
        record.setMeals(Arrays.asList(new ICAFMeal(1, Arrays.asList(food("Oats", 200), food("Milk", 100))),
                new ICAFMeal(2, Arrays.asList(food("Rice", 100)))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleKitchenNutritionAnalyzeActivity.class)
                .putExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", record);
        ICAFScaleKitchenNutritionAnalyzeActivity page = Robolectric.buildActivity(ICAFScaleKitchenNutritionAnalyzeActivity.class, intent).setup().get();

        ICMNutritionAnalyzeKcalLayout kcal = page.findViewById(R.id.ic_cl_nutrition_analyze_kcal_layout);
        // 200 + 100 + 100 = 400; removing ".0" lets either "400" or "400.0" pass.
        assertEquals("400", kcal.valueText.getText().toString().replace(".0", ""));
        // The first meal holds 300 of 400 kcal, which gives 75%; the second holds 100 of 400,
        // which gives 25%.
        assertEquals("75%", kcal.itemFirst.bottomText.getText().toString());
        assertEquals("25%", kcal.itemSecond.bottomText.getText().toString());

        // the share icon hands the day's record to the share page
        page.titleBar.getRightIconByScaleHome().performClick();
        Intent share = KitchenTestSupport.started(cn.galvilio.ui.scale_kitchen.share.ICAFScaleKitchenCommonShareActivity.class);
        // Both meals reach the share page in the forwarded record.
        assertEquals(2, ((ICAFNutritionRecord) share.getSerializableExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA")).getMeals().size());
    }
}
