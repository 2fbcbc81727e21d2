/*
 * Builds QUERY commands on the translation entity in two forms. The one-argument form is named
 * "FoodTranslationQuery" and filters by language. The two-argument form uses the name "FoodQuery"
 * and filters by both cid and language. The differing request names are the only difference
 * besides the where content.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;

import java.util.HashMap;

public class ICAFDBFoodTranslationQueryRequest extends ICAFDBCommandRequest {
    private ICAFFoodTranslation data;

    public ICAFDBFoodTranslationQueryRequest(String language) {
        this.dbRequestName = "FoodTranslationQuery";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        // A null language is still put as a key with a null value, since HashMap accepts null
        // values.
        data.put("language", language);
        HashMap value = new HashMap();
        value.put(ICAFFoodTranslation.class.getName(), data);
        this.where = value;
    }

    public ICAFDBFoodTranslationQueryRequest(String language, String cid) {
        // This form reuses the food query name rather than the translation query name set in the
        // other constructor.
        this.dbRequestName = "FoodQuery";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        data.put("cid", cid);
        data.put("language",language);
        HashMap value = new HashMap();
        value.put(ICAFFoodTranslation.class.getName(), data);
        this.where = value;
    }
}
