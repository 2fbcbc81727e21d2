/*
 * Holds one food's name, its photo and its amount of a single nutrient; NutritionAnalyzer builds
 * one for each entry in a top-three list.
 */
package nutrition;

public class NutrientItem {
    public double amount;
    public String name;
    public String photo;

    public NutrientItem(String name, double amount, String photo) {
        this.name = name;
        this.amount = amount;
        this.photo = photo;
    }

    public String getName() {
        return this.name;
    }

    public double getAmount() {
        return this.amount;
    }

    public String getPhoto() {
        return this.photo;
    }
}
