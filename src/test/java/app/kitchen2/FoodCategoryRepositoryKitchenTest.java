/*
 * Checks the FoodCategoryRepository paths behind the intake page, the food card merge and the
 * nutrient order setting. Each test builds its records in memory. The last test stores a sort list
 * through ICAFCommonlyCenter.setListNutritionSetting and reads it back through the repository's
 * getters.
 */
package app.kitchen2;

import static org.junit.Assert.assertEquals;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFKitchenTarget;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoodCategoryRepositoryKitchenTest {

    /** The intake page's rows set the day's eaten amounts against the record's target. */
    @Test
    public void intakeRowsCompareEatenAmountsWithTheTarget() {
        ICAFFood food = new ICAFFood();
        food.setKcal(500);
        food.setCarbohydrates(30);
        // Target with 2000 kcal and 60 g carbohydrate. The eaten food is logged twice below.
        ICAFKitchenTarget target = new ICAFKitchenTarget(0, 2000);
        target.setCarbohydrates(60);
        ICAFNutritionRecord record = new ICAFNutritionRecord();
        record.setMeals(Arrays.asList(new ICAFMeal(1, Arrays.asList(food)), new ICAFMeal(2, Arrays.asList(food))));
        record.setIcafKitchenTarget(target);

        List<ICAFRvCommonInfo> rows = FoodCategoryRepository.getInstance().getNutritionItems(record);

        // The first row carries eaten against target kcal: 500 × 2 meals = 1000 of 2000, so its
        // percent is 50.
        assertEquals(994, rows.get(0).getViewType());
        assertEquals("1000.0", rows.get(0).getValue());
        assertEquals("2000.0", rows.get(0).getValue2());
        assertEquals(50, rows.get(0).getValuePercent(), 0.001);
        // The second row's percent is expected to be 20.
        assertEquals(20, rows.get(1).getValuePercent(), 0.001);
        // The fifth row has a different view type from the first, 995 instead of 994.
        assertEquals(995, rows.get(4).getViewType());
    }

    /** The food card is merged into today's record meal by meal before the update is sent. */
    @Test
    public void foodCardMergesIntoTodaysMeals() {
        ICAFFood rice = new ICAFFood();
        rice.setKcal(200);
        ICAFFood egg = new ICAFFood();
        egg.setKcal(80);
        ICAFNutritionRecord today = new ICAFNutritionRecord();
        today.setMeals(Arrays.asList(new ICAFMeal(2, Arrays.asList(rice))));
        ICAFNutritionRecord card = new ICAFNutritionRecord();
        card.setMeals(Arrays.asList(new ICAFMeal(2, Arrays.asList(egg)), new ICAFMeal(3, Arrays.asList(egg))));

        // The card's meal 2 joins today's meal 2, and its meal 3 is added as a new meal.
        ICAFNutritionRecord merged = FoodCategoryRepository.getInstance().mergeNutritionRecord(today, card);

        // Meal 2 now holds rice and egg: 200 + 80 = 280 kcal.
        assertEquals(280, FoodCategoryRepository.getInstance().getMealCalories(merged, 2));
        // Meal 2 gives two rows, one per food.
        assertEquals(2, FoodCategoryRepository.buildMealRows(merged, 2).size());
        // Meal 1 has no food in either record, and its first row is of type 1005.
        assertEquals(1005, FoodCategoryRepository.buildMealRows(merged, 1).get(0).getViewType());
    }

    /** The chosen nutrients come back in the saved order, the rest stay available. */
    @Test
    public void chosenNutrientOrderIsSavedAndReadBack() {
        List<ICAFRvCommonInfo> chosen = FoodCategoryRepository.getSelectedNutritionList();
        // The first available nutrient is moved to the front of the chosen list.
        chosen.add(0, FoodCategoryRepository.getAvailableNutritionList().get(0));
        // The chosen order is saved as a list of ids through the central settings.
        ICAFCommonlyCenter.setListNutritionSetting(FoodCategoryRepository.buildSortList(chosen));

        // Reading back must give id 5, the entry just added, ahead of the earlier chosen ids 1, 4,
        // 3, 2.
        assertEquals(Arrays.asList(5, 1, 4, 3, 2), FoodCategoryRepository.buildSortList(FoodCategoryRepository.getSelectedNutritionList()));
        // With id 5 now chosen, the first available nutrient becomes id 7.
        assertEquals(7, FoodCategoryRepository.getAvailableNutritionList().get(0).getId());
    }
}
