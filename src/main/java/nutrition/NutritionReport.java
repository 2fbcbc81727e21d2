/*
 * Holds the result of NutritionAnalyzer.analyze: the formatted date, the data flag and the calorie
 * total, plus meal shares, nutrient amounts and top foods per nutrient key. The getters return the
 * live collections, which analyze fills in place.
 */
package nutrition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NutritionReport {
    public String dataFlag;
    public String date;
    public double totalCalories;
    public List<NutrientPercent> percents = new ArrayList();
    public List<NutrientRatio> amounts = new ArrayList();
    /**
     * Keyed by nutrient type; each value holds up to three foods, highest amount first.
     */
    public Map<Integer, List<NutrientItem>> topFoods = new HashMap();

    public List<NutrientPercent> getPercents() {
        return this.percents;
    }

    public List<NutrientRatio> getAmounts() {
        return this.amounts;
    }

    public Map<Integer, List<NutrientItem>> getTopFoods() {
        return this.topFoods;
    }

    public double getTotalCalories() {
        return this.totalCalories;
    }

    public void setDataFlag(String str) {
        this.dataFlag = str;
    }

    public void setDate(String str) {
        this.date = str;
    }

    public void setTotalCalories(double d) {
        this.totalCalories = d;
    }
}
