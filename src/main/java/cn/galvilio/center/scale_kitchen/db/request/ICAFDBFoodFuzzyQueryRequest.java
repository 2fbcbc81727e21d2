/*
 * Builds a fuzzy-query command for the Kitchen module. The constructor fills the inherited fields
 * with a request name, the QUERY_FUZZY method and a where map. In that map, the fully qualified
 * class names of both the food entity and its translation entity are keys, and each holds the
 * column and keyword conditions.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;

import java.util.HashMap;

public class ICAFDBFoodFuzzyQueryRequest extends ICAFDBCommandRequest {
    private ICAFFood data;
    private ICAFFoodTranslation translation;

    public ICAFDBFoodFuzzyQueryRequest(String language, String keyword, String column) {
        this.dbRequestName = "FoodQuery";
        this.dbMethod = ICAFDBMethod.QUERY_FUZZY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        data.put("column", column);
        data.put("keyword", keyword);
        HashMap value = new HashMap();
        // Both entity keys point to the same inner map instance. A later change to that map
        // through either key is therefore seen under both keys.
        value.put(ICAFFood.class.getName(), data);
        value.put(ICAFFoodTranslation.class.getName(), data);
        this.where = value;
    }
}
