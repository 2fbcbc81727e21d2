/*
 * Holds the result of a fuzzy food query as two separate lists: foods and food translations. Each
 * list is filled through its own setter.
 */
package cn.galvilio.center.scale_kitchen.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;

import java.util.List;

public class ICAFDBFoodFuzzyQueryResponse extends ICAFDBResultResponse {
    private List<ICAFFood> foods;
    /**
     * Kept apart from foods, and nothing here links a translation to its food.
     */
    private List<ICAFFoodTranslation> translations;

    public List<ICAFFood> getFoods() {
        return foods;
    }

    public List<ICAFFoodTranslation> getTranslations() {
        return translations;
    }

    public void setFoods(List<ICAFFood> foods) {
        this.foods = foods;
    }

    public void setTranslations(List<ICAFFoodTranslation> translations) {
        this.translations = translations;
    }
}
