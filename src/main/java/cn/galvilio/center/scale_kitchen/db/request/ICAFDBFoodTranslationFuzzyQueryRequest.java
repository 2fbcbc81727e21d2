/*
 * Builds a QUERY_FUZZY command that targets only the translation entity, using column and keyword
 * conditions. Its request name matches the name used for food queries.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;

import java.util.HashMap;

public class ICAFDBFoodTranslationFuzzyQueryRequest extends ICAFDBCommandRequest {
    private ICAFFoodTranslation data;
    public ICAFDBFoodTranslationFuzzyQueryRequest(String language,String keyword,String column){
        this.dbRequestName = "FoodQuery";
        this.dbMethod = ICAFDBMethod.QUERY_FUZZY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        data.put("column", column);
        data.put("keyword", keyword);
        HashMap value = new HashMap();
        // Unlike the food fuzzy query, only the translation entity's key is present, so only
        // translation conditions are supplied.
        value.put(ICAFFoodTranslation.class.getName(), data);
        this.where = value;
    }

}
