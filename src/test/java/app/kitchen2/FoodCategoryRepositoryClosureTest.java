/*
 * Checks FoodCategoryRepository's static builders for energy percentages and the rows of the
 * kitchen home screen. Each call gets its values directly and needs no device or network.
 */
package app.kitchen2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

@RunWith(RobolectricTestRunner.class)
public class FoodCategoryRepositoryClosureTest {

    @Test
    public void energySharesOfCarbsProteinAndFat() {
        // 50 g carbs = 200 kcal, 25 g protein = 100 kcal, 10 g fat = 90 kcal.
        assertArrayEquals(new int[]{51, 26, 23, 0}, FoodCategoryRepository.calculatePercents(50, 25, 10, 0));
        // Adding a fourth amount takes a share of 2 and lowers the others to 50, 25 and 23.
        assertArrayEquals(new int[]{50, 25, 23, 2}, FoodCategoryRepository.calculatePercents(50, 25, 10, 400));
        // All-zero input must give zero shares, not a division by zero.
        assertArrayEquals(new int[]{0, 0, 0, 0}, FoodCategoryRepository.calculatePercents(0, 0, 0, 0));
    }

    @Test
    public void homeRowsFollowTheRecordMealsAndScaleNutrientsPer100g() {
        ICAFFood food = new ICAFFood();
        food.setKcal(200);
        food.setCarbohydrates(40);
        ICAFNutritionRecord record = new ICAFNutritionRecord();
        // The same food is logged in meals 1 and 3, so two meals with food appear in the record.
        record.setMeals(Arrays.asList(new ICAFMeal(1, Arrays.asList(food)), new ICAFMeal(3, Arrays.asList(food))));

        List<ICAFRvCommonInfo> rows = FoodCategoryRepository.buildHomeItems(record, food, null, 250, 0, null);
        int[] types = rows.stream().mapToInt(ICAFRvCommonInfo::getViewType).toArray();
        // The row types must follow this exact sequence. The two 1011 rows line up with the
        // record's two meals.
        assertArrayEquals(new int[]{1002, 1003, 1010, 1008, 1011, 1011, 1012}, types);

        // The values are scaled per 100 g: 200 kcal × 250/100 = 500.0 kcal and 40 g carbohydrate ×
        // 250/100 = 100.0 g.
        List<ICAFRvCommonInfo> nutrition = FoodCategoryRepository.getFoodNutritionItems(food, 250);
        assertEquals("500.0 kcal", nutrition.get(0).getValue());
        assertEquals("100.0 g", nutrition.get(1).getValue());
        // The value at index 1 is expected to be 400, twice the food's 200 kcal, since the food
        // appears in two meals.
        assertEquals(Double.valueOf(400), FoodCategoryRepository.getInstance().getRecordNutrition(record).get(1));
    }
}
