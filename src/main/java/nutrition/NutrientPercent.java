/*
 * Holds one meal type's calorie sum and its share of the record's total calories, as a percentage
 * computed in NutritionAnalyzer.
 */
package nutrition;

public class NutrientPercent {
    public double calories;
    public float percent;
    public int type;

    public NutrientPercent(int type, double calories, float percent) {
        this.type = type;
        this.calories = calories;
        this.percent = percent;
    }

    public double getCalories() {
        return this.calories;
    }

    public int getType() {
        return this.type;
    }

    public float getPercent() {
        return this.percent;
    }
}
