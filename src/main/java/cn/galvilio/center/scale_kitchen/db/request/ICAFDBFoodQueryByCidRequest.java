/*
 * Builds a plain QUERY command on the Kitchen module's food entity. The conditions are cid and
 * language, held under the entity's fully qualified class name in the where map.
 */
package cn.galvilio.center.scale_kitchen.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.util.HashMap;

public class ICAFDBFoodQueryByCidRequest extends ICAFDBCommandRequest {
    private ICAFFood data;

    public ICAFDBFoodQueryByCidRequest(String language, String cid) {
        this.dbRequestName = "FoodQuery";
        this.dbMethod = ICAFDBMethod.QUERY;
        this.module = "Kitchen";
        HashMap data = new HashMap();
        data.put("cid", cid);
        data.put("language",language);
        HashMap value = new HashMap();
        // Keying by the full class name, for example
        // "cn.galvilio.center.scale_kitchen.entity.ICAFFood", is how this request names the entity
        // its conditions apply to.
        value.put(ICAFFood.class.getName(), data);
        this.where = value;
    }
}
