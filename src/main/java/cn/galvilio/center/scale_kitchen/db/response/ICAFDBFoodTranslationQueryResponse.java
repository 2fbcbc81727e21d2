/*
 * Result of a general food-translation query. It returns translations as a list that is null until
 * set through setTranslations, and it carries no food entities.
 */
package cn.galvilio.center.scale_kitchen.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;

import java.util.List;

public class ICAFDBFoodTranslationQueryResponse extends ICAFDBResultResponse {
    private List<ICAFFoodTranslation> translations;

    public List<ICAFFoodTranslation> getTranslations() {
        return translations;
    }

    public void setTranslations(List<ICAFFoodTranslation> translations) {
        this.translations = translations;
    }
}
