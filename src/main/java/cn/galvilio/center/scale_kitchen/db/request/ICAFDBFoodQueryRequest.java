/*
 * Builds QUERY commands on the Kitchen food entity in two forms. The one-argument form supplies an
 * empty condition map. The two-argument form filters on cid and language. Both forms use the same
 * request name and module, so only the where content tells them apart.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.util.HashMap;

public class ICAFDBFoodQueryRequest extends ICAFDBCommandRequest {
    private ICAFFood data;

    public ICAFDBFoodQueryRequest(String language) {
        this.dbRequestName = "FoodQuery";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        // Nothing is put into this map, so the food entry carries no conditions at all, even
        // though a language is passed in.
        HashMap data = new HashMap();

        HashMap value = new HashMap();
        value.put(ICAFFood.class.getName(), data);
        this.where = value;
    }

    public ICAFDBFoodQueryRequest(String language, String cid) {
        this.dbRequestName = "FoodQuery";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        // The conditions here are the same as those built by the cid-based query request elsewhere
        // in this package.
        HashMap data = new HashMap();
        data.put("cid", cid);
        data.put("language",language);
        HashMap value = new HashMap();
        value.put(ICAFFood.class.getName(), data);

        this.where = value;
    }
}
