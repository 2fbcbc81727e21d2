/*
 * Holds one nutrient's summed amount and its whole-number percent, keyed by the same nutrient type
 * NutritionAnalyzer uses for topFoods.
 */
package nutrition;

public class NutrientRatio {
    public double amount;
    public int percent;
    public int type;

    public NutrientRatio(int type, double amount, int percent) {
        this.type = type;
        this.amount = amount;
        this.percent = percent;
    }

    public int getType() {
        return this.type;
    }

    public int getPercent() {
        return this.percent;
    }

    public double getAmount() {
        return this.amount;
    }
}
