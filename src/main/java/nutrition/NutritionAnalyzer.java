/*
 * Builds a NutritionReport from one nutrition record. It fills three views: calories per meal type
 * with each type's share, summed fat, carbohydrate and protein with whole-number percents from
 * FoodCategoryRepository.calculatePercents, and the three foods highest in each of those
 * nutrients. Null meal or food lists are read as empty through EmptyListSupplier. amounts and
 * topFoods use the same integer nutrient keys.
 */
package nutrition;

import app.kitchen2.FoodCategoryRepository;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class NutritionAnalyzer {
    public static NutritionReport analyze(ICAFNutritionRecord iCAFNutritionRecord) {
        NutritionReport nutritionReport = new NutritionReport();
        nutritionReport.setDate(TimeFormat.formatFullDate(iCAFNutritionRecord.getMeasure_time()));
        nutritionReport.setDataFlag(iCAFNutritionRecord.getData_flag());
        Map<Integer, Double> mealCalories = new HashMap<>();
        double totalCalories = 0.0d;
        if (iCAFNutritionRecord.getMeals() != null && iCAFNutritionRecord.getMeals().size() > 0) {
            for (ICAFMeal iCAFMeal : iCAFNutritionRecord.getMeals()) {
                // A meal's calories are its foods' kcal values, each passed through
                // UnitFormatter.toFormattedDouble with 1 and then summed; a meal without foods
                // counts as 0.
                double mealKcal = ((List<ICAFFood>) Optional.ofNullable(iCAFMeal.getFoods()).orElseGet(new EmptyListSupplier())).stream().mapToDouble(food -> UnitFormatter.toFormattedDouble(food.getKcal(), 1)).sum();
                mealCalories.put(iCAFMeal.getType(), mealKcal);
                totalCalories += mealKcal;
            }
        }
        nutritionReport.setTotalCalories(totalCalories);
        // Copied into an effectively final local so the lambda below can read it.
        final double total = totalCalories;
        // Adds one NutrientPercent per meal type, computed as calories / total x 100: for example,
        // 300 of 1200 kcal gives 25.0. A total of 0 gives NaN from 0.0/0.0.
        mealCalories.forEach((type, calories) -> nutritionReport.getPercents().add(new NutrientPercent(type, calories, (float) ((calories / total) * 100.0d))));
        // nutrient keys: 2 = protein, 3 = fat, 4 = carbohydrates
        Map<Integer, Double> nutrientTotals = new HashMap<>();
        // Collects the foods of all meals into one list, which the nutrient sums and all three
        // top-three lists reuse.
        List<ICAFFood> foods = ((List<ICAFMeal>) Optional.ofNullable(iCAFNutritionRecord).map(ICAFNutritionRecord::getMeals).orElseGet(new EmptyListSupplier())).stream()
                .flatMap(meal -> ((List<ICAFFood>) Optional.ofNullable(meal.getFoods()).orElseGet(new EmptyListSupplier())).stream())
                .collect(Collectors.toList());
        // merge creates each key on the first food, so with no foods the map stays empty.
        foods.forEach(food -> {
            nutrientTotals.merge(3, food.getFat(), Double::sum);
            nutrientTotals.merge(4, food.getCarbohydrates(), Double::sum);
            nutrientTotals.merge(2, food.getProtein(), Double::sum);
        });
        Double fat = nutrientTotals.get(3);
        Double carbohydrates = nutrientTotals.get(4);
        Double protein = nutrientTotals.get(2);
        // Missing totals become 0.0. The arguments go in the order carbohydrates, protein, fat,
        // and the returned array is read in the same order below.
        int[] percents = FoodCategoryRepository.calculatePercents(carbohydrates != null ? carbohydrates.doubleValue() : 0.0d, protein != null ? protein.doubleValue() : 0.0d, fat != null ? fat.doubleValue() : 0.0d, totalCalories);
        Map<Integer, Integer> nutrientPercents = new HashMap<>();
        nutrientPercents.put(4, percents[0]);
        nutrientPercents.put(2, percents[1]);
        nutrientPercents.put(3, percents[2]);
        // Only nutrients present in nutrientTotals get a NutrientRatio; every such key has a
        // percent, so the unboxing lookup never meets null.
        nutrientTotals.forEach((type, amount) -> {
            int percent = nutrientPercents.get(type);
            nutritionReport.getAmounts().add(new NutrientRatio(type, amount, percent));
        });
        // Sorts descending by fat, because the comparator takes other before food. The stable sort
        // keeps meal order on ties, and fewer than three foods give a shorter list.
        nutritionReport.getTopFoods().put(3, foods.stream()
                .sorted((food, other) -> Double.compare(other.getFat(), food.getFat()))
                .limit(3L)
                .map(food -> new NutrientItem(food.getName(), food.getFat(), food.getPhoto()))
                .collect(Collectors.toList()));
        nutritionReport.getTopFoods().put(4, foods.stream()
                .sorted((food, other) -> Double.compare(other.getCarbohydrates(), food.getCarbohydrates()))
                .limit(3L)
                .map(food -> new NutrientItem(food.getName(), food.getCarbohydrates(), food.getPhoto()))
                .collect(Collectors.toList()));
        nutritionReport.getTopFoods().put(2, foods.stream()
                .sorted((food, other) -> Double.compare(other.getProtein(), food.getProtein()))
                .limit(3L)
                .map(food -> new NutrientItem(food.getName(), food.getProtein(), food.getPhoto()))
                .collect(Collectors.toList()));
        return nutritionReport;
    }
}
